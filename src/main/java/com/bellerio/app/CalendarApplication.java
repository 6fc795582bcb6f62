/*
 * Bootstraps the app in stages. attachBaseContext installs MultiDex, publishes the instance, and
 * initializes MMKV and AppInfo before any other step. onCreate resets the static ready flags,
 * gives each non-main process its own WebView data directory, and starts analytics, fully only
 * after privacy consent. In the main process, startInit queues database, cache, SDK and push setup
 * on background threads, a further background task registers lifecycle callbacks and receivers,
 * and a version change sends widget refresh broadcasts. Only the com.bellerio:activate process
 * registers the widget receiver, and the static flags are shared with other code through the
 * static accessors.
 */
package com.bellerio.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.bellerio.advertise.AdPageTracker;
import com.bellerio.alerts.AlertReceiver;
import com.bellerio.appwidget.FullCalendarAppWidget;
import com.bellerio.appwidget.HuangLiAppWidget;
import com.bellerio.appwidget.MixAppWidget;
import com.bellerio.appwidget.SimpleCalendarAppWidget;
import com.bellerio.appwidget.WeatherAppWidget;
import com.bellerio.compat.ActivityManagerHook;
import com.bellerio.data.AdCalendarCache;
import com.bellerio.data.FortuneNotificationHelper;
import com.bellerio.data.UserInfoStore;
import com.bellerio.database.AdDatabaseHelper;
import com.bellerio.database.CityDao;
import com.bellerio.database.EventContentProviderHelper;
import com.bellerio.database.LocalDatabaseHelper;
import com.bellerio.event.EventDealService;
import com.bellerio.event.EventQuery;
import com.bellerio.festival.FestivalDetailManager;
import com.bellerio.festival.FestivalHelper;
import com.bellerio.home.AppConfigManager;
import com.bellerio.home.adcorner.AdCornerCache;
import com.bellerio.huang.AlmanacHelper;
import com.bellerio.notification.NotificationReceiver;
import com.bellerio.notification.ResidentNotificationHelper;
import com.bellerio.permission.PermissionHelper;
import com.bellerio.push.localpush.LocalPushObserver;
import com.bellerio.push.mob.PushManager;
import com.bellerio.stat.AnalyticsTracker;
import com.bellerio.starnews.QuaviNexManager;
import com.bellerio.update.AppUpdateManager;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.preferences.NewUserStore;
import com.bellerio.utils.preferences.SwitchPreferences;
import com.mob.MobSDK;
import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.KvStore;
import com.rj.util.notification.NotificationUtils;
import com.rj.util.process.ProcessUtils;
import com.rj.util.process.ThreadUtils;
import com.tencent.mmkv.MMKV;

import java.util.Calendar;

/**
 * 应用启动入口。
 *
 * <p>该类负责在主线程完成最小化初始化，
 * 并在后台线程中完成数据库、缓存、SDK、推送与定时刷新等初始化工作。</p>
 *
 * <p>注意：初始化流程分阶段执行（attachBaseContext -> onCreate -> startInit）。</p>
 */

public class CalendarApplication extends BaseApplication {

    // 应用是否已就绪
    private static boolean appReady;
    // 数据是否已加载完成
    private static boolean dataReady;
    // 是否正在进行数据同步/初始化
    private static boolean syncing;

    /**
     * 应用是否已就绪
     *
     * @return true 表示 app 已就绪
     */
    public static boolean getAppReady() {
        return appReady;
    }

    /**
     * 初始化数据库、缓存、黄历与节日等数据（在后台线程执行）
     */
    private static void initCore(boolean versionChanged, Application app) {
        // Runs on a background thread from startInit, after privacy consent. AdDatabaseHelper.init
        // runs before getDatabase is asked for the database below.
        UserInfoStore.init(app);
        AdDatabaseHelper.init(app);
        AdCornerCache.load();
        AdCalendarCache.load();

        // When no database is returned, the almanac tables are neither created nor upgraded and no
        // almanac refresh broadcast is sent, but the city, local and event-provider setup below
        // still runs.
        SQLiteDatabase db = AdDatabaseHelper.getDatabase(app);
        if (db != null) {
            AlmanacHelper.initTables(app, db);
            AlmanacHelper.upgradeTables(app, db);
            Intent intent = new Intent("action_refresh_huangli_calendar2345");
            app.sendBroadcast(intent);
        }

        CityDao.init(app);
        LocalDatabaseHelper.init(app);
        EventContentProviderHelper.init(app);

        // Event and festival caches are rebuilt only when startInit reports a changed app version;
        // EventDealService is started on every call either way.
        if (versionChanged) {
            EventQuery.refresh(app);

            FestivalHelper.init();
            FestivalHelper.initCache();
            FestivalDetailManager.init();
        }
        EventDealService.start(app);
    }

    /**
     * 初始化 MMKV（需要在 Application 环境中调用）
     * @param app Application 实例
     */
    private static void initMmkv(Application app) {
        MMKV.initialize(app);
    }

