/*
 * Handles uncaught exceptions for the whole process. It keeps whichever default handler was
 * installed when it was built, then asks CrashRecovery whether the crash should trigger recovery
 * and reports the crash. After a short pause it either finishes all tracked activities (recovery)
 * or passes the crash to the earlier handler. In both cases it then kills its own process.
 */
package com.pelvivia.internal.crash;

import android.content.Context;

import com.pelvivia.IWlbClient;
import com.pelvivia.internal.ActivityLifeMonitor;
import com.pelvivia.internal.SdkAppState;
import com.pelvivia.internal.client.WlbClientManager;
import com.pelvivia.internal.reporter.AppReporter;
import com.pelvivia.util.WlbLogger;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    public static final String TAG = CrashHandler.class.getSimpleName();

    public static final String KEY_CRASH_REPORT_TIME = "crash_report_time";
    public static CrashHandler sInstance;

    public Context mContext;
    public Thread.UncaughtExceptionHandler mDefaultExHandler;

    public CrashHandler(Context context)
    {
        mContext = context;
        // Read once at construction; this is the handler that non-recoverable crashes are passed
        // to.
        mDefaultExHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Lazily created; the context given on later calls is ignored because the first instance is
     * kept.
     */
    public static CrashHandler getInstance(Context context)
    {
        if (sInstance == null) {
            sInstance = new CrashHandler(context);
        }
        return sInstance;
    }

    private void reportRecoveryStart(Context context)
    {
        WlbLogger.t(TAG).w("reportRecoveryStart");
        IWlbClient client = WlbClientManager.getMainClient(context);
        if (client == null) {
            return;
        }
        client.onEvent("wlb crash recovery start success");
    }

    /**
     * When no earlier handler existed this does nothing, and the process is still killed by the
     * caller afterwards.
     */
    private void throwDefault(Thread thread, Throwable ex)
    {
        if (mDefaultExHandler == null) {
            return;
        }
        mDefaultExHandler.uncaughtException(thread, ex);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        if (thread == null || ex == null) {
            return;
        }
        WlbLogger.t(TAG).e(ex, "捕获异常，thread=%s", thread.getName());

        Context context = mContext;
        // True only when the same crash repeated early enough and the recovery activity was
        // actually started.
        boolean handled = CrashRecovery.handleException(context, ex);
        if (handled) {
            reportRecoveryStart(context);
        }
        AppReporter.reportCrash(context, ex);

        try {
            // Waits 500 ms before finishing activities or killing the process; an interrupt only
            // prints its trace and the handler continues.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Recovery closes every activity tracked by the life monitor; other crashes go to the
        // previous handler, which may end the process itself before the kill runs.
        if (handled) {
            ActivityLifeMonitor monitor = SdkAppState.getActLifeMonitor();
            if (monitor != null) {
                monitor.finishAllActivity();
            }
        } else {
            // 其它异常，按原逻辑处理
            throwDefault(thread, ex);
        }

        // 杀掉进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
