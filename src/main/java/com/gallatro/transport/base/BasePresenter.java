/*
 * Keeps one attached view and gives subclasses three helpers: a transformer that runs a
 * SimpleResponse request with threading and the view's loading dialog, a mapping from order status
 * codes to display names, and an Alipay payment run off the main thread whose success is posted on
 * the event bus.
 */
package com.gallatro.transport.base;

import android.app.Activity;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.IModel;

import com.alipay.sdk.app.PayTask;
import com.gallatro.transport.domain.event.PayFinishEvent;
import com.gallatro.transport.net.HttpFlowableTransformer;
import com.gallatro.transport.net.SimpleResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Presenter 基类：持有页面（Activity 或 Fragment），提供请求的线程切换与加载框、订单状态名称和支付宝支付。
 */
public class BasePresenter<V extends IView> implements IPresent<V> {

    private V v;

    @Override
    public void attachV(V view) {
        // Called by getP in BaseActivity and BaseFragment right after newP, before any helper here
        // uses getV.
        v = view;
    }

    protected V getV() {
        return v;
    }

    /**
     * 请求在 io 线程执行、结果回到主线程；订阅时显示加载框，第一个结果（数据或错误）到达前关闭；
     * 返回码不是 200 时只走 onError。
     */
    public <T extends IModel> FlowableTransformer<SimpleResponse<T>, T> showLoadingDialog(Class<T> clazz) {
        // doOnEach sits after observeOn, so dismissLoadingDialog runs on the main thread for every
        // next, error and complete signal; calling dismiss on a dialog already closed does
        // nothing.
        return upstream -> upstream
                .compose(new HttpFlowableTransformer<>(clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(s -> getV().showLoadingDialog(true))
                .doOnEach(signal -> getV().dismissLoadingDialog());
    }

    /** 订单状态码对应的名称；未知状态返回空串 */
    public String selectOrderStatus(String orderStatus) {
        // Null is handled before the switch, because switching on a null String throws
        // NullPointerException.
        if (orderStatus == null) {
            return "";
        }
        // Cases are not in numeric order: "1" means completed and is listed after "4"; for example
        // "3" gives 运输中 and "6" gives the empty string.
        switch (orderStatus) {
            case "0":
                return "待接单";
            case "2":
                return "待取货";
            case "3":
                return "运输中";
            case "4":
                return "待付款";
            case "1":
                return "已完成";
            case "5":
                return "已评价";
            default:
                return "";
        }
    }

    /** 支付宝支付（在 io 线程调起）；支付成功时发出 PayFinishEvent，否则提示结果 */
    public void doAliPay(Activity activity, String orderInfo) {
        // PayTask must not run on the main thread, so payV2 is called on an io thread and only the
        // result map is handled on the main thread.
        Flowable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Map<String, String> result) -> {
                    // Only resultStatus 9000 counts as success; any other status shows the SDK's
                    // memo, or 支付未完成 when the memo is null or empty, and an exception shows 支付失败.
                    if ("9000".equals(result.get("resultStatus"))) {
                        BusProvider.getBus().post(new PayFinishEvent());
                    } else {
                        String memo = result.get("memo");
                        getV().showTs(TextUtils.isEmpty(memo) ? "支付未完成" : memo);
                    }
                }, e -> getV().showTs("支付失败"));
    }
}
