/*
 * Loads one order's details and places its payment, each with a loading dialog and bound to the
 * activity's lifecycle. The detail reply goes to getOrderInfoSuc. The payment reply is a payment
 * order passed to postOrderPaySuc, where the activity continues the payment.
 */
package com.gallatro.transport.ui.presenter.client.order.child;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.domain.PayOrderBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.client.order.OrderPayActivity;

/**
 * 订单支付: 订单详情和支付下单 (doAliPay, selectOrderStatus 在 BasePresenter)
 */
public class OrderPayPresenter extends BasePresenter<OrderPayActivity> {

    /**
     * 获得订单信息
     */
    public void getOrderInfo(String orderId) {
        // The order id selects which customer order's details are fetched.
        HttpRequest.getApiService().postCustomerOrderInfo(orderId)
                .compose(showLoadingDialog(GlobalOrderInfoBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<GlobalOrderInfoBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(GlobalOrderInfoBean globalOrderInfoBean) {
                        getV().getOrderInfoSuc(globalOrderInfoBean);
                    }
                });
    }

    /**
     * 支付订单
     *
     * @param payWay "3" 余额, "2" 微信, "1" 支付宝
     */
    public void postOrderPay(String payWay, String orderId) {
        // Argument order is payWay then orderId, matching the API call. Both are Strings, so a
        // swap still compiles.
        HttpRequest.getApiService().postOrderPay(payWay, orderId)
                .compose(showLoadingDialog(PayOrderBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<PayOrderBean>(getV(), true) {
                    @Override
                    public void onSuccess(PayOrderBean payOrderBean) {
                        // The activity gets the payment order only on success. Errors are handled
                        // by ApiSubscriber.
                        getV().postOrderPaySuc(payOrderBean);
                    }
                });
    }
}
