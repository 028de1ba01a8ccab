/*
 * Shows the VIP area: initData sets the title, reads the VIP status passed by
 * launchVipAreaActivity, then asks the presenter for the shipped-order count. The presenter
 * answers through setShippedOrders, which shows the count and decides whether the apply button
 * stays usable. A click on the button opens the apply screen.
 */
package com.gallatro.transport.ui.activity.client.center;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.ShippedOrdersBean;
import com.gallatro.transport.ui.presenter.client.center.ClientVipAreaPresenter;

/**
 * VIP专区
 */
public class ClientVipAreaActivity extends BaseActivity<ClientVipAreaPresenter> {


    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.btn_apply_vip)
    Button btnApplyVip;
    @BindView(R.id.tv_orders)
    TextView tvOrders;

    /**
     * Set only from the launch intent; it stays null when no extra was passed, and then
     * setShippedOrders leaves the button enabled.
     */
    private String vipType;
    private static final String VIP_TYPE = "vip_type";

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_vip_area;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleMsg.setText(getString(R.string.text_vip_area));
        if (getIntent() != null) {
            vipType = getIntent().getStringExtra(VIP_TYPE);
        }
        // Called after vipType is read, so setShippedOrders already sees the status.
        getP().doShippedOrders();
    }

    @Override
    public ClientVipAreaPresenter newP() {
        return new ClientVipAreaPresenter();
    }

    /**
     * 启动VIP专区界面
     *
     * @param activity 界面对象
     * @param vipType  VIP状态
     */
    public static void launchVipAreaActivity(Activity activity, String vipType) {
        Router.newIntent(activity)
                .putString(VIP_TYPE, vipType)
                .to(ClientVipAreaActivity.class)
                .launch();
    }

    @OnClick(R.id.btn_apply_vip)
    public void onViewClicked() {
        ClientApplyVipActivity.launchApplyVipActivity(this);
    }

    /**
     * Shows the count against 5. For example, a count of "3" reads "3/5"; with status "0" it greys
     * out and disables the button. Status "2" disables and relabels it whatever the count, and any
     * other status leaves it as it is.
     */
    public void setShippedOrders(ShippedOrdersBean shippedOrders) {
        tvOrders.setText(shippedOrders.getCountOrders() + "/5");
        if ("0".equals(vipType)) {
            if (Integer.valueOf(shippedOrders.getCountOrders()) < 5) {
                btnApplyVip.setEnabled(false);
                btnApplyVip.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
            }
        } else if ("2".equals(vipType)) {
            btnApplyVip.setEnabled(false);
            btnApplyVip.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
            btnApplyVip.setText(getString(R.string.text_vip_applying));
        }
    }
}
