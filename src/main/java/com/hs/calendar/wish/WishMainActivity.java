/*
 * Shows a swipeable set of wish pages, one fragment per god the server lists for the user, plus an
 * extra page when the local god catalog holds more gods than that. onCreate reads local god and
 * incense data and the launch extras, builds the pager, and requests the god list. Each reply or
 * failure ends in rebuildPages, which posts MSG_SCROLL_TO_GOD; that handler picks the target page
 * and shows any pending result dialog for a trade number or submitted wish. Pages read shared
 * state (merit, degree, times, notices, god and incense lookups) back through the
 * WishInformationProxy methods. A one-second MSG_TICK loop runs between receiver registration and
 * unregistration and refreshes the selected page's time text.
 */
package com.hs.calendar.wish;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.event2.FlagHolder;
import com.hs.calendar.reminder.TaskHandlerFactory;
import com.hs.calendar.R;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.FirstIncenseConfig;
import com.hs.calendar.http.entity.Incense;
import com.hs.calendar.http.entity.wish.ReqGod;
import com.hs.calendar.http.entity.wish.SubmitWishInfo;
import com.hs.calendar.http.entity.wish.WishAlertResponse;
import com.hs.calendar.http.entity.wish.WishGodListEntity;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.UrlRouter;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.wish.data.FirstIncenseManager;
import com.hs.calendar.wish.data.WishGodCache;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishNetwork;
import com.hs.calendar.wish.entity.God;
import com.hs.calendar.wish.view.CirclePageIndicator;
import com.hs.calendar.wish.view.IncenseToast;
import com.hs.calendar.wish.view.WishMainPageFragment;
import com.hs.calendar.wish.view.WishSuccessDialog;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 神愿主页
 */
