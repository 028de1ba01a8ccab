/*
 * Loads the recent orders for the home screen of either a client or a driver. Each method calls a
 * different endpoint, shows a loading dialog, and binds the request to the fragment's lifecycle.
 * It hands the parsed RecentBean to the matching callback on the fragment. Nothing is stored
 * between calls.
 */
package com.gallatro.transport.ui.presenter.client.index;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.RecentBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.fragment.client.ClientIndexFragment;

public class ClientIndexPresenter extends BasePresenter<ClientIndexFragment> {

    /**
     * Customer endpoint; on success the result goes to postClientOrderSuc.
     */
    public void postClientOrder() {
        HttpRequest.getApiService()
                .postCustomerOrder()
                .compose(showLoadingDialog(RecentBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<RecentBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(RecentBean bean) {
                        getV().postClientOrderSuc(bean);
                    }
                });
    }

    /**
     * Same steps as postClientOrder, but it calls the driver home endpoint and delivers the result
     * to postServiceOrderSuc.
     */
    public void postServiceOrder() {
        HttpRequest.getApiService()
                .postDriverHome()
                .compose(showLoadingDialog(RecentBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<RecentBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(RecentBean bean) {
                        getV().postServiceOrderSuc(bean);
                    }
                });
    }

}
