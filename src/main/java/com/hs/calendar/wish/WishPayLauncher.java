/*
 * Opens the order payment pages in a WebViewActivity. Each launcher builds host + path + "?data="
 * + the encrypted request from PayJsBridge. It then starts the order page with the order id and a
 * source tag, which PayJsBridge reads back after payment.
 */
package com.hs.calendar.wish;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.http.api.ApiList;
import com.rj.util.log.StatisticReporter;

public class WishPayLauncher {

    /**
     * Source tags passed through to WebViewActivity. PayJsBridge compares against BACK_PRAY_SOURCE
     * after a successful payment.
     */
    public static final   String WISH_MAIN_SOURCE  = "wish_main";
    public static final   String BLESS_TAB_SOURCE  = "bless_tab";
    public static final   String BACK_PRAY_SOURCE  = "back_pray";
    private static final  String NEW_PAY_PATH = "/h5/new_pay.html";
    private static final String CHOOSE_PAY_PATH = "/defray/choosePay";

    public static void launchNewPay(Context ctx, String orderid, int paymode, String source) {
        // A null context or an empty order id opens nothing and reports nothing.
        if (ctx == null || TextUtils.isEmpty(orderid)) {
            return;
        }
        StringBuilder url = new StringBuilder(ApiList.Companion.getHostUrl()).append(NEW_PAY_PATH)
                                                                          .append("?")
                                                                          .append("data=")
                                                                          .append(PayJsBridge.buildEncryptedPayRequest(ctx, orderid, paymode));
        WebViewActivity.startOrderPage(ctx, orderid, url.toString(), source);
        StatisticReporter.reportEvent("");
    }

    /**
     * Passes paymode -1 so the encrypted request carries no payMode. PayJsBridge calls this when
     * the page reports result 3.
     */
    public static void launchChoosePay(Context ctx, String orderid, String source) {
        if (ctx == null || TextUtils.isEmpty(orderid)) {
            return;
        }
        StringBuilder url = new StringBuilder(ApiList.Companion.getHostUrl()).append(CHOOSE_PAY_PATH)
                                                                          .append("?")
                                                                          .append("data=")
                                                                          .append(PayJsBridge.buildEncryptedPayRequest(ctx, orderid, -1));
        WebViewActivity.startOrderPage(ctx, orderid, url.toString(), source);
        StatisticReporter.reportEvent("");
    }
}
