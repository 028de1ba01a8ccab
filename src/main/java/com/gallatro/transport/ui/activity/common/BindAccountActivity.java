/*
 * Screen that collects one account string and returns it to the caller as an activity result. A
 * caller starts it with launchBindAccountActivity, passing a request code and title, tips and
 * account extras. initData shows the title extra in the header. The save click packs the typed
 * text into a result intent, sets RESULT_OK and closes. newP returns null, so this screen runs
 * without a presenter.
 */
package com.gallatro.transport.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;

/**
 * 文件描述：绑定账号
 */
public class BindAccountActivity extends BaseActivity {
    public static final String TITLE_KEY = "title_key";
    public static final String TIPS_KEY = "tips_key";
    public static final String ACCOUNT_KEY = "account_key";
    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.et_account)
    EditText etAccount;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Guards the header setup; a missing title extra leaves the header text empty.
        if (null != getIntent()) {
            tvTitleMsg.setText(getIntent().getStringExtra(TITLE_KEY));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }


    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        Intent intent = new Intent();
        // The result key is the literal "account", not ACCOUNT_KEY, so callers must read that
        // exact key.
        intent.putExtra("account", etAccount.getText().toString());
        // The result reaches the caller only because the screen was started with a request code.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * The requestCode passed here is what the calling activity's onActivityResult receives
     * alongside the "account" string.
     */
    public static void launchBindAccountActivity(Activity activity, String title, String tips, String account, int requestCode) {
        Router.newIntent(activity)
                .to(BindAccountActivity.class)
                .requestCode(requestCode)
                .putString(TITLE_KEY, title)
                .putString(TIPS_KEY, tips)
                .putString(ACCOUNT_KEY, account)
                .launch();
    }
}
