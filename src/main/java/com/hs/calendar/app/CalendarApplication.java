/*
 * Sets up the app process. attachBaseContext runs first in every process and prepares MultiDex,
 * MMKV storage, the environment switcher and the app identity. onCreate then resets the static
 * foreground, ready and privacy flags. When the SwitchPrefs.LocationServiceChecker switch is on,
 * it also starts analytics and permissions and schedules push setup for 20 seconds later. Only the
 * main process goes on to initAfterPrivacy and a background task that registers lifecycle
 * callbacks, broadcast receivers, observers and the resident notification. initAfterPrivacy is
 * public and static, returns at once while that switch is off, and pushes database and cache
 * loading onto background threads through initComponents.
 */
package com.hs.calendar.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import androidx.multidex.MultiDex;

import com.hs.calendar.adLock.SleepingObserver;
import com.hs.calendar.adLock.receiver.ScreenLockReceiver;
import com.hs.calendar.alerts.AlertReceiver;
import com.hs.calendar.config.SplashAdHelper;
import com.hs.calendar.daemon.receiver.WakeUpReceiver;
import com.hs.calendar.data.AdCalendarCache;
import com.hs.calendar.data.CalendarSyncManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.database.DatabaseHelperUtils;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.deeplink.umeng.PushInitializer;
import com.hs.calendar.deeplink.mobpush.PushTags;
import com.hs.calendar.event.EventDealService;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.festival.FestivalDetailRepository;
import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.home.corner.AdCornerCache;
import com.hs.calendar.hook.ActivityManagerHook;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.notification.NotificationReceiver;
import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.push.localpush.LocalPushObserver;
import com.hs.calendar.sdk.SdkInitializer;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.prefs.NewUserPrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.mob.MobSDK;
import com.bellerio.app.AppWidgetReceiver;
import com.bellerio.update.AppUpdateManager;
import com.galdetix.env.EnvSwitcher;
import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.DeviceInfo;
import com.rj.util.thread.ProcessNameUtil;
import com.rj.util.thread.ThreadUtils;
import com.tencent.mmkv.MMKV;

public class CalendarApplication extends BaseApplication
{
    /**
     * Process-wide flag: onCreate sets it to true, setAppForeground changes it, and
     * isAppForeground reads it.
     */
    private static boolean appForeground;
    /**
     * onCreate sets this to true on every process start; only setMainReady changes it afterwards.
     */
    private static boolean mainReady;
    /**
     * onCreate resets this to false on every process start; in this class only setPrivacyAccepted
     * can make it true.
     */
    private static boolean privacyAccepted;

    public static boolean isAppForeground()
    {
        return appForeground;
    }

    /**
     * Runs only inside initAfterPrivacy's background task, at background thread priority (10). It
     * loads images, birthday events, ad caches and the Huang-li tables. The caller passes
     * FileUtils.isFirstLaunch as processMainProcess, so a true value here means a first launch.
     */
    private static void initComponents(boolean processMainProcess, Application application)
    {
        Process.setThreadPriority(10);
        ImageDownloadManager.init(application);
        UserInfoManager.refreshBirthdayEvent(application);
        DatabaseHelperUtils.notifyDataChanged(application);
        AdCornerCache.reload();
        AdCalendarCache.reloadCache();
        // The Huang-li loads and the refresh broadcast depend on a writable database; when null is
        // returned, none of the three runs and no receiver is told to refresh.
        SQLiteDatabase writableDb = DatabaseHelperUtils.getWritableDb(application);
        if (writableDb != null)
        {
            HuangliDataManager.loadHuangli(application, writableDb);
            HuangliDataManager.loadHourData(application, writableDb);
            application.sendBroadcast(new Intent("action_refresh_huangli_calendar2345"));
        }
        // The bundled city, dream and JiXiong databases are installed on every call, whether or
        // not the writable database above was available.
        CityDatabase.extractDefaultDb(application);
        DreamDbManager.installBundledDb(application);
        HuangliDataManager.installJiXiongDb(application);
        // Event alarms are set and the festival data versions reset only on a first launch, so the
        // festival data is fetched anew after a fresh install.
        if (processMainProcess)
        {
            EventManager.setAllEventAlarms(application);
            FestivalRepository.resetUpdateDataVer();
            FestivalRepository.resetDataVer();
            FestivalDetailRepository.resetDetailDataVer();
        }
        // Event handling runs last, after the alarms above have been set on a first launch.
        EventDealService.handleEvents(application);
    }

    /**
     * Must run before any MMKV access; it is called from attachBaseContext, which runs before
     * onCreate in every process.
     */
    private static void initMmkv(Application context) {
        MMKV.initialize(context);
    }

    /**
     * Reports a granted policy to MobSDK and then registers the push-tag receiver. If the submit
     * throws, the registration is skipped, and any exception is swallowed so the caller continues
     * either way.
     */
    private static void submitMobPolicy()
    {
        try
        {
            MobSDK.submitPolicyGrantResult(true, null);
            PushTags.INSTANCE.registerReceiver();
        } catch (Exception ignored) {
        }
    }

