/*
 * Loads the driver's personal centre data in one lifecycle-bound request and hands the bean to the
 * fragment's fillData.
 */
package com.gallatro.transport.ui.presenter.service.center;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.CenterBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.fragment.service.center.ServiceCenterFragment;

/**
 * 司机我的中心
 */
public class ServiceCenterPresenter extends BasePresenter<ServiceCenterFragment> {

    public void getDriverCenter() {
        HttpRequest.getApiService().postDriverCenter()
                .compose(showLoadingDialog(CenterBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CenterBean>(getV(), true) {
                    @Override
                    public void onSuccess(CenterBean bean) {
                        // Not called on failure, so the fragment keeps whatever it showed before.
                        getV().fillData(bean);
                    }
                });
    }
}
