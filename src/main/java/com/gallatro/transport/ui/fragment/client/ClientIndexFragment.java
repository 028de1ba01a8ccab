/*
 * Shows a home screen with a map centred on the user's location, a search card that opens the POI
 * search screen, and a collapsible card that tracks the latest order through four progress steps.
 * The isClient flag is set through newInstance and read in initData. It decides whether loadOrder,
 * run on every onResume, asks the presenter for the client's or the driver's latest order. The two
 * post...Suc methods take a RecentBean, store its status (and, on the driver path, the order id)
 * and repaint the card; getOrderId later reads that stored state.
 */
package com.gallatro.transport.ui.fragment.client;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseFragment;
import com.gallatro.transport.domain.RecentBean;
import com.gallatro.transport.ui.activity.client.index.PoiSearchActivity;
import com.gallatro.transport.ui.presenter.client.index.ClientIndexPresenter;

/**
 * desc :  首页
 */

public class ClientIndexFragment extends BaseFragment<ClientIndexPresenter> {
    @BindView(R.id.mv_index_map)
    MapView mMvIndexMap;
    @BindView(R.id.card_index_search)
    CardView mCardIndexSearch;
    @BindView(R.id.tv_index_number)
    TextView mTvIndexNumber;
    @BindView(R.id.iv_index_status_waiting)
    ImageView mIvIndexStatusWaiting;
    @BindView(R.id.tv_index_status_waiting)
    TextView mTvIndexStatusWaiting;
    @BindView(R.id.iv_index_status_get)
    ImageView mIvIndexStatusGet;
    @BindView(R.id.tv_index_status_get)
    TextView mTvIndexStatusGet;
    @BindView(R.id.iv_index_status_transport)
    ImageView mIvIndexStatusTransport;
    @BindView(R.id.tv_index_status_transport)
    TextView mTvIndexStatusTransport;
    @BindView(R.id.iv_index_status_sign)
    ImageView mIvIndexStatusSign;
    @BindView(R.id.tv_index_status_sign)
    TextView mTvIndexStatusSign;
    @BindView(R.id.iv_index_start)
    ImageView mIvIndexStart;
    @BindView(R.id.iv_index_end)
    ImageView mIvIndexEnd;
    @BindView(R.id.tv_index_start_position)
    TextView mTvIndexStartPosition;
    @BindView(R.id.tv_index_end_position)
    TextView mTvIndexEndPosition;
    @BindView(R.id.card_index_info)
    CardView mCvIndexInfo;
    @BindView(R.id.iv_index_open)
    ImageView mIvIndexOpen;
    @BindView(R.id.iv_index_close)
    ImageView mIvIndexClose;
    /**
     * Obtained from the MapView in initMap and used by initBluePoint to set the location layer.
     */
    private AMap mAMap;
    private UiSettings mUiSettings;
    /**
     * Status string of the last order shown, set only in showOrderStatus; getOrderId reads it.
     */
    private String mOrderStatus;

    /**
     * Only postServiceOrderSuc assigns this, so on the client path it stays null.
     */
    private String mOrderId;
    /**
     * Defaults to true, so a fragment created without arguments shows the client view.
     */
    private boolean isClient = true;

    /**
     * Puts the role flag into the arguments bundle under "isClient", which initData reads back
     * with the same key and the same true default.
     */
    public static ClientIndexFragment newInstance(boolean isClient) {
        Bundle args = new Bundle();
        args.putBoolean("isClient", isClient);
        ClientIndexFragment fragment = new ClientIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_client_index;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            isClient = getArguments().getBoolean("isClient", true);
        }
        // The MapView must receive onCreate with the saved bundle before its map is used, so this
        // runs before initMap calls getMap.
        mMvIndexMap.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    public ClientIndexPresenter newP() {
        return new ClientIndexPresenter();
    }

