/*
 * Shows the order-evaluation screen: it reads the order id from the launching intent, asks the
 * presenter for the order details, and fills in the driver picture, status and goods line when
 * getOrderInfoSuc is called back. The user gives a star rating, free text and a picture; only the
 * first picked picture is used, and picking it starts an upload through the presenter.
 * uploadImgSuc stores the returned hash, which the confirm button later sends with
 * postEvaluateOrder. The call and chat buttons use phone numbers and chat names cached by
 * getOrderInfoSuc, and a successful post closes the screen.
 */
package com.gallatro.transport.ui.activity.client.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.EvaluateOrderBean;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.ease.ChatActivity;
import com.gallatro.transport.ui.presenter.client.order.child.OrderEvaluationPresenter;
import com.gallatro.transport.utils.ImageUtils;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.gallatro.transport.widget.SelectPicDialog;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.techery.properratingbar.ProperRatingBar;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 *描述：订单评价
 */
public class OrderEvaluationActivity extends BaseActivity<OrderEvaluationPresenter> {
    @BindView(R.id.iv_back_pic)
    CircleImageView mIvBackPic;
    @BindView(R.id.tv_back_status)
    TextView mTvBackStatus;
    @BindView(R.id.tv_back_name)
    TextView mTvBackName;
    @BindView(R.id.tv_eva_score)
    TextView mTvEvaScore;
    @BindView(R.id.prb_order_star)
    ProperRatingBar mPrbOrderStar;
    @BindView(R.id.et_back_problem)
    EditText mEtBackProblem;
    @BindView(R.id.tv_eva_pic)
    TextView mTvEvaPic;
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
    private String mUploadedImgHash = null;
    private String mOrderId;
    /**
     * Starts at "1", so submitting without touching the bar sends a one-star rating; the listener
     * in initListener replaces it with String.valueOf of the bar's rating, so a rating of 4
     * becomes "4".
     */
    private String mStar = "1";
    /**
     * These four values are filled only by getOrderInfoSuc and stay null until that callback
     * arrives, so a call or chat tap before then passes null.
     */
    private String mDriverNumber;
    private String mEmergencyNumber;
    private String mHxNickName;
    private String mHxServiceName;
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBar(getString(R.string.text_order_eva));
        // The "orderId" key must match the one written by toOrderEvaluationActivity; the feedback
        // screen uses "OrderId" with a capital O instead.
        mOrderId = getIntent().getStringExtra("orderId");
        XLog.e("order id" + mOrderId);
        // The result comes back asynchronously through getOrderInfoSuc, which fills the header
        // views and caches the contact values.
        getP().getOrderInfo(mOrderId);
        initListener();
    }

    private void initListener() {
        mPrbOrderStar.setListener(bar -> mStar = String.valueOf(bar.getRating()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_evaluation;
    }

    @Override
    public OrderEvaluationPresenter newP() {
        return new OrderEvaluationPresenter();
    }

    /**
     * Static launcher that writes the order id under the same "orderId" key that initData reads.
     */
    public static void toOrderEvaluationActivity(Activity context, String orderId) {
        Router.newIntent(context)
                .to(OrderEvaluationActivity.class)
                .putString("orderId", orderId)
                .launch();
    }


    /**
     * One handler serves all seven ids, dispatching on the view id; iv_back_pic is bound here but
     * falls to the default branch and does nothing.
     */
    @OnClick({R.id.tv_back_msg, R.id.tv_back_driver, R.id.tv_back_emergency, R.id.bt_back_confirm,
            R.id.iv_eva_pic_delete, R.id.iv_eva_pic, R.id.iv_back_pic})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bt_back_confirm:
                // Sends whatever mUploadedImgHash holds right now. If the upload has not reported back
                // yet, no picture is sent.
                getP().postEvaluateOrder(mOrderId, mStar, mEtBackProblem.getText().toString(), mUploadedImgHash);
                break;
            case R.id.iv_eva_pic_delete:
                // Clearing the hash along with the path means a later confirm sends no picture,
                // and the placeholder drawable is restored in the preview.
                mPublicPhotoPath = null;
                mUploadedImgHash = null;
                mIvEvaPic.setImageResource(R.drawable.order_pic);
                break;
            case R.id.iv_eva_pic:
                // The selector allows up to 9 images plus the camera, but onActivityResult keeps
                // only the first path.
                MultiImageSelector.create(context).showCamera(true).count(9).multi().start(this, REQ_IMG);
                break;
            case R.id.tv_back_msg:
                // Chat opens only when ChatClient reports an earlier login; otherwise the user is
                // routed to the login flow, and this tap does not reopen the chat afterwards.
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    startActivity(new IntentBuilder(context)
                            .setTargetClass(ChatActivity.class)
                            .setTitleName(mHxNickName)
                            .setServiceIMNumber(mHxServiceName).build());
                }else {
                    UserLoginManager.toLogin(this);
                }
                break;
            case R.id.tv_back_driver:
                Kits.Phone.tell(this,mDriverNumber);
                break;
            case R.id.tv_back_emergency:
                Kits.Phone.tell(this,mEmergencyNumber);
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
                    if (granted) {
                        // Permissions are requested on the io scheduler and observed on the main
                        // thread, so the dialog is shown on the UI thread; RxPermissions emits
                        // true only when all three permissions are granted.
                        SelectPicDialog.showDialog(OrderEvaluationActivity.this, getResources().getString(R.string.text_take_photo),
                                getResources().getString(R.string.text_album), "");
                        SelectPicDialog.setItemListener(new SelectPicDialog.ItemListener() {

                            @Override
                            public void onClickOne(String btn) {
                                //拍照获取图片
                                mPublicPhotoPath = Kits.PHOTO.takePhoto(OrderEvaluationActivity.this, "com.transport.yonghu", REQ_IMG);
                            }
                            @Override
                            public void onClickTwo(String btn) {
                                //从相册获取图片
                                Kits.PHOTO.getImageFromAlbum(OrderEvaluationActivity.this, REQUEST_CODE_PICK_IMAGE);
                            }
                        });
                    } else {
                        // If any of the three permissions is refused, no dialog is shown and the
                        // user is pointed to the app settings instead.
                        showAlert2AppInfo(getString(R.string.text_please_agree_to_authorize));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQ_IMG result is handled here; any other request code or a cancelled
        // result reaches only the superclass.
        if (requestCode == REQ_IMG && resultCode == RESULT_OK) {
            List<String> resultList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Kits.Empty.check guards against a null or empty list; for example, with 3 images
            // selected only the first is uploaded and previewed.
            if (!Kits.Empty.check(resultList)) {
                String pickedPath = resultList.get(0);
                // The preview shows at once, but mUploadedImgHash changes only when the upload succeeds.
                getP().uploadImgToQiNiu(pickedPath);
                Glide.with(this).load(pickedPath).into(mIvEvaPic);
            }
        }
    }

    /**
     * The presenter calls this after the evaluation post succeeds, and finishing returns the user
     * to the previous screen.
     */
    public void postEvaluateOrderSuc(EvaluateOrderBean evaluateOrderBean) {
        finish();
    }

    public void getOrderInfoSuc(GlobalOrderInfoBean info) {
        // With a null info the header stays empty and the cached numbers and chat names remain
        // null.
        if (info!=null) {
            ImageUtils.loadUserPic(mIvBackPic,info.getOrderInfo().getDriverPicture());
            // The presenter maps the raw status code to the text shown.
            mTvBackStatus.setText(getP().selectOrderStatus(info.getOrderInfo().getOrderStatus()));
            mTvBackName.setText(String.format(getString(R.string.text_format_goods),info.getOrderInfo().getGoods()));
            mDriverNumber = info.getOrderInfo().getDriverMobPhone();
            mEmergencyNumber = info.getOrderInfo().getEmergencyTel();
            mHxNickName = info.getOrderInfo().getCustomerServiceHXNickname();
            mHxServiceName = info.getOrderInfo().getCustomerServiceHXName();
        }
    }

    /**
     * The presenter calls this when an upload succeeds; each call overwrites the previous hash, so
     * the last upload to complete is the one sent on confirm.
     */
    public void uploadImgSuc(String hash) {
        mUploadedImgHash = hash;
        Log.d("uploadImgSuc", "uploadImgSuc: " + mUploadedImgHash);
    }
}
