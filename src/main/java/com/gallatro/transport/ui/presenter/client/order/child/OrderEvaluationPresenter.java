/*
 * Drives the order-evaluation screen: it fetches an order's details, uploads one picture to Qiniu
 * cloud storage, and submits a star rating with a comment. Each request goes through the shared
 * API service, is bound to the activity's lifecycle, and reports success through a matching
 * callback on that activity. Uploading and evaluating are separate calls, and the presenter holds
 * no fields, so the view must keep the uploaded hash itself and pass it back when it evaluates.
 */
package com.gallatro.transport.ui.presenter.client.order.child;

import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.gallatro.transport.R;
import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.base.BasePresenter;
import com.gallatro.transport.domain.EvaluateOrderBean;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.net.HttpRequest;
import com.gallatro.transport.ui.activity.client.order.OrderEvaluationActivity;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluationPresenter extends BasePresenter<OrderEvaluationActivity> {

    /**
     * 获得订单信息
     */
    public void getOrderInfo(String orderId) {
        // The order details reach the view only through getOrderInfoSuc. bindToLifecycle ties the
        // subscription to the activity, so a result that arrives after the view is gone is not
        // delivered.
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
     * 订单评价
     *
     * @param orderId          订单id
     * @param star             评价星级
     * @param comment          评语
     * @param inspectorPicture 评价图片
     */
    public void postEvaluateOrder(String orderId, String star, String comment, String inspectorPicture) {
        // A null or empty comment stops here with a toast and sends nothing. The star value is not
        // checked.
        if (TextUtils.isEmpty(comment)) {
            getV().showTs(getV().getString(R.string.text_input_eva));
            return;
        }
        // The request map holds the order id, login token, star and comment, and the picture only
        // when one is given.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", UserLoginManager.getToken());
        params.put("star", star);
        params.put("comment", comment);
        // When there is no picture, the inspectorPicture key is left out entirely rather than sent
        // empty.
        if (!TextUtils.isEmpty(inspectorPicture)) {
            params.put("inspectorPicture", inspectorPicture);
        }

        // 日志中不输出token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        XLog.e(getClass().getName() + "---" + logParams);
        HttpRequest.getApiService().postEvaluateOrder(params)
                .compose(showLoadingDialog(EvaluateOrderBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<EvaluateOrderBean>(getV(), true) {
                    @Override
                    public void onSuccess(EvaluateOrderBean evaluateOrderBean) {
                        getV().postEvaluateOrderSuc(evaluateOrderBean);
                    }
                });
    }


    /**
     * Upload img to qiniu
     */
    public void uploadImgToQiNiu(String imgPath) {
        // The application's shared upload manager and Qiniu upload token are used. The file is put
        // with a null key and the trailing null options argument.
        UploadManager uploadManager = TransPortApplication.getInstance().getUploadManager();
        uploadManager.put(imgPath, null, TransPortApplication.getInstance().getQiNiuToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success, the hash field of the JSON reply goes to uploadImgSuc and then the
                // loading dialog is dismissed. If the reply has no hash, org.json throws
                // JSONException, which is only logged, and the view gets no callback.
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
                // This runs for both outcomes and logs the key, the response info and the body.
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }
}
