/* Stand-in for the Alipay SDK's PayTask (billing, can't be had here): no payment is ever made; every request answers
   "user cancelled" (resultStatus 6001). Only a test may switch it to answer "paid" (9000), through the
   package-private field below (from a test class in this package, or by reflection). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static boolean answerPaid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("memo", answerPaid ? "支付成功" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
