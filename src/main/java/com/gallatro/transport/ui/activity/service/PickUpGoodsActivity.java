/*
 * Shows one order's pick-up details to a driver and lets the driver confirm loading it. The order
 * id arrives as an intent extra, and initData asks the presenter for that order.
 * postDriverOrderInfoSuc then fills the views and stores phones, coordinates and voucher entries
 * in fields that the click handler reads later. Until that callback has run those fields are null,
 * so calls, navigation and voucher viewing act on empty data. Confirming sends the driver's cached
 * location and the start point to the presenter, and postLoadGoodSuc closes the screen.
 */
package com.gallatro.transport.ui.activity.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.amap.api.location.AMapLocation;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.GlobalLocation;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.ui.activity.client.order.SeeVoucherListActivity;
import com.gallatro.transport.ui.activity.navigation.NavigationPlanActivity;
import com.gallatro.transport.ui.presenter.service.PickUpGoodsPresenter;
import com.gallatro.transport.utils.ImageUtils;
import com.gallatro.transport.utils.cache.CarTypeListManager;
import com.gallatro.transport.utils.cache.UserLoginManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * desc :   取货
 */
public class PickUpGoodsActivity extends BaseActivity<PickUpGoodsPresenter> {

    @BindView(R.id.ll_pick_title)
    LinearLayout mLlPickTitle;
    @BindView(R.id.iv_pick_pic)
    CircleImageView mIvPickPic;
    @BindView(R.id.tv_pick_status)
    TextView mTvPickStatus;
    @BindView(R.id.tv_pick_name)
    TextView mTvPickName;
    @BindView(R.id.tv_pick_start)
    TextView mTvPickStart;
    @BindView(R.id.tv_pick_end)
    TextView mTvPickEnd;
    @BindView(R.id.tv_pick_start_navigation)
    TextView mTvPickStartNavigation;
    @BindView(R.id.tv_pick_end_navigation)
    TextView mTvPickEndNavigation;
    @BindView(R.id.tv_pick_volume)
    TextView mTvPickVolume;
    @BindView(R.id.tv_pick_weight)
    TextView mTvPickWeight;
    @BindView(R.id.tv_pick_num)
    TextView mTvPickNum;
    @BindView(R.id.tv_pick_models)
    TextView mTvPickModels;
    @BindView(R.id.tv_pick_number)
    TextView mTvPickNumber;
    @BindView(R.id.tv_pick_delivery)
    TextView mTvPickDelivery;
    @BindView(R.id.tv_pick_txt)
    TextView mTvPickTxt;
    @BindView(R.id.ll_pick_info)
    LinearLayout mLlPickInfo;
    @BindView(R.id.tv_pick_money)
    TextView mTvPickMoney;
    @BindView(R.id.bt_pick_submit)
    Button mBtPickSubmit;

