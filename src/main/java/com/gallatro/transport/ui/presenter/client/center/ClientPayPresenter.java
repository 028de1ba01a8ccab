/*
 * Sends the wallet requests for recharge, one-key payment of debts, and withdrawal. Each uses the
 * same loading-dialog and lifecycle chain. Recharge and one-key pay return a payment order that is
 * handed back to the activity, which continues the payment. Withdrawal shows a message and closes
 * the activity.
 */
package com.gallatro.transport.ui.presenter.client.center;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.PayOrderBean;
import com.gallatro.transport.domain.WithdrawBean;
import com.gallatro.transport.net.ApiService;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.client.center.ClientPayActivity;

/**
 * 充值, 提现, 欠款一键支付 (payWay: "1" 支付宝, "2" 微信)
 */
public class ClientPayPresenter extends BasePresenter<ClientPayActivity> {

    /**
     * 充值下单
     */
    public void doRecharge(String payWay, String money) {
        // Argument order is payWay then money here. doWithdraw takes them the other way round, and
        // both are Strings, so a swap still compiles.
        HttpRequest.getApiService().postRecharge(payWay, money)
                .compose(showLoadingDialog(PayOrderBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<PayOrderBean>(getV(), true) {
                    @Override
                    public void onSuccess(PayOrderBean payOrderBean) {
                        // The presenter does no payment itself; it only passes the returned order
                        // to the activity.
                        getV().doRecharge(payOrderBean);
                    }
                });
    }

    /**
     * 欠款一键支付
     */
    public void doOneKeyPay(String payWay) {
        HttpRequest.getApiService().postOneKeyPay(payWay)
                .compose(showLoadingDialog(PayOrderBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<PayOrderBean>(getV(), true) {
                    @Override
                    public void onSuccess(PayOrderBean payOrderBean) {
                        getV().doOneKeyPay(payOrderBean);
                    }
                });
    }

    /**
     * 提现, 成功后提示并关闭
     */
    public void doWithdraw(String money, String payWay) {
        // ApiService.CLIENT_WITHDRAW is passed as the fixed first argument, ahead of the money and
        // the pay way.
        HttpRequest.getApiService().postWithdraw(ApiService.CLIENT_WITHDRAW, money, payWay)
                .compose(showLoadingDialog(WithdrawBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<WithdrawBean>(getV(), true) {
                    @Override
                    public void onSuccess(WithdrawBean withdrawBean) {
                        getV().showTs("提现成功");
                        // The screen closes only after a successful withdrawal; on failure it
                        // stays open.
                        getV().finish();
                    }
                });
    }
}
