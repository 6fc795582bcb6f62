/*
 * Watches every activity lifecycle event to decide when the app launches, goes to background and
 * returns to foreground, and runs the matching side work. onActivityCreated and
 * onActivityDestroyed keep a count of live activities that pass isCalendarActivity, so the first
 * creation is treated as a fresh launch. Background is detected in onActivityStopped when the
 * stopped activity is the one last paused and nothing resumed in between; the next resume then
 * takes the foreground path. The background path stores a timestamp through SplashAdFactory that
 * the foreground path reads to choose a hot-start splash, and it also swaps the launcher icon
 * alias.
 */
package com.bellerio.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bellerio.display.DisplayRules;
import com.hs.calendar.activity.CalendarActivity;
import com.hs.calendar.activity.WebViewActivity;
import com.bellerio.advertise.splash.SplashAdFactory;
import com.bellerio.data.AppConfigStore;
import com.bellerio.dream.DreamPreloader;
import com.hs.calendar.home.StartupConfig;
import com.bellerio.home.CacheStore;
import com.hs.calendar.home.HomeActivity;
import com.bellerio.home.UsageTimer;
import com.bellerio.http.entity.LauncherIcon;
import com.hs.calendar.luckyday.LuckyDayLoader;
import com.bellerio.model.TimestampHolder;
import com.bellerio.notification.ResidentNotificationHelper;
import com.hs.calendar.push.localpush.LocalPushObserver;
import com.bellerio.push.outernotify.OuterNotifyActivity;
import com.bellerio.stat.AnalyticsTracker;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.LauncherIcons;
import com.bellerio.utils.preferences.AppSwitchStore;
import com.bellerio.utils.preferences.NewUserStore;
import com.hs.calendar.wish.BackgroundMusicService;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.process.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * App生命周期管理、监听类
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Hash of the most recently stopped activity, compared with pausedActivityHash to tell a move
     * to background from a switch between activities.
     */
    private int stoppedActivityHash;
    /**
     * True while the app is treated as in foreground; onActivityStopped clears it on a move to
     * background, and the next onActivityResumed sets it back after running onAppForeground. It
     * starts true, so the first resume only takes the foreground path if CalendarApplication
     * reports data ready.
     */
    private boolean wasInBackground = true;
    /**
     * Number of live activities passing isCalendarActivity (created minus destroyed); reaching 1
     * on creation marks a new launch, so create and destroy must apply the same filter for the
     * count to stay balanced.
     */
    private int startedActivityCount = 0;
    private int resumedActivityHash;
    /**
     * Set by onActivityPaused and cleared by onActivityResumed; if another activity resumes
     * between a pause and a stop, that stop is not a move to background.
     */
    private boolean isPaused;
    private int pausedActivityHash;
    
    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        if (!isCalendarActivity(activity)) {
            return;
        }
        startedActivityCount++;
        StartupConfig.INSTANCE.checkHost();
        // The count reaches 1 only for the first calendar activity since it last dropped to zero,
        // e.g. on a cold start or after every calendar activity was destroyed.
        if (startedActivityCount == 1) {
            // App每次启动执行
            NewUserStore.INSTANCE.incrementStartTimes();
            long firstStartTime = NewUserStore.INSTANCE.getVersionFirstStartTime();
            AppUtils.setStartTime(firstStartTime);
            AppInfo.setStartTime(firstStartTime);
            LuckyDayLoader.INSTANCE.setDataLoaded(false);
            DreamPreloader.INSTANCE.setLoaded(false);
            LocalPushObserver.Companion.getHeartbeatLazy();
        }
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
        
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsTracker.reportResumed(activity);
        isPaused = false;
        if (activity != null) {
            resumedActivityHash = activity.hashCode();
        }
        // The foreground path runs when the app came back from background (flag false) or when
        // CalendarApplication reports data ready; otherwise the resume only lets HomeActivity show
        // its interstitial. Example: A pauses and B resumes, flag still true, data not ready, so
        // only refreshHome(B) runs.
        if (wasInBackground && !CalendarApplication.getDataReady()) {
            refreshHome(activity);
            
        } else {
            // Re-arm the flag and clear data-ready so later resumes in the same foreground session
            // skip onAppForeground.
            wasInBackground = true;
            CalendarApplication.setDataReady(false);
            onAppForeground(activity);
        }
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsTracker.reportPaused(activity);
        isPaused = true;
        if (activity != null) {
            pausedActivityHash = activity.hashCode();
        }
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        if (activity != null) {
            stoppedActivityHash = activity.hashCode();
        }
        // A pauses then B resumes clears isPaused, so A's later stop is ignored; pressing Home
        // pauses and stops the same activity, so onAppBackground runs, and clearing the flag keeps
        // further stops from repeating it.
        if ((isPaused && pausedActivityHash == stoppedActivityHash) &&
                wasInBackground) {
            onAppBackground(activity);
            wasInBackground = false;
        }
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {
        
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        
        // Web-view activities and any activity outside the calendar filter schedule a
        // resident-notification refresh 10 s later on the main thread, skipped if the keyguard is
        // locked at that moment.
        if (isWebOrExternal(activity)) {
            ThreadUtils.runOnMainThreadDelayed(() -> {
                
                if (AppUtils.isKeyguardLocked2()) {
                    return;
                }
                ResidentNotificationHelper.refreshResidentNotification(BaseApplication.getAppContext());
            }, 10000);
        }
        
        if (!isCalendarActivity(activity)) {
            return;
        }
        
        startedActivityCount--;
    }
    
    /**
     * Timer and heartbeat work run for every activity, but the splash decision only for activities
     * isExternalActivity accepts; the early return leaves the stored background time in place for
     * a later foreground.
     */
    private void onAppForeground(final Activity activity) {
        UsageTimer.INSTANCE.pause();
        LocalPushObserver.Companion.getHeartbeatLazy();
        
        if (!isExternalActivity(activity)) {
            return;
        }
        
        long time = SplashAdFactory.getSplashTime();
        boolean isStartSplash = false;
        int state = 0;
        // start_state is read only from a HomeActivity intent; any value above 0 forces a
        // hot-start launch regardless of elapsed time.
        if (activity instanceof HomeActivity && activity.getIntent() != null) {
            state = activity.getIntent().getIntExtra("start_state", 0);
        }
        // time is the background moment saved by onAppBackground, 0 when none is pending. Example:
        // configured background time 30, away 45000 ms, 45000 > 30000, so CalendarActivity is
        // launched as a hot start.
        if (time > 0) {
            long timeDelt = System.currentTimeMillis() - time;
            if ((timeDelt > AppConfigStore.getSplashBackgroundTime(activity) * 1000L) || state > 0) {
                isStartSplash = true;
                CalendarActivity.launchWithHotStart(activity);
            }
            
            // The elapsed time is posted 3 s later on a background thread whether or not the hot
            // start happened.
            ThreadUtils.runOnBackgroundDelayed(() -> {
                EventBus.getDefault().post(new TimestampHolder(timeDelt));
            }, 3000);
        } else if (state > 0) {
            CalendarActivity.launchWithHotStart(activity);
        }
        // Clearing the timestamp stops a later foreground pass without a new background from
        // triggering the splash again.
        SplashAdFactory.setSplashTime(0);
        // Without a hot start from the timed branch, HomeActivity is told to show its
        // interstitial; state > 0 with no stored time both launches CalendarActivity and reaches
        // this call.
        if (!isStartSplash) {
            refreshHome(activity);
        }
    }
    
    /**
     * Records the background moment for the splash check in onAppForeground, stops
     * BackgroundMusicService if it is running, and may swap the launcher icon.
     */
    private void onAppBackground(Activity activity) {
        UsageTimer.INSTANCE.start();
        SplashAdFactory.setSplashTime(System.currentTimeMillis());
        LocalPushObserver.Companion.onAppBackground();
        if (AppUtils.isServiceRunning(activity, BackgroundMusicService.class.getName())) {
            AppUtils.stopService(activity, new ComponentName("com.hs.calendar", BackgroundMusicService.class.getName()));
        }
        refreshLauncherIcon();
    }
    
    private void refreshHome(Activity activity) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).notifyInterstitialShow();
        }
    }
    
    /**
     * Accepts any non-null activity except CalendarActivity, OuterNotifyActivity, the
     * picture-selector camera screen and login screens; only accepted ones can lead to a hot
     * start.
     */
    private boolean isExternalActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity instanceof CalendarActivity
                || activity instanceof OuterNotifyActivity
                || activity instanceof PictureSelectorCameraEmptyActivity) {
            return false;
        }
        
        if (CalendarUserCenterHelper.isLoginActivity2(activity)) {
            return false;
        }
        return true;
    }
    
    private boolean isWebOrExternal(Activity activity) {
        return !isCalendarActivity(activity) || activity instanceof WebViewActivity;
    }
    
    /**
     * Matches by the class-name prefix "com.hs.calendar", so WebViewActivity counts too; null and
     * OuterNotifyActivity return false.
     */
    private boolean isCalendarActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity.getClass().getName().startsWith(
                "com.hs.calendar")
                && !(activity instanceof OuterNotifyActivity);
    }
    
    /*
     * 切换桌面icon
     * */
    
    private void switchLauncherIcon(String aliasName) {
        // Exactly one alias component, "com.hs.calendar." plus the alias, is enabled and every
        // other listed alias disabled; DONT_KILL_APP keeps the process running through the switch,
        // and any exception is swallowed.
        List<LauncherIcon> icons = LauncherIcons.getIcons();
        try {
            for (LauncherIcon icon : icons) {
                ComponentName componentName = new ComponentName(BaseApplication.getAppContext(), "com.hs.calendar." + icon.getAliasName());
                if (icon.getAliasName().equals(aliasName)) {
                    BaseApplication.getAppContext().getPackageManager().setComponentEnabledSetting(componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                } else {
                    BaseApplication.getAppContext().getPackageManager().setComponentEnabledSetting(componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                }
            }
        } catch (Throwable e) {
        }
    }
    
    /**
     * 在app进入后台时切换icon
     */
    private void refreshLauncherIcon() {
        // The stored alias is compared first so the package manager is only touched when the alias
        // actually changes.
        String aliasName = AppSwitchStore.INSTANCE.getLauncherIconAlias();
        LauncherIcon launcherIcon = CacheStore.getCache("cache_key_launcher_icon", LauncherIcon.class);
        // No cached icon or a blank alias falls back to the default activity.CalendarActivity
        // alias.
        if (launcherIcon == null || TextUtils.isEmpty(launcherIcon.getAliasName())) {
            if (!"activity.CalendarActivity".equals(aliasName)) {
                AppSwitchStore.INSTANCE.setLauncherIconAlias("activity.CalendarActivity");
                switchLauncherIcon("activity.CalendarActivity");
            }
        } else {
            // A cached icon outside its start/end window leaves the current alias unchanged; it is
            // not reverted to the default here.
            if (DisplayRules.isInRange(launcherIcon.getStartTime(), launcherIcon.getEndTime())) {
                // 处于显示时间内切换
                if (!TextUtils.equals(aliasName, launcherIcon.getAliasName())) {
                    AppSwitchStore.INSTANCE.setLauncherIconAlias(launcherIcon.getAliasName());
                    switchLauncherIcon(launcherIcon.getAliasName());
                }
            }
        }
    }
}