    /**
     * Queues the SDK, user-center and update initializers, in that order, on one background task.
     * submitMobPolicy runs on the caller's thread, so it may finish before that task does.
     */
    public static void initPrivacyAndUser(final Application app)
    {
        ThreadUtils.runInBackground(() -> {
            SdkInitializer.init(app);
            CalendarUserCenterHelper.init2(app);
            AppUpdateManager.init2(app);
        });
        submitMobPolicy();
    }

    public static boolean isPrivacyAccepted()
    {
        return privacyAccepted;
    }

    public static boolean isMainReady()
    {
        return mainReady;
    }

    /**
     * Returns without effect when the application is null or the
     * SwitchPrefs.LocationServiceChecker switch is off. Otherwise it starts the SDKs through
     * initPrivacyAndUser and then queues a second background task for components and new-user
     * state.
     */
    public static void initAfterPrivacy(final Application CalendarApplication)
    {
        if (CalendarApplication == null || !SwitchPrefs.LocationServiceChecker.isEnabled())
        {
            return;
        }
        initPrivacyAndUser(CalendarApplication);
        ThreadUtils.runInBackground(() -> {
            Process.setThreadPriority(10);
            // isFirstLaunch is read here, before markFirstLaunchDone at the end of the task.
            // Reversing that order would make every launch look like a repeat launch and skip the
            // first-launch alarms and resets.
            initComponents(FileUtils.isFirstLaunch(CalendarApplication), CalendarApplication);
            // The single new-user result feeds both the splash helper and NewUserPrefs; the first
            // start date is recorded only when it is true.
            final boolean checkNewUser = FileUtils.checkNewUser(CalendarApplication);
            SplashAdHelper.setNewUser(CalendarApplication, checkNewUser);
            NewUserPrefs.INSTANCE.setLaunchFlag(checkNewUser);
            if (checkNewUser) {
                NewUserPrefs.INSTANCE.recordFirstStartDate();
            }
            CalendarSyncManager.preloadData(BaseApplication.getAppContext());
            // Marked last: if an earlier step throws, this line is never reached, and the next
            // launch is again treated as a first launch.
            FileUtils.markFirstLaunchDone(CalendarApplication);
        });
    }

    public static void setAppForeground(boolean z)
    {
        appForeground = z;
    }



