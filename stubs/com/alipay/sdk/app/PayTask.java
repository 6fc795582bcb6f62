// Stand-in for Alipay SDK's com.alipay.sdk.app.PayTask: a payment answers unpaid (6001) unless a test calls setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? "{}" : "");
        result.put("memo", paid ? "" : "not paid");
        return result;
    }
}
