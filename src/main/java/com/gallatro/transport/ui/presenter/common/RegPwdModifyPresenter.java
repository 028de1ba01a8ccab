/*
 * Drives one screen in three modes: register, forgotten password and change password. urlsOf maps
 * a mode to its send-code endpoint, its submit endpoint and its success text. Both requests look
 * these up through urlsOf, so a mode is defined in one place. Sending a code starts the view's
 * countdown, and a successful submit shows the mode's text and closes the screen.
 */
package com.gallatro.transport.ui.presenter.common;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.net.ApiService;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.net.NullBean;
import com.gallatro.transport.ui.activity.common.RegPwdModifyActivity;

/**
 * 文件描述：注册、忘记密码、修改密码
 */
public class RegPwdModifyPresenter extends BasePresenter<RegPwdModifyActivity> {

    /**
     * 页面模式对应的接口：[0]发送验证码，[1]提交，[2]成功提示。未知模式按注册处理
     */
    public static String[] urlsOf(String intentKey) {
        // A new array is built on each call, so callers may keep it. Null or unrecognised keys
        // fall through to the register branch.
        if (RegPwdModifyActivity.FORGOT_PWD.equals(intentKey)) {
            return new String[]{ApiService.FORGOT_PWD_SEND_CODE_URL, ApiService.FORGOT_PWD_URL, "密码已重置，请登录"};
        } else if (RegPwdModifyActivity.MODIFY_PWD.equals(intentKey)) {
            return new String[]{ApiService.MODIFY_PWD_SEND_CODE_URL, ApiService.MODIFY_PWD_URL, "密码修改成功"};
        }
        return new String[]{ApiService.REGISTER_SEND_CODE_URL, ApiService.REGISTER_URL, "注册成功，请登录"};
    }

    /*发送验证码，成功后开始倒计时*/
    public void sendVerCode(String intentKey, String mobPhone) {
        HttpRequest.getApiService().postVerCode(urlsOf(intentKey)[0], mobPhone)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true) {
                    @Override
                    public void onSuccess(NullBean nullBean) {
                        // The countdown starts only after the server accepted the request, so a
                        // failed send leaves the button usable.
                        getV().startCountDown();
                    }
                });
    }

    /*提交注册/忘记密码/修改密码。接口参数顺序是身份证在前、姓名在后*/
    public void doRegForgotModify(String intentKey, String mobPhone, String verCode, String pwd, String confirmPwd, String name, String idCard) {
        // Looked up once and captured final, so the success callback shows the text of the same
        // mode whose endpoint was submitted.
        final String[] urls = urlsOf(intentKey);
        HttpRequest.getApiService().postRegForgotModify(urls[1], mobPhone, verCode, pwd, confirmPwd, idCard, name)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true) {
                    @Override
                    public void onSuccess(NullBean nullBean) {
                        getV().showTs(urls[2]);
                        getV().finish();
                    }
                });
    }
}