public class WishMainActivity extends CalendarBaseActivity
        implements WishMainPageFragment.WishInformationProxy {
    /**
     * Extra keys written by the static start methods and read back by readIntentExtras and
     * readNewIntent; "sourceFrom" and "isFromTaskList" are used as literal keys instead.
     */
    private static final String EXTRA_REFRESH = "extra_refresh";
    private static final String EXTRA_TRADE_NO = "extra_tradeNo";
    private static final String EXTRA_MERIT_INFO = "extra_merit_info";
    private static final String EXTRA_THING_ID = "extra_thing_id";
    private static final String EXTRA_GOD_ID = "extra_god_id";
    private static final String EXTRA_SHOW_BUBBLE = "extra_show_bubble";
    private static final String EXTRA_AUTO_VISIT = "extra_auto_visit";
    /**
     * Handler codes for onHandleMessage; MSG_SCROLL_TO_GOD is MSG_TICK plus 0x100 (0x409 and
     * 0x509), so the two codes never collide.
     */
    private static final int MSG_TICK = 0x409;
    private static final int MSG_SCROLL_TO_GOD = MSG_TICK + 0x100;
    private ViewPager viewPager;
    /**
     * Gods the server listed for the user, one page each; applyGodList swaps in an empty list when
     * the server list is null, so rebuildPages can loop over it.
     */
    private List<ReqGod> reqGods = new ArrayList<>();
    /**
     * Incense catalog loaded from WishDataStore in readIntentExtras and searched by
     * getIncenseById.
     */
    private List<Incense> incenses;
    /**
     * Fragments backing WishMainAdapter; rebuildPages replaces the list, reusing fragments whose
     * god id matches so their state carries over.
     */
    private List<WishMainPageFragment> pageFragments = new ArrayList<>();
    /**
     * Notice texts handed to pages; a reply without a textual list leaves the previous notices in
     * place.
     */
    private List<String> notices = new ArrayList<>();
    /**
     * Full local god catalog; when it is longer than reqGods, rebuildPages appends one extra page.
     */
    private List<God> gods;
    private WishMainAdapter adapter;

    /**
     * Selected page index, written only by onPageSelected; dialogs, ticks and the volume refresh
     * use it to find the page to act on.
     */
    private int currentPosition;
    private CirclePageIndicator indicator;

    private WishGodListEntity godListEntity;
    private List<ReqGod> reqGodList;
    private int userMerit;
    private String userDegree;
    /**
     * Both times are in milliseconds; serverTime is the server's seconds times 1000, and
     * clientTime is overwritten with the local clock after each successful reply.
     */
    private long serverTime;
    private long clientTime;
    private WishAlertResponse.MeritInfo meritInfo;
    /**
     * Targeting values consumed by MSG_SCROLL_TO_GOD; thingId and showBubble are reset after use,
     * while godId stays, so later rebuilds return to the same god without repeating the bubble.
     */
    private String godId;
    /**
     * tradeNo and submitWishInfo are one-shot triggers for a result dialog; each is cleared as
     * soon as its dialog flow starts, and isNewIncensed reports whether either is still pending.
     */
    private String tradeNo;
    private SubmitWishInfo submitWishInfo;
    private String thingId;
    private boolean showBubble;
    private String autoVisitGodId;
    /**
     * Status of the last god list reply: 200 applies the data, 101 shows the offline tip.
     */
    private int responseCode;
    private String sourceFrom;
    /**
     * Read once from the first intent; rebuildPages passes it only to the extra page, and only
     * when the server listed no gods.
     */
    private boolean fromTaskList = false;

    /**
     * The flag goes in through CalendarUtils.startActivity; readIntentExtras reads it and then
     * removes it from the intent.
     */
    public static void startFromTaskList(@Nullable Context context) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("isFromTaskList", true);
        CalendarUtils.startActivity(context, WishMainActivity.class, params);
    }

    /**
     * EXTRA_REFRESH is always true, so a reused activity reloads through readNewIntent; the info
     * later drives showWishSuccessDialog once pages are rebuilt.
     */
    public static void startWithMeritInfo(@Nullable Context context,
                                          @Nullable SubmitWishInfo info,
                                          String from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_REFRESH, true);
        if (info != null) {
            intent.putExtra(EXTRA_MERIT_INFO, info);
        }
        intent.putExtra("sourceFrom", from);
        intent.setClass(context, WishMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The trade number is passed only when non-empty; after the rebuild, MSG_SCROLL_TO_GOD fetches
     * the order alert for it.
     */
    public static void startWithTradeNo(@Nullable Context context,
                                        @Nullable String tradeNo) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_REFRESH, true);

        if (!TextUtils.isEmpty(tradeNo)) {
            intent.putExtra(EXTRA_TRADE_NO, tradeNo);
        }
        intent.setClass(context, WishMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens on godId with the bubble shown and tags that page with thingId; the auto-visit extra
     * is sent as an empty string.
     */
    public static void startWithAutoVisit(@Nullable Context context,
                                          String godId,
                                          String thingId) {
        startInternal(context, godId, true, true, "", thingId, "");
    }

    /**
     * Opens on godId without the bubble and with a reload.
     */
    public static void startWithGodId(@Nullable Context context, String godId, String sourceTag) {
        startInternal(context, godId, false, true, "", "", sourceTag);
    }

    /**
     * No target god, so MSG_SCROLL_TO_GOD settles on the first page.
     */
    public static void startWithRefresh(@Nullable Context context,
                                        boolean shouldRefresh,
                                        String sourceTag) {
        startInternal(context, "", false, shouldRefresh, "", "", sourceTag);
    }

    /**
     * Empty godId, thingId and sourceTag are left out so the reader gets null, while the bubble,
     * refresh and auto-visit extras are always written; for example startWithGodId(ctx, "g1",
     * "tag") gives god id "g1", bubble false, refresh true, auto visit "" and sourceFrom "tag".
     */
    public static void startInternal(@Nullable Context context,
                                     String godId,
                                     boolean showBubble,
                                     boolean shouldRefresh,
                                     String autoVisitGodId,
                                     String thingId,
                                     String sourceTag) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(godId)) {
            intent.putExtra(EXTRA_GOD_ID, godId);
        }
        intent.putExtra(EXTRA_SHOW_BUBBLE, showBubble);
        intent.putExtra(EXTRA_REFRESH, shouldRefresh);
        intent.putExtra(EXTRA_AUTO_VISIT, autoVisitGodId);

        if (!TextUtils.isEmpty(thingId)) {
            intent.putExtra(EXTRA_THING_ID, thingId);
        }
        if (!TextUtils.isEmpty(sourceTag)) {
            intent.putExtra("sourceFrom", sourceTag);
        }
        intent.setClass(context, WishMainActivity.class);
        context.startActivity(intent);
    }


    /**
     * Returns true only when the reply carries merit info and the dialog was shown; the merit info
     * is also kept in the field. Confirm opens the reply's URL when cloud jump comes first, else
     * asks a logged-out user to log in, else plays the god animation on the selected page; cancel
     * plays it with the second argument false.
     */
    private boolean showMeritDialog(WishAlertResponse response) {
        if (response == null) {
            return false;
        }
        meritInfo = response.getMeritInfo();
        if (meritInfo != null) {
            boolean isLogin = CalendarUserCenterHelper.isLoggedIn(this);

            WishSuccessDialog dialog = new WishSuccessDialog(this);
            dialog.setIncenseTime(meritInfo.getIncenseTime());

            dialog.setConfirmButtonText(meritInfo.getMsgContent());
            // The content text follows the same order as the confirm branches below, so the label
            // matches what the button does: action text for cloud jump or logged-in users, a login
            // prompt otherwise.
            if (response.isCloudJumpFirst() || isLogin) {
                dialog.setContentText(meritInfo.getActionText());
            } else {
                dialog.setContentText(getString(R.string.calendar_login_right_now));
            }
            dialog.setCanceledOutside(false);
            dialog.setOnConfirmListener(view -> {
                if (response.isCloudJumpFirst()) {
                    UrlRouter.openUrl(this, meritInfo.getUrlType(), meritInfo.getUrl(),
                            "prayhutui", null);
                    if (!TextUtils.isEmpty(meritInfo.getActionText())) {
                        StatisticReporter.reportEvent(
                                "神龛页-供奉成功弹窗-##-点击".replace("##", meritInfo.getActionText())
                        );
                    }
                } else if (!isLogin) {
                    CalendarUserCenterHelper.requireLogin(this, null);
                    StatisticReporter.reportEvent(
                            "神龛页-供奉成功弹窗-前往登录"
                    );
                } else {
                    WishMainPageFragment pageFragment = adapter.getItem(currentPosition);
                    if (pageFragment != null) {
                        pageFragment.playGodAnimation(true, true);
                    }
                    StatisticReporter.reportEvent(
                            "神龛页-供奉成功弹窗-去参拜"
                    );
                }
            });
            dialog.setOnCancelListener(view -> {
                WishMainPageFragment pageFragment = adapter.getItem(currentPosition);
                if (pageFragment != null) {
                    pageFragment.playGodAnimation(true, false);
                }
            });
            // Unlike showWishSuccessDialog, this dialog dispatches task "16" status on dismiss
            // with no type check.
            dialog.setOnDismissListener(view -> {
                TaskHandlerFactory.dispatchStatusWithMessage(this, "16", 1, "1");
                TaskHandlerFactory.dispatchStatus(this, "16", -1);
            });
            dialog.show();
            // The display event is reported only for logged-out users.
            if (!isLogin) {
                StatisticReporter.reportEvent(
                        "未登录_祈愿成功弹窗_展示"
                );
            }
            return true;
        }
        return false;
    }

    /**
     * 注册观察器
     */
    private void registerRefreshReceiver() {
        // A failed registration is swallowed; the tick loop below is started either way.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_wish_refresh_god_list_calendar2345");
            filter.addAction("action_refresh_volume_icon_calendar2345");
            registerReceiver(refreshReceiver, filter);
        } catch (Throwable t) {
        }
        // Starts the one-second loop; onHandleMessage re-posts MSG_TICK on each tick, so it runs
        // until cancelTick removes it.
        scheduleTick();
    }

    /**
     * Copies merit, degree and both times from the reply; times are converted from seconds, e.g.
     * 1,000 becomes 1,000,000 ms. A null entity leaves every field unchanged.
     */
    private void applyGodList(WishGodListEntity godListEntity) {
        if (godListEntity == null) {
            return;
        }
        userMerit = godListEntity.getMerit();
        userDegree = godListEntity.getDegree();
        serverTime = godListEntity.getServerTime() * 1000L;
        clientTime = godListEntity.getClientTime() * 1000L;

        reqGodList = godListEntity.getGodList();
        if (reqGodList == null) {
            reqGods = new ArrayList<>();
        } else {
            reqGods = reqGodList;
        }

        // This local shadows the field; notices are replaced only when the reply has a list.
        List<String> notices = godListEntity.getTextual();
        if (notices != null) {
            this.notices = notices;
        }
    }

    /**
     * Does nothing before initViews creates the adapter or when currentPosition is outside the
     * page list, since getItem then returns null.
     */
    private void reloadCurrentPage() {
        WishMainPageFragment pageFragment = adapter != null
                ? adapter.getItem(currentPosition)
                : null;
        if (pageFragment != null) {
            pageFragment.updateAnimationState();
        }

    }

    /**
     * On 200 with data, the reply is applied, stamped with the local time and cached under passId
     * with that stamp; on 101 an offline tip is shown. Other codes leave the previous state, and
     * the caller rebuilds pages in every case.
     */
    private void handleGodList(String passId, Response<WishGodListEntity> response) {
        responseCode = response.getCode();
        if (responseCode == 200) {
            godListEntity = response.getData();
            if (godListEntity != null) {
                applyGodList(godListEntity);
                // Replaces the converted client time from applyGodList, so getClientTime and the
                // cache both hold the local clock at the moment of receipt.
                clientTime = System.currentTimeMillis();
                WishGodCache.saveLoginGodList(passId, clientTime, godListEntity);
            }
        } else if (responseCode == 101) {
            IncenseToast.Companion.showStringRes(R.string.wish_offline_net_tip);
        }
    }

    /**
     * 取消注册观察器
     */
    private void unregisterRefreshReceiver() {
        // Unregistering is guarded because registration may have failed; the tick loop is stopped
        // regardless.
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Throwable t) {

        }
        cancelTick();
    }

    private void clearTradeNo() {
        tradeNo = null;
    }

    private void clearSubmitWishInfo() {
        submitWishInfo = null;
    }

    private void cancelTick() {
        removeHandlerMessages(MSG_TICK);
    }

    private void scheduleTick() {
        final long delay = 1000;
        sendMessageDelayed(MSG_TICK, delay);
    }

    /**
     * Only the selected page gets its time text refreshed each second.
     */
    private void tickCurrentPage() {
        WishMainPageFragment pageFragment = adapter != null
                ? adapter.getItem(currentPosition)
                : null;
        if (pageFragment != null) {
            pageFragment.refreshTimeText();
        }
    }


    /**
     * The adapter starts with an empty page list; pages appear only after rebuildPages.
     * onPageSelected(0) is called by hand so currentPosition and the indicator start from the
     * first page.
     */
    private void initViews() {
        CustomOnPageChangeListener pageChangeListener = new CustomOnPageChangeListener();

        View backView = findViewById(R.id.wish_main_top_title_back);
        backView.setOnClickListener(new LimitClickWrapper(view -> finish()));

        viewPager = (ViewPager) findViewById(R.id.wish_main_view_pager);
        adapter = new WishMainAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        indicator = (CirclePageIndicator) findViewById(R.id.wish_main_page_indicator);
        indicator.setViewPager(viewPager);
        pageChangeListener.onPageSelected(0);
    }

    /**
     * Loads the god and incense catalogs before reading extras; onCreate runs this before
     * initViews and loadGodList because rebuildPages needs gods and the targeting fields.
     */
    private void readIntentExtras() {
        gods = WishDataStore.loadGods(this);
        incenses = WishDataStore.loadIncense(this);

        Intent intent = getIntent();
        if (intent != null) {
            tradeNo = intent.getStringExtra(EXTRA_TRADE_NO);
            // The flag is read from the same intent and then removed, so later reads of
            // getIntent() no longer see it.
            if (intent.hasExtra("isFromTaskList")) {
                fromTaskList = getIntent().getBooleanExtra("isFromTaskList", false);
                intent.removeExtra("isFromTaskList");
            }
            godId = intent.getStringExtra(EXTRA_GOD_ID);
            thingId = intent.getStringExtra(EXTRA_THING_ID);
            showBubble = intent.getBooleanExtra(EXTRA_SHOW_BUBBLE, false);
            submitWishInfo = (SubmitWishInfo) intent.getSerializableExtra(EXTRA_MERIT_INFO);
            autoVisitGodId = intent.getStringExtra(EXTRA_AUTO_VISIT);
            sourceFrom = intent.getStringExtra("sourceFrom");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readNewIntent(intent);
    }

    /**
     * A null intent clears only tradeNo. Otherwise every targeting field is replaced, absent
     * extras becoming null or false, and fromTaskList is not re-read. Without EXTRA_REFRESH no
     * reload happens, so the new values wait for the next MSG_SCROLL_TO_GOD.
     */
    private void readNewIntent(Intent intent) {
        if (intent == null) {
            tradeNo = null;
            return;
        }
        tradeNo = intent.getStringExtra(EXTRA_TRADE_NO);
        submitWishInfo = (SubmitWishInfo) intent.getSerializableExtra(EXTRA_MERIT_INFO);
        godId = intent.getStringExtra(EXTRA_GOD_ID);
        thingId = intent.getStringExtra(EXTRA_THING_ID);
        showBubble = intent.getBooleanExtra(EXTRA_SHOW_BUBBLE, false);
        autoVisitGodId = intent.getStringExtra(EXTRA_AUTO_VISIT);
        sourceFrom = intent.getStringExtra("sourceFrom");

        if (intent.getBooleanExtra(EXTRA_REFRESH, false)) {
            loadGodList();
        }
    }


    /**
     * One action reloads the god list; the other refreshes the volume switch on the selected page
     * and its neighbours. For example position 0 refreshes pages 0 and 1, and position 3 of 4
     * pages refreshes 2 and 3, the size check stopping at 4.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            switch (intent.getAction()) {
                case "action_wish_refresh_god_list_calendar2345": {
                    loadGodList();
                    break;
                }
                case "action_refresh_volume_icon_calendar2345": {
                    if (pageFragments == null || pageFragments.isEmpty()) {
                        break;
                    }
                    int pre = currentPosition > 0 ? currentPosition - 1 : 0;
                    int nxt = currentPosition + 1;
                    for (int i = pre; i <= nxt && i < pageFragments.size(); ++i) {
                        WishMainPageFragment pageFragment = pageFragments.get(i);
                        pageFragment.refreshVolumeSwitch();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Offline, an error toast is shown and pages are rebuilt from current state without a request.
     * Online, a loading view is shown and the god list is requested with the pass id, common
     * params and a cache key of host plus path; both reply and failure rebuild pages and dismiss
     * loading. handleGodList caches under the pass id read at the start.
     */
    private void loadGodList() {
        String passId = CalendarUserCenterHelper.getPassId(this);
        if (!NetworkUtils.isNetworkAvailable()) {
            IncenseToast.Companion.showNetworkError();
            rebuildPages();
            return;
        }
        showLoading("正在加载...", false);
        String cacheKey = ApiList.Companion.getHostUrl() + "/api/wish/god";
        ApiProvider.Companion.getApiList().getWishGodList(
                CalendarUserCenterHelper.getPassId(this),
                true,
                XqlmDataManager.buildCommonParams(),
                cacheKey
        ).enqueue(new Callback<Response<WishGodListEntity>>() {

            @Override
            public void onResponse(Call<Response<WishGodListEntity>> call, Response<WishGodListEntity> response) {
                if (response != null) {
                    handleGodList(passId, response);

                    rebuildPages();
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<Response<WishGodListEntity>> call, Throwable t) {
                dismissLoading();
                rebuildPages();
            }
        });
    }


    /**
     * Returns the first fragment whose isSameGod matches, or null for an empty list, empty id or
     * no match.
     */
    private WishMainPageFragment findPageByGodId(List<WishMainPageFragment> fragments,
                                                 String godId) {
        WishMainPageFragment result = null;
        if (fragments != null && fragments.size() > 0 && !TextUtils.isEmpty(godId)) {
            for (WishMainPageFragment pageFragment : fragments) {
                if (pageFragment.isSameGod(godId)) {
                    result = pageFragment;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Resets the pager to page 0, then builds one page per listed god, reusing a fragment with the
     * same god id or creating one; a null entry gets a fresh fragment with a null god. With 5
     * catalog gods and 2 listed, 3 pages result; with 0 listed, 1 page carrying fromTaskList. Each
     * page gets this proxy, its god, its index and sourceFrom, and has its source tag cleared.
     */
    private void rebuildPages() {
        if (adapter == null || reqGods == null) {
            return;
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
        List<WishMainPageFragment> newPages = new ArrayList<>();
        for (int index = 0; index < reqGods.size(); index++) {
            ReqGod reqGod = reqGods.get(index);
            WishMainPageFragment pageFragment = null;
            if (reqGod != null) {
                pageFragment = findPageByGodId(pageFragments, reqGod.getGodId());
            }

            if (pageFragment == null) {
                pageFragment = new WishMainPageFragment();
            }
            pageFragment.setInformationProxy(this);
            pageFragment.setReqGod(reqGod);
            pageFragment.setPagePosition(index);
            pageFragment.clearSourceTag();
            pageFragment.setWishUserId(sourceFrom);
            newPages.add(pageFragment);
        }

        // The extra page has no ReqGod, so when the location switch is enabled filterBurnerPages
        // drops it.
        if (gods != null && reqGods.size() < gods.size()) {
            WishMainPageFragment pageFragment = new WishMainPageFragment();
            if (reqGods.size() == 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromTaskList", fromTaskList);
                pageFragment.setArguments(bundle);
            }
            pageFragment.setInformationProxy(this);
            pageFragment.setWishUserId(sourceFrom);
            newPages.add(pageFragment);
        }

        if (SwitchPrefs.LocationServiceChecker.isEnabled()) {
            pageFragments = filterBurnerPages(newPages);
        } else {
            pageFragments = newPages;
        }

        // getItemPosition returns POSITION_NONE, so this makes the pager re-add every page from
        // the new list.
        adapter.notifyDataSetChanged();
        // Page selection and any pending result dialog run from MSG_SCROLL_TO_GOD 100 ms later,
        // after this method has returned.
        sendMessageDelayed(MSG_SCROLL_TO_GOD, 100L);
    }

    /**
     * Keeps only pages whose ReqGod exists and hasBurner is true, skipping null fragments; a null
     * input gives an empty list.
     */
    private List<WishMainPageFragment> filterBurnerPages(List<WishMainPageFragment> pages) {
        List<WishMainPageFragment> list = new ArrayList<>();
        if (pages == null) {
            return list;
        }
        for (WishMainPageFragment pageFragment : pages) {
            if (pageFragment == null) {
                continue;
            }
            ReqGod reqGod = pageFragment.getReqGod();
            if (reqGod == null) {
                continue;
            } else {
                if (reqGod.hasBurner()) {
                    list.add(pageFragment);
                }
            }
        }
        return list;
    }

    /**
     * Moves the indicator up by the page's scroll offset, so it scrolls together with the content.
     */
    @Override
    public void refreshIndicator(int scrollY) {
        if (indicator != null) {
            indicator.setTranslationY(-scrollY);
        }
    }

    /**
     * Hides the indicator when its on-screen Y lies below normalViewY; e.g. indicator at 900 with
     * normalViewY 800 is hidden, at 700 it is shown. normalViewY of 0 or less always shows it. The
     * indicator must exist, so this relies on initViews having run.
     */
    @Override
    public void changeIndicatorVisible(int normalViewY) {
        int[] location = new int[2];
        indicator.getLocationOnScreen(location);
        int indicatorY = location[1];
        if (normalViewY > 0) {
            if (indicatorY > normalViewY) {
                indicator.setVisibility(View.INVISIBLE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search of the local catalog; null when the catalog is missing or no god has that id.
     */
    @Override
    public God getGodById(String id) {
        if (gods == null) {
            return null;
        }
        for (God god : gods) {
            if (TextUtils.equals(god.getId(), id)) {
                return god;
            }
        }
        return null;
    }

    /**
     * A match on a sub-incense returns its parent; e.g. if incense A lists sub-incense B, asking
     * for B's id returns A.
     */
    @Override
    public Incense getIncenseById(String id) {
        if (incenses == null) {
            return null;
        }
        for (Incense incense : incenses) {
            if (TextUtils.equals(incense.getId(), id)) {
                return incense;
            } else {
                List<Incense> subList = incense.getSubIncenseList();
                if (subList != null && subList.size() > 0) {
                    for (Incense subIncense : subList) {
                        if (TextUtils.equals(subIncense.getId(), id)) {
                            return incense;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public List<String> getNoticeList() {
        return notices;
    }

    @Override
    public int getUserCurrentMerit() {
        return userMerit;
    }

    @Override
    public String getUserDegree() {
        return userDegree;
    }

    @Override
    public long getServerTime() {
        return serverTime;
    }

    @Override
    public long getClientTime() {
        return clientTime;
    }

    /**
     * Stays true until MSG_SCROLL_TO_GOD clears the pending trade number or submitted wish.
     */
    @Override
    public boolean isNewIncensed() {
        return !TextUtils.isEmpty(tradeNo) || submitWishInfo != null;
    }

    @Override
    public String getAutoVisitGodId() {
        return autoVisitGodId;
    }

    /**
     * Pages call this after using the auto-visit id, so it is consumed once.
     */
    @Override
    public void resetAutoVisitGodId() {
        autoVisitGodId = null;
    }

    /**
     * MSG_SCROLL_TO_GOD selects the page for godId, or page 0 when there is none, then starts at
     * most one result flow: a pending trade number comes before a submitted wish, and each is
     * cleared after use. MSG_TICK re-posts itself before refreshing, keeping the loop alive.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg == null) {
            return;
        }
        if (msg.what == MSG_SCROLL_TO_GOD) {
            if (!TextUtils.isEmpty(godId) && pageFragments != null && !pageFragments.isEmpty()) {
                for (int i = 0; i < pageFragments.size(); ++i) {
                    WishMainPageFragment pageFragment = pageFragments.get(i);
                    // Changing the page updates currentPosition through onPageSelected before
                    // reloadCurrentPage reads it; clearing thingId and showBubble keeps later
                    // rebuilds from repeating the bubble and tag. With no matching page nothing is
                    // selected.
                    if (pageFragment.isSameGod(godId)) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(i, false);
                            pageFragment.showBubbleDelayed(showBubble);
                            pageFragment.setSourceTag(thingId);
                            thingId = null;
                            showBubble = false;
                            reloadCurrentPage();
                            break;
                        }
                    }
                }
            } else {
                // When already on page 0 the pager fires no selection, so the page is reloaded
                // directly; otherwise moving to page 0 goes through onPageSelected.
                if (currentPosition == 0) {
                    reloadCurrentPage();
                } else {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0, false);
                    } else {
                        reloadCurrentPage();
                    }
                }
            }
            if (!TextUtils.isEmpty(tradeNo)) {
                loadWishAlert(tradeNo);
                clearTradeNo();
            } else if (submitWishInfo != null) {
                DisplayUtils.showToast(this, String.valueOf(submitWishInfo.getMerit()));
                showWishSuccessDialog(submitWishInfo);
                clearSubmitWishInfo();
            }
        } else if (msg.what == MSG_TICK) {
            scheduleTick();
            tickCurrentPage();
        }
    }

    /**
     * Failures and replies without data are ignored. Otherwise the first-incense state is marked
     * shown, the merit title (logged in) or merit value (logged out) is shown when merit info
     * exists, and then showMeritDialog decides whether a dialog appears.
     */
    private void loadWishAlert(String tradeNo) {
        if (TextUtils.isEmpty(tradeNo)) {
            return;
        }

        WishNetwork.fetchOrderAlert(this, tradeNo, new Callback<Response<WishAlertResponse>>() {
            @Override
            public void onResponse(Call<Response<WishAlertResponse>> call, Response<WishAlertResponse> response) {
                if (response != null) {
                    WishAlertResponse alertResponse = response.getData();
                    if (alertResponse == null) {
                        return;
                    }

                    FirstIncenseManager.INSTANCE.setFirstIncenseShown(true, true);
                    if (alertResponse.getMeritInfo() != null) {
                        if (CalendarUserCenterHelper.isLoggedIn(WishMainActivity.this)) {
                            DisplayUtils.showMessage(WishMainActivity.this, alertResponse.getMeritInfo().getMsgTitle());
                        } else {
                            DisplayUtils.showToast(WishMainActivity.this, alertResponse.getMeritInfo().getMerit());
                        }

                    }
                    showMeritDialog(alertResponse);
                }
            }

            @Override
            public void onFailure(Call<Response<WishAlertResponse>> call, Throwable t) {

            }
        });
    }


    /**
     * Same dialog flow as showMeritDialog but driven by the submitted wish; task "15" status is
     * dispatched on dismiss only for wishes of type "free". Any error while building or showing
     * the dialog is swallowed.
     */
    private void showWishSuccessDialog(SubmitWishInfo wishInfo) {
        if (wishInfo == null) {
            return;
        }
        try {
            boolean isLogin = CalendarUserCenterHelper.isLoggedIn(this);

            WishSuccessDialog dialog = new WishSuccessDialog(this);
            dialog.setIncenseTime(wishInfo.getIncenseTime());

            dialog.setConfirmButtonText(wishInfo.getMsgContent());
            if (wishInfo.isCloudJumpFirst() || isLogin) {
                dialog.setContentText(wishInfo.getActionText());
            } else {
                dialog.setContentText(getString(R.string.calendar_login_right_now));
            }
            dialog.setCanceledOutside(false);
            dialog.setOnConfirmListener(view -> {
                if (wishInfo.isCloudJumpFirst()) {
                    UrlRouter.openUrl(this, wishInfo.getUrlType(),
                            wishInfo.getUrl(), "prayhutui", null);
                    if (!TextUtils.isEmpty(wishInfo.getActionText())) {
                        StatisticReporter.reportEvent(
                                "神龛页-供奉成功弹窗-##-点击".replace("##", wishInfo.getActionText())
                        );
                    }
                } else if (!isLogin) {
                    CalendarUserCenterHelper.requireLogin(this, null);
                    StatisticReporter.reportEvent(
                            "神龛页-供奉成功弹窗-前往登录"
                    );
                } else {
                    WishMainPageFragment pageFragment = adapter.getItem(currentPosition);
                    if (pageFragment != null) {
                        pageFragment.playGodAnimation(true, true);
                    }
                    StatisticReporter.reportEvent(
                            "神龛页-供奉成功弹窗-去参拜"
                    );
                }
            });
            dialog.setOnCancelListener(view -> {
                WishMainPageFragment pageFragment = adapter.getItem(currentPosition);
                if (pageFragment != null) {
                    pageFragment.playGodAnimation(true, false);
                }
            });
            dialog.setOnDismissListener(view -> {
                if (TextUtils.equals(wishInfo.getType(), "free")) {
                    TaskHandlerFactory.dispatchStatusWithMessage(this, "15", 1, "1");
                    TaskHandlerFactory.dispatchStatus(this, "15", -1);

                }
            });
            dialog.show();
            if (!isLogin) {
                StatisticReporter.reportEvent(
                        "未登录_祈愿成功弹窗_展示"
                );
            }
        } catch (Throwable t) {

        }
    }

    /**
     * The first-incense showing flag is reset before anything reads it, and extras are read before
     * the pager and first load. The receiver also starts the tick loop; background music starts
     * only when enabled in WishDataStore.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_wish);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        FirstIncenseManager.INSTANCE.setShowing(false);

        readIntentExtras();

        initViews();

        loadGodList();
        registerRefreshReceiver();
        EventBus.getDefault().register(this);
        Analytics.track(AnalyzeEventName.ANALYZE_EVENT_WISH_MAIN_ENTER);
        ActionStatistics.INSTANCE.reportAction(10, null);
        if (WishDataStore.isBackgroundMusicEnabled(this)) {
            FileUtils.startService(this, new ComponentName(getPackageName(),
                    BackgroundMusicService.class.getName()));
        }
    }

    /**
     * Pending result triggers are cleared, the receiver and tick loop stopped, the music service
     * stopped when running, and the log directory deleted on a background thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubmitWishInfo();
        clearTradeNo();
        unregisterRefreshReceiver();
        EventBus.getDefault().unregister(this);
        if (FileUtils.isServiceRunning(this, BackgroundMusicService.class.getName())) {
            FileUtils.stopService(this, new ComponentName(getPackageName(),
                    BackgroundMusicService.class.getName()));
        }
        ThreadUtils.runInBackground(()->{
            FileUtils.deleteRecursively(FileUtils.getLogDir().getAbsolutePath());
        });
    }

    /**
     * Runs on the main thread and only while the activity is alive; attached pages get the new
     * wish button text, and a missing config item changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstIncenseShow(FlagHolder holder) {
        if (com.hs.calendar.utils.ActivityStateKt.isActivityAlive(this)) {
            List<WishMainPageFragment> pageFragments = this.pageFragments;
            if (pageFragments != null && pageFragments.size() > 0) {
                FirstIncenseConfig.ConfigItem configItem = FirstIncenseManager.INSTANCE.getConfigItem();
                if (configItem == null) {
                    return;
                }
                for (WishMainPageFragment pageFragment : pageFragments) {
                    if (pageFragment != null && pageFragment.isAdded()) {
                        pageFragment.updateWishButtonText(configItem);
                    }
                }
            }
        }
    }

    /**
     * Backed directly by pageFragments: getItem returns null instead of throwing for an index past
     * the end, saveState returns null so no page state is restored, and POSITION_NONE makes every
     * notifyDataSetChanged re-add all pages.
     */
    public class WishMainAdapter extends FragmentStatePagerAdapter {

        public WishMainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public WishMainPageFragment getItem(int position) {
            if (pageFragments != null && pageFragments.size() > 0
                    && position < pageFragments.size()) {
                return pageFragments.get(position);
            } else {
                return null;
            }
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getCount() {
            if (pageFragments != null && pageFragments.size() > 0) {
                return pageFragments.size();
            } else {
                return 0;
            }
        }

        /**
         * The title is the page's today-incense text, or null when the position has no page.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            WishMainPageFragment pageFragment = getItem(position);
            return pageFragment != null ? pageFragment.getTodayIncenseText() : null;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Only page selection is handled: it stores the position, moves the indicator to the page's
     * scroll offset and lets the page update its indicator.
     */
    private class CustomOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            final WishMainPageFragment pageFragment = adapter.getItem(position);
            if (pageFragment != null) {
                refreshIndicator(pageFragment.getScrollOffset());
                pageFragment.updateIndicator();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
