/*
 * Hosts the home screen: a bottom tab bar that swaps tab fragments inside one container, looking
 * each one up or building it by an integer tab type and caching it in a map. Launch intents, deep
 * links and later intents are routed after creation, then their extras are stripped so the same
 * intent is not handled twice. Startup and resume work is spread over time by posting numbered
 * messages to a HomeHandler and to the activity's own message loop. EventBus events, registered in
 * onCreate and removed in onDestroy, drive tab refresh, tab-bar fading, task rewards, and a chain
 * that shows the notification-permission guide and then an interstitial ad.
 */
package com.bellerio.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bellerio.R;
import com.hs.calendar.activity.ChooseCityActivity;
import com.hs.calendar.activity.TabShellActivity;
import com.hs.calendar.interstitial.HomeInterstitialController;
import com.hs.calendar.config.SplashAdHelper;
import com.hs.calendar.alerts.AlertService;
import com.hs.calendar.app.ActivityStackManager;
import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.FortuneGuideHelper;
import com.hs.calendar.data.CalendarSyncManager;
import com.bellerio.data.UserInfoStore;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.deeplink.mobpush.DeepLinkHandler;
import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.festival.FestivalTabFragment;
import com.bellerio.fragment.AllEventsTabFragment;
import com.bellerio.home.adcorner.UserInfoLoader;
import com.bellerio.home.bless.view.GeneralBlessTabFragment;
import com.bellerio.home.calendar.view.CalendarTabFragment;
import com.bellerio.home.calendar.view.pull.FloatHolder;
import com.bellerio.home.fortune.view.FortuneTabFragment;
import com.hs.calendar.home.huangli.view.MixedHuangLiTabFragment;
import com.hs.calendar.home.minetab.MinePresenter;
import com.hs.calendar.home.mine.view.MineTabFragment;
import com.hs.calendar.home.policy.TabType;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.home.ui.fragment.ActivitiesTabFragment;
import com.hs.calendar.home.ui.fragment.AdvertiseTabFragment;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.bellerio.home.ui.fragment.CustomTabFragment;
import com.bellerio.home.ui.widget.HomeTabLayout;
import com.hs.calendar.home.video.VideoTabFragment;
import com.bellerio.home.weather.view.DispatchTouchListener;
import com.hs.calendar.home.weather.view.WeatherTabFragment;
import com.hs.calendar.http.entity.LuckDayInquiryEntity;
import com.hs.calendar.http.entity.ad.AdBase;
import com.bellerio.luckyday.ILuckyDayView;
import com.bellerio.luckyday.LuckyDayLoader;
import com.hs.calendar.event.CommonSwitchConfigEvent;
import com.hs.calendar.event2.LoginStatusChangedEvent;
import com.hs.calendar.event2.TaskReportHolder;
import com.hs.calendar.event2.TimestampHolder;
import com.hs.calendar.notification.NotiPermGuideManager;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.share.ShareHelper;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.hs.calendar.utils.StatusBarUtils;
import com.bellerio.utils.preferences.AppSwitchStore;
import com.bellerio.utils.preferences.CalendarTabPrefs;
import com.bellerio.utils.preferences.NewUserStore;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.home.HomeHandler;
import com.hs.calendar.home.StartupConfig;
import com.bellerio.weather.WeatherHelper;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.rj.util.process.ThreadUtils;
import com.rj.util.statistic.StatisticHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the tab bar's listener, the tab fragments' back-to-first callback and a lucky-day view;
 * the two lucky-day result callbacks do nothing here.
 */