    /**
     * 提交隐私政策授权结果并初始化推送
     */
    private static void grantPrivacyPolicy() {
        // Exceptions from the push SDK are swallowed, so a failure here ends only this step and
        // SdkInitializer still runs later in the same background task.
        try {
            MobSDK.submitPolicyGrantResult(true);
            PushManager.INSTANCE.registerReceiverAndTags();
        } catch (Exception ignored) {
        }
    }

    /**
     * 聚合各类 sdk 的初始化到后台线程。 内部调用 runOnBackground
     *
     * @param app Application
     */
    public static void initInBackground(Application app) {
        // All six calls run in one background task in the order listed. Within this file the
        // method is reached only from startInit, after the privacy check, and nothing here orders
        // this task against the initCore task submitted there.
        ThreadUtils.runOnBackground(() -> {
            AdPageTracker.Companion.init(app);
            QuaviNexManager.init(app);
            CalendarUserCenterHelper.init(BaseApplication.getContext());
            AppUpdateManager.init(BaseApplication.getContext());
            grantPrivacyPolicy();
            SdkInitializer.init(app);
        });
    }

    /**
     * 是否正在同步数据
     *
     * @return true 表示同步中
     */
    public static boolean getSyncing() {
        return syncing;
    }

    /**
     * 获取业务数据是否准备好
     *
     * @return true 表示数据已准备好
     */
    public static boolean getDataReady() {
        return dataReady;
    }

