/*
 * Fragment counterpart of BaseActivity with the same lazy presenter, permission helper, toast and
 * loading dialog, reusing BaseActivity's static helpers for the dialog, the settings prompt and
 * one-shot location. It adds a confirm/cancel dialog and a tap-to-reload hook for the empty view
 * of an XRecyclerContentLayout. The context field is set in onAttach, so the helpers that use it
 * need the fragment to be attached first; initData runs only after the view is bound and the host
 * activity is created.
 */
package com.gallatro.transport.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.gallatro.transport.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment 基类：onCreateView 加载布局并绑定视图，onActivityCreated 调用 initData。
 */
public abstract class BaseFragment<P extends IPresent> extends RxFragment implements IView<P> {

    protected Activity context;
    private P p;
    private RxPermissions rxPermissions;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other Context throws
        // ClassCastException here.
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound here, before onActivityCreated, so initData sees bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected P getP() {
        if (p == null) {
            // A null from newP is not cached, so later calls try newP again.
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            // Built on the host activity, so it needs the fragment to be attached.
            rxPermissions = new RxPermissions(getActivity());
        }
        return rxPermissions;
    }

    @Override
    public void showTs(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // The attached activity is the dialog's context; reassigning keeps one dialog per
        // fragment.
        loadingDialog = BaseActivity.showLoading(context, loadingDialog, cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showAlert2AppInfo(String msg) {
        BaseActivity.alert2AppInfo(context, msg);
    }

    public void showAlertDialog(String msg, onAlertDialogListener listener) {
        // Each button calls one listener method, so listener must not be null; closing the dialog
        // any other way calls neither.
        new AlertDialog.Builder(context, R.style.alertDialog_style)
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> listener.onSubmit())
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
    }

    /** 列表的默认配置：点击空白页时显示加载中并重新加载 */
    public void setDefConfRecyclerView(XRecyclerContentLayout layout, ReloadListener reload) {
        // The layout is switched to loading first, then reload fetches the data again.
        layout.getEmptyView().setOnClickListener(v -> {
            layout.showLoading();
            reload.onReload();
        });
    }

    public void startAmapPosition(onLocationListener listener) {
        BaseActivity.locateOnce(context, listener);
    }

    @Override
    public void onDestroyView() {
        // Done in onDestroyView so the dialog closes when the view goes away, even if the fragment
        // object itself is kept.
        dismissLoadingDialog();
        super.onDestroyView();
    }

    /**
     * Gives fragment code a nested name, while startAmapPosition passes it to
     * BaseActivity.locateOnce unchanged.
     */
    public interface onLocationListener extends BaseActivity.onLocationListener {
    }

    public interface onAlertDialogListener {
        void onSubmit();

        void onCancel();
    }

    public interface ReloadListener {
        void onReload();
    }
}
