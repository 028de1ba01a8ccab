/*
 * Drives the order-feedback screen: it fetches an order's details, uploads one picture to Qiniu,
 * and submits a written feedback with an optional picture. Each request is bound to the activity's
 * lifecycle, and its result goes to a matching success callback on that activity. The presenter
 * keeps no state, so the view must hold the uploaded hash until it submits the feedback.
 */
package com.gallatro.transport.ui.presenter.client.order.child;

import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.R;
import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.EvaluateOrderBean;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.client.order.OrderFeedBackActivity;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFeedBackPresenter extends BasePresenter<OrderFeedBackActivity> {
    /**
     * 获得订单信息
     */
    public void getOrderInfo(String orderId) {
        // The order details come back only through getOrderInfoSuc. The lifecycle binding ends the
        // subscription together with the activity.
        HttpRequest.getApiService().postCustomerOrderInfo(orderId)
                .compose(showLoadingDialog(GlobalOrderInfoBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<GlobalOrderInfoBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(GlobalOrderInfoBean globalOrderInfoBean) {
                        getV().getOrderInfoSuc(globalOrderInfoBean);
                    }
                });
    }

    /**
     * 订单反馈
     */
    public void postFeedBackOrder(String orderId, String comment, String abnormalPicture) {
        // A null or empty comment shows a toast and returns before any request is made.
        if (TextUtils.isEmpty(comment)) {
            getV().showTs(getV().getString(R.string.text_input_feedback_info));
            return;
        }

        // The map carries the token, order id and comment. Unlike the evaluation request, it is
        // never logged.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserLoginManager.getToken());
        params.put("orderId", orderId);
        params.put("comment", comment);
        // abnormalPicture is sent only when it is non-empty, so the server gets no such key
        // otherwise.
        if (!TextUtils.isEmpty(abnormalPicture)) {
            params.put("abnormalPicture", abnormalPicture);
        }
        // The reply is parsed as the same bean type used for order evaluation and is passed to
        // postFeedBackOrderSuc.
        HttpRequest.getApiService().postFeedBackOrder(params)
                .compose(showLoadingDialog(EvaluateOrderBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<EvaluateOrderBean>(getV(), true) {
                    @Override
                    public void onSuccess(EvaluateOrderBean evaluateOrderBean) {
                        getV().postFeedBackOrderSuc(evaluateOrderBean);
                    }
                });
    }


    /**
     * Upload img to qiniu
     */
    public void uploadImgToQiNiu(String imgPath) {
        UploadManager uploadManager = TransPortApplication.getInstance().getUploadManager();
        // The shared upload manager and the application's Qiniu token are used, with a null key
        // and null options.
        uploadManager.put(imgPath, null, TransPortApplication.getInstance().getQiNiuToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A successful reply must contain a hash. It is handed to uploadImgSuc before the
                // loading dialog is dismissed. A missing hash throws JSONException, which is only
                // logged.
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    try {
                        String hash = (String) response.get("hash");
                        getV().uploadImgSuc(hash);
                        getV().dismissLoadingDialog();
                    } catch (JSONException e) {
                        Log.i("qiniu", "Upload Success" + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    Log.i("qiniu", "Upload Fail");
                }
                // The key, response info and body are logged whether the upload succeeded or not.
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }
}
