/*
 * Fetches the customer's personal-centre data with a loading dialog and passes the result to the
 * fragment's setData. The pipeline is bound to the fragment's lifecycle, so a reply that arrives
 * after the fragment is gone is dropped.
 */
package com.gallatro.transport.ui.presenter.client.center;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.CenterBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.fragment.client.center.ClientCenterFragment;

/**
 * 客户我的中心
 */
public class ClientCenterPresenter extends BasePresenter<ClientCenterFragment> {

    public void doCustomerCenter() {
        HttpRequest.getApiService().postCustomerCenter()
                .compose(showLoadingDialog(CenterBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CenterBean>(getV(), true) {
                    @Override
                    public void onSuccess(CenterBean centerBean) {
                        // Only a successful reply reaches the fragment; errors are handled by
                        // ApiSubscriber.
                        getV().setData(centerBean);
                    }
                });
    }
}
