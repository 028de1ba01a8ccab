/*
 * Lets the user supply a photo of each side of an identity card and submit both to the presenter.
 * A tap on either preview sets isFace and runs a permission request. When the request emits true,
 * a dialog offers camera or album. onActivityResult then writes the chosen path into facePic or
 * backPic according to isFace and loads it into that side's preview. Because isFace changes only
 * on those taps, a result always lands on the side tapped last. Confirm compresses the face file,
 * then the back file, and hands both compressed files to doVipIdentity.
 */
package com.gallatro.transport.ui.activity.client.center;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.PictureUtils;
import cn.droidlover.xdroidmvp.router.Router;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.ui.presenter.client.center.ClientApplyVipPresenter;
import com.gallatro.transport.widget.SelectPicDialog;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ClientApplyVipActivity extends BaseActivity<ClientApplyVipPresenter> {
    @BindView(R.id.ll_title_left)
    LinearLayout llTitleLeft;
    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.iv_identity_card_face)
    ImageView ivIdentityCardFace;
    @BindView(R.id.iv_identity_card_back)
    ImageView ivIdentityCardBack;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * File paths of the two card sides. Both must be non-empty before confirm does anything. For a
     * camera shot the path is written when the camera launches, before the photo file exists.
     */
    String facePic, backPic;
    //请求码
    private static final int REQUEST_CODE_PICK_IMAGE = 555;
    private static final int REQ_CAMERA = 333;

    /**
     * True when the face preview was tapped last. onActivityResult reads it to decide which path
     * field and which preview a camera or album result updates.
     */
    boolean isFace = false;
    /** That side's path before the camera was launched; a cancelled shot puts it back. */
    private String picBeforeCamera;

    @Override
    public ClientApplyVipPresenter newP() {
        return new ClientApplyVipPresenter();
    }

    /**
     * Starts the screen with no extras; initData needs nothing from the intent.
     */
    public static void launchApplyVipActivity(Activity activity) {
        Router.newIntent(activity).to(ClientApplyVipActivity.class).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleMsg.setText(getString(R.string.text_identity_examine));
    }

    /**
     * All four clickable views share this handler, and the view id picks the action.
     */
    @OnClick({R.id.btn_confirm, R.id.iv_identity_card_back, R.id.iv_identity_card_face, R.id.ll_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                //完成
                compressPic();
                break;
            case R.id.iv_identity_card_back:
                //身份证背面
                isFace = false;
                doSelectPic();
                break;
            case R.id.iv_identity_card_face:
                //身份证正面
                isFace = true;
                doSelectPic();
                break;
            case R.id.ll_title_left:
                finish();
                break;
        }
    }

    /**
     * Validates that both sides are set, then compresses them one after the other, off the main
     * thread.
     */
    private void compressPic() {
        if (TextUtils.isEmpty(facePic) || TextUtils.isEmpty(backPic)) {
            showTs("请选择身份证正面和反面照片");
            return;
        }
        // The back image is compressed only inside the face image's success callback, so
        // doVipIdentity receives both compressed files together. If either compression fails, its
        // message is shown and nothing is uploaded.
        new Compressor(ClientApplyVipActivity.this)
                .compressToFileAsFlowable(new File(facePic))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    //正面压缩成功
                    new Compressor(ClientApplyVipActivity.this)
                            .compressToFileAsFlowable(new File(backPic))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(file2 -> {
                                //反面压缩成功
                                getP().doVipIdentity(file, file2);
                            }, throwable -> {
                                throwable.printStackTrace();
                                showTs(throwable.getMessage());
                            });
                }, throwable -> {
                    throwable.printStackTrace();
                    showTs(throwable.getMessage());
                });
    }

    /**
     * Camera and storage permissions are requested on each tap, before the picker dialog is shown.
     */
    private void doSelectPic() {
        getRxPermissions().request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Only a true emission shows the picker. Otherwise an alert asks the user to
                    // grant the permissions, and neither path changes.
                    if (aBoolean) {
                        SelectPicDialog.showDialog(ClientApplyVipActivity.this, getResources().getString(R.string.text_take_photo), getResources().getString(R.string.text_album), "");
                        SelectPicDialog.setItemListener(new SelectPicDialog.ItemListener() {
                            @Override
                            public void onClickOne(String strOne) {
                                //拍照
                                picBeforeCamera = isFace ? facePic : backPic;
                                if (isFace) {
                                    // The path is stored at launch and shown in the preview only
                                    // when REQ_CAMERA returns RESULT_OK.
                                    facePic = Kits.PHOTO.takePhoto(ClientApplyVipActivity.this, "com.transport.yonghu", REQ_CAMERA);
                                } else {
                                    backPic = Kits.PHOTO.takePhoto(ClientApplyVipActivity.this, "com.transport.yonghu", REQ_CAMERA);
                                }
                            }

                            @Override
                            public void onClickTwo(String strTwo) {
                                //从相册
                                Kits.PHOTO.getImageFromAlbum(ClientApplyVipActivity.this, REQUEST_CODE_PICK_IMAGE);
                            }
                        });
                    } else {
                        showAlert2AppInfo(getString(R.string.text_please_agree_to_authorize));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CAMERA:
                // A cancelled camera shot puts back the side's earlier path, which the preview
                // still shows.
                if (resultCode != RESULT_OK) {
                    if (isFace) {
                        facePic = picBeforeCamera;
                    } else {
                        backPic = picBeforeCamera;
                    }
                    return;
                }
                // The shot succeeded, so the path stored at launch now names the photo and is
                // loaded into the tapped side's preview.
                if (isFace) {
                    ILFactory.getLoader().loadFile(ivIdentityCardFace, new File(facePic), null);
                } else {
                    ILFactory.getLoader().loadFile(ivIdentityCardBack, new File(backPic), null);
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                //处理返回来的相册数据
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                String imgPath;
                // From KitKat onward, album Uris are resolved with getPath_above19.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    imgPath = PictureUtils.getPath_above19(this, uri);
                } else {
                    imgPath = PictureUtils.getFilePath_below19(this, uri);
                }
                // Only a path that was found replaces the stored one and the preview.
                if (!TextUtils.isEmpty(imgPath)) {
                    if (isFace) {
                        facePic = imgPath;
                        ILFactory.getLoader().loadFile(ivIdentityCardFace, new File(facePic), null);
                    } else {
                        backPic = imgPath;
                        ILFactory.getLoader().loadFile(ivIdentityCardBack, new File(backPic), null);
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_apply_vip;
    }
}
