/*
 * Watches every activity's lifecycle to tell when the app as a whole goes to the background and
 * comes back, and to spot a fresh launch. A launch is a created-activity count reaching 1; it
 * counts only activities that pass isCalendarActivity, and it triggers start counting, flag resets
 * and the first-launch fetches. Going to the background needs a pause and then a stop of the same
 * activity with no resume between them. That step records a timestamp, starts the local push
 * observer and stops the music service. On the next qualifying resume, onEnterForeground uses the
 * elapsed time to decide whether to show the hot splash or just refresh the home screen.
 */
package com.hs.calendar.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import com.hs.calendar.activity.CalendarActivity;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.adLock.view.AdLockActivity;
import com.hs.calendar.config.SplashAdHelper;
import com.hs.calendar.config.WordFetcher;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.dream.DreamFetcher;
import com.hs.calendar.event2.TimestampHolder;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.home.StartupConfig;
import com.bellerio.luckyday.LuckyDayLoader;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.push.localpush.LocalPushObserver;
import com.bellerio.push.outernotify.OuterNotifyActivity;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.user.growth.UserGrowthManager;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.prefs.NewUserPrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.wish.BackgroundMusicService;
import com.hs.calendar.wish.WishMainActivity;
import com.hs.calendar.wish.data.WishDataStore;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;
import com.union.ui.UnionAuthorizationActivity;
import com.union.ui.UnionClientReciveActivity;

import org.greenrobot.eventbus.EventBus;

