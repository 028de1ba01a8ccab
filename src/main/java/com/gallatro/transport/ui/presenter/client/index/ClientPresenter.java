/*
 * Holds three independent calls made from the customer home screen. The first fetches an upload
 * token and keeps it on the application object. The second loads car types into
 * CarTypeListManager. The third reports the current location without any visible feedback. None of
 * the calls depends on another, so they can be made in any order.
 */
package com.gallatro.transport.ui.presenter.client.index;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.base.BaseBean;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.CarInfoBean;
import com.gallatro.transport.net.HttpFlowableTransformer;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.client.index.ClientActivity;
import com.gallatro.transport.utils.cache.CarTypeListManager;
import com.gallatro.transport.utils.cache.UserLoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户端首页: 七牛token, 车辆类型, 位置上报
 */
public class ClientPresenter extends BasePresenter<ClientActivity> {

    /**
     * 获取七牛token. The reply is not enveloped, so the loading transformer is not used.
     */
    public void getQiNiuToken() {
        // With no transformer, this chain sets its own schedulers: the request runs on the IO
        // thread and results arrive on the main thread.
        HttpRequest.getApiService().getQiNiuToken(UserLoginManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getV().bindToLifecycle())
                .subscribe(bean -> {
                    // The token is stored only when the code is 200. Any other code, or an error,
                    // is only logged, and whatever token the application held stays in place.
                    if (bean.getCode() == 200) TransPortApplication.getInstance().setQiNiuToken(bean.getToken());
                    else XLog.e("七牛token获取失败: " + bean.getMsg());
                }, e -> XLog.e("七牛token获取失败: " + e));
    }

    /**
     * 车辆类型信息, kept by CarTypeListManager
     */
    public void postCarInfoList() {
        // This call shows a loading dialog even though it returns cached reference data.
        HttpRequest.getApiService().postCarInfo()
                .compose(showLoadingDialog(CarInfoBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CarInfoBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(CarInfoBean bean) {
                        // The cached car list is replaced with the server's list on each
                        // successful call.
                        CarTypeListManager.setCarList(bean.getCarsInfo());
                    }
                });
    }

    /**
     * 上报位置 (every location fix, so no loading dialog)
     */
    public void postUpdateLocation(double longitude, double latitude) {
        // Threading is set before HttpFlowableTransformer, which is then applied with BaseBean as
        // the expected type, and the lifecycle binding comes last.
        HttpRequest.getApiService().postUpdateLocation(longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpFlowableTransformer<>(BaseBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>(getV(), true, false) {
                    // A successful report needs no action. Errors are left to ApiSubscriber.
                    @Override
                    public void onSuccess(BaseBean bean) {
                    }
                });
    }
}
