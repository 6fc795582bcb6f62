/*
 * Native bridge for the pay H5 page in a WebViewActivity. Page script uses it to report analytics
 * events, to encrypt or decrypt strings with SecJob, and to report the payment outcome, which
 * notifyPayResult turns into navigation, broadcasts and EventBus events. The static builders make
 * a common app/device JSON block and an order-specific extra block, then wrap them as {"common",
 * "extra"} and encrypt the whole. WishPayLauncher puts that result into the page URL. Methods
 * marked @JavascriptInterface run on the WebView's JavaScript bridge thread, not the main thread.
 */
package com.hs.calendar.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.data.CalendarSyncManager;
import com.hs.calendar.event2.PaySuccessEvent;
import com.hs.calendar.event2.WishLampHolder;
import com.hs.calendar.statistics.UmengStatistics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.rj.http.security.SecJob;
import com.rj.util.AppInfo;
import com.rj.util.DeviceInfo;
import com.rj.util.log.StatisticReporter;
import com.rj.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * H5 网页与原生的交互桥
 */
public class PayJsBridge {

    /**
     * May be null. Methods that touch it check first, or, in notifyPayResult, rely on a null
     * source skipping the branch.
     */
    private WebViewActivity activity;


    public PayJsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onAnalyzeEvent(String event) {
        if (!TextUtils.isEmpty(event)) {

            StatisticReporter.reportEvent(event);
        }
    }

    @JavascriptInterface
    public String decryptString(String s) {
        return SecJob.decryptString(s);
    }

    @JavascriptInterface
    public String encryptString(String s) {
        return SecJob.encryptString(s);
    }
    /**
     * result selects the outcome. 1 posts PaySuccessEvent and WishLampHolder, with extra back-pray
     * handling. 2 toasts a non-empty reason. 3 reopens the choose-pay page for the same order and
     * closes this one. Any other value does nothing.
     */
    @JavascriptInterface
    public void notifyPayResult(int result, String reason, String trade) {
        if (result == 1) {
            // With a null activity, source is null and equals against "back_pray" is false, so the
            // branch below that dereferences activity is not entered.
            String source = activity == null ? null : activity.getStartFrom();
            if (TextUtils.equals(WishPayLauncher.BACK_PRAY_SOURCE, source)) {
                UserWishListActivity.startWithTradeNo(activity, trade);
                UmengStatistics.INSTANCE.onEvent("HopperTaskPrayAwardSuccess");
                Intent i = new Intent("action_wish_refresh_god_list_calendar2345");
                activity.sendBroadcast(i);
            }
            EventBus.getDefault().post(new PaySuccessEvent());
            EventBus.getDefault().post(new WishLampHolder());
        } else if (result == 2) {
            if (!TextUtils.isEmpty(reason)) {
                ToastUtils.showText(reason);
            }
        } else if (result == 3) {
            if (activity != null) {
                // Reuses the current order number and start source so the new page continues the
                // same order. finish() then drops this page from the back stack.
                WishPayLauncher.launchChoosePay(activity, activity.getOrderNo(),
                        activity.getStartFrom());
                activity.finish();
            }
        }
    }



    /**
     * Returns null if any put throws. Times are sent as whole seconds: 1234567 ms becomes 1234.
     * Screen sizes and send_time are numbers, while sdkInt and the install times are strings.
     */
    private static JSONObject buildCommonParams(Context ctx) {
        JSONObject common = null;
        try {
            common = new JSONObject();
            common.put("token", CalendarSyncManager.buildToken());
            common.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
            common.put("channel", FileUtils.getChannel());
            common.put("packageName", AppInfo.getAppKey());
            common.put("releaseMode", String.valueOf(AppInfo.getBuildType()));
            common.put("platform", "android");
            common.put("", FileUtils.getInternalDir());
            common.put("", FileUtils.getExternalDir());
            common.put("", FileUtils.getInternalDir());
            common.put("", FileUtils.getExternalDir());
            common.put("deviceId", DeviceInfo.getWlbUuid());
            common.put("uid", DeviceInfo.getWlbUid());
            common.put("swidth", DisplayUtils.getScreenWidth());
            common.put("sheight", DisplayUtils.getScreenHeight());
            common.put("send_time", System.currentTimeMillis() / 1000);
            common.put("firstInstallTime",
                    String.valueOf(AppInfo.getFirstInstallTime() / 1000));
            common.put("lastUpdateTime",
                    String.valueOf(AppInfo.getLastUpdateTime() / 1000));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return common;
    }

    /**
     * A paymode of -1 leaves payMode out, which is what launchChoosePay asks for. send_time uses
     * the same seconds scale as the common block.
     */
    private static JSONObject buildExtraParams(Context ctx, String orderNo, int paymode) {
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("orderNo", orderNo);
            if (paymode != -1) {
                extra.put("payMode", paymode);
            }
            extra.put("passid", CalendarUserCenterHelper.getPassId(ctx));
            extra.put("send_time", System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return extra;
    }

    /**
     * Produces the encrypted data parameter for the pay URLs. In org.json, putting a null value
     * removes the key, so a builder that returned null leaves that block out. Any exception,
     * including one from encryption, returns null.
     */
    public static String buildEncryptedPayRequest(Context ctx, String orderNo, int paymode) {
        try {
            JSONObject request = new JSONObject();
            request.put("common", buildCommonParams(ctx));
            request.put("extra", buildExtraParams(ctx, orderNo, paymode));
            return SecJob.encryptString(request.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only broadcasts a fortune refresh. Without an activity nothing happens.
     */
    @JavascriptInterface
    public void notifyFortunePaySuccess() {
        if (activity != null) {
            Intent i = new Intent("action_refresh_fortune_calendar2345");
            activity.sendBroadcast(i);
        }
    }
}
