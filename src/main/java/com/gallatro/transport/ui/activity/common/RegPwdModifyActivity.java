/*
 * Serves three account flows on one screen, chosen by the mode string in the launch intent:
 * register, forgot password and modify password. initData sets the title, password hints and
 * button text for the mode; register mode also shows the name and ID card fields. Both buttons
 * pass the mode and trimmed field values to the presenter, which handles the requests.
 * startCountDown is public so callers can start a 60-second countdown on the send-code view.
 */
package com.gallatro.transport.ui.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.ui.presenter.common.RegPwdModifyPresenter;
import com.gallatro.transport.utils.CountDownUtils;

/**
 * @describe 注册、忘记密码、修改密码
 */
public class RegPwdModifyActivity extends BaseActivity<RegPwdModifyPresenter> {
    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_ver_code)
    EditText etVerCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_second_pwd)
    EditText etSecondPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_second_name)
    EditText mEtRegisterName;
    @BindView(R.id.et_second_id_card)
    EditText mEtRegisterIdCard;


    /**
     * Intent extra key; launchRegPwdModifyActivity writes it, and initData and both click handlers
     * read it.
     */
    private static final String INTENT_KEY = "intent_key";
    public static final String ACCOUNT_REGISTER = "account_register";
    public static final String FORGOT_PWD = "forgot_pwd";
    public static final String MODIFY_PWD = "modify_pwd";

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing or unknown mode matches no branch and keeps the layout's default texts.
        if (getIntent() != null) {
            if (FORGOT_PWD.equals(getIntent().getStringExtra(INTENT_KEY))) {//忘记密码
                tvTitleMsg.setText(getString(R.string.text_forgot_pwd));
                etPwd.setHint(getString(R.string.text_input_new_pwd_hint));
                etSecondPwd.setHint(getString(R.string.text_confirm_new_pwd_hint));
                btnConfirm.setText(getString(R.string.text_confirm));
            } else if (ACCOUNT_REGISTER.equals(getIntent().getStringExtra(INTENT_KEY))) {//注册
                tvTitleMsg.setText(getString(R.string.text_register));
                etPwd.setHint(getString(R.string.text_input_pwd_hint));
                etSecondPwd.setHint(getString(R.string.text_confirm_pwd_hint));
                btnConfirm.setText(getString(R.string.text_confirm_register));
                // These fields become visible only in register mode.
                mEtRegisterName.setVisibility(View.VISIBLE);
                mEtRegisterIdCard.setVisibility(View.VISIBLE);
            } else if (MODIFY_PWD.equals(getIntent().getStringExtra(INTENT_KEY))) {//修改密码
                tvTitleMsg.setText(getString(R.string.text_modify_pwd));
                etPwd.setHint(getString(R.string.text_input_new_pwd_hint));
                etSecondPwd.setHint(getString(R.string.text_input_pwd_again));
                btnConfirm.setText(getString(R.string.text_confirm));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_pwd_modify;
    }

    @Override
    public RegPwdModifyPresenter newP() {
        return new RegPwdModifyPresenter();
    }

    @OnClick({R.id.tv_send_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code://发送验证码
                // The mode is read again from the intent on each click, so the presenter knows
                // which flow the code is for.
                getP().sendVerCode(getIntent().getStringExtra(INTENT_KEY), etPhoneNum.getText().toString().trim());
                break;
            case R.id.btn_confirm://确定按钮（注册、修改密码、忘记密码）
                // Every field is sent in every mode, including the register-only name and ID card.
                // No check is done here; the presenter receives both password entries to compare.
                getP().doRegForgotModify(getIntent().getStringExtra(INTENT_KEY), etPhoneNum.getText().toString().trim(), etVerCode.getText().toString().trim(),
                        etPwd.getText().toString().trim(), etSecondPwd.getText().toString().trim(), mEtRegisterName.getText().toString().trim(), mEtRegisterIdCard.getText().toString().trim());
                break;
        }
    }

    /**
     * intentKey should be one of the three mode constants for initData to set up the screen.
     */
    public static void launchRegPwdModifyActivity(Activity context, String intentKey) {
        Router.newIntent(context).putString(INTENT_KEY, intentKey).to(RegPwdModifyActivity.class).launch();
    }

    /**
     * 按钮开始倒计时
     */
    public void startCountDown() {
        // A total of 60000 ms in 1000 ms ticks gives 60 one-second steps on tvSendCode. A new
        // timer is created on each call, and the activity keeps no reference to it.
        new CountDownUtils(60000, 1000, tvSendCode).start();
    }
}
