/*
 * Gives every screen the shared behaviour behind the MVP view contract: a presenter created on
 * first use and attached to this view, a runtime-permission helper, a toast, a reusable loading
 * dialog, a prompt that leads to the app settings page and a one-shot location. The static helpers
 * showLoading, alert2AppInfo and locateOnce take a Context, so BaseFragment calls them instead of
 * keeping its own copies. The loading dialog is closed again in onDestroy.
 */
package com.gallatro.transport.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.gallatro.transport.R;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 所有页面的基类：创建时依次 setFullScreen、setContentView、setUpStatusBar、绑定视图（ButterKnife）、initData。
 * newP 不在这里重新声明（沿用 IView 的 P newP()），原始类型的子类因此可以返回 Object。
 */
public abstract class BaseActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {

    /**
     * The same object as this, set first in onCreate so subclasses can use it as a Context in
     * initData.
     */
    protected Activity context;
    /** 标题栏（可选，由 BaseActivity_ViewBinding 绑定；布局里没有时为 null） */
    TextView mTvTitleMsg;
    /**
     * Back area of the title bar; BaseActivity_ViewBinding sets it and makes a click close the
     * page, and it stays null when the layout has none.
     */
    View mLlTitleLeft;
    /**
     * Created by getP on first use, not in onCreate.
     */
    private P p;
    private RxPermissions rxPermissions;
    /**
     * Kept between calls so showLoading reuses one dialog instead of stacking new ones.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setFullScreen();
        setContentView(getLayoutId());
        setUpStatusBar();
        // Binding runs after setContentView and before initData, so views exist to be found and
        // bound fields are set when initData reads them.
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    /** 在 setContentView 之前调整窗口 */
    protected void setFullScreen() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** 状态栏颜色 */
    public void setUpStatusBar() {
        // The status bar color call exists only from Lollipop on; older devices keep the theme's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blue_color));
        }
    }

    @SuppressWarnings("unchecked")
    protected P getP() {
        // If newP returns null, p stays null and the next call tries newP again.
        if (p == null) {
            p = newP();
            if (p != null) {
                // Attaching here means any presenter returned by getP already has this view before
                // it is used.
                p.attachV(this);
            }
        }
        return p;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            // One helper per screen, made on the first call and reused afterwards.
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    public void setTitleBar(String title) {
        // On layouts without a title bar the field is null, so the call does nothing there.
        if (mTvTitleMsg != null) {
            mTvTitleMsg.setText(title);
        }
    }

    @Override
    public void showTs(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // Reassigned because showLoading creates the dialog on the first call and hands the same
        // one back on later calls.
        loadingDialog = showLoading(this, loadingDialog, cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showAlert2AppInfo(String msg) {
        alert2AppInfo(this, msg);
    }

    public void startAmapPosition(onLocationListener listener) {
        locateOnce(this, listener);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a shown dialog from staying on a window that is
        // being destroyed.
        dismissLoadingDialog();
        super.onDestroy();
    }

    /** 一次定位的结果；成功时位置已存入 UserLoginManager */
    public interface onLocationListener {
        void onSuccess(AMapLocation location);

        /**
         * Called when the callback brings a null location or a nonzero error code.
         */
        void onErr();
    }

    /**
     * A new dialog and its message are made only when none is passed; the cancelable flag is
     * applied on every call, so the same dialog can switch between cancelable and not.
     */
    static ProgressDialog showLoading(Context context, ProgressDialog dialog, boolean cancelable) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
        }
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /** 权限被拒后的提示，可前往本应用的设置页 */
    static void alert2AppInfo(Context context, String msg) {
        // The positive button opens the system details page for this app through a package: URI
        // built from getPackageName; the negative button only closes the dialog.
        new AlertDialog.Builder(context, R.style.alertDialog_style)
                .setMessage(msg)
                .setPositiveButton("去设置", (dialog, which) -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()))))
                .setNegativeButton("取消", null)
                .show();
    }

    /** 定位一次：先存入 UserLoginManager，再回调 onSuccess；失败回调 onErr */
    static void locateOnce(Context context, onLocationListener listener) {
        // The client is built on the application context, so it does not hold the calling
        // Activity.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        // Once mode makes the client deliver a single result to the listener.
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.setLocationListener(location -> {
            // Error code 0 means success; any other code, or a null location, goes to onErr.
            if (location != null && location.getErrorCode() == 0) {
                UserLoginManager.setLocation(location);
                listener.onSuccess(location);
            } else {
                listener.onErr();
            }
        });
        // Each call builds a new client; the result comes later through the listener, not as a
        // return value.
        client.startLocation();
    }
}