    /**
     * Read once from the intent in initData and sent with both presenter requests.
     */
    private String mOrderId;
    private String mCustomerMobPhone;
    private String mConsigneePhone;
    /**
     * Boxed so that null means the order info has not arrived yet; doNavigation relies on this to
     * do nothing.
     */
    private Double mStartLatitude;
    private Double mStartLongitude;
    private Double mEndLatitude;
    private Double mEndLongitude;
    /**
     * Up to five voucher entries, forwarded in this order to the voucher list screen.
     */
    private String mVoucher;
    private String mVoucherTwo;
    private String mVoucherThree;
    private String mVoucherFour;
    private String mVoucherFive;
    private String mGoodsName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_up_goods;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBar(getString(R.string.text_pick_up_goods));
        // The key must match the one written by toPickUpGoodsActivity.
        mOrderId = getIntent().getStringExtra("orderId");
        getP().postDriverOrderInfo(mOrderId);
    }

    @Override
    public PickUpGoodsPresenter newP() {
        return new PickUpGoodsPresenter();
    }

    /**
     * Starts this screen with the order id stored under the key that initData reads.
     */
    public static void toPickUpGoodsActivity(Activity activity, String orderId) {
        Router.newIntent(activity)
                .to(PickUpGoodsActivity.class)
                .putString("orderId", orderId)
                .launch();
    }

    @OnClick({R.id.tv_pick_client, R.id.tv_pick_consignee, R.id.tv_pick_start_navigation, R.id.bt_pick_submit
            , R.id.tv_pick_end_navigation, R.id.tv_pick_txt})
    public void onViewClicked(View view) {
        // Every branch uses values set by postDriverOrderInfoSuc, so before that runs the phones,
        // coordinates and vouchers are still null.
        switch (view.getId()) {
            case R.id.bt_pick_submit:
                startPick();
                break;
            case R.id.tv_pick_client:
                Kits.Phone.tell(context, mCustomerMobPhone);
                break;
            case R.id.tv_pick_consignee:
                Kits.Phone.tell(context, mConsigneePhone);
                break;
            case R.id.tv_pick_start_navigation:
                doNavigation(mStartLatitude, mStartLongitude);
                break;
            case R.id.tv_pick_end_navigation:
                doNavigation(mEndLatitude, mEndLongitude);
                break;
            case R.id.tv_pick_txt:
                SeeVoucherListActivity.toVoucherList(context, mGoodsName, mVoucher, mVoucherTwo, mVoucherThree, mVoucherFour, mVoucherFive);
                break;
        }
    }

    /**
     * A cached location is needed before loading can be reported. When none is cached yet, a
     * one-off positioning is started and the request is sent from its success callback instead.
     * onErr is empty, so a failed fix drops the tap without any feedback.
     */
    private void startPick() {
        GlobalLocation location = UserLoginManager.getLocation();
        if (location == null) {
            startAmapPosition(new onLocationListener() {
                @Override
                public void onErr() {

                }

                @Override
                public void onSuccess(AMapLocation amapLocation) {
                    // Re-reads the cache instead of converting amapLocation, so the presenter gets
                    // a GlobalLocation on both paths.
                    GlobalLocation location = UserLoginManager.getLocation();
                    // The start point is passed longitude first, the reverse of the order
                    // doNavigation takes.
                    getP().postLoadGoods(location, mStartLongitude, mStartLatitude, mOrderId);
                }
            });
            return;
        }
        getP().postLoadGoods(location, mStartLongitude, mStartLatitude, mOrderId);
    }

    /**
     * A null bean or a null order info returns at once and leaves every view and field unchanged.
     */
    public void postDriverOrderInfoSuc(GlobalOrderInfoBean bean) {
        if (null == bean || bean.getOrderInfo() == null) {
            return;
        }
        GlobalOrderInfoBean.OrderInfoBean orderInfo = bean.getOrderInfo();
        ImageUtils.loadUserPic(mIvPickPic, orderInfo.getDriverPicture());
        mTvPickStatus.setText(getP().selectOrderStatus(orderInfo.getOrderStatus()));
        mTvPickName.setText(String.format(getString(R.string.text_format_goods), orderInfo.getGoods()));
        mCustomerMobPhone = orderInfo.getCustomerMobPhone();
        mConsigneePhone = orderInfo.getEntrustmentPhone();
        mTvPickStart.setText(orderInfo.getStartingAddress());
        mTvPickEnd.setText(orderInfo.getReceivingAddress());
        mTvPickVolume.setText(String.format(getString(R.string.text_format_volume), orderInfo.getStere()));
        mTvPickWeight.setText(String.format(getString(R.string.text_format_weight), orderInfo.getAllWeight()));
        mTvPickNum.setText(orderInfo.getQuantity());

        updateGoodsCarType(context, orderInfo.getCarType());

        mTvPickNumber.setText(String.format(getString(R.string.text_format_number), orderInfo.getOrderNumber()));
        mTvPickDelivery.setText(String.format(getString(R.string.text_format_receiver), orderInfo.getExpectedArrivalTime()));
        mTvPickMoney.setText(orderInfo.getCost());
        // Coordinates arrive as strings. An empty one becomes 0.0 through stringToDouble, which is
        // not null and so still passes doNavigation's check.
        mStartLatitude = stringToDouble(orderInfo.getStartingAddressLatitude());
        mStartLongitude = stringToDouble(orderInfo.getStartingAddressLongitude());
        mEndLatitude = stringToDouble(orderInfo.getReceivingAddressLatitude());
        mEndLongitude = stringToDouble(orderInfo.getReceivingAddressLongitude());
        mVoucher = orderInfo.getVoucher();
        mVoucherTwo = orderInfo.getVoucherTwo();
        mVoucherThree = orderInfo.getVoucherThree();
        mVoucherFour = orderInfo.getVoucherFour();
        mVoucherFive = orderInfo.getVoucherFive();
        // Passed together with the voucher entries to the voucher list screen.
        mGoodsName = orderInfo.getGoods();
    }

    /**
     * 根据车辆类型 动态刷新它的显示类型
     */
    private void updateGoodsCarType(Context context, String carType) {
        // Turns the car type code into its display name through CarTypeListManager.
        mTvPickModels.setText(CarTypeListManager.getCarNameByCarType(context, carType));
    }

    /**
     * Does nothing while the coordinates are still null, before the order info has arrived.
     */
    private void doNavigation(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) {
            return;
        }
        // Both values are non-null here, but either may be 0.0 when the order gave an empty
        // coordinate string.
        NavigationPlanActivity.toNavigationPlanActivity(this, latitude, longitude);
    }

    /**
     * Parses a coordinate string: "31.2" gives 31.2, while null or "" gives 0.0 and logs an error.
     * Text that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    private Double stringToDouble(String str) {
        Double d = 0d;
        if (!TextUtils.isEmpty(str)) {
            d = Double.parseDouble(str);
        } else {
            XLog.e("the fucking string is null");
        }
        return d;
    }

    /**
     * Runs once loading is confirmed; finishing returns to the screen that launched this one.
     */
    public void postLoadGoodSuc() {
        finish();
    }
}
