/*
 * Decides whether a crash is a repeated early crash that should start recovery. When recovery is
 * enabled and the app has been up no longer than 10 seconds, it fingerprints the stack trace with
 * MD5. It counts consecutive identical crashes in a record that is cached statically and saved in
 * the "wlb_crash_recovery" preferences. Because the record is saved, counts carry across process
 * restarts; at three identical crashes in a row WlbRecoveryActivity is launched.
 */
package com.pelvivia.internal.crash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvivia.WlbConfigure;
import com.pelvivia.internal.model.ForegroundRecorder;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbUtilities;
import com.pelvivia.util.encrypt.WlbMd5Utils;
import com.pelvivia.util.json.IJsonAble;
import com.pelvivia.util.sp.IPrefAccessor;
import com.pelvivia.util.sp.WlbSpUtils;

import java.util.concurrent.TimeUnit;

public class CrashRecovery
{
    public static final String TAG = "CrashRecovery";

    public static final String KEY_CRASH_ERROR_RECORD = "crash_error_record";

    public static final int ERROR_THROTTLE_COUNT = 3;
    public static final int ERROR_THROTTLE_SECONDS = 10;

    /**
     * Once loaded, this in-process copy is used for all later calls and preferences are not read
     * again.
     */
    public static ErrorRecord sErrorRecord;

    public static ErrorRecord getOrCreateRecord(Context context)
    {
        if (sErrorRecord != null) {
            return sErrorRecord;
        }
        IPrefAccessor accessor = getPrefAccessor(context);
        ErrorRecord value = accessor.getJsonAbleObject(KEY_CRASH_ERROR_RECORD, ErrorRecord.class);
        if (value == null) {
            value = new ErrorRecord();
        }
        sErrorRecord = value;
        return sErrorRecord;
    }

    public static IPrefAccessor getPrefAccessor(Context context)
    {
        IPrefAccessor accessor = WlbSpUtils.getPrefAccessor(context, "wlb_crash_recovery");
        return accessor;
    }

    /**
     * Returns true only when the threshold is reached and the activity start succeeds; the
     * do-while(false) lets each guard break to one exit with reached still false.
     */
    public static boolean handleException(Context context, Throwable ex)
    {
        if (!WlbConfigure.isCrashRecoveryEnable()) {
            return false;
        }
        boolean reached = false;
        do {
            if (context == null || ex == null) {
                break;
            }
            long stayTime = ForegroundRecorder.getStayMillisOfLaunch();
            // Example: a stay of exactly 10 000 ms still counts, while 10 001 ms breaks out and
            // leaves the saved record untouched.
            if (stayTime > TimeUnit.SECONDS.toMillis(ERROR_THROTTLE_SECONDS)) {
                WlbLogger.t(TAG).w("异常超过闪退定义时间，忽略");
                break;
            }
            ErrorRecord record = recordError(context, ex);
            // Example: the third identical crash makes the count 3, which meets the threshold;
            // nothing here resets the count, so a fourth identical crash qualifies as well.
            reached = (record.getCount() >= ERROR_THROTTLE_COUNT);
        } while (false);
        if (reached) {
            return startRecoveryActivity(context);
        }
        return false;
    }

    public static ErrorRecord recordError(Context context, Throwable ex)
    {
        ErrorRecord result = getOrCreateRecord(context);
        result.onNewError(ex);
        // Saved after every counted crash so the count survives the process being killed.
        saveRecordLocal(context, result);
        return result;
    }

    public static void saveRecordLocal(Context context, ErrorRecord record)
    {
        IPrefAccessor accessor = getPrefAccessor(context);
        accessor.putJsonAbleObject(KEY_CRASH_ERROR_RECORD, record);
    }

    public static boolean startRecoveryActivity(Context context)
    {
        WlbLogger.t(TAG).i("startRecoveryActivity");
        Intent intent = new Intent(context, WlbRecoveryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is required because the context may not be an Activity; the result is whatever
        // startActivitySafely reports.
        return WlbUtilities.startActivitySafely(context, intent);
    }

    public static class ErrorRecord implements IJsonAble
    {
        public String errorMd5;
        public int count;

        private int getCount()
        {
            return count;
        }

        /**
         * Example: stack traces A, A, B give counts 1, 2, 1. The first error finds errorMd5 empty
         * and takes the reset branch; the hash match ignores case.
         */
        private void onNewError(Throwable ex)
        {
            String oldMd5 = errorMd5;
            String error = WlbUtilities.getStackTraceString(ex);
            String newMd5 = WlbMd5Utils.md5String(error);
            WlbLogger.t(TAG).i("oldMd5=%s, newMd5=%s,\nerror=%s ", oldMd5, newMd5, error);
            if (!TextUtils.isEmpty(oldMd5) && oldMd5.equalsIgnoreCase(newMd5)) {
                // 相同错误，增加计数
                count++;
                WlbLogger.t(TAG).i("相同错误，增加计数: %d", count);
            } else {
                // 不同错误，重置计数
                WlbLogger.t(TAG).i("不同错误，重置计数");
                errorMd5 = newMd5;
                count = 1;
            }
        }
    }
}