public class HomeActivity extends CalendarBaseActivity implements HomeTabLayout.OnTabListener
        , BaseTabFragment.OnBackToFirstListener, ILuckyDayView
{
    /**
     * Intent extra keys, written by buildArgsWithStartState and read by handleNewIntent and
     * handleLaunchIntent; clearLaunchExtras removes all of them except EXTRA_POS and
     * EXTRA_PERMISSION.
     */
    public static final String EXTRA_INDICATOR = "indicator";

    public static final String EXTRA_DATE = "date";

    public static final String EXTRA_FROM = "from";

    public static final String EXTRA_NOVICE = "novice";

    public static final String EXTRA_SCROLL_TO = "scrollTo";

    public static final String EXTRA_SUB_TAB = "subTab";

    public static final String EXTRA_POS = "pos";

    public static final String EXTRA_SOURCE_FROM = "sourceFrom";

    public static final String EXTRA_START_STATE = "start_state";

    public static final String EXTRA_PERMISSION = "permission";

    /**
     * Codes for this activity's own onHandleMessage. They are kept large so they stay apart from
     * the small codes posted to handler2.
     */
    private static final int MSG_PRELOAD_DATA = 102020;

    private static final int MSG_FORTUNE_NOTIFY = 102050;

    /**
     * Receives the small codes posted by scheduleStartupTasks and sendResumeMessages; code 1 can
     * carry an isHotStart flag in its data bundle.
     */
    private Handler handler2 = new HomeHandler(this);

    private HomeTabLayout tabLayout;

    /**
     * Guards against opening a second permission guide; set when the guide is created and cleared
     * by each of its three finishing callbacks.
     */
    private boolean notiPermGuideShowing = false;

    /**
     * Cache of tab fragments keyed by tab type, filled lazily by switchTab; getCurrentFragment
     * reads it, so a tab that was never shown has no entry and yields null.
     */
    private HashMap<Integer, BaseTabFragment> fragments;

    /**
     * Created lazily by showNotiPermGuide and nulled in onDestroy, so it is null before the first
     * guide request and after teardown; every use checks for null.
     */
    private HomeInterstitialController interstitialManager;

    /**
     * Refreshes the tab bar when the refresh action is broadcast; a null intent or any other
     * action is ignored. Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
            {
                return;
            }

            if (TextUtils.equals(intent.getAction(), "action_refresh_main_tab_calendar2345") && tabLayout != null)
            {
                tabLayout.refresh();
            }
        }
    };

    /**
     * Listeners that see every touch in dispatchTouchEvent before normal dispatch; add allows
     * duplicates and remove drops only the first match.
     */
    private ArrayList<DispatchTouchListener> touchListeners = new ArrayList<>(10);
    private NotiPermGuideManager notiPermGuideManager;
    private FrameLayout rootLayout;
    /**
     * Set from each incoming intent in handleNewIntent, but only handed to the bless tab when that
     * fragment is created, so an already created bless tab does not see later values.
     */
    private String sourceFrom;

    /**
     * Runs once per creation, either right away or after the guide mask is tapped. It loads user
     * info after 1000 ms and posts handler codes 8, 1, 5, 4, 3 and 2 at 0, 100, 200, 300, 500 and
     * 1000 ms, so they arrive in that order.
     */
    private void scheduleStartupTasks()
    {
        ThreadUtils.runOnMainThreadDelayed(() -> new UserInfoLoader(this).loadUserInfo(), 1000);
        handler2.sendEmptyMessage(8);
        handler2.sendEmptyMessageDelayed(1, 100);
        handler2.sendEmptyMessageDelayed(5, 200);
        handler2.sendEmptyMessageDelayed(4, 300);
        handler2.sendEmptyMessageDelayed(3, 500);
        handler2.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Stamps the first display time only when none is stored (0). The fortune notification is
     * queued only when notifications are allowed, the guide is due and no valid user is stored.
     */
    private void checkFortuneNotification()
    {
        //刷新通知显示时间
        if (FortuneGuideHelper.getDisplayTime(this) == 0)
        {
            FortuneGuideHelper.setDisplayTime(this, System.currentTimeMillis());
        }

        if (NotificationHelper.canShowNotification()
                && FortuneGuideHelper.shouldShowGuide(this)
                && !hasValidUser())
        {
            sendEmptyMessage(MSG_FORTUNE_NOTIFY);
        }
    }

    private void checkLocationPermission()
    {
        PermissionHelper.INSTANCE.checkLocationPermission(this, new IPermissionCheckCallback()
        {
            @Override
            public void onCheckResult(String[] grantedPermissions, String[] deniedPermissions)
            {
                if (grantedPermissions != null && grantedPermissions.length == 0
                || deniedPermissions != null && deniedPermissions.length > 0)
                {
                    ChooseCityActivity.start(HomeActivity.this);
                }
            }
        });
    }

    /**
     * Strips the data URI and the launch extras once an intent has been handled, so a later read
     * of the same intent does not replay the tab switch or deep link. Clearing the data also makes
     * onCreate choose the white theme if the activity is recreated from this intent.
     */
    private void clearLaunchExtras(Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        intent.setData(null);
        intent.removeExtra(EXTRA_DATE);
        intent.removeExtra(EXTRA_FROM);
        intent.removeExtra(EXTRA_INDICATOR);
        intent.removeExtra(EXTRA_NOVICE);
        intent.removeExtra(EXTRA_SCROLL_TO);
        intent.removeExtra(EXTRA_SUB_TAB);
        intent.removeExtra(EXTRA_SOURCE_FROM);
        intent.removeExtra(EXTRA_START_STATE);
    }

    @Override
    public void onRefreshData()
    {
        if (interstitialManager != null)
        {
            interstitialManager.reset();
        }
    }

    /**
     * A hot start with a holder shows the ad only if the holder's timestamp shows enough delay; a
     * cold start shows the home ad outright; a hot start with a null holder shows nothing.
     */
    private void showInterstitial(boolean hotInterstitial, TimestampHolder timestampHolder)
    {
        if (interstitialManager == null)
        {
            return;
        }

        if (hotInterstitial && timestampHolder != null)
        {
            interstitialManager.showIfDelayReached(this, timestampHolder.getTimestamp());
        }
        else if (!hotInterstitial)
        {
            interstitialManager.showHomeAd(this);
        }
    }

    /**
     * Registration failures are printed and ignored, so the activity still starts without the
     * refresh receiver.
     */
    private void registerRefreshReceiver()
    {
        try
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_refresh_main_tab_calendar2345");
            registerReceiver(refreshReceiver, filter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reports one of two counter events depending on whether notifications can currently be shown.
     */
    private void reportNotificationState(Context context)
    {
        if (context == null)
        {
            return;
        }

        if (NotificationHelper.canShowNotification())
        {
            StatisticHelper.reportEvent("开启通知用户数");
        }
        else
        {
            StatisticHelper.reportEvent("关闭通知用户数");
        }
    }

    /**
     * Uses MainTabManager's default tab as the previous tab instead of the tab last on screen, so
     * switchFragment is handed the default tab's fragment to hide.
     */
    private void showTab(int type)
    {
        int prevType = MainTabManager.getDefaultTabType();
        switchTab(type, prevType);
    }

    /**
     * Resolves each fragment in three steps: the cache, then a fragment already held by the
     * fragment manager (for example one restored with the activity), and only then a new instance,
     * which alone is added to the container. For example, moving from the calendar tab (0) to the
     * fortune tab (5) for the first time finds 0 in the cache, fails both lookups for 5, creates
     * it, adds it, then switches. An invalid type skips both lookups, and createTabFragment
     * returns null for unknown types.
     */
    private void switchTab(int type, int prevType)
    {
        if (fragments == null)
        {
            fragments = new HashMap<>();
        }

        BaseTabFragment prevFragment = TabType.isValidType(prevType) ? fragments.get(prevType): null;
        if (prevFragment == null && TabType.isValidType(prevType))
        {
            prevFragment = findTabFragment(prevType);
            if (prevFragment != null)
            {
                fragments.put(prevType, prevFragment);
            }
        }

        BaseTabFragment currFragment = TabType.isValidType(type) ? fragments.get(type) : null;
        if (currFragment == null && TabType.isValidType(type))
        {
            currFragment = findTabFragment(type);
            if (currFragment != null)
            {
                fragments.put(type, currFragment);
            }
        }

        if (currFragment == null)
        {
            currFragment = createTabFragment(type);
            if (currFragment != null)
            {
                fragments.put(type, currFragment);

                // 新建的 tab fragment 需要 add 上去
                addFragment(R.id.home_activity_fragment_container, 0, currFragment);
            }
        }

        switchFragment(currFragment, prevFragment);
    }

    /**
     * Preloads sync data for MSG_PRELOAD_DATA and shows the fortune notification for
     * MSG_FORTUNE_NOTIFY; other codes are ignored.
     */
    @Override
    protected void onHandleMessage(Message message)
    {
        if (message == null)
        {
            return;
        }
        switch (message.what)
        {
            case MSG_PRELOAD_DATA:
            {
                CalendarSyncManager.preloadData(this);
                break;
            }
            case MSG_FORTUNE_NOTIFY:
            {
                FortuneGuideHelper.showNotification(this, getString(R.string.notification_open_fortune_title)
                        , getString(R.string.notification_open_fortune_detail));
                break;
            }
            default:
        }
    }

    /**
     * Refreshes weather, fortune data, the resident notification and alerts, then reports the
     * notification state.
     */
    @Override
    protected void onDelayedInit()
    {
        WeatherHelper.INSTANCE.refreshCurrentWeather();
        FortuneDataManager.refreshFortuneData(this);
        NotificationHelper.updateResidentNotification(this);
        AlertService.requestAlertCheck(this);
        reportNotificationState(this);
    }

    /**
     * The only starter that sets EXTRA_PERMISSION; it also writes no pos, novice or start-state
     * extras.
     */
    public static void startWithIndicator(Context context, int indicator, boolean permission) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INDICATOR, indicator);
        bundle.putBoolean(EXTRA_PERMISSION, permission);
        CalendarUtils.startActivity(context, HomeActivity.class, bundle);
    }

    /**
     * novice is unboxed, so a null Boolean throws NullPointerException here.
     */
    public static void startWithPos(Context context, int indicator, String scrollTo, int pos
            , Boolean novice, String sourceFrom)
    {
        CalendarUtils.startActivity(context, HomeActivity.class
                , buildArgs(indicator, null, scrollTo, pos, null, novice.booleanValue(), null, sourceFrom));
    }

    public static void start(Context context, int indicator)
    {
        CalendarUtils.startActivity(context, HomeActivity.class
                , buildArgs(indicator, null, null, -1, null, false, null, null));
    }

    public static void startWithFrom(Context context, int indicator, String date
            , String scrollTo, String from, boolean novice, String subTab)
    {
        CalendarUtils.startActivity(context, HomeActivity.class
                , buildArgs(indicator, date, scrollTo, -1, from, novice, subTab, null));
    }

    private void trackBusinessCardFilled() {
        if (UserInfoStore.getUserInfo(this) != null && !TextUtils.isEmpty(UserInfoStore.getUserInfo(this).getProfession())) {
            StatisticHelper.reportEvent("我的名片-已填写职业");
        }
    }

    /**
     * Formats the date with non-padded month and day (pattern yyyy-M-d), so single-digit months
     * and days have one digit. An empty or null scrollTo becomes "top" before the bundle is built.
     */
    public static void startWithCalendar(Context context, int indicator, String subTab
            , Calendar date, String scrollTo)
    {
        String dateStr = null;

        if (date != null)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
            dateStr = sdf.format(date.getTime());
        }

        if (TextUtils.isEmpty(scrollTo))
        {
            scrollTo = "top";
        }
        CalendarUtils.startActivity(context, HomeActivity.class
                , buildArgs(indicator, dateStr, scrollTo, -1, null,
                false, subTab, null));
    }

    /**
     * Uses indicator 0, which findTabFragment and createTabFragment map to the calendar tab.
     */
    public static void startWithScrollTo(Context context, String scrollTo)
    {
        CalendarUtils.startActivity(context, HomeActivity.class
                , buildArgs(0, null, scrollTo, -1, null, false, null, null));
    }

    public static void startWithStartState(Context context, int indicator, int startState) {
        CalendarUtils.startActivity(context, HomeActivity.class
                , buildArgsWithStartState(indicator, null, null, -1, null, false, null, null, startState));
    }

    /**
     * Fixes startState at 0.
     */
    private static Bundle buildArgs(int indicator, String date, String scrollTo
            , int pos, String from, boolean novice, String subTab, String sourceFrom)
    {
        return buildArgsWithStartState(indicator, date, scrollTo, pos, from, novice, subTab, sourceFrom, 0);
    }

    /**
     * Empty or null date, scrollTo, from and subTab are left out, but pos, novice and startState
     * are always written and sourceFrom is written even when null. Readers of the string keys get
     * null in both cases.
     */
    private static Bundle buildArgsWithStartState(int indicator, String date, String scrollTo
            , int pos, String from, boolean novice, String subTab, String sourceFrom, int startState)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INDICATOR, indicator);
        if (!TextUtils.isEmpty(date))
        {
            bundle.putString(EXTRA_DATE, date);
        }

        if (!TextUtils.isEmpty(scrollTo))
        {
            bundle.putString(EXTRA_SCROLL_TO, scrollTo);
        }

        bundle.putInt(EXTRA_POS, pos);

        if (!TextUtils.isEmpty(from))
        {
            bundle.putString(EXTRA_FROM, from);
        }

        bundle.putBoolean(EXTRA_NOVICE, novice);

        if (!TextUtils.isEmpty(subTab))
        {
            bundle.putString(EXTRA_SUB_TAB, subTab);
        }
        bundle.putInt(EXTRA_START_STATE, startState);
        bundle.putString(EXTRA_SOURCE_FROM, sourceFrom);

        return bundle;
    }

    /**
     * Builds the same bundle as start() plus subTab and sourceFrom, and returns it instead of
     * launching.
     */
    public static Bundle buildIndicatorBundle(int indicator, String subTab, String sourceFrom) {
        return buildArgsWithStartState(indicator, null, null, -1, null, false, subTab, sourceFrom, 0);
    }

    /**
     * The theme is set before super.onCreate so it applies to the window and the inflated views:
     * launches with a data URI use the home theme, others the white one. initViews runs before
     * handleNewIntent because the posted intent handling needs tabLayout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        if (getIntent() != null && getIntent().getData() != null) {
            setTheme(R.style.AppThemeForHome);
        } else {
            setTheme(R.style.AppThemeForHomeWhite);
        }
        super.onCreate(savedInstanceState);

        // Returns before EventBus registration and view setup once the activity has finished
        // itself.
        if (finishIfAppExited())
        {
            return;
        }

        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_calendar_home);
        setTransparentStatusBar();
        overridePendingTransition(0, 0);
        NewUserStore.INSTANCE.recordFirstEntryHome();
        LuckyDayLoader.INSTANCE.loadLuckyDay(this);

        initViews();
        scheduleDelayedInit();

        checkFortuneNotification();

        ThreadUtils.runOnBackground(() -> FestivalRepository.preloadFestivals(this));
        // Queues the data preload through this activity's own message loop, 200 ms after creation.
        sendMessageDelayed(MSG_PRELOAD_DATA, 200);

        handleLoginSuccess();
        handleNewIntent(getIntent());
        registerRefreshReceiver();
        trackBusinessCardFilled();

        CacheStore.removeCache("cache_key_minetab_user_merit_info");
        CacheStore.removeCache("cache_key_minetab_card_user_property");

        // The mask is marked as shown as soon as it is added, so it appears at most once. While it
        // is on screen, scheduleStartupTasks waits for the tap; if the user leaves without
        // tapping, the next launch skips the mask and runs the startup tasks directly.
        if (!CalendarTabPrefs.INSTANCE.isCustomGuideMaskShow() &&
                SwitchPrefs.INSTANCE.isCustomCalendarSwitchOn()) {
            View popUpGuide = LayoutInflater.from(this)
                    .inflate(R.layout.pop_up_custom_calendar_guide_mask, null);
            popUpGuide.setOnClickListener(new DebouncedClickListener(it -> {
                rootLayout.removeView(popUpGuide);
                startPostGuideTasks();
            }));
            // Top padding equal to the status bar height keeps the mask content below the
            // transparent status bar.
            popUpGuide.setPadding(0, StatusBarUtils.getStatusBarHeight(getWindow()), 0 , 0 );
            rootLayout.addView(popUpGuide);
            CalendarTabPrefs.INSTANCE.setCustomGuideMaskShow();
        } else {
            startPostGuideTasks();
        }
    }

    /**
     * Marks that permissions were requested before the staggered startup tasks are queued.
     */
    private void startPostGuideTasks() {
        SwitchPrefs.INSTANCE.markPermissionRequested();
        scheduleStartupTasks();
    }

    /**
     * getIntent() still returns the launch intent because setIntent is not called; the new intent
     * is passed straight to handleNewIntent.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (finishIfAppExited())
        {
            return;
        }
        handleNewIntent(intent);
    }

    /**
     * Clears the interstitial, the tab list, the receiver and the EventBus registration, the
     * session flag and the fetch times, so the next instance starts with no recorded fetch and
     * refetches on resume.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (interstitialManager != null)
        {
            interstitialManager.reset();
            interstitialManager = null;
        }

        MainTabManager.clearTabs();
        unregisterRefreshReceiver();
        EventBus.getDefault().unregister(this);

        NewUserStore.INSTANCE.setSessionFlag(false);
        resetStartupState();

        sourceFrom = null;
    }

    /**
     * Failures, for example when the receiver was never registered, are printed and ignored.
     */
    private void unregisterRefreshReceiver()
    {
        try
        {
            unregisterReceiver(refreshReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * On every resume, activities below home are finished, the permission guide gets its resume
     * callback, and any stale configuration is refetched through sendResumeMessages.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        CalendarApplication.setAppForeground(false);
        ActivityStackManager.getInstance().finishActivitiesBelowHome();

        if (notiPermGuideManager != null) {
            notiPermGuideManager.onResume();
        }

        sendResumeMessages();
    }

    /**
     * When the application flag is set, clears it and finishes, returning true so onCreate and
     * onNewIntent stop at once.
     */
    private boolean finishIfAppExited()
    {
        if (CalendarApplication.isPrivacyAccepted())
        {
            CalendarApplication.setPrivacyAccepted(false);
            finish();
            return true;
        }

        return false;
    }

    /**
     * Maps tab types to fragment classes; it must cover the same types as createTabFragment (0, 2,
     * 4 to 13). Types 1 and 3 and any other value return null.
     */
    private BaseTabFragment findTabFragment(int type)
    {
        switch (type)
        {
            case 0:
                return findFragment(CalendarTabFragment.class);
            case 5:
                return findFragment(FortuneTabFragment.class);
            case 7:
                return findFragment(MineTabFragment.class);
            case 6:
                return findFragment(GeneralBlessTabFragment.class);
            case 10:
                return findFragment(WeatherTabFragment.class);
            case 8:
                return findFragment(MixedHuangLiTabFragment.class);
            case 13:
                return findFragment(CustomTabFragment.class);
            case 2:
                return findFragment(AdvertiseTabFragment.class);
            case 11:
                return findFragment(AllEventsTabFragment.class);
            case 4:
                return findFragment(ActivitiesTabFragment.class);
            case 12:
                return findFragment(FestivalTabFragment.class);
            case 9:
                return findFragment(VideoTabFragment.class);
            default:
                break;
        }

        return null;
    }

    /**
     * Builds a fresh fragment for a tab type. Only the bless tab receives source_from, and only
     * the festival tab receives only_official=true; the all-events tab gets no arguments.
     */
    private BaseTabFragment createTabFragment(int type)
    {
        switch (type)
        {
            case 0:
            {
                CalendarTabFragment calendarTabFragment = new CalendarTabFragment();
                calendarTabFragment.setArguments(new Bundle());
                return calendarTabFragment;
            }

            case 5:
                return new FortuneTabFragment();

            case 6:
                GeneralBlessTabFragment generalBlessTabFragment = new GeneralBlessTabFragment();
                Bundle args = new Bundle();
                args.putString("source_from", sourceFrom);
                generalBlessTabFragment.setArguments(args);
                return generalBlessTabFragment;
            case 7:
                MineTabFragment mine = new MineTabFragment();
                mine.setArguments(new Bundle());
                return mine;
            case 2:
            {
                AdvertiseTabFragment advertiseTabFragment = new AdvertiseTabFragment();
                advertiseTabFragment.setArguments(new Bundle());

                return advertiseTabFragment;
            }

            case 9:
            {
                return VideoTabFragment.Companion.createInstance();
            }

            case 11:
            {
                AllEventsTabFragment allEventsTabFragment = new AllEventsTabFragment();

                return allEventsTabFragment;
            }

            case 4:
            {
                ActivitiesTabFragment activitiesTabFragment = new ActivitiesTabFragment();
                activitiesTabFragment.setArguments(new Bundle());

                return activitiesTabFragment;
            }

            case 8:
            {
                return new MixedHuangLiTabFragment();
            }

            case 10:
            {
                return WeatherTabFragment.newInstance();
            }

            case 12:
            {
                FestivalTabFragment festivalTabFragment = new FestivalTabFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("only_official", true);
                festivalTabFragment.setArguments(bundle);

                return festivalTabFragment;
            }

            case 13: {
                CustomTabFragment customTabFragment = new CustomTabFragment();
                customTabFragment.setArguments(new Bundle());
                return customTabFragment;
            }

            default:
                break;
        }

        return null;
    }

    private void initViews()
    {
        // fl_root is the parent that later receives the custom-calendar guide mask.
        rootLayout = findViewById(R.id.fl_root);
        tabLayout = findViewById(R.id.home_activity_tab_layout);
        tabLayout.setTabListener(this);
        // The tab bar refresh waits 225 ms when the app is flagged foreground and 125 ms
        // otherwise.
        int delay = CalendarApplication.isAppForeground() ? 225 : 125;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.refresh();
            }
        }, delay);
    }

    /**
     * A user counts as valid only when stored info exists and reports itself valid.
     */
    private boolean hasValidUser()
    {
        UserInformation userInfo = UserInfoStore.getUserInfo(this);

        return userInfo != null && userInfo.isValid();
    }

    /**
     * Zeroing these times makes sendResumeMessages treat the start switch, normal switch and
     * mine-tab data as not yet fetched.
     */
    private void resetStartupState() {
        StartupConfig.INSTANCE.setMStartSwitchFetchSuccessTime(0);
        StartupConfig.INSTANCE.setMNormalSwitchFetchSuccessTime(0);
        MinePresenter.Companion.setLastFetchTime(0);
    }

    /**
     * Returns the first cached calendar fragment found; before the calendar tab is first shown it
     * returns null.
     */
    private CalendarTabFragment findCalendarTabFragment()
    {
        if (fragments == null)
        {
            return null;
        }

        for (Map.Entry<Integer, BaseTabFragment> entry : fragments.entrySet())
        {
            if (entry == null || !(entry.getValue() instanceof CalendarTabFragment))
            {
                continue;
            }
            return (CalendarTabFragment) entry.getValue();
        }

        return null;
    }

    /**
     * The calendar tab is told about each new intent first, and sourceFrom is captured before the
     * push handler runs. When the scheme push handler consumes the intent, the method returns
     * early and clearLaunchExtras is not called. Otherwise the intent is handled through postNow,
     * and the extras are cleared in the same runnable just after being read, so clearing cannot
     * run ahead of handling.
     */
    private void handleNewIntent(Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        CalendarTabFragment calendarTabFragment = findCalendarTabFragment();
        if (calendarTabFragment != null)
        {
            calendarTabFragment.onEmptyEvent();
        }

        sourceFrom = intent.getStringExtra(EXTRA_SOURCE_FROM);

        // 处理出圈推送消息
        if (DeepLinkHandler.INSTANCE.handleSchemePush(this, intent))
        {
            return;
        }

        if (intent.getData() == null)
        {
            postNow(new Runnable()
            {
                @Override
                public void run()
                {
                    handleLaunchIntent(intent);
                    clearLaunchExtras(intent);
                }
            });
        }
        else
        {
            postNow(new Runnable()
            {
                @Override
                public void run()
                {
                    handleDeepLink(intent);
                    clearLaunchExtras(intent);
                }
            });
        }
    }

    // 通过deepLink进来的链接，直接打开对应的产品
    private void handleDeepLink(Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        Uri data = intent.getData();
        if (data == null)
        {
            return;
        }

        // Resets the stored background time to 0 before routing the URI.
        SplashAdHelper.setBackgroundTime(0);
        DeepLinkRouter.navigate(this, data);
    }

    /**
     * An indicator of -1 (absent) leaves the current tab as it is. If no cached fragment exists
     * for the current tab, the method returns before the source is loaded, the widget clicks are
     * reported and the city chooser opens.
     */
    private void handleLaunchIntent(Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        int indicator = intent.getIntExtra(HomeActivity.EXTRA_INDICATOR, -1);
        if (indicator != -1)
        {
            setCurrentIndicator(indicator);
        }

        BaseTabFragment currentFragment = getCurrentFragment();
        if (currentFragment == null)
        {
            return;
        }
        currentFragment.loadSourceFrom(intent);
        String sourceFrom = intent.getStringExtra(EXTRA_SOURCE_FROM);
        if (!TextUtils.isEmpty(sourceFrom)) {
            // Each known widget source maps to its own click event; any other value is not
            // reported.
            if ("source_from_simple_calendar_appwidget".equals(sourceFrom)) {
                StatisticHelper.reportEvent("桌面小组件-日历简约版-点击");
            } else if ("source_from_full_calendar_appwidget".equals(sourceFrom)) {
                StatisticHelper.reportEvent("桌面小组件-日历完整版-点击");
            } else if ("source_from_huangli_appwidget".equals(sourceFrom)){
                StatisticHelper.reportEvent("桌面小组件-黄历-点击");
            } else if ("source_from_weather_appwidget".equals(sourceFrom)) {
                StatisticHelper.reportEvent("桌面小组件-天气-点击");
            } else if ("source_from_fortune_appwidget".equals(sourceFrom)) {
                StatisticHelper.reportEvent("桌面小组件-运势-点击");
            } else if ("source_from_mix_appwidget".equals(sourceFrom)) {
                StatisticHelper.reportEvent("桌面小组件-黄历天气运势-点击");
            }
        }
        String subTab = intent.getStringExtra(EXTRA_SUB_TAB);

        // A weather indicator (10) with subTab chooseCity, while the current fragment is not the
        // weather tab, opens the tab shell and then the city chooser 1500 ms later.
        if (indicator == 10
                && TextUtils.equals(subTab, "chooseCity")
                && !(currentFragment instanceof WeatherTabFragment))
        {
            TabShellActivity.Companion.start(this);
            ThreadUtils.runOnMainThreadDelayed(() -> ChooseCityActivity.start(HomeActivity.this), 1500);
        }
    }

    /**
     * For a logged-in user, reports the login, records the daily login and fetches user info with
     * the flag set to true.
     */
    private void handleLoginSuccess()
    {
        if (CalendarUserCenterHelper.isLoggedIn(this))
        {
            StatisticHelper.reportEvent("登录成功用户数");

            CalendarUserCenterHelper.recordDailyLogin(this);
            XqlmDataManager.fetchUserInfo(this, true, null);
        }
    }

    /**
     * The advertise tab gets first chance at key presses; only if it declines does the default
     * handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        BaseTabFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof AdvertiseTabFragment)
        {
            if (((AdvertiseTabFragment) currentFragment).onKeyDown(keyCode, event))
            {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each refetch is queued only when its last success time is outside the valid period. On a
     * first launch, onResume follows onCreate, so codes 1 and 4 can be queued both here and by
     * scheduleStartupTasks. Code 1 is sent with isHotStart=true after 300 ms, the task center
     * loads on a background thread after 200 ms for logged-in users, and code 4 follows after 400
     * ms.
     */
    private void sendResumeMessages()
    {
        if (!SwitchPrefs.INSTANCE.isWithinValidPeriod(StartupConfig.INSTANCE.getMStartSwitchFetchSuccessTime()))
        {
            handler2.sendEmptyMessageDelayed(7, 200);
        }
        if (!SwitchPrefs.INSTANCE.isWithinValidPeriod(StartupConfig.INSTANCE.getMNormalSwitchFetchSuccessTime())) {
            Message hotMessage = Message.obtain(handler2);
            hotMessage.what = 1;
            Bundle data = new Bundle();
            data.putBoolean("isHotStart", true);
            hotMessage.setData(data);
            handler2.sendMessageDelayed(hotMessage, 300);
        }
        if (CalendarUserCenterHelper.isLoggedIn(this)) {
            ThreadUtils.runOnBackgroundDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskCenterPresenter.Companion.loadTaskCenter();
                }
            }, 200);
        }
        if (!SwitchPrefs.INSTANCE.isWithinValidPeriod(
                MinePresenter.Companion.getLastFetchTime())) {
            handler2.sendEmptyMessageDelayed(4, 400);
        }
    }

    /**
     * Does nothing before initViews has set tabLayout.
     */
    public void setCurrentIndicator(int indicator)
    {
        if (tabLayout != null)
        {
            tabLayout.setCurrentIndication(indicator);
        }
    }

    /**
     * Listeners only observe the event; their return values are ignored and dispatch always
     * continues to the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        for (DispatchTouchListener listener : touchListeners)
        {
            if (listener != null)
            {
                listener.dispatchTouchEvent(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    public void addTouchListener(DispatchTouchListener dispatchTouchListener)
    {
        touchListeners.add(dispatchTouchListener);
    }

    public void removeTouchListener(DispatchTouchListener dispatchTouchListener)
    {
        touchListeners.remove(dispatchTouchListener);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Ads are allowed on every tab except the huang-li and mine tabs, including when there is no
     * current fragment.
     */
    public boolean isAdAllowedTab()
    {
        BaseTabFragment currentFragment = getCurrentFragment();

        return !(currentFragment instanceof MixedHuangLiTabFragment)
                && !(currentFragment instanceof MineTabFragment);
    }

    /**
     * Looks up the cache by the tab bar's current indicator, so this returns null for a tab that
     * has not been built yet.
     */
    public BaseTabFragment getCurrentFragment()
    {
        if (tabLayout == null)
        {
            return null;
        }

        int currentIndicator = tabLayout.getCurrentIndicator();
        return fragments != null ? fragments.get(currentIndicator) : null;
    }

    /**
     * The second null check is needed because onDestroy can null the controller before the posted
     * runnable runs.
     */
    public void notifyInterstitialShow()
    {
        if (interstitialManager != null)
        {
            handler2.post(() -> {
                if (interstitialManager != null) {
                    interstitialManager.showPendingDialog();
                }
            });
        }
    }

    /**
     * Preloads the exit-confirm ad image into Glide's cache and ignores any failure. The share
     * check runs on a later frame and is skipped if the activity is finishing by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdHasFetched(CommonSwitchConfigEvent event) {
        //使用Glide预加载退屏弹窗的图片
        AdBase adBase = AppSwitchStore.getExitConfirmCustomAd();
        if(null != adBase){
            try{
                Glide.with(this).load(adBase.getImgUrl()).preload();
            }catch(Exception e){

            }
        }
        getWindow().getDecorView().post(() -> {
            if (isFinishing())
            {
                return;
            }
            ShareHelper.checkShareActivated(new HomeShareCallback(HomeActivity.this));
        });
    }

    /**
     * Returns to MainTabManager's current tab type.
     */
    @Override
    public void onBackToFirstFragment()
    {
        setCurrentIndicator(MainTabManager.getCurrentTabType());
    }


    @Override
    public void onFetchFailed()
    {

    }

    @Override
    public void onFetchSuccess(LuckDayInquiryEntity luckDayInquiryEntity)
    {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(LoginStatusChangedEvent event)
    {
        if (tabLayout != null)
        {
            tabLayout.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeritAwardSuccess(TaskReportHolder event)
    {
        showTaskReward(event.getResponse());
    }

    /**
     * showTab passes the default tab as the previous one; the re-selected fragment is then told
     * its new visibility, if it is cached.
     */
    @Override
    public void onTabReSelect(int tabType, boolean selected)
    {
        showTab(tabType);
        BaseTabFragment currentFragment = fragments != null ? fragments.get(tabType): null;
        if (currentFragment != null)
        {
            currentFragment.onUserVisibilityChanged(selected);
        }
    }

    /**
     * Types 6 and 5 are the bless and fortune tabs in createTabFragment; they get the special
     * status bar mode.
     */
    private boolean isSpecialTab(int tabType) {
        return tabType == 6 || tabType == 5;
    }

    /**
     * The status bar mode is set before the fragments swap, and a pending interstitial dialog is
     * shown after the new tab is in place.
     */
    @Override
    public void onTabSelected(int tabType, int prevTabType, boolean selected)
    {
        setStatusBarMode(isSpecialTab(tabType));
        switchTab(tabType, prevTabType);
        if (interstitialManager != null)
        {
            interstitialManager.showPendingDialog();
        }
    }

    @Override
    public void onTabUnSelect(int tabType, boolean selected)
    {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showHotInterstitial(TimestampHolder holder) {
        showNotiPermGuide(true, holder);
    }

    /**
     * An alpha of 0 or less hides the bar with GONE, so it stops taking space and touches; for
     * example 0.3 keeps it visible at 30% opacity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabAlphaChanged(FloatHolder holder) {
        tabLayout.setAlpha(holder.getValue());
        if (holder.getValue() <= 0) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the interstitial controller on first use and dismisses any current interstitial when
     * the holder's timestamp reaches the hot-start interval. A new guide opens only when none is
     * showing and no interstitial is loading; otherwise nothing more happens for this call.
     * Cancel, forbidden and finished each clear the flag and then show the interstitial with the
     * same captured arguments, so the ad always follows the guide.
     */
    final void showNotiPermGuide(final boolean isHotInterstitial, final TimestampHolder holder) {
        if (interstitialManager == null) {
            interstitialManager = new HomeInterstitialController();
        }
        if (holder != null) {
            if (holder.getTimestamp() >= AppSwitchStore.INSTANCE.getAdInterstitialHotstartShowIntervalMillis()) {
                interstitialManager.dismiss();
            }
        }
        if (!notiPermGuideShowing && (interstitialManager == null || !interstitialManager.isLoading())) {
            notiPermGuideShowing = true;
            notiPermGuideManager = NotiPermGuideManager.Companion.create(this,
                    1,
                    true,
                    new NotiPermGuideManager.SimpleNotiPermGuideListener() {
                        @Override
                        public void onCancelClicked() {
                            super.onCancelClicked();
                            notiPermGuideShowing = false;
                            showInterstitial(isHotInterstitial, holder);
                        }

                        @Override
                        public void onDialogForbidden() {
                            super.onDialogForbidden();
                            notiPermGuideShowing = false;
                            showInterstitial(isHotInterstitial, holder);
                        }

                        @Override
                        public void onNotiPermGuideFinished() {
                            super.onNotiPermGuideFinished();
                            notiPermGuideShowing = false;
                            showInterstitial(isHotInterstitial, holder);
                        }
                    });

        }
    }
}