    private void initMap() {
        if (mMvIndexMap != null) {
            mAMap = mMvIndexMap.getMap();
        }
        // RxPermissions' request emits one Boolean that is true only when every listed permission
        // is granted. bindToLifecycle ends the subscription with the fragment's lifecycle.
        getRxPermissions()
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE)
                .compose(bindToLifecycle())
                .subscribe(b -> {
                    // The location layer is set up only on a full grant; otherwise an alert with
                    // text_request_permissions is shown and the map gets no location icon.
                    if (b) initBluePoint();
                    else showAlert2AppInfo(getString(R.string.text_request_permissions));
                });
    }

    //蓝点
    private void initBluePoint() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.home_location));
        // 1000 * 60 * 3 = 180000 ms, which is three minutes.
        myLocationStyle.interval(1000 * 60 * 3); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mAMap.setMyLocationStyle(myLocationStyle);


        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // Only the zoom buttons are turned off; other map gestures keep their defaults.
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView does not follow the fragment lifecycle by itself, so resume, pause, destroy
        // and save-state are each forwarded to it.
        mMvIndexMap.onResume();
        // Reloading on every resume refreshes the order card each time the user comes back to this
        // screen.
        loadOrder();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMvIndexMap.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMvIndexMap.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvIndexMap.onSaveInstanceState(outState);
    }

    @OnClick({R.id.card_index_search, R.id.iv_index_open, R.id.iv_index_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_index_search:
                // Search card tap; the true and 0 arguments are passed unchanged to
                // PoiSearchActivity.
                PoiSearchActivity.toPoiSearchActivity(context, true, 0);
                break;
            case R.id.iv_index_open:
                openOrder();
                break;
            case R.id.iv_index_close:
                closeOrder();
                break;
        }
    }

    /**
     * 打开订单状态列表
     */
    private void openOrder() {
        // Opening and closing swap the open icon and the info card, so only one of the two is
        // visible at a time.
        mIvIndexOpen.setVisibility(View.GONE);
        mCvIndexInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭订单状态列表
     */
    private void closeOrder() {
        mIvIndexOpen.setVisibility(View.VISIBLE);
        mCvIndexInfo.setVisibility(View.GONE);
    }


    /**
     * 请求客户最近订单成功结果
     *
     * @param recentBean
     */
    public void postClientOrderSuc(RecentBean recentBean) {
        // A null bean, or one whose isEmptyOrder() is true, hides the card rather than leaving
        // earlier content on screen.
        if (recentBean != null && !recentBean.isEmptyOrder()) {
            showOrderStatus(recentBean);
        } else hideOrderStatus();
    }

    /**
     * 请求司机接单的最近订单成功结果
     *
     * @param recentBean
     */
    public void postServiceOrderSuc(RecentBean recentBean) {
        if (recentBean != null && !recentBean.isEmptyOrder()) {
            // This is the only place mOrderId is set, which makes the driver path the only one
            // where getOrderId can return a non-null id.
            mOrderId = recentBean.getRecentOrder().getOrderId();
            showOrderStatus(recentBean);
        } else hideOrderStatus();
    }


    private void showOrderStatus(RecentBean recentBean) {
        // The card is made visible first; if the bean holds no order, the else branch hides it
        // again.
        mCvIndexInfo.setVisibility(View.VISIBLE);
        RecentBean.RecentOrderBean recentOrder = recentBean.getRecentOrder();
        if (recentOrder != null) {
            mOrderStatus = recentOrder.getOrderStatus();
            mTvIndexStartPosition.setText(recentOrder.getStartingAddress());
            mTvIndexEndPosition.setText(recentOrder.getReceivingAddress());
            updateOrderStatus(recentOrder.getOrderStatus());
        } else hideOrderStatus();
    }

    /**
     * 根据订单状态更新进度图标和文字颜色
     */
    private void updateOrderStatus(String orderStatus) {
        // Each case first resets all four steps through backToDef and then lights them in order.
        // For example, "0" and "2" light only the first step, "3" and "4" the first three, and "1"
        // and "5" all four. Any other value matches no case and leaves the icons as they were.
        // Because Java switches on a String, orderStatus must not be null or the switch throws
        // NullPointerException.
        switch (orderStatus) {
            case "0":
            case "2":
                backToDef();
                mIvIndexStatusWaiting.setImageResource(R.drawable.home_order1_yes);
                mTvIndexStatusWaiting.setTextColor(getResources().getColor(R.color.main_black));
                break;
            case "3":
            case "4":
                backToDef();
                mIvIndexStatusWaiting.setImageResource(R.drawable.home_order1_yes);
                mTvIndexStatusWaiting.setTextColor(getResources().getColor(R.color.main_black));
                mIvIndexStatusGet.setImageResource(R.drawable.home_order2_yes);
                mTvIndexStatusGet.setTextColor(getResources().getColor(R.color.main_black));
                mIvIndexStatusTransport.setImageResource(R.drawable.home_order3_yes);
                mTvIndexStatusTransport.setTextColor(getResources().getColor(R.color.main_black));
                break;
            case "1":
            case "5":
                backToDef();
                mIvIndexStatusWaiting.setImageResource(R.drawable.home_order1_yes);
                mTvIndexStatusWaiting.setTextColor(getResources().getColor(R.color.main_black));
                mIvIndexStatusGet.setImageResource(R.drawable.home_order2_yes);
                mTvIndexStatusGet.setTextColor(getResources().getColor(R.color.main_black));
                mIvIndexStatusTransport.setImageResource(R.drawable.home_order3_yes);
                mTvIndexStatusTransport.setTextColor(getResources().getColor(R.color.main_black));
                mIvIndexStatusSign.setImageResource(R.drawable.home_order4_yes);
                mTvIndexStatusSign.setTextColor(getResources().getColor(R.color.main_black));
                break;
        }
    }

    /**
     * Resets all four steps to their "no" icons and second_color text. Without this, showing a
     * lower status after a higher one would keep the earlier highlights.
     */
    private void backToDef() {
        mIvIndexStatusWaiting.setImageResource(R.drawable.home_order1_no);
        mTvIndexStatusWaiting.setTextColor(getResources().getColor(R.color.second_color));
        mIvIndexStatusGet.setImageResource(R.drawable.home_order2_no);
        mTvIndexStatusGet.setTextColor(getResources().getColor(R.color.second_color));
        mIvIndexStatusTransport.setImageResource(R.drawable.home_order3_no);
        mTvIndexStatusTransport.setTextColor(getResources().getColor(R.color.second_color));
        mIvIndexStatusSign.setImageResource(R.drawable.home_order4_no);
        mTvIndexStatusSign.setTextColor(getResources().getColor(R.color.second_color));
    }

    private void hideOrderStatus() {
        mCvIndexInfo.setVisibility(View.GONE);
    }

    /**
     * Returns the stored id only when the last shown status is "2" or "6", and null for a null,
     * empty or any other status. For example, status "3" gives null even if mOrderId was set.
     */
    public String getOrderId() {
        if (TextUtils.isEmpty(mOrderStatus)) {
            return null;
        }
        if (mOrderStatus.equals("2") || mOrderStatus.equals("6")) {
            return mOrderId;
        }
        return null;
    }

    /**
     * The same screen serves both roles; isClient alone picks which presenter request runs.
     */
    public void loadOrder() {
        if (isClient) getP().postClientOrder();
        else getP().postServiceOrder();
    }
}
