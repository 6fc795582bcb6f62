/*
 * Runs the app's home screen: a tab bar whose selections swap tab fragments inside one container,
 * plus the startup work that runs alongside it. switchToTab looks each tab fragment up in a map
 * keyed by tab type, then in the fragment manager, and only then builds and adds a new one. Launch
 * and new intents go either to a deep-link router or to the current tab through the indicator
 * extra, and their routing extras are then removed. Startup work is spread over timed messages on
 * two handlers and over EventBus events, which the activity registers for in onCreate and drops in
 * onDestroy. The static start helpers all put their extras through one shared bundle builder.
 */
package com.hs.calendar.home;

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
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hs.calendar.config.SplashAdHelper;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.deeplink.mobpush.DeepLinkHandler;
import com.hs.calendar.event2.AdFetchedEvent;
import com.hs.calendar.event2.CounterHolder;
import com.hs.calendar.event2.LoginStatusChangedEvent;
import com.hs.calendar.event2.InitFailure;
import com.hs.calendar.event2.TaskReportHolder;
import com.hs.calendar.event2.TimestampHolder;
import com.hs.calendar.R;
import com.hs.calendar.activity.ChooseCityActivity;
import com.hs.calendar.alerts.AlertService;
import com.hs.calendar.app.ActivityStackManager;
import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.CalendarSyncManager;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.FortuneGuideHelper;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.home.minetab.MinePresenter;
import com.hs.calendar.home.bless.view.NewBlessTabFragment;
import com.bellerio.home.calendar.view.CalendarTabFragment;
import com.hs.calendar.home.calendar.view.pull.PullOffset;
import com.hs.calendar.home.huangli.view.MixedHuangLiTabFragment;
import com.hs.calendar.home.mine.view.MineTabFragment;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.home.policy.TabType;
import com.hs.calendar.home.ui.fragment.ActivitiesTabFragment;
import com.hs.calendar.home.ui.fragment.AdvertiseTabFragment;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.bellerio.home.ui.widget.HomeTabLayout;
import com.hs.calendar.home.video.VideoTabFragment;
import com.hs.calendar.home.weather.view.WeatherTabFragment;
import com.hs.calendar.interstitial.HomeInterstitialController;
import com.hs.calendar.mobad.MobAdLittleImgTextView;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.notification.NotiPermGuideManager;
import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.sdk.SdkInitializer;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.prefs.CommonSwitchStore;
import com.hs.calendar.utils.prefs.NewUserPrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.weather.WeatherManager;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends CalendarBaseActivity
        implements HomeTabLayout.OnTabListener, BaseTabFragment.OnBackToFirstListener {


    /**
     * Intent extra keys for launching this screen; most of them are removed again by
     * clearIntentExtras once the intent has been handled.
     */
    public static final String EXTRA_INDICATOR = "indicator";
    public static final String EXTRA_PERMISSION = "permission";
    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_SUB_TAB = "subTab";
    public static final String EXTRA_POS = "pos";
    public static final String EXTRA_SCROLL_TO = "scrollTo";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOVICE = "novice";
    public static final String EXTRA_SOURCE_FROM = "sourceFrom";
    public static final String EXTRA_FORTUNE_SUB_TAB = "fortuneSubTab";
    public static final String EXTRA_MOTTO_ACTIVATE = "motto_activate";
    /**
     * Handled in onHandleMessage, where it runs CalendarSyncManager.syncAll; onCreate sends it
     * after 200 ms.
     */
    private static final int MSG_CARD_DATA_LOAD = 102020;
    public static final String EXTRA_START_STATE = "start_state";
    /**
     * Handled in onHandleMessage, where it shows the fortune notification; only
     * checkNotificationPrompt sends it.
     */
    private static final int MSG_NOTIFY_FORTUNE = 102050;
    /**
     * Tab fragments keyed by tab type, created lazily by switchToTab; until the first switch it is
     * null, and findCalendarTabFragment and getCurrentTabFragment then return null.
     */
    private HashMap<Integer, BaseTabFragment> tabFragments;
    private HomeTabLayout tabLayout;
    /**
     * Stays null until an AdFetchedEvent arrives; onDestroy resets it and sets it back to null, so
     * every user checks for null first.
     */
    private HomeInterstitialController interstitialAd;
    /**
     * Set from each handled intent and copied into the arguments of the bless tab, so it only
     * reaches that tab if the tab is created after the intent arrives.
     */
    private String sourceFrom;
    /**
     * Receives the numbered messages that onCreate and requestStartupTasks send; their handling
     * lives in HomeHandler, not in onHandleMessage.
     */
    private Handler handler2 = new HomeHandler(this);
    private NotiPermGuideManager notiPermGuideManager;

    /**
     * Blocks maybeShowInterstitial from opening a second notification-permission guide; each of
     * the guide's three ending callbacks sets it back to false.
     */
    private boolean guideShowing = false;

    /**
     * Refreshes the tab bar when the custom refresh action is broadcast; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "action_refresh_main_tab_calendar2345")) {
                if (tabLayout != null) {
                    tabLayout.refresh();
                }
            }
        }
    };

    /**
     * The 10 is only the starting capacity, not a limit; null entries are skipped during dispatch.
     */
    private ArrayList<DispatchTouchListener> touchListeners = new ArrayList<>(10);

    /**
     * Home事件分发
     */
    public interface DispatchTouchListener {
        public void dispatchTouchEvent(MotionEvent ev);
    }

    /**
     * Stores the current time as the guide's display time the first time it finds 0 there, so
     * later shouldShowGuide checks have a starting point. The fortune notification is queued only
     * when notifications can be shown, the guide is due, and no valid user info is stored.
     */
    private void checkNotificationPrompt() {
        //初始化通知权限弹窗时间
        if (FortuneGuideHelper.getDisplayTime(this) == 0L) {
            FortuneGuideHelper.setDisplayTime(this, System.currentTimeMillis());
        }
        if (NotificationHelper.canShowNotification()
                && FortuneGuideHelper.shouldShowGuide(this)
                && !isUserLoggedIn()) {
            sendEmptyMessage(MSG_NOTIFY_FORTUNE);
            return;
        }
    }

    private void requestCityPermission() {
        PermissionHelper.INSTANCE.checkPermissions(this, new IPermissionCheckCallback() {
            @Override
            public void onCheckResult(String[] allGrants, String[] denied) {
                // && binds tighter than ||, so this reads as (allGrants non-null and empty) or
                // (denied non-null and non-empty). An empty allGrants opens ChooseCityActivity;
                // both arrays null opens nothing.
                if (allGrants != null && allGrants.length == 0 || denied != null
                        && denied.length > 0) {
                    // 启动ChooseCityActivity
                    ChooseCityActivity.start(HomeActivity.this);
                    return;
                }
            }
        });
    }

    /**
     * Removes the data URI and the routing extras, so reading the same intent again finds nothing
     * to navigate to. EXTRA_PERMISSION and EXTRA_POS are not among the removed keys.
     */
    private void clearIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.setData(null);
        intent.removeExtra(EXTRA_DATE);
        intent.removeExtra(EXTRA_FROM);
        intent.removeExtra(EXTRA_INDICATOR);
        intent.removeExtra(EXTRA_NOVICE);
        intent.removeExtra(EXTRA_SCROLL_TO);
        intent.removeExtra(EXTRA_SUB_TAB);
        intent.removeExtra(EXTRA_FORTUNE_SUB_TAB);
        intent.removeExtra(EXTRA_SOURCE_FROM);
        intent.removeExtra(EXTRA_START_STATE);
    }

    private void handleDeepLink(final Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // The splash background time is set to 0 before routing, and only when a URI is present.
        SplashAdHelper.setBackgroundTime(0L);
        DeepLinkRouter.navigate(this, uri);
    }

    /**
     * The cached calendar tab, if any, gets onEmptyEvent first, then sourceFrom is captured. The
     * scheme-push handler gets the first chance; when it takes the intent, the extras are left in
     * place. Otherwise one runnable is passed to post2, and it either dispatches the intent to a
     * tab or routes its URI, and only then clears the extras, so they are read before they are
     * removed.
     */
    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        CalendarTabFragment calendar = findCalendarTabFragment();
        if (null != calendar) {
            calendar.onEmptyEvent();
        }
        sourceFrom = intent.getStringExtra(EXTRA_SOURCE_FROM);

        boolean shouldHandle = DeepLinkHandler.INSTANCE.handleSchemePush(this, intent);
        if (shouldHandle) {
            return;
        }

        if (null == intent.getData()) {
            post2(new Runnable() {
                @Override
                public void run() {
                    dispatchIntentToFragment(intent);
                    clearIntentExtras(intent);
                }
            });
        } else {

            post2(new Runnable() {
                @Override
                public void run() {
                    handleDeepLink(intent);
                    clearIntentExtras(intent);
                }
            });
        }
    }

    /**
     * True only when stored user info exists and reports itself valid. Other methods here check
     * login through CalendarUserCenterHelper.isLoggedIn instead.
     */
    private boolean isUserLoggedIn() {
        UserInformation info = UserInfoManager.getUserInfo(this);

        if (info != null && info.isValid()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called once from onCreate. When logged in, it tracks the login event, records the daily
     * login and refetches user info with the true flag and no callback.
     */
    private void handleLoginResult() {
        if (CalendarUserCenterHelper.isLoggedIn(this)) {
            Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_LOGIN_SUCCESS);
            CalendarUserCenterHelper.recordDailyLogin(this);
            XqlmDataManager.fetchUserInfo(this, true, null);
        }
    }

    private void dispatchIntentToFragment(final Intent intent) {
        if (intent == null) {
            return;
        }
        // -1 marks an intent with no indicator, and then the current tab stays selected.
        final int indicator = intent.getIntExtra(EXTRA_INDICATOR, -1);
        if(indicator != -1) {
            selectIndicator(indicator);
        }
        // The fragment is read after any indicator change, so it is the tab selected by the intent
        // when the tab layout switched to it.
        BaseTabFragment fragment = getCurrentTabFragment();
        if(fragment != null) {
            fragment.loadSourceFrom(intent);
        }
    }

    /**
     * A one-shot check: when the application flag is set, it clears the flag and finishes, and the
     * true result makes onCreate and onNewIntent stop at once.
     */
    private boolean finishIfAppExit() {
        if (CalendarApplication.isPrivacyAccepted()) {
            CalendarApplication.setPrivacyAccepted(false);
            finish();
            return true;
        }

        return false;
    }

    private void registerRefreshReceiver() {
        // A failed registration is only printed, so onCreate carries on without the refresh
        // receiver.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_refresh_main_tab_calendar2345");
            registerReceiver(refreshReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the event only when stored user info has a non-empty profession; null info or an
     * empty profession returns without reporting.
     */
    private void trackProfessionFilled() {
        if (null == UserInfoManager.getUserInfo(this)
                || TextUtils.isEmpty(UserInfoManager.getUserInfo(this).getProfession())) {
            return;
        }
        StatisticReporter.reportEvent("我的名片-已填写职业");
    }

    /**
     * First, a holder timestamp at or past the hot-start interval dismisses any current
     * interstitial; for example, with interval 30, a timestamp of 45 dismisses and 20 does not.
     * Then it stops if a guide is already showing or the interstitial is loading. Otherwise it
     * marks the guide as showing and builds the permission guide with a count of 1. Whether the
     * guide ends by being forbidden, finished or cancelled, the flag is cleared and
     * onGuideDismissed runs with the same arguments.
     */
    private void maybeShowInterstitial(final boolean hot, final TimestampHolder holder) {
        if (interstitialAd != null && null != holder && holder.getTimestamp() >= CommonSwitchStore.INSTANCE
                .getAdInterstitialHotStartShowInterval()) { //热启间隔时间大于间隔时间，销毁弹窗
            interstitialAd.dismiss();
        }
        if (guideShowing || (interstitialAd != null && interstitialAd.isLoading())) {
            return;
        }

        guideShowing = true;
        int times = 1;
        notiPermGuideManager = NotiPermGuideManager.Companion.create(this, times, true,
                new NotiPermGuideManager.SimpleNotiPermGuideListener() {
                    @Override
                    public void onDialogForbidden() {
                        super.onDialogForbidden();
                        guideShowing = false;
                        onGuideDismissed(hot, holder);
                    }

                    @Override
                    public void onNotiPermGuideFinished() {
                        super.onNotiPermGuideFinished();
                        guideShowing = false;
                        onGuideDismissed(hot, holder);
                    }

                    @Override
                    public void onCancelClicked() {
                        super.onCancelClicked();
                        guideShowing = false;
                        onGuideDismissed(hot, holder);
                    }
                });
    }

    private void onGuideDismissed(boolean hot, TimestampHolder holder) {
        if (interstitialAd == null) {
            return;
        }
    }

    /**
     * Uses the default tab type as the outgoing tab, so switchFragment gets the default tab's
     * fragment as the one to leave.
     */
    private void ensureTabFragment(int type) {
        switchToTab(type,
                MainTabManager.getDefaultTabType());
    }

    /**
     * Each fragment is found in this order: the map, then the fragment manager through
     * findTabFragment (which re-caches fragments that already exist, such as after a recreate),
     * and for the target only, a new instance added to the container. For example, selecting type
     * 7 the first time misses both lookups, builds a MineTabFragment, caches it under 7 and adds
     * it. Invalid types skip the lookups, and a type newTabFragment does not know reaches
     * switchFragment as null.
     */
    private void switchToTab(int to, int from) {
        if (tabFragments == null) {
            tabFragments = new HashMap<>();
        }

        BaseTabFragment fToFragment = null;
        BaseTabFragment fFromFragment = null;
        if (TabType.isValidType(from)) {
            fFromFragment = tabFragments.get(from);
        }
        if (fFromFragment == null && TabType.isValidType(from)) {
            fFromFragment = findTabFragment(from);
            if (fFromFragment != null) {
                tabFragments.put(from, fFromFragment);
            }
        }
        if (TabType.isValidType(to)) {
            fToFragment = tabFragments.get(to);
        }
        if (fToFragment == null && TabType.isValidType(to)) {
            fToFragment = findTabFragment(to);
            if (fToFragment != null) {
                tabFragments.put(to, fToFragment);
            }
        }

        if (fToFragment == null) {
            fToFragment = newTabFragment(to);
            if (fToFragment != null) {
                tabFragments.put(to, fToFragment);
                addFragment(R.id.home_activity_fragment_container, 0, fToFragment);
            }
        }
        switchFragment(fToFragment, fFromFragment);
    }

    /**
     * The only launcher that sets a start state; the others put 0 through buildLaunchBundle or
     * buildSubTabBundle.
     */
    public static void startActivityWithStartState(Context context, int indicator, int startState) {
        CalendarUtils.startActivity(context, HomeActivity.class,
                buildStartStateBundle(indicator, null, null, -1, null, false, null, null, startState));
    }

    /**
     * Puts only the indicator, with position -1, novice false and no string extras.
     */
    public static void startActivityWithIndicator(Context context, int indicator) {
        CalendarUtils.startActivity(context, HomeActivity.class,
                buildLaunchBundle(indicator, null, null, -1, null, false, null, null));
    }

    /**
     * fortuneSubTab goes into the fromMain slot, so it is stored under EXTRA_SCROLL_TO; from
     * becomes EXTRA_POS and sourceFrom becomes EXTRA_SOURCE_FROM. ga is unboxed into a boolean, so
     * a null ga throws NullPointerException.
     */
    public static void startActivityWithFortuneSubTab(Context context, int indicator,
                                                      String fortuneSubTab, int from,
                                                      Boolean ga,
                                                      String sourceFrom) {
        CalendarUtils.startActivity(context, HomeActivity.class,
                buildLaunchBundle(indicator, null,
                        fortuneSubTab, from, null, ga, null, sourceFrom));
    }

    /**
     * The only launcher that sets EXTRA_FORTUNE_SUB_TAB; subTab is stored under EXTRA_SUB_TAB and
     * sourceFrom under EXTRA_SOURCE_FROM.
     */
    public static void startActivityWithSubTabs(Context context, int indicator, String subTab,
                                                String fortuneSubTab, String sourceFrom) {
        CalendarUtils.startActivity(context, HomeActivity.class,
                buildSubTabBundle(indicator, subTab, fortuneSubTab, sourceFrom));
    }

    /**
     * fromMain becomes EXTRA_SCROLL_TO and from becomes EXTRA_FROM. sourceFrom goes into the name
     * slot, so it is stored under EXTRA_SUB_TAB, while EXTRA_SOURCE_FROM is put as null.
     */
    public static void startActivityWithDate(Context context, int indicator, String date,
                                             String fromMain, String from, boolean ga,
                                             String sourceFrom) {
        CalendarUtils.startActivity(context, HomeActivity.class,
                buildLaunchBundle(indicator, date, fromMain, -1, from, ga, sourceFrom, null));
    }

    /**
     * Builds its bundle by hand and is the only launcher that sets EXTRA_PERMISSION; no other
     * extras are added.
     */
    public static void startActivityWithPermission(Context context, int indicator, boolean permission) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INDICATOR, indicator);
        bundle.putBoolean(EXTRA_PERMISSION, permission);
        CalendarUtils.startActivity(context, HomeActivity.class, bundle);
    }

    /**
     * Always opens indicator 0, with the target stored under EXTRA_SCROLL_TO.
     */
    public static void startActivityWithScrollTo(Context context, String to) {
        CalendarUtils.startActivity(context, HomeActivity.class, buildLaunchBundle(0, null, to, -1,
                null, false,
                null, null));
    }

    private void unregisterRefreshReceiver() {
        // Unregistering a receiver that is not registered, for example after onCreate returned
        // early, throws; the catch only prints it.
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityWithCalendarDate(Context context, int indicator,
                                                     String sourceFrom, Calendar date,
                                                     String fromMain) {
        // The yyyy-M-d pattern does not zero-pad, so month 3 day 5 is formatted as year-3-5. A
        // null date leaves EXTRA_DATE out.
        String formatDate = null;
        if (date != null) {
            formatDate = new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(date.getTime());
        }
        // An empty or null fromMain becomes "top", so EXTRA_SCROLL_TO is always set here.
        // sourceFrom goes into the name slot and is stored under EXTRA_SUB_TAB.
        if (TextUtils.isEmpty(fromMain)) {
            fromMain = "top";
        }
        CalendarUtils.startActivity(context, HomeActivity.class,
                buildLaunchBundle(indicator, formatDate, fromMain, -1, null, false,
                        sourceFrom, null));
    }

    @Override
    public void onRefreshData() {
        if (interstitialAd != null) {
            interstitialAd.reset();
        }
    }

    /**
     * Handles only the two local message codes; any other code is ignored. The numbered messages
     * sent to handler2 never arrive here.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case MSG_CARD_DATA_LOAD:
                CalendarSyncManager.syncAll(this);
                break;
            case MSG_NOTIFY_FORTUNE:
                FortuneGuideHelper.showNotification(this, getString(R
                                .string.notification_open_fortune_title),
                        getString(R.string.notification_open_fortune_detail));
                break;
            default:
                break;
        }
    }

    /**
     * Bundles the lighter refreshes into one place: current weather, fortune data, the resident
     * notification, the alert check and a report of the notification state.
     */
    @Override
    protected void onDelayedInit() {
        // 更新气象数据
        WeatherManager.INSTANCE.refreshCurrentWeather();
        FortuneDataManager.refreshFortuneData(this);
        NotificationHelper.updateResidentNotification(this);
        AlertService.requestAlertCheck(this);
        trackNotificationState(this);
    }

    /**
     * The tab listener is set before the delayed refresh, so tab callbacks can already reach this
     * activity. The refresh waits 225 ms when the application reports itself in the foreground and
     * 125 ms otherwise, and then also fetches the pray status.
     */
    private void initTabLayout() {
        tabLayout = findViewById(R.id.home_activity_tab_layout);
        tabLayout.setTabListener(this);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.refresh();
                MainTabManager.fetchPrayStatus();
            }
        }, CalendarApplication.isAppForeground() ? 225 : 125);
    }

    /**
     * Does nothing before initTabLayout has found the tab layout.
     */
    public void selectIndicator(int index) {
        if (this.tabLayout != null) {
            tabLayout.setCurrentIndication(index);
        }
    }

    /**
     * Every registered listener sees each touch event before the view tree, whether or not the
     * event is later consumed. Adding or removing a listener from inside a callback would change
     * the list during the for-each and throw ConcurrentModificationException.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (DispatchTouchListener listener : touchListeners) {
            if (listener != null) {
                listener.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reports one of two counters, depending on whether notifications can be shown; a null context
     * reports nothing.
     */
    private void trackNotificationState(Context context) {
        if (context == null) {
            return;
        }
        if (NotificationHelper.canShowNotification()) {
            StatisticReporter.reportEvent("开启通知用户数");
        } else {
            StatisticReporter.reportEvent("关闭通知用户数");
        }
    }

    /**
     * How each slot is stored: fromMain as EXTRA_SCROLL_TO, normalSubTab as EXTRA_POS, fromSubTab
     * as EXTRA_FROM, normalTab as EXTRA_NOVICE, name as EXTRA_SUB_TAB, fName as
     * EXTRA_FORTUNE_SUB_TAB, indexFrom as EXTRA_SOURCE_FROM and navigation as EXTRA_START_STATE.
     * Empty strings are left out, while the ints, the boolean and the source-from string are
     * always put, even when null.
     */
    private static Bundle buildExtrasBundle(int tabIndicator,
                                            String date,
                                            String fromMain,
                                            int normalSubTab,
                                            String fromSubTab,
                                            boolean normalTab,
                                            String name,
                                            String fName,
                                            String indexFrom,
                                            int navigation) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_INDICATOR, tabIndicator);
        if (!TextUtils.isEmpty(date)) {
            extras.putString(EXTRA_DATE, date);
        }
        if (!TextUtils.isEmpty(fromMain)) {
            extras.putString(EXTRA_SCROLL_TO, fromMain);
        }
        extras.putInt(EXTRA_POS, normalSubTab);
        if (!TextUtils.isEmpty(fromSubTab)) {
            extras.putString(EXTRA_FROM, fromSubTab);
        }
        extras.putBoolean(EXTRA_NOVICE, normalTab);
        if (!TextUtils.isEmpty(name)) {
            extras.putString(EXTRA_SUB_TAB, name);
        }
        if (!TextUtils.isEmpty(fName)) {
            extras.putString(EXTRA_FORTUNE_SUB_TAB, fName);
        }
        extras.putInt(EXTRA_START_STATE, navigation);
        extras.putString(EXTRA_SOURCE_FROM, indexFrom);
        return extras;
    }

    /**
     * Same as buildLaunchBundle, but with a caller-given start state and no fortune sub tab.
     */
    private static Bundle buildStartStateBundle(int tabIndicator,
                                                String date,
                                                String fromMain,
                                                int normalSubTab,
                                                String fromSubTab,
                                                boolean normalTab,
                                                String name,
                                                String indexFrom,
                                                int navigation) {
        return buildExtrasBundle(tabIndicator, date, fromMain, normalSubTab, fromSubTab, normalTab, name, null, indexFrom, navigation);
    }

    /**
     * Fills only the indicator, the sub tab names and the source, using -1, false and start state
     * 0 for the rest.
     */
    private static Bundle buildSubTabBundle(int tabIndicator,
                                            String name,
                                            String fName, String indexFrom) {
        return buildExtrasBundle(tabIndicator, null, null, -1, null, false, name, fName, indexFrom, 0);
    }


    /**
     * Never sets a fortune sub tab and always uses start state 0.
     */
    private static Bundle buildLaunchBundle(int tabIndicator,
                                            String date,
                                            String fromMain,
                                            int normalSubTab,
                                            String fromSubTab,
                                            boolean normalTab,
                                            String name,
                                            String indexFrom) {
        return buildExtrasBundle(tabIndicator, date, fromMain, normalSubTab, fromSubTab, normalTab, name, null, indexFrom, 0);
    }

    /**
     * Maps the numeric tab types to new fragments and returns null for any other type. Only the
     * bless tab (6) gets arguments with content: the sourceFrom of the last handled intent.
     */
    private BaseTabFragment newTabFragment(int type) {
        switch (type) {
            case 9:
                return VideoTabFragment.createInstance();
            case 6:
                NewBlessTabFragment cardTabFragment = new NewBlessTabFragment();
                Bundle cardBundle = new Bundle();
                cardBundle.putString("source_from", sourceFrom);
                cardTabFragment.setArguments(cardBundle);
                return cardTabFragment;
            case 7:
                MineTabFragment mineTabFragment = new MineTabFragment();
                mineTabFragment.setArguments(new Bundle());
                return mineTabFragment;
            case 8:
                return new MixedHuangLiTabFragment();
            case 10:
                return WeatherTabFragment.newInstance();
            case 0:
                CalendarTabFragment calendarTabFragment = new CalendarTabFragment();
                calendarTabFragment.setArguments(new Bundle());
                return calendarTabFragment;
            case 2:
                AdvertiseTabFragment itemData= new AdvertiseTabFragment();
                itemData.setArguments(new Bundle());
                return itemData;
            case 4:
                ActivitiesTabFragment activitiesFragment = new ActivitiesTabFragment();
                activitiesFragment.setArguments(new Bundle());
                return activitiesFragment;
            default:
                break;
        }
        return null;
    }

    /**
     * Covers the same types as newTabFragment, so any type that can be created can also be found
     * again in the fragment manager.
     */
    private BaseTabFragment findTabFragment(int type) {
        switch (type) {
            case 9:
                return findFragment(VideoTabFragment.class);
            case 6:
                return findFragment(NewBlessTabFragment.class);
            case 7:
                return findFragment(MineTabFragment.class);
            case 8:
                return findFragment(MixedHuangLiTabFragment.class);
            case 10:
                return findFragment(WeatherTabFragment.class);
            case 0:
                return findFragment(CalendarTabFragment.class);
            case 2:
                return findFragment(AdvertiseTabFragment.class);
            case 4:
                return findFragment(ActivitiesTabFragment.class);
            default:
                break;
        }
        return null;
    }

    /**
     * Scans the cached values rather than the fragment manager, so a calendar tab that has never
     * been switched to is not found.
     */
    private CalendarTabFragment findCalendarTabFragment() {
        if (null == tabFragments) {
            return null;
        }
        for (Map.Entry<Integer, BaseTabFragment> entry : tabFragments
                .entrySet()) {
            if (null == entry) {
                continue;
            }
            if (entry.getValue() instanceof CalendarTabFragment) {
                return (CalendarTabFragment) entry.getValue();
            }
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the layout is inflated;
        // launches that carry a data URI get the non-white home theme.
        if (getIntent() != null && getIntent().getData() != null) {
            setTheme(R.style.AppThemeForHome);
        } else {
            setTheme(R.style.AppThemeForHomeWhite);
        }
        super.onCreate(savedInstanceState);
        // On an early return nothing after this point is registered or scheduled, yet onDestroy
        // still runs its full cleanup.
        if (finishIfAppExit()) {
            return;
        }
        PushAgent.getInstance(this).onAppStart();
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_calendar_home);
        setTransparentStatusBar();
        overridePendingTransition(0, 0);
        NewUserPrefs.INSTANCE.recordFirstEntryHome();
        // The tab layout is set up before handleIntent, so selectIndicator has a target when the
        // dispatched intent asks for a tab.
        initTabLayout();
        scheduleDelayedInit();
        checkNotificationPrompt();
        // Startup work is staggered: the card sync after 200 ms, then handler2 messages at 300,
        // 400, 500, 1000 and 1500 ms.
        sendMessageDelayed(MSG_CARD_DATA_LOAD, 200L);
        handler2.sendEmptyMessageDelayed(6, 400L);
        handleLoginResult();
        handleIntent(getIntent());
        registerRefreshReceiver();
        trackProfessionFilled();
        handler2.sendEmptyMessageDelayed(3, 300L);
        handler2.sendEmptyMessageDelayed(4, 400L);
        handler2.sendEmptyMessageDelayed(1, 500L);
        handler2.sendEmptyMessageDelayed(2, 1000L);
        handler2.sendEmptyMessageDelayed(5, 1000L);
        handler2.sendEmptyMessageDelayed(8, 1500L);
        // Drops three cached values for the mine tab, so they are loaded again for this home
        // session.
        HomeCache.removeCache("cache_key_minetab_card_open_box");
        HomeCache.removeCache("cache_key_minetab_user_merit_info");
        HomeCache.removeCache("cache_key_minetab_card_user_property");
    }

    @Override
    public void finish() {
        // Turns off the exit animation, matching the transition already turned off in onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Clears the interstitial, the tab registry, the receiver, the EventBus subscription, the
        // launch flag and the small ad, then zeroes the fetch timestamps that requestStartupTasks
        // checks.
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.reset();
            interstitialAd = null;
        }
        MainTabManager.clearTabs();
        unregisterRefreshReceiver();
        EventBus.getDefault().unregister(this);
        NewUserPrefs.INSTANCE.setLaunchFlag(false);
        MobAdLittleImgTextView.Companion.destroyAd(this);
        resetStartupTimestamps();
        sourceFrom = null;
    }

    /**
     * Sets the two switch-fetch times and the mine tab fetch time to 0.
     */
    private void resetStartupTimestamps() {
        //重置开关数据
        StartupConfig.INSTANCE.setMStartSwitchFetchSuccessTime(0L);
        StartupConfig.INSTANCE.setMNormalSwitchFetchSuccessTime(0L);
        MinePresenter.Companion.setLastFetchTime(0L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the advertise tab gets the first chance at key presses; when it returns true, the
        // activity's default handling is skipped.
        BaseTabFragment fragment = getCurrentTabFragment();
        if (fragment instanceof AdvertiseTabFragment) {
            if (((AdvertiseTabFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The field is read again inside the posted runnable because onDestroy can set it to null
     * before the runnable runs.
     */
    public void showPendingInterstitial() {
        if (interstitialAd != null) {
            handler2.post(() -> {
                HomeInterstitialController controller = interstitialAd;
                if (controller != null) {
                    controller.showPendingDialog();
                }
            });
        }
    }

    /**
     * Uses the tab layout's current indicator directly as the map key, the same key switchToTab
     * stores fragments under.
     */
    public BaseTabFragment getCurrentTabFragment() {
        if (tabLayout == null) {
            return null;
        }
        int indicator = tabLayout.getCurrentIndicator();
        return tabFragments != null ? tabFragments.get(indicator)
                : null;
    }

    public void addDispatchTouchListener(DispatchTouchListener tl) {
        this.touchListeners.add(tl);
    }

    /**
     * True also when there is no current fragment, since instanceof is false for null.
     */
    public boolean isNormalTab() {
        BaseTabFragment cardFragment = getCurrentTabFragment();
        return !(cardFragment instanceof MixedHuangLiTabFragment
                || cardFragment instanceof MineTabFragment);
    }

    @Override
    public void onBackToFirstFragment() {
        // Selects the tab type MainTabManager currently reports, through the same tab layout path
        // as a normal selection.
        selectIndicator(MainTabManager.getCurrentTabType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeritAwardSuccess(TaskReportHolder holder) {
        showTaskReward(holder.getResponse());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (finishIfAppExit()) {
            return;
        }
        handleIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePrayStatus(CounterHolder holder) {
        if (tabLayout != null) {
            // A value of 1 selects one status string, and any other value, including 0, selects
            // the other.
            if (holder.getValue() == 1) {
                tabLayout.setPrayStatusText(getString(R.string.fuyouzhong));
            } else {
                tabLayout.setPrayStatusText(getString(R.string.daixu));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the application foreground flag to false on every resume, which also changes the
        // delay initTabLayout uses.
        CalendarApplication.setAppForeground(false);
        ActivityStackManager.getInstance().finishActivitiesBelowHome();
        if (notiPermGuideManager != null) {
            notiPermGuideManager.onResume();
        }
        MobAdLittleImgTextView.Companion.resumeAd(this);
        requestStartupTasks();

    }

    /**
     * Each fetch time that isExpired rejects queues its refresh on handler2: message 7 after 200
     * ms, message 1 with isHotStart true after 300 ms, and message 4 after 400 ms. A logged-in
     * user also gets the task center loaded on a background thread after 200 ms.
     */
    private void requestStartupTasks() {
        if (!SwitchPrefs.LocationServiceChecker.isExpired(StartupConfig.INSTANCE.getMStartSwitchFetchSuccessTime())) {
            handler2.sendEmptyMessageDelayed(7, 200L);
        }
        if (!SwitchPrefs.LocationServiceChecker.isExpired(StartupConfig.INSTANCE.getMNormalSwitchFetchSuccessTime())) {
            Message msg = Message.obtain(handler2);
            msg.what = 1;
            Bundle data = new Bundle();
            data.putBoolean("isHotStart", true);
            msg.setData(data);
            handler2.sendMessageDelayed(msg, 300L);
        }
        if (CalendarUserCenterHelper.isLoggedIn(this)) {
            ThreadUtils.runInBackgroundDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskCenterPresenter.Companion.loadTaskCenter();
                }
            }, 200L);
        }
        if (!SwitchPrefs.LocationServiceChecker.isExpired(MinePresenter.Companion.getLastFetchTime())) {
            handler2.sendEmptyMessageDelayed(4, 400L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabAlphaChanged(PullOffset offset) {
        // The pull offset is used directly as alpha. At 0 or below the tab bar becomes GONE, so it
        // no longer takes space or touches; for example, 0.4 leaves it visible and faded.
        tabLayout.setAlpha(offset.getOffset());
        if (offset.getOffset() <= 0) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabReSelect(int position, boolean userVisibleHint) {
        // Makes sure the fragment for this position is created and shown before its visibility
        // hint is passed on.
        ensureTabFragment(position);
        BaseTabFragment fragment = null;
        if (tabFragments != null) {
            fragment = tabFragments
                    .get(position);
        }
        if (fragment != null) {
            fragment.onUserVisibilityChanged(userVisibleHint);
        }
    }

    @Override
    public void onTabSelected(int to, int from, boolean scrollTop) {
        // Only tabs 0 and 2 change the news page style; other tabs keep whichever style was set
        // last.
        if (to == 0) {
            SdkInitializer.setNewsPageStyle(false);
        } else if (to == 2) {
            SdkInitializer.setNewsPageStyle(true);
        }
        // Switches first, then any pending interstitial dialog is offered on the newly shown tab.
        switchToTab(to, from);
        if (interstitialAd != null) {
            interstitialAd.showPendingDialog();
        }
    }

    @Override
    public void onTabUnSelect(int type, boolean isToMine) {

    }

    public void removeDispatchTouchListener(DispatchTouchListener tl) {
        this.touchListeners.remove(tl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showHotInterstitial(TimestampHolder holder) {
        // Takes the hot-start path, where the holder's timestamp can dismiss an interstitial that
        // has been shown for too long.
        maybeShowInterstitial(true, holder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdHasFetched(AdFetchedEvent adFetchedEvent) {
        // Each fetched-ad event replaces the controller with a new one, then runs the cold-start
        // path, where the null holder skips the dismiss step.
        interstitialAd = new HomeInterstitialController();
        maybeShowInterstitial(false, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(LoginStatusChangedEvent holder) {
        if (tabLayout != null) {
            tabLayout.refresh();
        }
        MainTabManager.fetchPrayStatus();
    }

    /**
     * Being sticky, this also gets the last init result posted before registration. Only code 200
     * triggers the state refresh and auto-login.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserCenterInitResult(InitFailure holder) {
        if (holder.getCode() == 200) {
            refreshUserCenterState();
            CalendarUserCenterHelper.autoLogin2(this, null);
        }
    }

    private void refreshUserCenterState() {
        // The task center is loaded only when the background login reports success.
        CalendarUserCenterHelper.loginInBackground2(this, success -> {
            if (!success) {
                return;
            }
            TaskCenterPresenter.Companion.loadTaskCenter();
        });
    }

}
