/*
 * Fetches a user's fortune tab data from the server, stores it in the home cache under that user's
 * fortune key, and keeps the parsed pages in static fields that the fortune UI reads.
 * fetchFortuneData runs the request and then, on an io thread, calls saveFortuneEntity, records
 * the fetch time, saves the extra config and calls reloadFortuneState, all before the main-thread
 * listener is told of success. reloadFortuneState rewrites every static field, so the in-memory
 * getters return whatever the last reload loaded. buildFortuneItems turns one page into the flat
 * list a tab displays, and the related-user calls report their results through EventBus events.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.hs.calendar.R;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.cache.InformationCache;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.home.ui.fragment.fortune.FortuneTabFragment;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.ad.AdPicture;
import com.hs.calendar.http.entity.ad.AdScene;
import com.hs.calendar.http.entity.tab.FortuneTabEntity;
import com.hs.calendar.http.entity.tab.fortune.FortuneAdTeletext;
import com.hs.calendar.http.entity.tab.fortune.FortuneIndex;
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow;
import com.hs.calendar.http.entity.tab.fortune.FortunePage;
import com.hs.calendar.http.entity.tab.fortune.FortuneTips;
import com.hs.calendar.http.entity.tab.fortune.FortuneWeekIndex;
import com.hs.calendar.http.entity.tab.fortune.FortuneWhole;
import com.hs.calendar.http.entity.tab.fortune.FortuneYear;
import com.hs.calendar.http.entity.tab.fortune.LuckyPackage;
import com.hs.calendar.http.entity.tab.fortune.SubIndex;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.SpUtils;
import com.hs.calendar.utils.prefs.FortunePrefs;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members and static state, so all callers in the process share one set of
 * loaded fortune data.
 */
public class FortuneDataManager {
    /**
     * Preference key for the time in milliseconds of the last successful fetch; isFetchExpired
     * reads it and saveLastFetchTime writes it.
     */
    private static final String fortuneDataKey = "lru_fortune_data_key";
    /**
     * Preference key for the last time the daily fortune toast was shown; shouldShowToast compares
     * it with today by calendar day.
     */
    private static final String fortuneToastTimeKey = "lru_fortune_toast_time_key";

    /**
     * User whose data the static fields below hold; reloadFortuneState sets it to currentUser, and
     * the week, month, year and day getters return null while it is still null.
     */
    private static UserInformation userInformation;

    /**
     * Daily pages from the last reload; the getters treat element 0 as today and element 1 as
     * tomorrow.
     */
    private static List<FortunePage> dailyPages;
    private static FortunePage weekPage;
    private static FortunePage monthPage;
    private static FortuneYear yearFortune;
    private static FortuneTabEntity.Bazi bazi;
    private static FortunePage demoPage;

    /**
     * Rebuilt on every reload; its ad lists come from their own cache keys, not from the cached
     * entity.
     */
    private static LuckyPackage luckyPackage;
    /**
     * Chosen by reloadFortuneState from the main user or the related user, depending on the
     * showFortuneOrRelated flag in FortunePrefs.
     */
    private static UserInformation currentUser;

    /**
     * onAbort means no request was sent (null context, no network, or data not yet expired);
     * onStart comes before the request, and onSuccess or onFailed arrive on the main thread once
     * it ends.
     */
    public interface FetchFortuneListener {
        void onStart();

        void onFailed();

        void onSuccess();

        void onAbort();
    }

    /**
     * No-op listener for callers that need no callbacks, such as refreshFortuneData.
     */
    public static class EmptyFetchFortuneListener implements FetchFortuneListener {
        @Override
        public void onStart() {

        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onAbort() {

        }
    }

    /**
     * Loads fortune data for newCache and stores it. tabIndex is sent as a request parameter,
     * showToast controls the toast shown when loading starts, and showError controls the toast
     * shown on failure. Exactly one listener outcome is reported: abort, or start followed by
     * success or failure.
     */
    public static void fetchFortuneData(Context context, UserInformation newCache, boolean forceReload,
                                        int tabIndex, boolean showToast, boolean showError,
                                        FetchFortuneListener listener) {
        // A null context aborts before any toast or network check.
        if (context == null) {
            if (listener != null) {
                listener.onAbort();
            }
            return;
        }

        // With no network the error toast is always shown, whatever showError says, and the
        // listener gets onAbort rather than onFailed.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showNetworkError();
            if (listener != null) {
                listener.onAbort();
            }
            return;
        }


