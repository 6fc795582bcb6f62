// Stand-in for Alipay SDK's com.alipay.sdk.app.AuthTask: authorisation answers not signed in (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /**
     * Gives the same fixed result on every call and shows nothing, unlike Alipay's, which runs the
     * authorisation flow.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not signed in");
        return result;
    }
}