    /**
     * 启动初始化逻辑入口。
     * <p>
     * ⚠️ 注意:
     * - 必须在隐私政策被用户同意且 {@code app != null} 时才会执行。
     * - 此方法会在后台线程中进行数据库、Provider、SDK 的初始化工作。
     *
     * @param app 准备完整初始化的 Application 对象
     */
    public static void startInit(final Application app) {

        // A null app or missing privacy consent makes the whole call a no-op, for example on a
        // first launch before the user agrees. Nothing is retried here, so startInit has to be
        // called again once consent is given.
        if (app == null || !SwitchPreferences.INSTANCE.isPrivacyAgreed()) {
            return;
        }

        initInBackground(app);
        // Runs on the calling thread, which is the main thread when reached from onCreate, while
        // the background tasks proceed.
        AppConfigManager.INSTANCE.loadStartupSwitch(false);

        ThreadUtils.runOnBackground(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // The version and first-launch checks are read before saveAppVersion runs as the last
            // step of this task.
            initCore(AppUtils.isVersionChanged(app), app);

            boolean firstAccess = AppUtils.isFirstLaunch(app);
            NewUserStore.INSTANCE.setSessionFlag(firstAccess);
            // The first start date is recorded only on a first launch; on later launches only the
            // session flag is written, set to false.
            if (firstAccess) {
                NewUserStore.INSTANCE.recordFirstStartDate();
            }

            FortuneNotificationHelper.refresh(BaseApplication.getContext());
            // 最后写入启动状态
            AppUtils.saveAppVersion(app);
        });
    }

    /**
     * 注册 Widget 相关广播（屏幕灭、解锁、时间跳动）
     * 仅当前 app 的 "com.bellerio:activate" 进程注册
     */
    private void registerWidgetReceiver() {
        // Screen-off, time-tick and user-present broadcasts reach only runtime-registered
        // receivers on current Android versions, so they are registered here in code. Any failure
        // is swallowed and leaves the process without these events.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);

            AppWidgetReceiver appWidgetReceiver = new AppWidgetReceiver();
            registerReceiver(appWidgetReceiver, intentFilter);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 设置 app 是否已就绪
     *
     * @param ready 是否ready
     */
    public static void setAppReady(boolean ready) {
        appReady = ready;
    }

    /**
     * 注册内部/外部广播（通知、闹钟、系统广播）
     */
    private void registerBroadcastReceivers() {
        // 注册通知相关广播（用户点击通知后得到消息）
        try {
            // The two registrations sit in separate try blocks, so a failure in this one still
            // lets the alert receiver below be registered.
            IntentFilter notifyFilter = new IntentFilter();
            notifyFilter.addAction("action_open_app_calendar2345");
            notifyFilter.addAction("action_notification_click_calendar2345");
            notifyFilter.addAction("action_notification_delete_calendar2345");
            notifyFilter.addAction("action_weather_calendar2345");
            notifyFilter.addAction("action_15days_weather_calendar2345");
            notifyFilter.addAction("action_today_yiji_calendar2345");
            notifyFilter.addAction("action_jiri_calendar2345");
            notifyFilter.addAction("action_today_fortune_calendar2345");
            notifyFilter.addAction("action_local_push_click_calendar2345");

            NotificationReceiver receiver = new NotificationReceiver();
            registerReceiver(receiver, notifyFilter);
        } catch (Throwable ignored) {
        }

        // 注册闹钟/系统事件广播
        try {
            // AlertReceiver gets the event reminder and resident actions plus date, locale, time
            // and time-zone changes.
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction("com.hs.calendar.EVENT_REMINDER_APP");
            filter1.addAction("com.hs.calendar.EVENT_RESIDENT_APP");
            filter1.addAction(Intent.ACTION_DATE_CHANGED);
            filter1.addAction(Intent.ACTION_LOCALE_CHANGED);
            filter1.addAction(Intent.ACTION_TIME_CHANGED);
            filter1.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            AlertReceiver calendarReceiver1 = new AlertReceiver();
            registerReceiver(calendarReceiver1, filter1);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 设置数据是否准备就绪
     *
     * @param ready 是否准备就绪
     */
    public static void setDataReady(boolean ready) {
        dataReady = ready;
    }

    /**
     * 设置是否正在同步数据
     *
     * @param syncing 同步标记
     */
    public static void setSyncing(boolean syncing) {
        CalendarApplication.syncing = syncing;
    }

    /**
     * attachBaseContext 为第一个被调回的生命周期
     *
     * @param base Context
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Order matters: super attaches the base context first, MultiDex.install then makes
        // secondary dex classes loadable, and the static instance is set before the MMKV and
        // AppInfo steps.
        super.attachBaseContext(base);
        MultiDex.install(this);
        BaseApplication.instance = this;

        initMmkv(this);

        // 初始化 App 信息工具（包名、版本等）
        AppInfo.init(
                "com.hs.calendar",
                130,
                "6.2.3",
                AppUtils.getChannel(),
                false,
                false,
                2,
                String.valueOf(Build.VERSION.SDK_INT)
        );
    }

    /**
     * 应用创建入口。
     *
     * <p>仅做最小化的初始化，重活放到后台线程执行。</p>
     */
    @Override
    public void onCreate() {
        // onCreate runs once in every process of the app, so the flag reset, WebView setup and
        // analytics pre-init apply to each process; the main-process and activate-process blocks
        // split the rest.
        super.onCreate();

        appReady = true;
        dataReady = true;
        syncing = false;

        // Android P 以上为非主进程设置 WebView 数据目录后缀（防止多进程冲突）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName needs API 28. The suffix must be set before the process
            // creates any WebView, which is why it is set this early.
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        AnalyticsTracker.preInit();

        // 如果隐私协议已同意，初始化基础库与统计模块
        if (SwitchPreferences.INSTANCE.isPrivacyAgreed()) {
            AppInfo.initAfterPrivacy();
            AnalyticsTracker.init();
            PermissionHelper.Companion.init(BaseApplication.instance);
        }

        if (ProcessUtils.isMainProcess()) {
            // 主进程初始化序列
            startInit(this);

            // This task is separate from startInit's tasks. Lifecycle callbacks registered here
            // miss any activity created before the task runs.
            ThreadUtils.runOnBackground(() -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Activity 生命周期统一管理（在后台线程完成注册）
                registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                registerBroadcastReceivers();

                LocalPushObserver.Companion.start();
                // 初始化常驻通知（放到后台线程）
                if (!NotificationUtils.isOpenNotification()) {
                    ResidentNotificationHelper.show();
                }
                // 添加 Hook 拦截
                ActivityManagerHook.hookActivityManager();
            });

            // Read on the main thread independently of startInit's background task, which saves
            // the app version at its end.
            boolean versionChanged = AppUtils.isVersionChanged(this);

            // 版本变化后触发桌面小组件刷新（轻量广播）
            if (versionChanged) {
                // Six explicit broadcasts are sent, each addressed to a widget provider class with
                // a timed refresh action, asking the widgets to refresh after an upgrade.
                Intent intent = new Intent(this, SimpleCalendarAppWidget.class);
                intent.setAction("com.bellerio.simplecalendar.appwidget.timed.REFRESH");
                this.sendBroadcast(intent);

                intent = new Intent(this, FullCalendarAppWidget.class);
                intent.setAction("com.bellerio.fullcalendar.appwidget.timed.REFRESH");
                this.sendBroadcast(intent);

                intent = new Intent(this, HuangLiAppWidget.class);
                intent.setAction("com.bellerio.huangli.appwidget.timed.REFRESH");
                this.sendBroadcast(intent);

                intent = new Intent(this, FullCalendarAppWidget.class);
                intent.setAction("com.bellerio.fortune.appwidget.timed.REFRESH");
                this.sendBroadcast(intent);

                intent = new Intent(this, WeatherAppWidget.class);
                intent.setAction("com.bellerio.weather.appwidget.timed.REFRESH");
                this.sendBroadcast(intent);

                intent = new Intent(this, MixAppWidget.class);
                intent.setAction("com.bellerio.mix.appwidget.timed.REFRESH");
                this.sendBroadcast(intent);
            }

            afterInit();
        }

        // The process name comes from ProcessUtils, and an empty name skips registration. This
        // check is separate from isMainProcess, so the activate process registers only the widget
        // receiver and runs none of the main-process sequence.
        String processName = ProcessUtils.getProcessName();
        if (!TextUtils.isEmpty(processName) && processName.equals("com.bellerio:activate")) {
            // Widget 广播只在激活进程注册
            registerWidgetReceiver();
        }

    }

    private void afterInit() {

    }
}
