/*
 * Starts a WeChat Pay request from server-issued payment fields through one shared instance. It
 * stops with a toast when WeChat is not installed.
 */
package com.gallatro.transport.utils;

import android.widget.Toast;

import com.gallatro.transport.application.TransPortApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: 没有安装微信时提示, 不支付
 */
public class WechatHelper {
    private static final WechatHelper INSTANCE = new WechatHelper();

    public static WechatHelper getInstance() {
        return INSTANCE;
    }

    public void doWechatPay(String appid, String partnerid, String prepayid, String timestamp, String noncestr, String sign) {
        TransPortApplication app = TransPortApplication.getInstance();
        // A new API object is created for each payment, using the application context and the
        // given appid.
        IWXAPI api = WXAPIFactory.createWXAPI(app, appid);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(app, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app is registered only after the install check passes, just before the request is
        // sent.
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.timeStamp = timestamp;
        req.nonceStr = noncestr;
        // The fixed package value WeChat Pay expects for app payments. All other fields are passed
        // through unchanged.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        api.sendReq(req);
    }
}
