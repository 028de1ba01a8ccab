/*
 * Submits a driver's withdrawal of the given amount through the chosen payout channel, then
 * confirms with a toast and closes the screen.
 */
package com.gallatro.transport.ui.presenter.service.center;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.WithdrawBean;
import com.gallatro.transport.net.ApiService;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.service.center.ServiceWithdrawActivity;

/**
 * 司机提现
 */
public class ServicePayPresenter extends BasePresenter<ServiceWithdrawActivity> {

    /**
     * payWay "1" 支付宝, "2" 微信. The centre reloads the wallet when it resumes.
     */
    public void doWithdraw(String money, String payWay) {
        // money is passed on as the text given; this presenter does no amount check of its own.
        HttpRequest.getApiService().postWithdraw(ApiService.SERVICE_WITHDRAW, money, payWay)
                .compose(showLoadingDialog(WithdrawBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<WithdrawBean>(getV(), true) {
                    @Override
                    public void onSuccess(WithdrawBean bean) {
                        getV().showTs("提现申请已提交");
                        // The screen closes only on success, which keeps the entered amount
                        // visible when the server refuses it.
                        getV().finish();
                    }
                });
    }
}
