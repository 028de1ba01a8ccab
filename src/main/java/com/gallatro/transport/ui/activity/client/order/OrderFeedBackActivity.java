/*
 * Shows the order-feedback screen: it reads the order id from the launching intent, asks the
 * presenter for the order details, and fills in the driver picture, status and goods line in
 * getOrderInfoSuc. The user writes a problem description and may attach a picture; only the first
 * picked picture is used. Picking it starts an upload through the presenter, and uploadImgSuc
 * stores the hash that the confirm button sends with postFeedBackOrder. Unlike the evaluation
 * screen there is no rating and no delete button. The call and chat buttons rely on values cached
 * from the order info, and a successful post closes the screen.
 */
package com.gallatro.transport.ui.activity.client.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.EvaluateOrderBean;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.ease.ChatActivity;
import com.gallatro.transport.ui.presenter.client.order.child.OrderFeedBackPresenter;
import com.gallatro.transport.utils.ImageUtils;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.gallatro.transport.widget.SelectPicDialog;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 *描述：订单反馈
 */
public class OrderFeedBackActivity extends BaseActivity<OrderFeedBackPresenter> {

    @BindView(R.id.iv_back_pic)
    CircleImageView mIvBackPic;
    @BindView(R.id.tv_back_status)
    TextView mTvBackStatus;
    @BindView(R.id.tv_back_name)
    TextView mTvBackName;
    @BindView(R.id.et_back_problem)
    EditText mEtBackProblem;
    @BindView(R.id.iv_eva_pic)
    ImageView mIvEvaPic;
    @BindView(R.id.bt_back_confirm)
    Button mBtBackConfirm;
    @BindView(R.id.tv_back_msg)
    TextView mTvBackMsg;
    @BindView(R.id.tv_back_driver)
    TextView mTvBackDriver;
    @BindView(R.id.tv_back_emergency)
    TextView mTvBackEmergency;
    private static final int REQ_IMG = 333;
    private static final int CROP_PHOTO = 444;
    private static final int REQUEST_CODE_PICK_IMAGE = 555;
    String mPublicPhotoPath;
    /**
     * Set only by uploadImgSuc; while it is null, confirm sends no picture.
     */
    private String mUploadedImgHash = null;
    private String mOrderId;
    /**
     * Filled only by getOrderInfoSuc and null until then, so early call or chat taps pass null.
     */
    private String mDriverNumber;
    private String mEmergencyNumber;
    private String mHxNickName;
    private String mHxServiceName;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBar(getString(R.string.text_feed_back));
        // The key is "OrderId" with a capital O, matching toOrderFeedBackActivity but not the
        // "orderId" key used by the evaluation screen.
        mOrderId = getIntent().getStringExtra("OrderId");
        // The result arrives asynchronously in getOrderInfoSuc.
        getP().getOrderInfo(mOrderId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_feed_back;
    }

    @Override
    public OrderFeedBackPresenter newP() {
        return new OrderFeedBackPresenter();
    }

    /**
     * Static launcher that writes the order id under the "OrderId" key that initData reads.
     */
    public static void toOrderFeedBackActivity(Activity context, String orderId) {
        Router.newIntent(context)
                .to(OrderFeedBackActivity.class)
                .putString("OrderId", orderId)
                .launch();
    }

