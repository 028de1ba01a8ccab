/*
 * Settings screen with two actions: opening the password-change screen and logging out. Clicks on
 * both rows reach onViewClicked through SettingActivity_ViewBinding, and other screens open this
 * one through the static launcher.
 */
package com.gallatro.transport.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.utils.cache.UserLoginManager;

/**
 * 文件描述：设置（修改密码、退出登录）
 */
public class SettingActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBar("设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public Object newP() {
        // No presenter is used; the screen loads no data of its own.
        return null;
    }

    @OnClick({R.id.tv_setting_modify_pwd, R.id.tv_setting_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_modify_pwd://修改密码
                // Opens the shared register/modify-password screen in its MODIFY_PWD mode.
                RegPwdModifyActivity.launchRegPwdModifyActivity(this, RegPwdModifyActivity.MODIFY_PWD);
                break;
            case R.id.tv_setting_logout://退出登录：清空任务栈，首页一并关闭
                // Login state is cleared before the login screen is started.
                UserLoginManager.logout();
                startActivity(new Intent(this, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
    }

    /**
     * Launches with no extras, since initData reads nothing from the intent.
     */
    public static void launchSettingActivity(Activity activity) {
        Router.newIntent(activity)
                .to(SettingActivity.class)
                .launch();
    }
}
