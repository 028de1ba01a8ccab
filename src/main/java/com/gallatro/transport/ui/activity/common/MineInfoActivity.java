/*
 * Shows and edits the signed-in user's profile: real name, phone, gender, head picture and two
 * bound account names. initData reads the user type from the launch intent, asks the presenter to
 * load the profile, and fillData writes a loaded MineInfoBean into the views. A new head picture
 * is picked by camera or album, and both paths go through a crop step; picPath and shownPicPath
 * track which picture is pending and which is shown. On Save, a pending picture is first
 * compressed off the main thread and passed to the presenter's uploadImg; uploadImgSuc then
 * submits the form with the returned URL. Without a pending picture, the form is submitted
 * straight away.
 */
package com.gallatro.transport.ui.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.PictureUtils;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.MineInfoBean;
import com.gallatro.transport.ui.presenter.common.MineInfoPresenter;
import com.gallatro.transport.utils.ImageUtils;
import com.gallatro.transport.widget.SelectPicDialog;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MineInfoActivity extends BaseActivity<MineInfoPresenter> {

    @BindView(R.id.ll_title_left)
    LinearLayout llTitleLeft;
    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.ll_title_container)
    AppBarLayout llTitleContainer;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_bind_alipay_account)
    TextView tvBindAlipayAccount;
    @BindView(R.id.tv_bind_weixin_account)
    TextView tvBindWeixinAccount;

    /**
     * Request codes for the five result flows. onActivityResult tells the flows apart only by
     * these values, so they must stay distinct.
     */
    private static final int REQ_CAMERA = 333;
    private static final int CROP_PHOTO = 444;
    private static final int REQUEST_CODE_PICK_IMAGE = 555;
    private static final int REQUEST_CODE_ALIPAY_ACCOUNT = 666;
    private static final int REQUEST_CODE_WECHAT_ACCOUNT = 777;


    /**
     * Intent extra key written by launchMineInfoActivity. Its value is compared with SERVICE in
     * initData and with CLIENT in fillData.
     */
    private static final String USER_TYPE = "user_type";
    public static final String CLIENT = "client";
    public static final String SERVICE = "service";

    /**
     * Replaced in initData by the launch intent's value. It is then passed as the first argument
     * of every presenter call.
     */
    private String userType = "";

    /**
     * Path of the picture to upload; when it is non-empty, Save uploads it first. takePhoto sets
     * it before the camera returns, and cropping replaces it with the crop output path; a
     * cancelled camera or crop puts back shownPicPath.
     */
    String picPath;
    /** The cropped picture that the head view shows, or null. */
    private String shownPicPath;

    /**
     * Gender code sent on save: "1" after tapping female, "0" after tapping male or by default.
     * fillData resets it from the loaded profile.
     */
    private String sex = "0";
    @BindView(R.id.ll_mine_phone)
    LinearLayout mLlMinePhone;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleMsg.setText(getResources().getString(R.string.text_mine_info));
        if (getIntent() != null) {
            userType = getIntent().getStringExtra(USER_TYPE);
        }
        // The load request goes out before the layout is adjusted for the user type; the result
        // arrives later through fillData.
        getP().doMineInfo(userType);

        // Service users get no phone row, and their head picture ignores taps, so doSelectPic is
        // reached only for other user types.
        if (userType.equals(SERVICE)) {
            mLlMinePhone.setVisibility(View.GONE);
            ivHead.setClickable(false);
        } else {
            mLlMinePhone.setVisibility(View.VISIBLE);
            ivHead.setClickable(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public MineInfoPresenter newP() {
        return new MineInfoPresenter();
    }

    @OnClick({R.id.ll_title_left, R.id.iv_head, R.id.tv_female, R.id.tv_male, R.id.btn_save, R.id.ll_bind_alipay_account, R.id.ll_bind_weixin_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.iv_head:
                doSelectPic();
                break;
            case R.id.tv_female:
                // The chosen option is drawn in main_black and the other in the unselected color.
                // fillData applies the same color pairing.
                sex = "1";
                tvFemale.setTextColor(getResources().getColor(R.color.main_black));
                tvMale.setTextColor(getResources().getColor(R.color.color_sex_unselected));
                break;
            case R.id.tv_male:
                sex = "0";
                tvMale.setTextColor(getResources().getColor(R.color.main_black));
                tvFemale.setTextColor(getResources().getColor(R.color.color_sex_unselected));
                break;
            case R.id.ll_bind_alipay_account:
                // Passes the account name shown now as the starting value. The edited value comes
                // back in onActivityResult under REQUEST_CODE_ALIPAY_ACCOUNT.
                BindAccountActivity.launchBindAccountActivity(this, getString(R.string.text_bind_alipay_account), getString(R.string.text_input_alipay_account), tvBindAlipayAccount.getText().toString(), REQUEST_CODE_ALIPAY_ACCOUNT);
                break;
            case R.id.ll_bind_weixin_account:
                // Same flow as the other account row, returning under REQUEST_CODE_WECHAT_ACCOUNT.
                BindAccountActivity.launchBindAccountActivity(this, getString(R.string.text_bind_weixin_account), getString(R.string.text_input_weixin_account), tvBindWeixinAccount.getText().toString(), REQUEST_CODE_WECHAT_ACCOUNT);
                break;
            case R.id.btn_save://保存个人信息
                // A non-empty picPath means a cropped picture has not been uploaded yet. Save then
                // takes two steps: compressPic uploads it, and uploadImgSuc commits the form with
                // the returned URL.
                if (!TextUtils.isEmpty(picPath)) {
                    compressPic();
                } else {
                    // No pending picture, so the head argument is null. Only the phone number is
                    // trimmed; the name and account texts are sent as typed.
                    getP().commitMineInfo(userType, etRealName.getText().toString(), etPhoneNum.getText().toString().trim(), sex, null, tvBindAlipayAccount.getText().toString(), tvBindWeixinAccount.getText().toString());
                }
                break;
        }
    }

    /**
     * Stores userType under USER_TYPE for initData. initData calls equals on this value, and
     * fillData chooses the name field by comparing it with CLIENT.
     */
    public static void launchMineInfoActivity(Activity context, String userType) {
        Router.newIntent(context).putString(USER_TYPE, userType).to(MineInfoActivity.class).launch();
    }

    /**
     * 压缩图片后上传
     */
    private void compressPic() {
        // Compressor writes a compressed copy on an IO thread, and the copy's path reaches the
        // presenter on the main thread. On failure the error message is shown and nothing is
        // uploaded, so that Save attempt ends there.
        new Compressor(this)
                .compressToFileAsFlowable(new File(picPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    getP().uploadImg(file.getPath());
                }, throwable -> {
                    throwable.printStackTrace();
                    showTs(throwable.getMessage());
                });
    }

    private void doSelectPic() {
        // The dialog opens only when the combined granted flag for camera and storage access is
        // true. Otherwise an alert asks the user to grant access.
        getRxPermissions()
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)   //请求权限
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        //同意了申请的权限，可以执行
                        SelectPicDialog.showDialog(MineInfoActivity.this, getResources().getString(R.string.text_take_photo), getResources().getString(R.string.text_album), "");
                        SelectPicDialog.setItemListener(new SelectPicDialog.ItemListener() {
                            @Override
                            public void onClickOne(String message) {
                                // Stores the camera output path before the photo exists. The
                                // REQ_CAMERA branch of onActivityResult reads it to start
                                // cropping.
                                picPath = Kits.PHOTO.takePhoto(MineInfoActivity.this, "com.transport.yonghu", REQ_CAMERA);
                            }

                            @Override
                            public void onClickTwo(String message) {
                                // picPath is left unchanged here; it is set only after the album
                                // result is cropped.
                                Kits.PHOTO.getImageFromAlbum(MineInfoActivity.this, REQUEST_CODE_PICK_IMAGE);
                            }
                        });
                    } else {
                        //未同意，做出适当的提示
                        showAlert2AppInfo(getString(R.string.text_please_agree_to_authorize));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CAMERA:
                switch (resultCode) {
                    // The taken photo goes to cropping. picPath becomes the crop output path
                    // returned by startHeadPhotoZoom, which CROP_PHOTO later loads.
                    case RESULT_OK:
                        XLog.e("拍照图片地址--------》" + picPath);
                        picPath = Kits.PHOTO.startHeadPhotoZoom(this, new File(picPath), CROP_PHOTO);
                        break;
                    default:
                        // A cancelled camera puts back the last shown picture, so Save never
                        // uploads an uncropped photo. With nothing shown yet, shownPicPath is
                        // null, TextUtils.isEmpty is true, and Save skips the upload.
                        picPath = shownPicPath;
                        break;
                }
                break;
            case REQUEST_CODE_PICK_IMAGE: //相册回调
                // A result with no intent leaves picPath as it was.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                String path;
                // From KitKat (Android 4.4) the picker can return document URIs, which need a
                // different resolver than older content URIs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    path = PictureUtils.getPath_above19(this, uri);
                } else {
                    path = PictureUtils.getFilePath_below19(this, uri);
                }
                XLog.e("相册图片地址--------》" + path);
                // An unresolved path starts no crop and keeps the previous picPath.
                if (!TextUtils.isEmpty(path)) {
                    picPath = Kits.PHOTO.startHeadPhotoZoom(this, new File(path), CROP_PHOTO);
                }
                break;
            case CROP_PHOTO:
                switch (resultCode) {
                    case RESULT_OK://裁剪完成回调
                        // Only a finished crop updates the head view and shownPicPath.
                        // shownPicPath is assigned nowhere else, so it holds the last cropped
                        // picture displayed.
                        ImageUtils.loadUserPic(ivHead, picPath);
                        shownPicPath = picPath;
                        break;
                    default:
                        picPath = shownPicPath;
                        break;
                }
                XLog.e("裁剪图片地址--------》" + picPath);
                break;
            case REQUEST_CODE_ALIPAY_ACCOUNT://支付宝账号回调
                switch (resultCode) {
                    case RESULT_OK:
                        // Reads the "account" extra returned by the bind screen; a cancelled
                        // result keeps the old text.
                        tvBindAlipayAccount.setText(data.getStringExtra("account"));
                        break;
                }
                break;
            case REQUEST_CODE_WECHAT_ACCOUNT://微信账号回调
                switch (resultCode) {
                    case RESULT_OK:
                        tvBindWeixinAccount.setText(data.getStringExtra("account"));
                        break;
                }
                break;
        }
    }

    /**
     * Writes a loaded profile into the views; a null bean leaves every view unchanged. The name
     * comes from the customer name when userType is CLIENT and from the driver name otherwise.
     */
    public void fillData(MineInfoBean bean) {
        if (bean != null) {
            XLog.e("我的头像-----》" + bean.getHeadSculpture());

            if (!TextUtils.isEmpty(bean.getHeadSculpture())) {
                // An empty head URL keeps whatever image the view already shows.
                Glide.with(context).load(bean.getHeadSculpture()).into(ivHead);
            }
            etRealName.setText(CLIENT.equals(userType) ? bean.getCustomerName() : bean.getDriverName());
            etPhoneNum.setText(bean.getMobPhone());
            tvBindAlipayAccount.setText(bean.getAlipayNum());
            tvBindWeixinAccount.setText(bean.getWecahtNum());

            // Only "1" selects female. For example, gender "1" sets sex to "1" and highlights
            // female, while "2" or null sets "0" and highlights male.
            sex = "1".equals(bean.getGender()) ? "1" : "0";
            if ("1".equals(bean.getGender())) {
                tvFemale.setTextColor(getResources().getColor(R.color.main_black));
                tvMale.setTextColor(getResources().getColor(R.color.color_sex_unselected));
            } else {
                tvMale.setTextColor(getResources().getColor(R.color.main_black));
                tvFemale.setTextColor(getResources().getColor(R.color.color_sex_unselected));
            }
        }
    }

    /**
     * Runs with the uploaded picture's URL. It reads the form fields at that moment, so edits made
     * while compression or upload was running are included.
     */
    public void uploadImgSuc(String headUrl) {
        getP().commitMineInfo(userType, etRealName.getText().toString(), etPhoneNum.getText().toString().trim(), sex, headUrl, tvBindAlipayAccount.getText().toString(), tvBindWeixinAccount.getText().toString());
    }
}
