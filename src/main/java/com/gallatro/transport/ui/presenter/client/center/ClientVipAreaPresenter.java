/*
 * Fetches the customer's shipped-order figures for the VIP area with a loading dialog and passes
 * them to the activity. The call is bound to the activity's lifecycle.
 */
package com.gallatro.transport.ui.presenter.client.center;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.ShippedOrdersBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.client.center.ClientVipAreaActivity;

/**
 * VIP专区: 已完成的订单数
 */
public class ClientVipAreaPresenter extends BasePresenter<ClientVipAreaActivity> {

    public void doShippedOrders() {
        HttpRequest.getApiService().postShippedOrders()
                .compose(showLoadingDialog(ShippedOrdersBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ShippedOrdersBean>(getV(), true) {
                    @Override
                    public void onSuccess(ShippedOrdersBean shippedOrdersBean) {
                        // The activity receives the whole bean; only a successful reply gets here.
                        getV().setShippedOrders(shippedOrdersBean);
                    }
                });
    }
}
