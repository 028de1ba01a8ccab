/*
 * Sends phone and password, stores the returned user and token through UserLoginManager, then lets
 * the activity continue.
 */
package com.gallatro.transport.ui.presenter.common;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.common.LoginActivity;
import com.gallatro.transport.utils.cache.UserLoginManager;

/**
 * 文件描述：登录
 */
public class LoginPresenter extends BasePresenter<LoginActivity> {

    /**
     * 登录：成功后保存用户和token，再交给页面跳转；失败时ApiSubscriber提示服务端的msg
     */
    public void doLogin(String mobPhone, String password) {
        HttpRequest.getApiService().postLogin(mobPhone, password)
                .compose(showLoadingDialog(LoginBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<LoginBean>(getV(), true) {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // Saved before postLoginSuc so that anything the activity opens next
                        // already reads this user and token from UserLoginManager.
                        UserLoginManager.saveUser(loginBean);
                        getV().postLoginSuc(loginBean);
                    }
                });
    }
}
