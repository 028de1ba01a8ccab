/*
 * Hosts the client home screen: three fragments in a NoScrollViewPager with setNoScroll(true),
 * switched by the bottom bar and opening on the middle one. initData asks the presenter for a
 * token and car info, builds the pager, and starts location updates every three minutes. Each
 * successful fix goes to the presenter and is stored through UserLoginManager. The centre bar
 * button is both tab and action: away from the middle tab it returns there and restores the
 * post-goods look; on the middle tab it opens SendGoodsActivity. onDestroy releases the location
 * client.
 */
package com.gallatro.transport.ui.activity.client.index;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.gallatro.transport.ui.activity.client.sendgoods.SendGoodsActivity;
import com.gallatro.transport.ui.fragment.client.ClientIndexFragment;
import com.gallatro.transport.ui.fragment.client.center.ClientCenterFragment;
import com.gallatro.transport.ui.fragment.client.order.OrderFragment;
import com.gallatro.transport.ui.presenter.client.index.ClientPresenter;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.gallatro.transport.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户端首页
 */
public class ClientActivity extends BaseActivity<ClientPresenter> {

    @BindView(R.id.vp_client_container)
    NoScrollViewPager mVpClientContainer;
    @BindView(R.id.iv_index_order)
    ImageView mIvIndexOrder;
    @BindView(R.id.iv_index_user)
    ImageView mIvIndexUser;
    @BindView(R.id.tv_index_post_goods)
    TextView mTvIndexPostGoods;
    /**
     * Created in initMyLocation and reporting repeatedly from then on, until onDestroy.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mAMapLocationClientOption;

    @Override
    protected void setFullScreen() {
        super.setFullScreen();
        // Added after the base full-screen setup so this window is kept from being full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_client;
    }

    /**
     * The empty body means the base class's status bar setup does not run for this screen.
     */
    @Override
    public void setUpStatusBar() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().getQiNiuToken();
        initViewPager();
        initMyLocation();
        getP().postCarInfoList();
    }

    private void initMyLocation() {
        mLocationClient = new AMapLocationClient(this);
        mAMapLocationClientOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(aMapLocation -> {
            if (null != aMapLocation) {
                // An error code of 0 is a successful fix. Other codes are only logged, so the
                // presenter and UserLoginManager keep the last good location.
                if (aMapLocation.getErrorCode() == 0) {
                    getP().postUpdateLocation(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    UserLoginManager.setLocation(aMapLocation);
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        });
        //设置定位模式为高精度模式
        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mAMapLocationClientOption.setInterval(180000);
        //设置定位参数
        mLocationClient.setLocationOption(mAMapLocationClientOption);
        // 开始定位，按设置的间隔持续发起定位请求
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止定位, so the listener no longer holds this screen
        mLocationClient.onDestroy();
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderFragment.newInstance());
        fragments.add(ClientIndexFragment.newInstance(true));
        fragments.add(ClientCenterFragment.newInstance());
        mVpClientContainer.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragments, null));
        // With three pages the limit is 2, so every fragment stays alive and keeps its state while
        // tabs change.
        mVpClientContainer.setOffscreenPageLimit(fragments.size() - 1);
        mVpClientContainer.setNoScroll(true);
        // Index 1 is the ClientIndexFragment, the tab onViewClicked treats as the post-goods
        // state.
        switchTab(1);
    }

    @Override
    public ClientPresenter newP() {
        return new ClientPresenter();
    }

    @OnClick({R.id.iv_index_order, R.id.iv_index_user, R.id.tv_index_post_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_index_order:
                switchTab(0);
                // Leaving the middle tab turns the centre button into a back-to-home button with
                // the home icon.
                setDrawable(R.string.text_back_index, R.drawable.bar_home);
                break;
            case R.id.iv_index_user:
                switchTab(2);
                setDrawable(R.string.text_back_index, R.drawable.bar_home);
                break;
            case R.id.tv_index_post_goods:
                // For example, on tab 0 the first tap returns to tab 1 and restores the post-goods
                // text and icon; a second tap then opens SendGoodsActivity.
                if (mVpClientContainer.getCurrentItem() == 1) {
                    SendGoodsActivity.toSendGoodsActivity(context);
                } else {
                    switchTab(1);
                    setDrawable(R.string.text_post_goods, R.drawable.bar_fahuo);
                }
                break;
        }
    }

    private void setDrawable(int textRes, int drawableRes) {
        mTvIndexPostGoods.setText(getString(textRes));
        Drawable drawable = getResources().getDrawable(drawableRes);
        // Compound drawables are drawn only within their bounds, so these are set to the
        // drawable's minimum size before it is placed above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvIndexPostGoods.setCompoundDrawables(null, drawable, null, null);
    }

    private void switchTab(int position) {
        // A missing adapter or an out-of-range position is ignored instead of being passed to
        // setCurrentItem.
        if (mVpClientContainer.getAdapter() != null
                && mVpClientContainer.getAdapter().getCount() > position
                && position >= 0) {
            mVpClientContainer.setCurrentItem(position);
        }
    }

    /**
     * 跳转到用户端首页
     *
     * @param activity 当前界面
     */
    public static void toClientActivity(Activity activity) {
        Router.newIntent(activity)
                .to(ClientActivity.class)
                .launch();
    }
}
