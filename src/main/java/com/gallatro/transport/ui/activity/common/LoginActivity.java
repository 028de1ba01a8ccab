/*
 * Login screen. initData hides the title bar's left area and sets the header text. Clicks on
 * forgot-password and register open RegPwdModifyActivity in the matching mode. The login button
 * sends the trimmed phone number and password to LoginPresenter.doLogin. postLoginSuc takes the
 * returned LoginBean: a "customer" account opens ClientActivity and closes this screen, and any
 * other type only shows a message.
 */
package com.gallatro.transport.ui.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.ui.activity.client.index.ClientActivity;
import com.gallatro.transport.ui.presenter.common.LoginPresenter;

/**
 * 文件描述：登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> {
    @BindView(R.id.ll_title_left)
    LinearLayout llTitleLeft;
    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_pwd)
    EditText etPwd;


    @Override
    public void initData(Bundle savedInstanceState) {
        // INVISIBLE hides the left title area but keeps its space, so the header title stays where
        // it is.
        llTitleLeft.setVisibility(View.INVISIBLE);
        tvTitleMsg.setText(getString(R.string.text_login));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public LoginPresenter newP() {
        return new LoginPresenter();
    }

    @OnClick({R.id.tv_forgot_pwd, R.id.tv_register, R.id.btn_login, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forgot_pwd://忘记密码
                RegPwdModifyActivity.launchRegPwdModifyActivity(this, RegPwdModifyActivity.FORGOT_PWD);
                break;
            case R.id.tv_register://注册账号
                RegPwdModifyActivity.launchRegPwdModifyActivity(this, RegPwdModifyActivity.ACCOUNT_REGISTER);
                break;
            case R.id.btn_login://登录

                // Both inputs are trimmed first, so text that is only spaces reaches the presenter
                // as an empty string.
                getP().doLogin(etPhoneNum.getText().toString().trim(), etPwd.getText().toString().trim());

                break;
            case R.id.tv_protocol://用户协议
                break;
        }
    }

    public static void toLoginActivity(Activity activity) {
        Router.newIntent(activity)
                .to(LoginActivity.class)
                .launch();
    }

    public void postLoginSuc(LoginBean loginBean) {
        // Comparing from the literal side means a null type takes the else branch instead of
        // throwing.
        if("customer".equals(loginBean.getType())){
            ClientActivity.toClientActivity(context);
            // Finishing removes login from the back stack, so Back from ClientActivity does not
            // return here.
            finish();
        }else{
            // Any non-customer type stays on this screen and shows a toast message.
            showTs("该登录用户为司机端，请至官网下载最新版本的用户端版本使用");
        }

    }
}
