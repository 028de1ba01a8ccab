/*
 * Runs the driver's main workspace: a three-page pager that cannot be swiped, a bottom button row
 * that switches pages, and a periodic location feed. initData requests an upload token, builds the
 * pages, starts positioning and requests the car type list. Each good location fix is sent to the
 * presenter and cached in UserLoginManager, where the pick-up screen reads it. The middle button
 * also leads back to the middle page, and when that page is already showing it opens pick-up for
 * the order the page holds.
 */
package com.gallatro.transport.ui.activity.service;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.router.Router;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.ui.fragment.client.ClientIndexFragment;
import com.gallatro.transport.ui.fragment.service.OrderServiceFragment;
import com.gallatro.transport.ui.fragment.service.center.ServiceCenterFragment;
import com.gallatro.transport.ui.presenter.service.ServicePresenter;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.gallatro.transport.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :   服务工作台
 */
public class ServiceActivity extends BaseActivity<ServicePresenter> {

    @BindView(R.id.vp_client_container)
    NoScrollViewPager mVpClientContainer;
    @BindView(R.id.iv_index_order)
    ImageView mIvIndexOrder;
    @BindView(R.id.iv_index_user)
    ImageView mIvIndexUser;
    @BindView(R.id.tv_index_post_goods)
    TextView mTvIndexPostGoods;
    /**
     * The middle page, kept so that the bottom button can ask it for the current order id.
     */
    private ClientIndexFragment mClientIndexFragment;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mAMapLocationClientOption;

    @Override
    public int getLayoutId() {
        return R.layout.activity_client;
    }

    /**
     * Overrides the base step with nothing, so no status bar setup happens for this screen.
     */
    @Override
    public void setUpStatusBar() {

    }

    @Override
    protected void setFullScreen() {
        super.setFullScreen();
        // Added after the base full-screen setup, so the status bar stays shown on this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().getQiNiuToken();
        initViewPager();
        mTvIndexPostGoods.setText(R.string.text_i_am_get_goods);
        initMyLocation();
        //获取车辆类型信息
        getP().postCarInfoList();
    }

    /**
     * The pages are 0 order service, 1 client index and 2 service center. An offscreen limit of
     * size - 1, here 2, keeps all three pages alive, and setNoScroll leaves the buttons as the
     * only way to switch.
     */
    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        mClientIndexFragment = ClientIndexFragment.newInstance(false);
        list.add(OrderServiceFragment.newInstance());
        list.add(mClientIndexFragment);
        list.add(ServiceCenterFragment.newInstance());
        mVpClientContainer.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), list, null));
        mVpClientContainer.setOffscreenPageLimit(list.size() - 1);
        mVpClientContainer.setNoScroll(true);
        // Starts on the middle page, which matches the pick-up label set in initData.
        switchTab(1);
    }

    private void initMyLocation() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(this);
        // 初始化定位参数
        mAMapLocationClientOption = new AMapLocationClientOption();
        // 设置定位监听
        mLocationClient.setLocationListener(amapLocation -> {
            // Only an error code of 0 is published and cached; a failed fix is logged and the
            // previously cached location stays in place.
            if (null != amapLocation) {
                int errorCode = amapLocation.getErrorCode();
                if (errorCode == 0) {
                    //发布当前的经纬度
                    getP().postUpdateLocation(amapLocation.getLongitude(), amapLocation.getLatitude());
                    UserLoginManager.setLocation(amapLocation);
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + errorCode + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        });
        // 设置定位模式为高精度模式
        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,每隔三分钟定位一次
        mAMapLocationClientOption.setInterval(3 * 60 * 1000);
        // 设置定位参数
        mLocationClient.setLocationOption(mAMapLocationClientOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止定位, so the listener no longer holds this screen
        mLocationClient.onDestroy();
    }

    @Override
    public ServicePresenter newP() {
        return new ServicePresenter();
    }


    /**
     * The order and user buttons move to pages 0 and 2 and relabel the middle button as a way back
     * to the index.
     */
    @OnClick({R.id.iv_index_order, R.id.iv_index_user, R.id.tv_index_post_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_index_order:
                switchTab(0);
                setDrawable(R.string.text_back_index, R.drawable.bar_home);
                break;
            case R.id.iv_index_user:
                switchTab(2);
                setDrawable(R.string.text_back_index, R.drawable.bar_home);
                break;
            case R.id.tv_index_post_goods:
                // Called on every tap, before the page check, whichever page is showing.
                mClientIndexFragment.loadOrder();
                //当前在首页时进入取货页面,否则切回首页
                if (mVpClientContainer.getCurrentItem() == 1) {
                    if (mClientIndexFragment != null) {
                        String orderId = mClientIndexFragment.getOrderId();
                        // A null or empty id means the index page holds no current order, so a
                        // toast is shown instead.
                        if (!TextUtils.isEmpty(orderId)){
                            PickUpGoodsActivity.toPickUpGoodsActivity(context,orderId);
                        }else{
                            showTs(getString(R.string.text_curr_no_order));
                        }
                    }
                } else {
                    // From page 0 or 2 this only returns to the index page and restores the
                    // pick-up label and icon.
                    switchTab(1);
                    setDrawable(R.string.text_i_am_get_goods, R.drawable.bar_fahuo);
                }
                break;
        }
    }

    /**
     * Sets the middle button's text and places the icon above it, because the drawable is the
     * second argument of setCompoundDrawables.
     */
    private void setDrawable(int msgId, int id) {
        mTvIndexPostGoods.setText(getString(msgId));
        Drawable drawable = getResources().getDrawable(
                id);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvIndexPostGoods.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Ignores indexes outside 0 to count - 1, and ignores calls made before an adapter is set;
     * with three pages, 0 to 2 are accepted.
     */
    private void switchTab(int index) {
        if (mVpClientContainer.getAdapter() != null) {
            int count = mVpClientContainer.getAdapter().getCount();
            if (index >= 0 && index < count) {
                mVpClientContainer.setCurrentItem(index);
            }
        }
    }

    /**
     * Starts this screen with no extras.
     */
    public static void toServiceActivity(Activity activity) {
        Router.newIntent(activity)
                .to(ServiceActivity.class)
                .launch();
    }
}
