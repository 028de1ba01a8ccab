/*
 * Loads the customer's order list for one status and cancels an order. Each is a single request
 * whose result goes back to the fragment. Both requests pass through BasePresenter's
 * loading-dialog transformer and are bound to the fragment's lifecycle. A success reaches the view
 * only through the ApiSubscriber callback.
 */
package com.gallatro.transport.ui.presenter.client.order.child;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BaseBean;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.ClientOrderBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.fragment.client.order.child.OrderWaitingFragment;

/**
 * 客户订单列表（待接单 "0" / 运输中 "1"）与取消订单
 */
public class OrderWaitingPresenter extends BasePresenter<OrderWaitingFragment> {

    /**
     * 客户订单列表。接口没有页码字段，page 原样交回给界面（1 替换列表，其余追加）
     */
    public void postClientOrder(final int page, String orderStatus) {
        HttpRequest.getApiService().postClientOrder(orderStatus)
                .compose(showLoadingDialog(ClientOrderBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ClientOrderBean>(getV(), true) {
                    @Override
                    public void onSuccess(ClientOrderBean bean) {
                        // page is only echoed back. The request itself depends on orderStatus
                        // alone.
                        getV().postClientOrderSuc(page, bean);
                    }
                });
    }

    /**
     * 取消订单（服务端只允许取消待接单的订单，否则返回错误信息）
     */
    public void postCancelOrder(String orderId) {
        HttpRequest.getApiService().postCancelOrder(orderId)
                .compose(showLoadingDialog(BaseBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>(getV(), true) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Reached only on success. A refusal from the server goes to
                        // ApiSubscriber's error handling, so neither the toast nor cancelOrderSuc
                        // runs.
                        getV().showTs("订单已取消");
                        getV().cancelOrderSuc();
                    }
                });
    }
}
