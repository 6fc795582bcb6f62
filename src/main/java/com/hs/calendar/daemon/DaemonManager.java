/*
 * Decides whether and how to keep the app's processes running in the background. It initializes
 * the AliveManager library, starts a local and a remote daemon service when they are not already
 * running, and registers a periodic JobScheduler job. shouldRunDaemon combines a preference
 * switch, the device's primary ABI and a recent-launch counter. Except in shouldRunDaemon and
 * startDaemonServices, any throwable from the library and platform calls is caught and discarded,
 * so those methods do not propagate failures.
 */
package com.hs.calendar.daemon;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hs.calendar.daemon.service.DaemonJobService;
import com.hs.calendar.daemon.service.RemoteDaemonService;
import com.hs.calendar.notification.ResidentService;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.prefs.NewUserPrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.galdetix.alive.AliveManager;
import com.galdetix.alive.bean.AliveConfigBuilder;
import com.rj.util.AppInfo;

/**
 * 进程保活
 */
public class DaemonManager {
    public static volatile boolean daemonEnabled;

    //任务执行周期为3分钟
    public static final long JOB_PERIOD_MS = 1000 * 60 * 3;

    //native守护service
    public static final String DAEMON_SERVICE_CLASS_NAME = DaemonService.class.getName();

    /**
     * Returns true only when the alive switch is on, the primary ABI passes isSupportedAbi, and
     * the app was launched at most three times in the last twenty seconds. For example, a fourth
     * launch in that window gives 4 > 3, records the flag through setLaunchOverThree, and returns
     * false. The flag is recorded even when the switch is off.
     */
    private static boolean shouldRunDaemon() {
        boolean launchOverThree = NewUserPrefs.INSTANCE.getLaunchTimesInLastTwentySeconds() > 3;
        if (launchOverThree) {
            NewUserPrefs.INSTANCE.setLaunchOverThree(true);
        }
        return SwitchPrefs.INSTANCE.isAliveEnabled() && isSupportedAbi() && !launchOverThree;
    }

    /**
     * The config enables cloud control and passes the app version; debug mode follows
     * AppInfo.isDebugEnabled. A throwable from the library is discarded, so the caller continues
     * either way.
     */
    public static void initAlive(Application application) {
        try {
            AliveConfigBuilder config = new AliveConfigBuilder();
            config.setAppInfo("YOUR_ALIVE_APP_KEY", AppInfo.getAppVersion());
            config.setSupportCloudControl(true);
            AliveManager.init(application, config);
            AliveManager.setDebug(AppInfo.isDebugEnabled());
        } catch (Throwable ignore) {
        }
    }

    /**
     * Checks only the first, preferred ABI: "armeabi-v7a" yields true, while "arm64-v8a", "x86" or
     * "x86_64" yield false, as do a null or empty array and any throwable.
     */
    private static boolean isSupportedAbi() {
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0) {
                String abi = abis[0];
                return !"x86".equals(abi) && !"x86_64".equals(abi) && !"arm64-v8a".equals(abi);
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    public static void preInitAlive(Application application) {
        try {
            AliveManager.preInit(application, ResidentService.class.getName(), "");
        } catch (Throwable ignore) {
        }
    }

    /**
     * Each service is started only when FileUtils reports it is not already running. The native
     * daemon is started through startService with an explicit component built from the package
     * name, and the remote one through startServiceSafely with an explicit intent.
     */
    public static void startDaemonServices(Context context) {
        if (context == null) return;

        if (!FileUtils.isServiceRunning(context, DAEMON_SERVICE_CLASS_NAME)) {
            ComponentName daemonComponentName = new ComponentName(context.getPackageName(), DAEMON_SERVICE_CLASS_NAME);
            FileUtils.startService(context, daemonComponentName);
        }

        if (!FileUtils.isServiceRunning(context, RemoteDaemonService.class.getName())) {
            FileUtils.startServiceSafely(context, new Intent(context, RemoteDaemonService.class));
        }
    }

    /**
     * Uses job id 1, so scheduling again replaces the earlier job with that id instead of adding a
     * second one. The requested period is JOB_PERIOD_MS, 180000 ms, and a failed lookup or
     * schedule call is discarded.
     */
    private static void scheduleDaemonJob(Context context) {
        if (context == null) return;

        try {
            JobInfo.Builder builder = new JobInfo.Builder(1,
                    new ComponentName(context, DaemonJobService.class));

            builder.setPeriodic(JOB_PERIOD_MS);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        } catch (Throwable ignore) {
        }
    }
}