        // forceReload skips the ten-minute expiry check; without it, a second call within ten
        // minutes of the last successful fetch falls through to the abort branch.
        if (forceReload || isFetchExpired(context)) {
            if (showToast) {
                ToastUtils.showResource(R.string.fetch_fortune);
            }

            if (listener != null) {
                listener.onStart();
            }

            // Wraps the callback-based Call in an Observable so the enqueue callback drives the
            // emitter; a response that fails HttpUtils.isSuccess or has null data becomes a plain
            // Exception sent to onError.
            Observable.create(new ObservableOnSubscribe<FortuneTabEntity>() {
                @Override
                public void subscribe(final ObservableEmitter<FortuneTabEntity> emitter) throws Exception {
                    ApiList apiList = ApiProvider.Companion.getApiList();
                    Call<Response<FortuneTabEntity>> call = apiList.fetchFortuneTabData(CalendarUserCenterHelper.getPassId(context),
                            String.valueOf(tabIndex), buildAdParams(), buildFortuneParams(newCache),
                            ApiList.Companion.getIndexUrl() + "?c=Fortune&m=Fortune");
                    call.enqueue(new Callback<Response<FortuneTabEntity>>() {
                        @Override
                        public void onResponse(Call<Response<FortuneTabEntity>> call,
                                               Response<FortuneTabEntity> response) {
                            if (HttpUtils.isSuccess(response) && response.getData() != null) {
                                emitter.onNext(response.getData());
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception());
                            }
                        }

                        @Override
                        public void onFailure(Call<Response<FortuneTabEntity>> call, Throwable throwable) {
                            emitter.onError(throwable);
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext(new Consumer<FortuneTabEntity>() {
                        @Override
                        public void accept(FortuneTabEntity fortuneTabEntity) {
                            // Runs on an io thread before the switch to the main thread, so the
                            // cache writes and the static reload finish before onSuccess fires. A
                            // null newCache falls back to a new UserInformation, whose fortune key
                            // then decides the cache slot.
                            UserInformation user = newCache == null ? new UserInformation() : newCache;

                            // Order matters: the entity is cached first, then the time and config
                            // are saved, and only then does reloadFortuneState read that cache
                            // back. Reloading earlier would load stale data.
                            saveFortuneEntity(context, user, fortuneTabEntity);
                            saveLastFetchTime(context);
                            FortunePrefs.INSTANCE.saveConfig(fortuneTabEntity.getExtraConfig());
                            // The reload picks its user from FortunePrefs, not from newCache, so
                            // the static fields show newCache's data only when that is the user
                            // the flag selects.
                            reloadFortuneState(context);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FortuneTabEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FortuneTabEntity fortuneTabEntity) {
                            // Broadcast so other components can refresh from the newly loaded
                            // data; it is sent before the listener is notified.
                            context.sendBroadcast(new Intent("action_update_fortune_calendar2345"));
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // showError only affects the toast; the listener always receives
                            // onFailed.
                            if (showError) {
                                ToastUtils.showResource(R.string.fetch_fortune_failed);
                            }

                            if (listener != null) {
                                listener.onFailed();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Data is still fresh and no reload was forced, so nothing is requested.
            if (listener != null) {
                listener.onAbort();
            }
        }
    }

    /**
     * Fetches the related users for the current pass id and caches the list, or removes the cache
     * entry when the data is null. It then posts a Counter event carrying num. Network failures
     * and exceptions thrown while building the call are swallowed, so the Counter is posted only
     * after a successful response.
     */
    public static void queryRelatedUsers(final Context context, final int num) {
        try {
            String pid = CalendarUserCenterHelper.getPassId(BaseApplication.getContext());
            String url = ApiList.Companion.getIndexUrl() + ApiList.URL_QUERY_RELATED_USER;
            ApiProvider.Companion.getApiList().queryRelatedUser(pid, url).enqueue(new Callback<Response<List<UserInformation>>>() {
                @Override
                public void onResponse(Call<Response<List<UserInformation>>> call, Response<List<UserInformation>> response) {
                    if (HttpUtils.isSuccess(response)) {
                        // The cache key is chosen from the login state when the response arrives,
                        // not when the request is sent, so logging in or out meanwhile changes
                        // which slot is written.
                        String key = CalendarUserCenterHelper.isLoggedIn(context) ? "cache_key_related_info" : "cache_not_login_key_related_info";
                        if (response.getData() != null) {
                            HomeCache.putCache(key, response.getData());
                        } else {
                            HomeCache.removeCache(key);
                        }
                        com.bellerio.model.Counter counter = new com.bellerio.model.Counter();
                        counter.setCount(num);
                        org.greenrobot.eventbus.EventBus.getDefault().post(counter);
                    }
                }

                @Override
                public void onFailure(Call<Response<List<UserInformation>>> call, Throwable t) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the user's fields to open a related fortune. On success with data, a logged-in user
     * has it saved as the related user and showFortuneOrRelated is set to 1, so the next
     * reloadFortuneState reads the related user. A logged-out user has it saved as the main user.
     * A successful response with null data posts no events and calls no listener method.
     */
    public static void openRelatedFortune2(final Context context, UserInformation userInformation, final FetchFortuneListener fetchListener) {
        String pid = CalendarUserCenterHelper.getPassId(BaseApplication.getContext());
        String requestAction = ApiList.Companion.getIndexUrl() + "?c=OpenRelatedFortune&m=OpenRelatedFortune";
        ApiProvider.Companion.getApiList().openRelatedFortune(pid, buildUserParams(userInformation), requestAction).enqueue(new Callback<Response<UserInformation>>() {
            @Override
            public void onResponse(Call<Response<UserInformation>> call, Response<UserInformation> response) {
                if (HttpUtils.isSuccess(response)) {
                    UserInformation data = response.getData();
                    if (data != null) {
                        if (CalendarUserCenterHelper.isLoggedIn(context)) {
                            UserInfoManager.saveRelatedUserInfo(context, data);
                            FortunePrefs.INSTANCE.setShowFortuneOrRelated(1);
                        } else {
                            UserInfoManager.saveUserInfo(context, data);
                        }
                        // Posts a page-index event with -2 and then a Vacant event for
                        // subscribers, before onSuccess is called.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new com.bellerio.model.PageIndex(-2));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new com.bellerio.model.Vacant());
                        if (fetchListener != null) {
                            fetchListener.onSuccess();
                        }
                    }
                } else {
                    // Shows the server's message, or null when the response itself is null, and
                    // then reports failure.
                    ToastUtils.showText(response == null ? null : response.getMsg());
                    if (fetchListener != null) {
                        fetchListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<UserInformation>> call, Throwable t) {
                if (fetchListener != null) {
                    fetchListener.onFailed();
                }
            }
        });
    }

    /**
     * A null user gives an empty map; otherwise each field goes through String.valueOf, so a null
     * object field is sent as the text "null".
     */
    public static Map<String, String> buildUserParams(UserInformation userInformation) {
        Map<String, String> paramsArgs = new HashMap<>();
        if (userInformation != null) {
            paramsArgs.put("relatedId", String.valueOf(userInformation.getRelatedId()));
            paramsArgs.put("name", String.valueOf(userInformation.getName()));
            paramsArgs.put("gender", String.valueOf(userInformation.getGender()));
            paramsArgs.put("bornYear", String.valueOf(userInformation.getBornYear()));
            paramsArgs.put("bornMonth", String.valueOf(userInformation.getBornMonth()));
            paramsArgs.put("bornDay", String.valueOf(userInformation.getBornDay()));
            paramsArgs.put("isOpen", String.valueOf(userInformation.getIsOpen()));
        }
        return paramsArgs;
    }

    /**
     * Returns an empty name until reloadFortuneState has chosen a user.
     */
    public static String getCurrentUserName() {
        return currentUser != null ? currentUser.getName() : "";
    }

    public static boolean hasDailyPages() {
        return dailyPages != null && dailyPages.size() != 0;
    }

    /**
     * Unlike hasDailyPages, this also returns true when only a demo page was loaded.
     */
    public static boolean hasFortuneData() {
        if (demoPage != null) {
            return true;
        }

        return dailyPages != null && dailyPages.size() > 0;
    }

    /**
     * Reads straight from the cache for the main user, bypassing the static fields, and sets the
     * today flag on element 0, which buildFortuneItems checks through page.isToday().
     */
    public static FortunePage getTodayPaged() {
        UserInformation user = UserInfoManager.getUserInfo(BaseApplication.getInstance());
        if (user == null) {
            return null;
        }

        FortuneTabEntity entity = HomeCache.getDataFromCache(user.getFortuneKey(), FortuneTabEntity.class);
        if (entity != null) {
            FortunePage page = ListUtils.getOrNull(entity.getDaily(), 0);
            if (page != null) {
                page.setToday(true);
            }

            return page;
        }

        return null;
    }

    /**
     * Reads the static state filled by reloadFortuneState. It returns null before the first reload
     * or when cal is null; otherwise it returns the first daily page marked as today.
     */
    public static FortunePage getTodayPageFor(UserInformation user, Calendar cal) {
        if (cal == null || dailyPages == null) {
            return null;
        }

        if (userInformation == null) {
            return null;
        }

        FortunePage target = null;
        if (dailyPages.size() > 0) {
            target = dailyPages.get(0);
            if (target != null) {
                target.setToday(true);
            }
        }

        return target;
    }

    /**
     * Reads the second daily entry from the main user's cache without setting its today flag.
     */
    public static FortunePage getTomorrowPage() {
        UserInformation user = UserInfoManager.getUserInfo(BaseApplication.getInstance());
        if (user == null) {
            return null;
        }

        FortuneTabEntity entity = HomeCache.getDataFromCache(user.getFortuneKey(), FortuneTabEntity.class);
        if (entity != null) {
            FortunePage page = ListUtils.getOrNull(entity.getDaily(), 1);
            return page;
        }

        return null;
    }

    /**
     * Returns the second loaded daily page only when at least two are loaded; with exactly one
     * page the result is null.
     */
    public static FortunePage getTomorrowPageFor(UserInformation user, Calendar calendar) {
        if (calendar == null || dailyPages == null) {
            return null;
        }

        if (userInformation == null) {
            return null;
        }

        FortunePage target = null;
        if (dailyPages.size() > 1) {
            target = dailyPages.get(1);
        }

        return target;
    }


    /**
     * Returns the week page from the last reload, or null if no reload has run.
     */
    public static FortunePage getWeekPage(UserInformation user) {
        if (userInformation == null) {
            return null;
        }


        return weekPage;
    }

    /**
     * Reads the week page from the given user's cache entry directly, so it works without
     * reloadFortuneState having run.
     */
    public static FortunePage loadWeekPage(UserInformation user) {
        if (user == null) {
            return null;
        }

        FortuneTabEntity entity = HomeCache.getDataFromCache(user.getFortuneKey(), FortuneTabEntity.class);
        if (entity == null) {
            return null;
        }

        return entity.getWeek();
    }

    public static FortunePage getMonthPage(UserInformation user) {
        if (userInformation == null) {
            return null;
        }


        return monthPage;
    }

    public static FortuneYear getYearPage(UserInformation user) {
        if (userInformation == null) {
            return null;
        }


        return yearFortune;
    }

    /**
     * The bazi is returned only when the given user equals the loaded user according to
     * UserInformation.equals; in every other case the result is null.
     */
    public static FortuneTabEntity.Bazi getBazi(UserInformation user) {
        if (userInformation != null && userInformation.equals(user)) {
            return bazi;
        }


        return null;
    }

    public static FortunePage getDemoPage() {
        return demoPage;
    }

    public static LuckyPackage getLuckyPackage() {
        return luckyPackage;
    }

    /**
     * Builds the display items for a page: 0 is today, 1 tomorrow, 2 week and 3 month, matching
     * getTabName. The Integer in the result is the list size just after the whole-fortune block,
     * or -1 when a cover is shown or the page has no whole block. For example, a whole block with
     * an ad and no cover gives items [title, whole, ad] and a scroll index of 3.
     */
    public static Pair<List<Object>, Integer> buildFortuneItems(FortunePage page, int index) {
        if (page == null) {
            return null;
        }

        int index2Scroll = -1;
        ArrayList<Object> items = new ArrayList<>();
        // Locked tabs show a cover card instead of their content; index 0 is never locked.
        boolean showCover = needsCover(index);
        FortuneWhole whole = page.getWhole();
        if (whole != null) {
            items.add(whole.getTitle());
            FortuneAdTeletext adwhole = whole.getAdver();

            if (FortunePrefs.INSTANCE.isAdMobImgTextSwitchOn() && page.isToday()) {
                boolean dataLoaded = FortuneTabFragment.fortuneDataLoaded;
            }


            // The cover is a placeholder whose text names the tab. Because showCover also gates
            // the section below, a covered page shows only the title and the cover card.
            if (showCover) {
                FortuneWhole cover = new FortuneWhole("", 0, 0, "", "",
                        "", null);
                cover.setCoverDesc(BaseApplication.getInstance().getString(R.string.fortune_cover_desc_1,
                        getTabName(index)));
                cover.setShowCover(true);
                items.add(cover);
            } else {
                whole.setShowCover(false);

                // Whichever card ends the block, the ad when one exists and otherwise the whole
                // card, gets the 15dp bottom margin and shadow type 1.
                if (adwhole != null) {
                    items.add(whole);
                    adwhole.setBottomMargin(DisplayUtils.dp2px(15.0F));
                    adwhole.setShadowType(1);
                    items.add(adwhole);
                } else {
                    whole.setBottomMargin(DisplayUtils.dp2px(15.0F));
                    whole.setShadowType(1);
                    items.add(whole);
                }

                index2Scroll = items.size();
            }
        }


        if (!showCover) {
            FortuneIndex allIndex = page.getIndex();

            // The week tab puts its sub-indexes in one combined card; today, tomorrow and month
            // list them one by one. Any other index adds no index section.
            if (index == 0 || index == 1) {
                addIndexItems(allIndex, items, showCover);
            } else if (index == 2) {
                addWeekIndexItems(allIndex, items, showCover);
            } else if (index == 3) {
                addIndexItems(allIndex, items, showCover);
            }


            // Same pattern as addIndexItems: a title, then the items present. An ad closes the
            // section; without one, the last item takes the shadow; with neither, the title is
            // removed so no empty header is left.
            FortuneTips lucky = page.getTips();
            if (lucky != null) {
                int oldSize = items.size();
                FortuneTips.FortuneTipsItem last = null;

                items.add(lucky.getTitle());

                if (lucky.getColor() != null) {
                    items.add(lucky.getColor());
                    last = lucky.getColor();
                }

                if (lucky.getNumber() != null) {
                    items.add(lucky.getNumber());
                    last = lucky.getNumber();
                }

                if (lucky.getFood() != null) {
                    items.add(lucky.getFood());
                    last = lucky.getFood();
                }

                if (lucky.getPosition() != null) {
                    items.add(lucky.getPosition());
                    last = lucky.getPosition();
                }

                if (lucky.getAdver() != null) {
                    items.add(lucky.getAdver());
                } else if (last != null) {
                    last.setShadowType(1);
                } else {
                    // remove(int) deletes by position: oldSize is where the title was added, so
                    // for example with oldSize 3 the title at position 3 is removed.
                    items.remove(oldSize);
                }
            }
        }

        return new Pair<>(items, index2Scroll);
    }

    /**
     * Lock states come from FortunePrefs, and trackFortuneShow marks each tab unlocked; index 0
     * and any unknown index return false.
     */
    public static boolean needsCover(int index) {
        if (index == 1) {
            return FortunePrefs.INSTANCE.isTomorrowFortuneLocked();
        } else if (index == 2) {
            return FortunePrefs.INSTANCE.isWeekFortuneLocked();
        } else if (index == 3) {
            return FortunePrefs.INSTANCE.isMonthFortuneLocked();
        }


        return false;
    }

    /**
     * Adds a title and then the money, health, work and love sub-indexes that are present, in that
     * order. A null index or target adds nothing.
     */
    private static void addIndexItems(FortuneIndex allIndex, ArrayList<Object> target, boolean showCover) {
        if (allIndex == null || target == null) {
            return;
        }

        int oldSize = target.size();
        SubIndex last = null;
        target.add(allIndex.getTitle());

        SubIndex money = allIndex.getMoney();
        if (money != null) {
            target.add(money);
            last = money;
        }

        SubIndex health = allIndex.getHealth();
        if (health != null) {
            target.add(health);
            last = health;
        }

        SubIndex work = allIndex.getWork();
        if (work != null) {
            target.add(work);
            last = work;
        }

        SubIndex love = allIndex.getLove();
        if (love != null) {
            target.add(love);
            last = love;
        }

        // The showCover check never matters here, because buildFortuneItems calls this only when
        // no cover is shown.
        if (allIndex.getAdver() != null && !showCover) {
            target.add(allIndex.getAdver());
        } else if (last != null) {
            last.setShadowType(1);
        } else {
            // With no sub-index and no ad, the title added at oldSize is removed by position.
            target.remove(oldSize);
        }

    }

    /**
     * Packs all four sub-indexes into one week card, even when some are null, and always adds the
     * title. With an ad the card is followed by the ad; otherwise the card itself takes the margin
     * and shadow.
     */
    private static void addWeekIndexItems(FortuneIndex allIndex, ArrayList<Object> target, boolean showCover) {
        if (allIndex == null || target == null) {
            return;
        }

        FortuneWeekIndex fortuneWeekIndex = new FortuneWeekIndex();
        fortuneWeekIndex.setMoneyWeekIndex(allIndex.getMoney());
        fortuneWeekIndex.setHealthWeekIndex(allIndex.getHealth());
        fortuneWeekIndex.setWorkWeekIndex(allIndex.getWork());
        fortuneWeekIndex.setLoveWeekIndex(allIndex.getLove());

        target.add(allIndex.getTitle());
        if (allIndex.getAdver() != null && !showCover) {
            target.add(fortuneWeekIndex);
            target.add(allIndex.getAdver());
        } else {
            fortuneWeekIndex.setShowCover(showCover);
            fortuneWeekIndex.setBottomMargin(DisplayUtils.dp2px(15.0F));
            fortuneWeekIndex.setShadowType(1);
            target.add(fortuneWeekIndex);
        }

    }

    /**
     * Sends the version stored for each of the three ad caches, the same cache keys that
     * cacheAdData writes and reloadFortuneState reads.
     */
    private static HashMap<String, String> buildAdParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", String.valueOf(HomeCache.getVerFromVerCache("cache_key_fortune_ad_picture")));
        map.put("", String.valueOf(HomeCache.getVerFromVerCache("cache_key_fortune_ad_scene")));
        map.put("verAdInfoFlow", String.valueOf(HomeCache.getVerFromVerCache("cache_key_fortune_info_flow")));
        return map;
    }

    /**
     * A null user yields a null map, which is then passed to the request as is. Hour and minute go
     * through String.valueOf, while the other fields are sent as the user returns them.
     */
    private static HashMap<String, String> buildFortuneParams(UserInformation cache) {
        if (cache == null) {
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(Locale.getDefault(), "", cache.getBornYear(),
                cache.getBornMonth(), cache.getBornDay()));
        map.put("name", cache.getName());
        map.put("gender", cache.getGender());
        map.put("", builder.toString());
        map.put("hour", String.valueOf(cache.getBornHour()));
        map.put("minute", String.valueOf(cache.getBornMinute()));
        map.put("profession", cache.getProfession());
        map.put("marriage", cache.getMarriageState());
        return map;
    }

    /**
     * Rebuilds all static state. It picks the main user when the flag is 0 and the related user
     * otherwise, falling back to an empty user. It clears every field and then loads the cached
     * entity plus the separately cached ad lists. When no string is cached under the user's
     * fortune key, it returns early, leaving the lucky package empty and without ads.
     */
    public static void reloadFortuneState(Context context) {
        if (context == null) {
            return;
        }

        if (FortunePrefs.INSTANCE.getShowFortuneOrRelated() == 0) {
            currentUser = UserInfoManager.getUserInfo(context);
        } else {
            currentUser = UserInfoManager.getRelatedUserInfo(context);
        }

        if (currentUser == null) {
            currentUser = new UserInformation();
        }

        userInformation = currentUser;

        if (dailyPages != null) {
            // The list is cleared in place; it is replaced only when a cached entity is found
            // below.
            dailyPages.clear();
        }

        weekPage = null;
        monthPage = null;
        yearFortune = null;
        bazi = null;
        demoPage = null;

        luckyPackage = new LuckyPackage();

        // The gate checks InformationCache, while the data itself is read from HomeCache; both use
        // the same fortune key.
        String fortuneStr = getFortuneKey(context, currentUser);
        if (TextUtils.isEmpty(fortuneStr)) {
            return;
        }

        FortuneTabEntity entity = HomeCache.getDataFromCache(currentUser.getFortuneKey(), FortuneTabEntity.class);
        if (entity != null) {
            dailyPages = entity.getDaily();
            weekPage = entity.getWeek();
            monthPage = entity.getMonth();
            yearFortune = entity.getYear();
            bazi = entity.getBazi();
            demoPage = entity.getDemo();

            LuckyPackage lp = entity.getLuckyPackage();
            if (lp != null) {
                // Only the title is copied from the cached package, because saveFortuneEntity
                // stripped its ad lists before caching.
                if (!TextUtils.isEmpty(lp.getTitle())) {
                    luckyPackage.setTitle(lp.getTitle());
                }
            }
        }

        // The ad lists load even when no entity was found, as long as the fortune key check above
        // passed.
        luckyPackage.setAdPicture(HomeCache.getVerListCache("cache_key_fortune_ad_picture", AdPicture.class));
        luckyPackage.setAdScene(HomeCache.getVerListCache("cache_key_fortune_ad_scene", AdScene.class));
        luckyPackage.setInfoFlow(HomeCache.getVerListCache("cache_key_fortune_info_flow", FortuneInfoFlow.class));
    }

    private static String getFortuneKey(Context context, UserInformation cache) {
        if (context == null || cache == null) {
            return null;
        }

        return InformationCache.getCachedString(context, cache.getFortuneKey());
    }

    /**
     * The default of 0 means data that was never fetched counts as expired.
     */
    private static long getLastFetchTime(Context context) {
        return SpUtils.getLong(context, fortuneDataKey, 0L);
    }

    private static void saveLastFetchTime(Context context) {
        SpUtils.putLong(context, fortuneDataKey, System.currentTimeMillis());
    }

    /**
     * Fetches the user's fortune again once the cached one has expired.
     */
    public static void refreshFortuneData(Context context) {
        if (isFetchExpired(context)) {
            fetchFortuneData(context, UserInfoManager.getUserInfo(context), false, 0, false, false, new EmptyFetchFortuneListener());
        }
    }

    /**
     * Math.abs also covers a clock moved backwards: a stored time 20 minutes in the future gives
     * -1,200,000 ms, whose absolute value exceeds 600,000, so the data is expired. If reading the
     * time throws, the data counts as fresh.
     */
    public static boolean isFetchExpired(Context context) {
        boolean expired = false;
        try {
            long last = getLastFetchTime(context);
            // cached data counts as expired after ten minutes
            if (Math.abs(System.currentTimeMillis() - last) > 600000L) {
                expired = true;
            }
        } catch (Exception e) {
            // ignore
        }

        return expired;
    }

    private static long getLastToastTime(Context context) {
        return SpUtils.getLong(context, fortuneToastTimeKey, 0L);
    }

    public static void saveLastToastTime(Context context) {
        SpUtils.putLong(context, fortuneToastTimeKey, System.currentTimeMillis());
    }

    /**
     * Returns true when the stored toast time is not on today's date, including the default of 0
     * on first use. Callers call saveLastToastTime after showing the toast.
     */
    public static boolean shouldShowToast(Context context) {
        return !CalendarUtils.isSameDay(getLastToastTime(context), System.currentTimeMillis());
    }

    /**
     * Tags ads and sets tip icons, moves the lucky package's three ad lists into their own cache
     * keys and nulls them in the entity, then caches the entity under the user's fortune key. The
     * entity cache therefore never holds those lists; reloadFortuneState reads them back from
     * their own keys.
     */
    private static void saveFortuneEntity(Context context, UserInformation user, FortuneTabEntity entity) {
        if (context == null || entity == null || user == null) {
            return;
        }

        markEntityAds(entity);

        LuckyPackage lp = entity.getLuckyPackage();
        cacheAdData(lp);
        if (lp != null) {
            lp.setAdPicture(null);
            lp.setAdScene(null);
            lp.setInfoFlow(null);
            entity.setLuckyPackage(lp);
        }

        HomeCache.putCache(user.getFortuneKey(), entity);
    }

    /**
     * A null package removes all three ad caches, so data from an earlier fetch cannot reappear.
     */
    private static void cacheAdData(LuckyPackage fortuneLucky) {
        if (fortuneLucky != null) {
            HomeCache.putCache("cache_key_fortune_ad_picture", fortuneLucky.getAdPicture());
            HomeCache.putCache("cache_key_fortune_ad_scene", fortuneLucky.getAdScene());
            HomeCache.putCache("cache_key_fortune_info_flow", fortuneLucky.getInfoFlow());
        } else {
            HomeCache.removeCache("cache_key_fortune_ad_picture");
            HomeCache.removeCache("cache_key_fortune_ad_scene");
            HomeCache.removeCache("cache_key_fortune_info_flow");
        }
    }

    /**
     * Marks each daily page and the week, demo and month pages. The year data is a FortuneYear,
     * not a FortunePage, and is not passed through.
     */
    private static void markEntityAds(FortuneTabEntity entity) {
        if (entity == null) {
            return;
        }

        List<FortunePage> pages = entity.getDaily();
        if (pages != null) {
            for (FortunePage fortunePage : pages) {
                markPageAds(fortunePage);
            }
        }


        FortunePage week = entity.getWeek();
        markPageAds(week);

        FortunePage demo = entity.getDemo();
        markPageAds(demo);

        FortunePage month = entity.getMonth();
        markPageAds(month);
    }

    /**
     * Index 0 and unknown indexes give an empty name; the result fills the cover text in
     * buildFortuneItems.
     */
    private static String getTabName(int index) {
        String nameRes = "";
        switch (index) {

            case 1: {
                nameRes = BaseApplication.getInstance().getString(R.string.fortune_tab_tomorrow);
                break;
            }
            case 2: {
                nameRes = BaseApplication.getInstance().getString(R.string.fortune_tab_week);
                break;
            }
            case 3: {
                nameRes = BaseApplication.getInstance().getString(R.string.fortune_tab_month);
                break;
            }

            default: {
                break;
            }
        }

        return nameRes;
    }

    /**
     * Marks the shown tab unlocked in FortunePrefs, which makes needsCover return false for it
     * afterwards, and records an analytics event. Index 0 and unknown indexes do nothing.
     */
    public static void trackFortuneShow(int pageIndex) {
        switch (pageIndex) {

            case 1: {
                FortunePrefs.INSTANCE.markTomorrowUnlocked();
                Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_FORTUNE_TOMORROW_SHOW);
                break;
            }
            case 2: {
                FortunePrefs.INSTANCE.markWeekUnlocked();
                Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_FORTUNE_WEEK_SHOW);
                break;
            }
            case 3: {
                FortunePrefs.INSTANCE.markMonthUnlocked();
                StatisticReporter.reportEvent("");
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Applies the per-section marks; a page missing any section simply skips it.
     */
    private static void markPageAds(FortunePage page) {
        if (page == null) {
            return;
        }

        markWholeAds(page.getWhole());
        markIndexAds(page.getIndex());
        decorateTips(page.getTips());
    }

    /**
     * Ad type 0 marks the ad in the whole-fortune block; it also gets a 6dp top margin.
     */
    private static void markWholeAds(FortuneWhole whole) {
        if (whole == null) {
            return;
        }

        FortuneAdTeletext adverWhole = whole.getAdver();
        if (adverWhole != null) {
            adverWhole.setAdverType(0);
            adverWhole.setTopMargin(DisplayUtils.dp2px(6.0F));
        }
    }

    /**
     * Tags are fixed per sub-index (money 0, health 1, work 2, love 3), whatever order the
     * sections are listed in; ad type 1 marks the ad in the index section.
     */
    private static void markIndexAds(FortuneIndex index) {
        if (index == null) {
            return;
        }

        SubIndex money = index.getMoney();
        if (money != null) {
            money.setTag(0);
        }

        SubIndex health = index.getHealth();
        if (health != null) {
            health.setTag(1);
        }

        SubIndex love = index.getLove();
        if (love != null) {
            love.setTag(3);
        }

        SubIndex work = index.getWork();
        if (work != null) {
            work.setTag(2);
        }

        FortuneAdTeletext adverIndex = index.getAdver();
        if (adverIndex != null) {
            adverIndex.setAdverType(1);
        }
    }

    /**
     * Gives each tip item its icon, and ad type 2 marks the ad in the tips section, so the three
     * ad types tell the sections apart.
     */
    private static void decorateTips(FortuneTips tips) {
        if (tips == null) {
            return;
        }

        FortuneTips.FortuneTipsItem color = tips.getColor();
        if (color != null) {
            color.setIconResId(R.drawable.fortune_lucky_color);
        }

        FortuneTips.FortuneTipsItem food = tips.getFood();
        if (food != null) {
            food.setIconResId(R.drawable.fortune_lucky_food);
        }

        FortuneTips.FortuneTipsItem number = tips.getNumber();
        if (number != null) {
            number.setIconResId(R.drawable.fortune_lucky_num);
        }

        FortuneTips.FortuneTipsItem position = tips.getPosition();
        if (position != null) {
            position.setIconResId(R.drawable.fortune_lucky_direction);
        }

        FortuneAdTeletext adverTips = tips.getAdver();
        if (adverTips != null) {
            adverTips.setAdverType(2);
        }
    }
}
