/*
 * Drives the delivery screen: it loads order details, compresses and uploads delivery photos to
 * Qiniu, and submits the delivery with the photo keys and extra costs. compress walks the paths
 * one at a time and starts each file's upload as soon as its compression emits. upload fills a
 * shared key array by index and advances a shared counter, and whichever upload finishes last
 * reports the keys to the view. postOrderDelivered takes those keys and refuses while any extra
 * cost is still being edited.
 */
package com.gallatro.transport.ui.presenter.service.order;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.base.BaseBean;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.domain.OrderExtraBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.service.GoodsReceiverActivity;
import com.google.gson.Gson;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机送达: 订单详情, 图片压缩上传, 提交送达
 */
public class GoodsReceiverPresenter extends BasePresenter<GoodsReceiverActivity> {

    /**
     * Form keys of the (up to nine) photo keys, in order.
     */
    private static final String[] PIC_KEYS = {"checkUpPOne", "checkUpPTwo", "checkUpPThr", "checkUpPFour",
            "checkUpPFive", "checkUpPSix", "checkUpPSeven", "checkUpPEight", "checkUpPNine"};

    /**
     * 司机订单详情
     */
    public void postDriverOrderInfo(String orderId) {
        HttpRequest.getApiService().postDriverOrderInfo(orderId)
                .compose(showLoadingDialog(GlobalOrderInfoBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<GlobalOrderInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(GlobalOrderInfoBean bean) {
                        getV().postDriverOrderInfoSuc(bean);
                    }
                });
    }

    /**
     * 压缩并上传图片; the pictures are compressed one after another (a picture that fails to compress
     * is uploaded as it is), and the keys reach the view in the order of paths once every upload has
     * ended (a failed upload leaves its key out).
     */
    public void compressAndUpload(ArrayList<String> paths) {
        // Returns with no dialog and no callback, so the view gets nothing for an empty list.
        if (paths.isEmpty()) {
            return;
        }
        getV().showLoadingDialog(true);
        // a copy: the view adds its "add" marker to paths after this call
        compress(new ArrayList<>(paths), 0, new String[paths.size()], new int[]{0});
    }

    /**
     * keys and done are shared by every step. done is a one-element array so the upload lambdas
     * can increment it, and index is the same position in both paths and keys.
     */
    private void compress(ArrayList<String> paths, int index, String[] keys, int[] done) {
        // Stops at the end of the list, or when the view is gone, so no new Compressor is created
        // without a context.
        if (index == paths.size() || getV() == null) {
            return;
        }
        final File original = new File(paths.get(index));
        new Compressor(getV()).compressToFileAsFlowable(original)
                .onErrorReturnItem(original)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // This file's upload starts before the next compression, so uploads overlap
                    // later compressions while the compressions themselves stay sequential.
                    upload(file, keys, index, done);
                    compress(paths, index + 1, keys, done);
                });
    }

    private void upload(File file, String[] keys, int index, int[] done) {
        TransPortApplication.getInstance().getUploadManager().put(file, null,
                TransPortApplication.getInstance().getQiNiuToken(), (key, info, response) -> {
                    if (info.isOK() && response != null) {
                        // Falls back to the hash when the response has no key. A failed upload
                        // leaves its slot null.
                        keys[index] = response.optString("key", response.optString("hash"));
                    }
                    // Failures are counted too, so the report waits until every upload has ended.
                    // Example: with three paths where the second fails, keys is [k0, null, k2];
                    // the last callback makes done 3, the list becomes [k0, k2], and the
                    // partial-failure toast is shown.
                    if (++done[0] == keys.length && getV() != null) {
                        getV().dismissLoadingDialog();
                        List<String> list = new ArrayList<>();
                        for (String k : keys) {
                            if (!TextUtils.isEmpty(k)) {
                                list.add(k);
                            }
                        }
                        if (list.size() < keys.length) {
                            getV().showTs("部分图片上传失败");
                        }
                        getV().uploadImgsToQiNiuSuc(list);
                    }
                }, null);
    }

    /**
     * 司机送达订单: orderId, the confirmed extra costs as additionalCosts = [{"money","msg"}] (JSON
     * text) and the photo keys as checkUpPOne..checkUpPNine.
     */
    public void postOrderDelivered(String orderId, List<OrderExtraBean> extras, List<String> keys) {
        List<Map<String, String>> costs = new ArrayList<>();
        for (OrderExtraBean extra : extras) {
            // One unconfirmed extra cancels the whole submission before any request is sent.
            if (extra.isEditable()) {
                getV().showTs("请先确认已经输入的额外费用");
                return;
            }
            // LinkedHashMap keeps money before msg in the JSON. One extra of "50" with message
            // "等候" becomes [{"money":"50","msg":"等候"}], and no extras give "[]".
            Map<String, String> cost = new LinkedHashMap<>();
            cost.put("money", extra.getExtraMoney());
            cost.put("msg", extra.getExtraMsg());
            costs.add(cost);
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("additionalCosts", new Gson().toJson(costs));
        // Keys map to form names by position. Keys beyond the ninth are dropped, and unused names
        // are simply not sent.
        for (int i = 0; i < keys.size() && i < PIC_KEYS.length; i++) {
            params.put(PIC_KEYS[i], keys.get(i));
        }
        HttpRequest.getApiService().postOrderDelivered(params)
                .compose(showLoadingDialog(BaseBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseBean>(getV(), true) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        getV().showTs("货物已送达");
                        getV().finish();
                    }
                });
    }
}
