/*
 * Holds the push SDK's process-wide settings in one lazily created singleton and starts the SDK
 * from init3. init3 sets up statistics, keeps the Application and starts the delegates through the
 * shared PushClientProxy. It also registers a connectivity receiver. Only in the process named
 * after the package does it run a timer that reports registration ids once they are present. The
 * flags, passId and listener are plain fields that other classes read; StatisticSubmitter, for
 * example, reads the Application, passId and both enable flags from this instance.
 */
package com.galdetix.push.common.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Process;
import android.text.TextUtils;

import com.galdetix.push.common.interfaces.IPushClient;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.galdetix.push.common.receiver.MNetChangeReceiver;
import com.galdetix.push.common.statistic.StatisticInitializer;
import com.galdetix.push.common.util.PushLogger;
import com.galdetix.push.common.util.RegIdUtils;

import java.util.List;

/**
 * Push SDK统一入口
 * 集成Jpush和Getui
 */

public class PushSdk {

    /**
     * Tick period of the report timer. With the 60 second lifetime below, the timer checks about
     * every 15 seconds, roughly four times in all.
     */
    private static final long SUBMISSION_CALLBACK_INTERVAL = 15 * 1000; // 回调时间间隔15秒
    private static final long MAX_SUBMISSION_DURATION = 60 * 1000; // 定时器有效时间60秒

    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile PushSdk instance;
    private Application application;
    private IPushMessageListener messageListener;
    private boolean debug = false;
    private String passId;
    /**
     * Set only after every init3 step has returned without throwing; a failure anywhere leaves it
     * false.
     */
    private boolean initialized = false;
    private boolean statisticEnabled = true;
    private boolean pushEnabled = true;

    /**
     * Null until getClientProxy first runs, so every read goes through that method.
     */
    private PushClientProxy clientProxy = null;

    public static PushSdk getInstance() {
        if (instance == null) {
            synchronized (PushSdk.class) {
                if (instance == null) {
                    instance = new PushSdk();
                }
            }
        }
        return instance;
    }


    /*
        初始化推送能力
     */
    public void init3(Application application) {
        if (application == null) {
            return;
        }
        // Any Throwable from these steps is swallowed, so init3 never throws. The steps after the
        // failing one don't run.
        try {
            // 初始化统计
            StatisticInitializer.init(application, "4.2.4", 40204);
            // The Application is stored before the later steps because registerNetworkReceiver
            // does nothing while it is null, and StatisticSubmitter reads it through
            // getApplication to build its report. Proxy init, the receiver, the main-process check
            // and async init then follow in that order.
            this.application = application;
            // 初始化推送能力
            getClientProxy().init(this.application);
            // 监听网络变化
            registerNetworkReceiver();
            // 检查是否主进程
            checkMainProcess(application);
            // 初始化其他能力
            AsyncInitializer.runAsyncInit(application);
            // The flag is reached only if no step above threw, so it confirms that the whole
            // sequence ran.
            initialized = true;
            PushLogger.log("init: sdk version is 4.2.4");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /*
     * 获取当前进程名
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        String processName = null;
        // 获取进程列表
        try {
            ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mgr == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processInfoList = mgr.getRunningAppProcesses();
            if (processInfoList == null) {
                return null;
            }
            //遍历查找当前进程名
            for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
                if (process == null) {
                    continue;
                }
                // Matches this process by pid, and the first matching entry with a non-null name
                // wins. The method returns null when the service or the list is unavailable or
                // when no entry matches.
                if (process.pid == Process.myPid()) {
                    if (process.processName != null) {
                        processName = process.processName;
                        return processName;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }

    // 监听网络变化
    private void registerNetworkReceiver() {
        try {
            if (application != null) {
                MNetChangeReceiver mNetChangeReceiver = new MNetChangeReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                application.registerReceiver(mNetChangeReceiver, intentFilter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void checkMainProcess(Application application) {
        if (application == null) {
            return;
        }
        try {
            String packageName = application.getPackageName();
            String processName = getCurrentProcessName(application);
            PushLogger.log("packageName：" + packageName + ",processName：" + processName);
            // Only the main process, whose name equals the package name, starts the report timer.
            // A null name from a failed lookup differs from the package name, so no timer starts
            // in that case either.
            if (!TextUtils.equals(packageName, processName)) {
                return;
            }
            reportRegistrationId(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    初始化15S-60S间隔回调上报regId
 */
    private void reportRegistrationId(final Application application) {
        if (application == null) {
            return;
        }
        // CountDownTimer fires onTick at start and then about every 15 seconds until 60 seconds
        // have passed. The first tick that finds the ids present submits, and the timer is then
        // cancelled.
        new CountDownTimer(MAX_SUBMISSION_DURATION, SUBMISSION_CALLBACK_INTERVAL) {
            //实现基类 onTick和onFinish方法
            @Override
            public void onFinish() {
                cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                PushLogger.log("startReSumitTimer onTick statisticSubmit millisUntilFinished:" + millisUntilFinished);
                // Submits only when a stored regId exists and PushStatisticState reports
                // isRegisterIdAllExist; otherwise the timer waits for the next tick.
                boolean regIdIsExist = TextUtils.isEmpty(RegIdUtils.getRegId(application, "")) ? false : true;
                if (!regIdIsExist || !PushStatisticState.isRegisterIdAllExist()) {
                    return;
                }
                PushLogger.log("PushSDK init PushStatisticSubmit submit");
                // 上报埋点
                StatisticSubmitter.newInstance().submit(false);
                // The timer stops after the first submission attempt, whether or not the post
                // later succeeds; the new StatisticSubmitter handles its own retries.
                cancel();
            }
        }.start();
    }

    // 获取application
    public Application getApplication() {
        return application;
    }

    // 获取推送能力代理类
    public PushClientProxy getClientProxy() {
        // Created lazily and kept, so init3, setDebug, getPushClient and StatisticSubmitter all
        // see the same delegate list.
        if (clientProxy == null) {
            clientProxy = new PushClientProxy();
        }
        return clientProxy;
    }

    public IPushMessageListener getMessageListener() {
        return messageListener;
    }

    public String getPassId() {
        return passId;
    }

    /**
     * Returns the same proxy object, exposed as an IPushClient.
     */
    public IPushClient getPushClient() {
        return getClientProxy();
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public boolean isStatisticEnabled() {
        return statisticEnabled;
    }

    public void setMessageListener(IPushMessageListener listener) {
        this.messageListener = listener;
    }

    // 设置application
    public void setApplication(Application app) {
        this.application = app;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    // 调试方法
    public void setDebug(boolean debug) {
        // Forwards the flag to the delegates right away, creating the proxy if init3 hasn't run
        // yet.
        this.debug = debug;
        getClientProxy().setDebug(this.debug);
    }

    /**
     * StatisticSubmitter reads this flag after a successful report to decide whether to send the
     * cid event.
     */
    public void setPushEnabled(boolean enable) {
        this.pushEnabled = enable;
    }

    /**
     * StatisticSubmitter reads this flag after a successful report to decide whether to send the
     * regid event.
     */
    public void setStatisticEnabled(boolean enable) {
        this.statisticEnabled = enable;
    }

    public void clearMessageListener() {
        messageListener = null;
    }
}