    /**
     * Handles five ids with no delete case, so once a picture is uploaded it can only be replaced
     * by picking another one.
     */
    @OnClick({R.id.bt_back_confirm, R.id.tv_back_msg, R.id.tv_back_driver,
            R.id.tv_back_emergency, R.id.iv_eva_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back_confirm:
                // Sends the hash held at the moment of the tap, which is null if no upload has
                // reported back yet.
                getP().postFeedBackOrder(mOrderId, mEtBackProblem.getText().toString(), mUploadedImgHash);
                break;
            case R.id.iv_eva_pic:
                // The selector allows up to 9 images plus the camera, but onActivityResult keeps
                // only the first path.
                MultiImageSelector.create(context).showCamera(true).count(9).multi().start(this, REQ_IMG);
                break;
            case R.id.tv_back_driver:
                Kits.Phone.tell(this, mDriverNumber);
                break;
            case R.id.tv_back_emergency:
                Kits.Phone.tell(this, mEmergencyNumber);
                break;
            case R.id.tv_back_msg:
                // Chat opens only after an earlier ChatClient login; otherwise the user is sent to
                // the login flow.
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    startActivity(new IntentBuilder(context)
                            .setTargetClass(ChatActivity.class)
                            .setTitleName(mHxNickName)
                            .setServiceIMNumber(mHxServiceName).build());
                } else {
                    UserLoginManager.toLogin(this);
                }
                break;
            default:
                break;
        }
    }

    //申请动态权限并选择图片
    private void doSelectPic() {
        //动态权限申请
        getRxPermissions()
                .request(
                        Manifest.permission.CAMERA/*摄像头*/,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE/*SD卡*/,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    // Permissions are requested on the io scheduler and observed on the main
                    // thread; RxPermissions emits true only when all three are granted.
                    if (granted) {
                        SelectPicDialog.showDialog(OrderFeedBackActivity.this, getResources().getString(R.string.text_take_photo),
                                getResources().getString(R.string.text_album), "");
                        SelectPicDialog.setItemListener(new SelectPicDialog.ItemListener() {

                            @Override
                            public void onClickOne(String btn) {
                                //拍照获取图片
                                mPublicPhotoPath = Kits.PHOTO.takePhoto(OrderFeedBackActivity.this, "com.transport.yonghu", REQ_IMG);
                            }

                            @Override
                            public void onClickTwo(String btn) {
                                //从相册获取图片
                                Kits.PHOTO.getImageFromAlbum(OrderFeedBackActivity.this, REQUEST_CODE_PICK_IMAGE);
                            }
                        });
                    } else {
                        // On refusal no dialog is shown and the user is pointed to the app
                        // settings.
                        showAlert2AppInfo(getString(R.string.text_please_agree_to_authorize));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQ_IMG result is handled; other request codes or a cancelled result
        // reach only the superclass.
        if (requestCode == REQ_IMG && resultCode == RESULT_OK) {
            List<String> resultList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // The empty check guards against a null or empty list; with 4 images selected only the
            // first is uploaded and previewed.
            if (!Kits.Empty.check(resultList)) {
                String pickedPath = resultList.get(0);
                // The preview shows at once, but mUploadedImgHash changes only when uploadImgSuc is
                // called.
                getP().uploadImgToQiNiu(pickedPath);
                Glide.with(this).load(pickedPath).into(mIvEvaPic);
            }
        }
    }

    /**
     * The presenter calls this after the feedback post succeeds, and finishing returns the user to
     * the previous screen.
     */
    public void postFeedBackOrderSuc(EvaluateOrderBean orderBean) {
        finish();
    }

    public void getOrderInfoSuc(GlobalOrderInfoBean info) {
        // With a null info the header stays blank and the cached contact values remain null.
        if (info != null) {
            ImageUtils.loadUserPic(mIvBackPic, info.getOrderInfo().getDriverPicture());
            // The presenter maps the raw status code to the text shown.
            mTvBackStatus.setText(getP().selectOrderStatus(info.getOrderInfo().getOrderStatus()));
            mTvBackName.setText(String.format(getString(R.string.text_format_goods), info.getOrderInfo().getGoods()));
            mDriverNumber = info.getOrderInfo().getDriverMobPhone();
            mEmergencyNumber = info.getOrderInfo().getEmergencyTel();
            mHxNickName = info.getOrderInfo().getCustomerServiceHXNickname();
            mHxServiceName = info.getOrderInfo().getCustomerServiceHXName();
        }
    }

    /**
     * Each successful upload overwrites the previous hash, so the last upload to complete is the
     * one sent on confirm.
     */
    public void uploadImgSuc(String hash) {
        mUploadedImgHash = hash;
    }
}