public class CalendarAppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Incremented in onActivityCreated and decremented in onActivityDestroyed, both only for
     * activities that pass isCalendarActivity.
     */
    private int activityCount = 0;
    private boolean paused;
    /**
     * True while the app counts as foreground; onEnterBackground clears it, so the background path
     * runs at most once until a resume re-arms it.
     */
    private boolean pendingForeground = true;

    private int resumedActivityHash;
    /**
     * Compared in onActivityStopped with the stopped activity's hash to confirm that the stop
     * belongs to the last activity paused.
     */
    private int pausedActivityHash;

    private int stoppedActivityHash;

    /**
     * A null activity is false, and so are the ad-lock and outer-notify screens; any other
     * activity counts only if its class name has the app's package prefix.
     */
    private boolean isCalendarActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity instanceof AdLockActivity || activity instanceof OuterNotifyActivity) {
            return false;
        }

        String className = activity.getClass().getName();
        return className.startsWith("com.hs.calendar");
    }

    /**
     * True for any non-null activity except the six listed screens, which skip the splash timing
     * in onEnterForeground.
     */
    private boolean needsStartupCheck(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity instanceof CalendarActivity ||
                activity instanceof UnionAuthorizationActivity ||
                activity instanceof UnionClientReciveActivity ||
                activity instanceof AdLockActivity ||
                activity instanceof OuterNotifyActivity ||
                activity instanceof PictureSelectorCameraEmptyActivity) {
            return false;
        }
        return true;
    }

    /**
     * Null also counts as external, because isCalendarActivity(null) is false.
     */
    private boolean isExternalActivity(Activity activity) {
        return !isCalendarActivity(activity) || activity instanceof WebViewActivity;
    }

    private void onEnterForeground(Activity activity) {

        LocalPushObserver.Companion.startIfAllowed();

        // Music resumes only if it is enabled and the wish screen is still on the activity stack.
        if (WishDataStore.isBackgroundMusicEnabled(activity)
                && ActivityStackManager.getInstance().hasActivity(WishMainActivity.class)) {
            FileUtils.startService(activity, new ComponentName(AppInfo.getAppKey(), BackgroundMusicService.class.getName()));
        }

        if (!needsStartupCheck(activity)) {
            return;
        }
        // This is the millisecond stamp written by onEnterBackground, or 0 once it has been
        // cleared below.
        long backgroundTime = SplashAdHelper.getBackgroundTime();
        final boolean[] splashCovered = {false};

        // A positive start_state extra forces the hot splash even when no background time was
        // recorded.
        int startState = 0;
        if (activity instanceof HomeActivity && activity.getIntent() != null) {
            startState = activity.getIntent().getIntExtra("start_state", 0);
        }

        if (backgroundTime > 0) {
            final long bgTime = System.currentTimeMillis() - backgroundTime;
            // The threshold is configured in seconds. For example, 30 becomes 30000 ms, so after
            // 45 s away (bgTime 45000) the hot splash opens.
            final long splashThreshold = ConfigPrefs.getSplashAdBackgroundTime(activity) * 1000L;
            if (bgTime > splashThreshold || startState > 0) {
                splashCovered[0] = true;
                CalendarActivity.startHotSplash(activity);
            }
            // The elapsed background time is posted on the event bus after 3 s, whether or not the
            // splash was shown.
            ThreadUtils.runInBackgroundDelayed(() -> {
                EventBus.getDefault().post(new TimestampHolder(bgTime));
            }, 3000);
        } else if (startState > 0) {
            splashCovered[0] = true;
            CalendarActivity.startHotSplash(activity);
        }

        // Clearing the stamp stops a later resume without a new trip to the background from
        // reusing the old one.
        SplashAdHelper.setBackgroundTime(0);

        // When the hot splash covers the screen, the home interstitial refresh is skipped.
        if (!splashCovered[0]) {
            notifyHomeRefresh(activity);
        }
    }

    private void onEnterBackground(Activity activity) {
        SplashAdHelper.setBackgroundTime(System.currentTimeMillis());
        LocalPushObserver.Companion.start();
        if (FileUtils.isServiceRunning(activity, BackgroundMusicService.class.getName())) {
            FileUtils.stopService(activity, new ComponentName(AppInfo.getAppKey(), BackgroundMusicService.class.getName()));
        }
    }

    private void notifyHomeRefresh(Activity activity) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).notifyInterstitialShow();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity != null) {
            stoppedActivityHash = activity.hashCode();
        }
        // When A starts B, B resumes before A stops, which leaves paused false, so moving between
        // screens never counts as going to the background.
        if (paused && pausedActivityHash == stoppedActivityHash && pendingForeground) {
            onEnterBackground(activity);
            pendingForeground = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (!isCalendarActivity(activity)) {
            return;
        }
        activityCount++;
        // Runs on every app activity creation, not only the first one.
        StartupConfig.INSTANCE.checkHost();

        if (activityCount == 1) {
            NewUserPrefs.INSTANCE.incrementStartTimes();
            long lastLaunchTime = NewUserPrefs.INSTANCE.getVersionFirstStartTime();
            AppInfo.setLaunchTime(lastLaunchTime);

            applyFirstLaunchSettings();

            // Clears the loaded flags so the new session fetches lucky-day and dream data again.
            LuckyDayLoader.INSTANCE.setDataLoaded(false);
            DreamFetcher.INSTANCE.setFetched(false);

            LocalPushObserver.Companion.startIfAllowed();

            // The launch-count event is reported once and its flag is then cleared, so it does not
            // repeat.
            if (NewUserPrefs.INSTANCE.hasLaunchedOverThree()) {
                StatisticReporter.reportEvent("event_launch_times_over_three_in_thirty_second");
                NewUserPrefs.INSTANCE.setLaunchOverThree(false);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Ten seconds after an external or web screen is destroyed, the resident notification is
        // refreshed, but only if the app is no longer in the foreground by then.
        if (isExternalActivity(activity)) {
            ThreadUtils.runOnMainDelayed(() -> {
                if (FileUtils.isInForeground()) {
                    return;
                }
                NotificationHelper.updateResidentNotification(BaseApplication.getContext());
            }, 10000);
        }
        if (!isCalendarActivity(activity)) {
            return;
        }
        // Only app activities are decremented, which mirrors the increment in onActivityCreated.
        activityCount--;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Analytics.onPageEnd(activity);
        paused = true;
        if (activity != null) {
            pausedActivityHash = activity.hashCode();
        }

        if (activity instanceof AdLockActivity) {
            // Leaving the ad-lock screen clears the flag that isAdLockShowing reads.
            adLockShowing = false;
        }
    }

    /**
     * Static and volatile, so isAdLockShowing sees the latest value from any thread.
     */
    private static volatile boolean adLockShowing = false;

    @Override
    public void onActivityResumed(Activity activity) {
        Analytics.onPageStart(activity);
        paused = false;
        if (activity != null) {
            resumedActivityHash = activity.hashCode();
        }

        if (activity instanceof AdLockActivity) {
            adLockShowing = true;
        }

        // 真正回到前台时才放行处理（避免 A↔B/跳转时误判）
        if (pendingForeground && !CalendarApplication.isMainReady()) {
            // While foreground is still pending and main is not ready, a resume only refreshes the
            // home screen.
            notifyHomeRefresh(activity);
        } else {
            // Any other resume counts as a return to the foreground. After onEnterBackground has
            // cleared pendingForeground, the next resume always lands here.
            pendingForeground = true;
            CalendarApplication.setMainReady(false);
            onEnterForeground(activity);
        }
    }

    /**
     * Does nothing unless the location-service switch is enabled; otherwise it starts the config,
     * growth and word fetches.
     */
    public static void applyFirstLaunchSettings() {
        if (!SwitchPrefs.LocationServiceChecker.isEnabled()) {
            return;
        }
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        UserGrowthManager.INSTANCE.fetchGrowth(true);
        WordFetcher.INSTANCE.fetchWord(true);
    }

    public static boolean isAdLockShowing() {
        return adLockShowing;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

}
