/*
 * Fetches one page of deal records for a date range, choosing the driver or customer endpoint from
 * type, and passes the parsed bean to the activity's fillData.
 */
package com.gallatro.transport.ui.presenter.common;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.DealDetailBean;
import com.gallatro.transport.net.ApiService;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.common.DealDetailActivity;

/**
 * 交易明细 (客户或司机), 按页和日期范围
 */
public class DealDetailPresenter extends BasePresenter<DealDetailActivity> {
    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Any type other than DealDetailActivity.SERVICE, including null, selects the client endpoint.
     * equals is called on the constant, so a null type does not throw. The page size is always
     * PAGE_SIZE, whatever the screen shows.
     */
    public void doDealDetail(String type, int page, String startTime, String endTime) {
        String url = DealDetailActivity.SERVICE.equals(type) ? ApiService.SERVICE_DEAL_DETAIL : ApiService.CLIENT_DEAL_DETAIL;
        HttpRequest.getApiService().postDealDetail(url, page, PAGE_SIZE, startTime, endTime)
                .compose(showLoadingDialog(DealDetailBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<DealDetailBean>(getV(), true) {
                    @Override
                    public void onSuccess(DealDetailBean dealDetailBean) {
                        getV().fillData(dealDetailBean);
                    }
                });
    }
}
