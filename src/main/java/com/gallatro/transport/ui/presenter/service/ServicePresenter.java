/*
 * Backs the driver home screen with three calls: fetching the Qiniu upload token into the
 * application, filling the in-memory car type cache, and reporting the driver's position. The
 * token fetch and the location report bypass ApiSubscriber, so their failures only print a stack
 * trace and show nothing. Uploads elsewhere read the token from TransPortApplication, so they
 * depend on getQiNiuToken having finished first.
 */
package com.gallatro.transport.ui.presenter.service;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.base.BaseBean;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.CarInfoBean;
import com.gallatro.transport.net.HttpFlowableTransformer;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.service.ServiceActivity;
import com.gallatro.transport.utils.cache.CarTypeListManager;
import com.gallatro.transport.utils.cache.UserLoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 司机工作台: 七牛token, 车型信息, 位置上报
 */
public class ServicePresenter extends BasePresenter<ServiceActivity> {

    /**
     * 获取七牛token. The reply is not wrapped in SimpleResponse, so it is scheduled by hand.
     */
    public void getQiNiuToken() {
        // The stored login token is sent explicitly. With no one logged in, getToken supplies an
        // empty string.
        HttpRequest.getApiService().getQiNiuToken(UserLoginManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getV().bindToLifecycle())
                .subscribe(bean -> TransPortApplication.getInstance().setQiNiuToken(bean.getToken()),
                        Throwable::printStackTrace);
    }

    /**
     * 获取车型信息, kept for CarTypeListManager.getCarNameByCarType
     */
    public void postCarInfoList() {
        HttpRequest.getApiService().postCarInfo()
                .compose(showLoadingDialog(CarInfoBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CarInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(CarInfoBean bean) {
                        // setCarList stores a null list as an empty one, after which
                        // getCarNameByCarType falls back to the type code.
                        CarTypeListManager.setCarList(bean.getCarsInfo());
                    }
                });
    }

    /**
     * 上报位置. Runs every few minutes in the background, so no loading dialog and no toast.
     */
    public void postUpdateLocation(double lng, double lat) {
        HttpRequest.getApiService().postUpdateLocation(lng, lat)
                .subscribeOn(Schedulers.io())
                .compose(new HttpFlowableTransformer<>(BaseBean.class))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getV().bindToLifecycle())
                .subscribe(bean -> {
                }, Throwable::printStackTrace);
    }
}
