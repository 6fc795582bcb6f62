/*
 * Limits log-upload starts to one per ten minutes of device uptime and lets callers receive log
 * lines. uploadLog keeps the last accepted time in the static lastUploadTime, and setCallback
 * hands the callback to SdkLog.
 */
package com.alipay.sdk.interior;

import android.content.Context;
import android.os.SystemClock;

import com.alipay.sdk.app.biz.SdkStore;
import com.alipay.sdk.core.stat.StatLogger;
import com.alipay.sdk.m.util.SdkLog;

public class Log {
    public static long lastUploadTime;

    /**
     * 发起日志上传
     * @return true: 已发起; false: 距上次不足10min或出错
     */
    public static boolean uploadLog(Context context) {
        try {
            SdkStore.getInstance().init(context);
            //距离上次上传必须超过10min
            long currentSec = SystemClock.elapsedRealtime() / 1000;
            long deltaSec = currentSec - lastUploadTime;
            if (deltaSec < 600) {
                return false;
            }
            // The time is stored before StatLogger.init runs, so if init throws, calls in the next
            // ten minutes still return false.
            lastUploadTime = currentSec;

            StatLogger.init(context);
            return true;

        } catch (Exception ignored) {
            SdkLog.logException(ignored);
        }

        return false;
    }

    public interface ISdkLogCallback {
        void onLogLine(String msg);
    }

    /**
     * 设置回调通知log打印
     */
    public static void setCallback(ISdkLogCallback callback) {
        SdkLog.setLogCallback(callback);
    }
}