    /**
     * Registers receivers at runtime, so they live only while this process runs. Each group has
     * its own try block, so a failing group does not stop the others. The five WakeUpReceiver
     * filters share one try, so a failure in one skips the rest of them.
     */
    private void registerReceivers()
    {
        try {
            IntentFilter mainFilter = new IntentFilter();
            mainFilter.addAction("action_open_app_calendar2345");
            mainFilter.addAction("action_notification_click_calendar2345");
            mainFilter.addAction("action_notification_delete_calendar2345");
            mainFilter.addAction("action_weather_calendar2345");
            mainFilter.addAction("action_local_push_click_calendar2345");
            registerReceiver(new NotificationReceiver(), mainFilter);
        } catch (Throwable ignored) {
        }
        try
        {
            IntentFilter alertFilter = new IntentFilter();
            alertFilter.addAction("com.bellerio.EVENT_REMINDER_APP");
            alertFilter.addAction("com.bellerio.EVENT_RESIDENT_APP");
            alertFilter.addAction("android.intent.action.BOOT_COMPLETED");
            alertFilter.addAction("android.intent.action.DATE_CHANGED");
            alertFilter.addAction("android.intent.action.LOCALE_CHANGED");
            alertFilter.addAction("android.intent.action.TIME_SET");
            alertFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            registerReceiver(new AlertReceiver(), alertFilter);
        } catch (Throwable ignored) {
        }
        try {
            IntentFilter widgetFilter = new IntentFilter();
            widgetFilter.addAction(Intent.ACTION_SCREEN_OFF);
            widgetFilter.addAction(Intent.ACTION_TIME_TICK);
            widgetFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(new AppWidgetReceiver(), widgetFilter);
        } catch (Throwable ignored) {
        }
        // WakeUpReceiver and ScreenLockReceiver are registered only when
        // NotificationHelper.SUPPORTS_CHANNELS is true.
        if (NotificationHelper.SUPPORTS_CHANNELS) {
            try
            {
                IntentFilter wakeupFilter1 = new IntentFilter();
                wakeupFilter1.setPriority(1000);
                wakeupFilter1.addAction("android.intent.action.USER_PRESENT");
                wakeupFilter1.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                wakeupFilter1.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                wakeupFilter1.addCategory("android.intent.category.LAUNCHER");
                registerReceiver(new WakeUpReceiver(), wakeupFilter1);

                IntentFilter wakeupFilter2 = new IntentFilter();
                wakeupFilter2.setPriority(1000);
                wakeupFilter2.addAction("android.intent.action.PACKAGE_ADDED");
                wakeupFilter2.addAction("android.intent.action.PACKAGE_REMOVED");
                // Package added and removed broadcasts carry a package: data URI, so without this
                // scheme the filter would match none of them.
                wakeupFilter2.addDataScheme("package");
                wakeupFilter2.addCategory("android.intent.category.LAUNCHER");
                registerReceiver(new WakeUpReceiver(), wakeupFilter2);

                IntentFilter wakeupFilter3 = new IntentFilter();
                wakeupFilter3.setPriority(1000);
                wakeupFilter3.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                wakeupFilter3.addAction("android.net.wifi.STATE_CHANGE");
                wakeupFilter3.addCategory("android.intent.category.DEFAULT");
                registerReceiver(new WakeUpReceiver(), wakeupFilter3);

                IntentFilter wakeupFilter4 = new IntentFilter();
                wakeupFilter4.setPriority(1000);
                wakeupFilter4.addAction("android.intent.action.MEDIA_EJECT");
                wakeupFilter4.addAction("android.intent.action.MEDIA_MOUNTED");
                // Media mount and eject broadcasts carry a file: data URI, which this scheme lets
                // the filter match.
                wakeupFilter4.addDataScheme("file");
                registerReceiver(new WakeUpReceiver(), wakeupFilter4);

                IntentFilter wakeupFilter5 = new IntentFilter();
                wakeupFilter5.setPriority(1000);
                wakeupFilter5.addAction("android.intent.action.DATE_CHANGED");
                wakeupFilter5.addAction("android.intent.action.LOCALE_CHANGED");
                wakeupFilter5.addAction("android.intent.action.TIME_SET");
                wakeupFilter5.addAction("android.intent.action.TIMEZONE_CHANGED");
                registerReceiver(new WakeUpReceiver(), wakeupFilter5);
            } catch (Throwable ignored) {
            }
            try
            {
                IntentFilter wakeupFilter6 = new IntentFilter();
                // Integer.MAX_VALUE puts this filter above the 1000 used for the WakeUpReceiver
                // filters.
                wakeupFilter6.setPriority(2147483647);
                wakeupFilter6.addAction("android.intent.action.SCREEN_ON");
                wakeupFilter6.addAction("android.intent.action.USER_PRESENT");
                wakeupFilter6.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                registerReceiver(new ScreenLockReceiver(), wakeupFilter6);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void setMainReady(boolean mainReady2)
    {
        mainReady = mainReady2;
    }

    public static void setPrivacyAccepted(boolean z)
    {
        privacyAccepted = z;
    }

    /**
     * Order matters here: MultiDex is installed before classes from secondary dex files are
     * touched, and sInstance is set before later calls can read it. MMKV is initialized ahead of
     * the env switcher, launch recording and app-info calls. This runs in every process, but the
     * launch is recorded only in the main process.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        sInstance = this;
        initMmkv(this);
        EnvSwitcher.init(this);
        EnvSwitcher.register("太白万年历", "calendar2345", 9);
        if (ProcessNameUtil.isMainProcess()) {
            NewUserPrefs.INSTANCE.recordLaunch();
        }
        // The device OAID and the running SDK level are read here, at attach time, and passed with
        // the channel key into AppInfo.
        AppInfo.initAppInfo("com.hs.calendar", 3, "3.0", FileUtils.getChannelKey(), false, false, "太白万年历", DeviceInfo.getOaid(), 2, String.valueOf(Build.VERSION.SDK_INT));
    }

    /**
     * Resets the static flags, then starts the switch-gated SDKs. Only in the main process does it
     * run privacy-dependent setup and the background registration task.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appForeground = true;
        mainReady = true;
        privacyAccepted = false;
        if (SwitchPrefs.LocationServiceChecker.isEnabled())
        {
            Analytics.init();
            PermissionHelper.INSTANCE.initEPermission(BaseApplication.sInstance);
            // Push setup is posted to the main thread with a 20000 ms (20 s) delay and holds this
            // application in its lambda.
            ThreadUtils.runOnMainDelayed(() -> PushInitializer.INSTANCE.init(CalendarApplication.this), 20000L);
        }
        if (ProcessNameUtil.isMainProcess())
        {
            // initAfterPrivacy checks the same switch again, so with the switch off only the
            // background task below runs.
            initAfterPrivacy(this);
            // Lifecycle callbacks and receivers are registered from this background thread at
            // background priority, not during onCreate's main-thread work.
            ThreadUtils.runInBackground(() -> {
                Process.setThreadPriority(10);

                Analytics.onAppStart();
                registerActivityLifecycleCallbacks(new CalendarAppLifecycleCallbacks());
                registerReceivers();
                LocalPushObserver.Companion.startIfAllowed();
                SleepingObserver.Companion.startHeartbeat();
                // A notification channel is created only when none exists yet, and this happens
                // before the resident notification is shown below.
                if (!FileUtils.hasNotificationChannel()) {
                    NotificationHelper.createChannel();
                }

                NotificationHelper.showResidentNotification(CalendarApplication.this);
                NotificationHelper.updateResidentNotification(CalendarApplication.this);
                // The activity-manager hook is installed last in the task, after the notifications
                // are in place.
                ActivityManagerHook.installHook();
            });
            onBootHook();
        }
    }

    /**
     * Passes straight through to the framework implementation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Passes straight through to the framework implementation with the options bundle.
     */
    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        super.startActivity(intent, bundle);
    }

    private void onBootHook() {
    }
}
