/*
 * Keeps the fortune screen's data in static fields and keeps it in step with a server response
 * that is cached per user. fetchFortune checks for a network and a ten-minute staleness window,
 * then requests the data on an IO thread. On success it stamps tab types onto ads and sub-indexes,
 * moves the ad lists into their own cache entries and stores the rest under the user's fortune
 * key, then refills the static fields through loadFortuneData before notifying listeners on the
 * main thread. buildPageItems turns one cached page into the ordered card objects a list shows.
 * The related-user calls update user caches and post EventBus events that other screens react to.
 */
package com.bellerio.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.bellerio.cache.FileCache;
import com.bellerio.model.Counter;
import com.bellerio.model.PageIndex;
import com.bellerio.model.Vacant;
import com.bellerio.R;
import com.bellerio.bean.UserInformation;
import com.bellerio.bean.fortune.WholeFortuneCard;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.http.entity.ad.AdPicture;
import com.bellerio.http.entity.ad.AdScene;
import com.bellerio.http.entity.card.CardCommon;
import com.bellerio.http.entity.tab.FortuneEntity;
import com.bellerio.http.entity.tab.fortune.FortuneAdTeletext;
import com.bellerio.http.entity.tab.fortune.FortuneIndex;
import com.bellerio.http.entity.tab.fortune.FortuneInfoFlow;
import com.bellerio.http.entity.tab.fortune.FortunePage;
import com.bellerio.http.entity.tab.fortune.FortuneTips;
import com.bellerio.http.entity.tab.fortune.FortuneWeekIndex;
import com.bellerio.http.entity.tab.fortune.FortuneWhole;
import com.bellerio.http.entity.tab.fortune.LuckyPackage;
import com.bellerio.http.entity.tab.fortune.SubIndex;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.NetworkUtils;
import com.bellerio.utils.PreferenceUtils;
import com.bellerio.utils.preferences.FortunePreferences;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpCallback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * All state lives in static fields shared by every caller; loadFortuneData resets and refills it,
 * so the getters return null until that method has run at least once.
 */
public class FortuneDataManager {
    /**
     * Values written into FortuneTips by buildPageItems, chosen from the tab: day gives 1, week
     * gives 2, month gives 3.
     */
    public static final int TIP_TYPE_DAY = 1;
    public static final int TIP_TYPE_DAY_ALT = 1;
    public static final int TIP_TYPE_MONTH = 3;
    public static final int TIP_TYPE_WEEK = 2;
    public static final int TIP_TYPE_WEEK_ALT = 2;

    /**
     * Preference keys: the first holds the time of the last successful fetch, the second the time
     * a fetch toast was last recorded.
     */
    private final static String LRU_DATA_KEY = "lru_fortune_data_key";
    private final static String LRU_TOAST_TIME_KEY = "lru_fortune_toast_time_key";

    /**
     * Set by every loadFortuneData call to a non-null user, which may be a blank one;
     * getValidDayPage and getCurrentUserName depend on it.
     */
    private static UserInformation currentUser;
    /**
     * Milliseconds; stays 0 when no cached entity exists, and falls back to device time when the
     * cached server time is 0.
     */
    private static long serverTimeMillis;
    private static FortunePage dayPage;
    private static FortunePage weekPage;
    private static FortunePage monthPage;
    private static FortuneEntity.Bazi bazi;
    private static FortunePage demoPage;
    private static LuckyPackage luckyPackage;
    /**
     * These lists are cleared and refilled rather than replaced, so a list returned earlier by a
     * getter changes when data reloads.
     */
    private static List<String> unlockedDays;
    private static List<String> unlockedWeeks;
    private static List<String> unlockedMonths;
    private static CardCommon.CardItem adBottom;

    /**
     * Returns an empty string before any load has set a user.
     */
    public static String getCurrentUserName() {
        return currentUser != null ? currentUser.getName() : "";
    }

    /**
     * Stale means more than ten minutes lie between now and the last saved fetch time. Math.abs
     * makes a saved time in the future count the same way. A key that was never saved reads as 0,
     * so the first call reports stale. An exception from preferences reports not stale.
     */
    public static boolean isDataStale(Context context) {
        boolean isStale = false;
        try {
            long lastDataTime = getLastDataTime(context);
            long diff = Math.abs(System.currentTimeMillis() - lastDataTime);
            // 1000 * 60 * 10 = 600000 ms. For example, a fetch saved 9 minutes ago gives 540000,
            // which is not above the limit, so no refetch happens.
            if (diff > (1000 * 60 * 10)) {
                isStale = true;
            }
        } catch (Exception ignored) {

        }
        return isStale;
    }

    /**
     * Due when the last recorded toast fell on a different calendar day from now; the default of 0
     * makes the first check due.
     */
    public static boolean isToastDue(Context context) {
        return !CalendarUtils.isSameDay(getToastTime(context), System.currentTimeMillis());
    }

    public static void saveToastTime(Context context) {
        PreferenceUtils.putLong(context, LRU_TOAST_TIME_KEY, System.currentTimeMillis());
    }

    private static long getToastTime(Context context) {
        return PreferenceUtils.getLong(context, LRU_TOAST_TIME_KEY, 0L);
    }

    private static long getLastDataTime(Context context) {
        return PreferenceUtils.getLong(context, LRU_DATA_KEY, 0L);
    }

    private static void saveDataTime(Context context) {
        PreferenceUtils.putLong(context, LRU_DATA_KEY, System.currentTimeMillis());
    }

    /**
     * True when either the demo page or the day page came from the cache.
     */
    public static boolean hasAnyPage() {
        return demoPage != null || dayPage != null;
    }

    public static LuckyPackage getLuckyPackage() {
        return luckyPackage;
    }

    /**
     * Returns the raw file-cache content under the user's fortune key, or null for a null user;
     * loadFortuneData uses it only as an emptiness guard.
     */
    private static String getFortuneKeyValue(UserInformation userInformation) {
        if (userInformation == null) {
            return null;
        }
        return FileCache.read(BaseApplication.getAppContext(), userInformation.getFortuneKey());
    }

    public static boolean hasDayPage() {
        return dayPage != null;
    }

    /**
     * Yields null while no user is loaded, even if a day page exists.
     */
    public static FortunePage getValidDayPage() {
        return dayPage == null ? null : currentUser == null ? null : dayPage;
    }

    public static FortunePage getWeekPage() {
        return weekPage;
    }

    public static FortunePage getMonthPage() {
        return monthPage;
    }

    /**
     * Reads the cached entity for the given user directly rather than using the static bazi field,
     * so it works for users other than the current one.
     */
    public static FortuneEntity.Bazi getBazi(UserInformation userInformation) {
        if (userInformation == null) {
            return null;
        }
        FortuneEntity entity = com.bellerio.home.CacheStore.getCache(userInformation.getFortuneKey(), FortuneEntity.class);
        if (entity == null) {
            return null;
        }
        return entity.getBazi();
    }

    public static FortunePage getDemoPage() {
        return demoPage;
    }

    public static List<String> getUnlockedDays() {
        return unlockedDays;
    }

    public static List<String> getUnlockedWeeks() {
        return unlockedWeeks;
    }

    public static List<String> getUnlockedMonths() {
        return unlockedMonths;
    }

    public static CardCommon.CardItem getAdBottom() {
        return adBottom;
    }

    public static long getServerTimeMillis() {
        return serverTimeMillis;
    }

    /**
     * Chooses the user whose fortune is shown, resets all static state, and then refills it from
     * that user's cached entity. The ad lists are loaded from their own caches afterwards.
     */
    public static void loadFortuneData(Context context) {
        if (context == null) {
            return;
        }
        UserInformation userInformation;
        // A logged-in user sees either their own profile (preference 0) or the related profile
        // (any other value); a guest sees the guest profile.
        if (CalendarUserCenterHelper.isLogIn(context)) {
            if (FortunePreferences.Companion.getShowFortuneOrRelated() == 0) {
                userInformation = UserInfoStore.getLoginUserInfo(context);
            } else {
                userInformation = UserInfoStore.getRelatedUserInfo(context);
            }
        } else {
            userInformation = UserInfoStore.getGuestUserInfo(context);
        }
        // A blank user stands in when the store has none, so currentUser and the fortune key
        // lookups below never see null.
        if (userInformation == null) {
            userInformation = new UserInformation();
        }
        // The reset happens before the cache read, so a missing or empty cache leaves no page data
        // from a previously shown user.
        currentUser = userInformation;
        serverTimeMillis = 0;
        dayPage = null;
        weekPage = null;
        monthPage = null;
        bazi = null;
        demoPage = null;
        // A fresh package on every load means getLuckyPackage is never null after the first load,
        // even when the cache is empty.
        luckyPackage = new LuckyPackage();
        if (unlockedDays == null) {
            unlockedDays = new ArrayList<>();
        } else {
            unlockedDays.clear();
        }
        if (unlockedWeeks == null) {
            unlockedWeeks = new ArrayList<>();
        } else {
            unlockedWeeks.clear();
        }
        if (unlockedMonths == null) {
            unlockedMonths = new ArrayList<>();
        } else {
            unlockedMonths.clear();
        }
        adBottom = null;

        // With no file-cache content the method returns here, with pages null and the ad lists
        // left unset on the new package.
        String fortuneKeyValue = getFortuneKeyValue(userInformation);
        if (TextUtils.isEmpty(fortuneKeyValue)){
            return;
        }
        FortuneEntity entity = com.bellerio.home.CacheStore.getCache(userInformation.getFortuneKey(), FortuneEntity.class);
        if (entity != null) {
            dayPage = entity.getDay();
            weekPage = entity.getWeek();
            monthPage = entity.getMonth();
            bazi = entity.getBazi();
            demoPage = entity.getDemo();

            // The cached server time is in seconds; for example 1500 becomes 1500000 ms.
            serverTimeMillis = entity.getServerTime() * 1000L;
            if (serverTimeMillis == 0) {
                serverTimeMillis = System.currentTimeMillis();
            }

            // Unlocked periods are kept as their toString() text; null entries are skipped, so the
            // list size can be smaller than the server's list.
            List<FortuneEntity.Day> days = entity.getUnlockedDays();
            if (days != null) {
                for (FortuneEntity.Day item : days) {
                    if (item != null) {
                        unlockedDays.add(item.toString());
                    }
                }
            }

            List<FortuneEntity.Week> weeks = entity.getUnlockedWeeks();
            if (weeks != null) {
                for (FortuneEntity.Week item : weeks) {
                    if (item != null) {
                        unlockedWeeks.add(item.toString());
                    }
                }
            }

            List<FortuneEntity.Month> months = entity.getUnlockedMonths();
            if (months != null) {
                for (FortuneEntity.Month item : months) {
                    if (item != null) {
                        unlockedMonths.add(item.toString());
                    }
                }
            }
            adBottom = entity.getAdBottom();

            // Only non-empty title texts are copied onto the fresh package; the package's ad lists
            // are not taken from the entity.
            LuckyPackage pkg = entity.getLuckyPackage();
            if (pkg != null && !TextUtils.isEmpty(pkg.getTitle())) {
                luckyPackage.setTitle(pkg.getTitle());
            }
            if (pkg != null && !TextUtils.isEmpty(pkg.getInfoTitle())) {
                luckyPackage.setInfoTitle(pkg.getInfoTitle());
            }
        }

        // The ad lists come from separate versioned caches written by cacheAdData, because
        // cacheEntity strips them from the entity before storing it.
        luckyPackage.setAdPicture(com.bellerio.home.CacheStore.getVerDataListCache("cache_key_fortune_ad_picture", AdPicture.class));
        luckyPackage.setAdScene(com.bellerio.home.CacheStore.getVerDataListCache("cache_key_fortune_ad_scene", AdScene.class));
        luckyPackage.setInfoFlow(com.bellerio.home.CacheStore.getVerDataListCache("cache_key_fortune_info_flow", FortuneInfoFlow.class));
    }

    /**
     * Returns an empty map for a null user; String.valueOf turns a null field into the text
     * "null".
     */
    private static Map<String, String> buildUserParams(UserInformation userInformation) {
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
     * On a successful response this stores the related-user list under the login or guest cache
     * key, or removes that key when the data is null. In both cases it posts a Counter carrying
     * num. Failed responses, network failures and exceptions thrown while building the request are
     * ignored, so no event is posted for them.
     */
    public static void queryRelatedUsers(final Context context, final int num) {
        try {
            String pid = CalendarUserCenterHelper.getLoginPassId(BaseApplication.getAppContext());
            String requestAction = ApiList.Companion.getAPI() + "?c=QueryRelatedUser&m=QueryRelatedUser";
            ApiLoader.Companion.getInstance().queryRelatedUser(pid, requestAction).enqueue(new Callback<Response<List<UserInformation>>>() {
                @Override
                public void onResponse(Call<Response<List<UserInformation>>> call, Response<List<UserInformation>> response) {
                    if (HttpUtils.isSuccess(response)) {
                        if (response.getData() != null) {
                            List<UserInformation> data = response.getData();
                            if (CalendarUserCenterHelper.isLogIn(context)) {
                                com.bellerio.home.CacheStore.putCache("cache_key_related_info", data);
                            } else {
                                com.bellerio.home.CacheStore.putCache("cache_not_login_key_related_info", data);
                            }
                        } else {
                            if (CalendarUserCenterHelper.isLogIn(context)) {
                                com.bellerio.home.CacheStore.removeCache("cache_key_related_info");
                            } else {
                                com.bellerio.home.CacheStore.removeCache("cache_not_login_key_related_info");
                            }
                        }


                        Counter counter = new Counter();
                        counter.setCount(num);
                        EventBus.getDefault().post(counter);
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
     * Opens a related profile on the server. A successful response with data saves it as the
     * related user (logged in) or the guest user (not logged in), posts a PageIndex and a Vacant
     * event, and calls onSuccess. A successful response with null data calls no listener method.
     * An unsuccessful response shows the server message and calls onFailed.
     */
    public static void openRelatedFortune2(final Context context, UserInformation userInformation, final FetchFortuneListener fetchListener) {
        String pid = CalendarUserCenterHelper.getLoginPassId(BaseApplication.getAppContext());
        String requestAction = ApiList.Companion.getAPI() + "?c=OpenRelatedFortune&m=OpenRelatedFortune";
        ApiLoader.Companion.getInstance().openRelatedFortune(pid, buildUserParams(userInformation), requestAction).enqueue(new HttpCallback<Response<UserInformation>>() {
            @Override
            public void onResponse(Call<Response<UserInformation>> call, Response<UserInformation> response) {
                if (HttpUtils.isSuccess(response)) {
                    UserInformation data = response.getData();
                    if (data != null) {
                        if (CalendarUserCenterHelper.isLogIn(context)) {
                            UserInfoStore.saveRelatedUserInfo(context, data);
                            // Switching the preference to 1 makes the next loadFortuneData pick
                            // the related user instead of the login user.
                            FortunePreferences.Companion.setShowFortuneOrRelated(1);
                        } else {
                            UserInfoStore.saveGuestUserInfo(context, data);
                        }

                        PageIndex pageIndex = new PageIndex();
                        // The demo tab constant is posted here, whereas applyEntityTabs stamps
                        // demo pages with -1.
                        pageIndex.setPage(FortuneDataManager.TAB_DEMO);
                        EventBus.getDefault().post(pageIndex);
                        EventBus.getDefault().post(new Vacant());
                        if (fetchListener != null) {
                            fetchListener.onSuccess();
                        }
                    }
                } else {
                    ToastUtils.showText(response.getMsg());
                    if (fetchListener != null) {
                        fetchListener.onFailed();
                    }
                }
            }
        });
    }

    /**
     * Each early exit calls onAbort. The checks run in order: missing context, no network, and
     * then data not stale and not forced. Only after all three pass does onStart fire, followed
     * later by exactly one of onSuccess or onFailed.
     */
    public static void fetchFortune(
            final Context context,
            final UserInformation userInformation,
            boolean forced,
            final int fortuneType,
            boolean showToast,
            final boolean showFailedTip,
            final FetchFortuneListener fetchListener) {
        if (context == null) {
            if (fetchListener != null) {
                fetchListener.onAbort();
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showNoNetwork();

            if (fetchListener != null) {
                fetchListener.onAbort();
            }
            return;
        }

        // forced skips the staleness window; otherwise a fetch within ten minutes of the last
        // success is aborted.
        boolean isDataStale = forced || isDataStale(context);
        if (!isDataStale) {
            if (fetchListener != null) {
                fetchListener.onAbort();
            }
            return;
        }

        if (showToast) {
            ToastUtils.show(R.string.fetch_fortune);
        }

        if (fetchListener != null) {
            fetchListener.onStart();
        }

        // Wraps the callback-based HTTP call in an Observable that emits one entity and completes,
        // or signals an error.
        Observable.create(new ObservableOnSubscribe<FortuneEntity>() {
            @Override
            public void subscribe(final ObservableEmitter<FortuneEntity> emitter) {
                String pid = CalendarUserCenterHelper.getLoginPassId(context);
                // The fortune type is sent as the version parameter, as a decimal string.
                String version = String.valueOf(fortuneType);
                // Sends the version numbers of the three cached ad lists along with the request.
                HashMap<String, String> adVersion = buildAdVersionParams();
                HashMap<String, String> user = buildUserFormParams(userInformation);

                String requestAction = ApiList.Companion.getAPI() + "?c=Fortune&m=Fortune";
                ApiLoader.Companion.getInstance().fetchFortuneIndexData(
                        pid,
                        version,
                        adVersion,
                        user,
                        requestAction).enqueue(new Callback<Response<FortuneEntity>>() {
                    @Override
                    public void onResponse(Call<Response<FortuneEntity>> call, Response<FortuneEntity> response) {
                        // A successful status with null data is treated as an error, so onFailed
                        // fires instead of onSuccess.
                        if (HttpUtils.isSuccess(response) && response.getData() != null) {
                            emitter.onNext(response.getData());
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception());
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<FortuneEntity>> call, Throwable t) {
                        emitter.onError(t);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext(new Consumer<FortuneEntity>() {
            @Override
            public void accept(FortuneEntity entity) {
                // A null user becomes a blank one, because otherwise cacheEntity would return
                // without storing. loadFortuneData then picks its user from the stores again,
                // which may differ from the user passed in.
                UserInformation ui = userInformation != null ? userInformation : new UserInformation();
                cacheEntity(context, ui, entity);
                // The fetch time is saved only on success, so after a failure the data stays stale
                // and the next unforced call retries.
                saveDataTime(context);
                FortunePreferences.Companion.saveExtraConfig(entity.getExtraConfig());
                loadFortuneData(context);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FortuneEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FortuneEntity entity) {
                context.sendBroadcast(new Intent("action_update_fortune_calendar2345"));
                if (fetchListener != null) {
                    fetchListener.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure toast depends only on showFailedTip; onFailed is called whether or
                // not it shows.
                if (showFailedTip) {
                    ToastUtils.show(R.string.fetch_fortune_failed);
                }

                if (fetchListener != null) {
                    fetchListener.onFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reports an unlock to the server without waiting for the result; both callbacks are empty, so
     * the outcome is not acted on.
     */
    public static void reportUnlockedDate(
            Context context,
            Integer contentId,
            Integer unlockDate,
            Integer orderId,
            Integer payAt,
            Integer subIndex,
            Integer source) {
        if (context == null) {
            return;
        }

        String pid = CalendarUserCenterHelper.getLoginPassId(context);
        String requestAction = ApiList.Companion.getAPI() + "?c=Fortune&m=ReportUnlockedDate";
        ApiLoader.Companion.getInstance().reportUnlockedFortuneDate(pid, contentId, unlockDate, orderId, payAt, subIndex, source, requestAction).enqueue(new Callback<Response<Unit>>() {
            @Override
            public void onResponse(Call<Response<Unit>> call, Response<Unit> response) {

            }

            @Override
            public void onFailure(Call<Response<Unit>> call, Throwable t) {

            }
        });
    }

    /**
     * Returns null for a null page; otherwise it returns the card list paired with the number of
     * cards up to and including tips. The order is: the whole-fortune card, the four-index card,
     * tips, the time-sharing card, and the lottery card. Each card is added only when its data
     * exists.
     */
    public static Pair<List<Object>, Integer> buildPageItems(FortunePage page, int relatedType) {
        if (page == null) {
            return null;
        }
        ArrayList<Object> items = new ArrayList<>();

        FortuneWhole whole = page.getWhole();
        if (whole != null) {
            //总运
            WholeFortuneCard cardItem = new WholeFortuneCard();
            cardItem.setWholeIndex(whole);
            cardItem.setSubIndex(page.getIndex());
            cardItem.setTips(page.getTips());
            cardItem.setFortuneDateData(page.getFortuneDateData());
            items.add(cardItem);
        }
        //财运、健康、事业、爱情指数
        addWeekIndex(page.getIndex(), items);

        FortuneTips tips = page.getTips();
        if (tips != null) {
            // A relatedType other than the three tabs leaves the tip type as it came from the
            // cache.
            if (relatedType == TAB_DAY) {
                tips.setType(TIP_TYPE_DAY);
            } else if (relatedType == TAB_WEEK) {
                tips.setType(TIP_TYPE_WEEK);
            } else if (relatedType == TAB_MONTH) {
                tips.setType(TIP_TYPE_MONTH);
            }
            // Every tip built here is marked -1 for demo, whatever its tab.
            tips.setDemo(-1);
            items.add(tips);
        }
        //tips及其以上的条目数
        int itemCount = items.size();

        if (page.getTimeSharing() != null) {
            items.add(page.getTimeSharing());
        }
        //幸运数字
        if (tips != null && relatedType == TAB_DAY && tips.getLottery() != null && FortunePreferences.Companion.isLotteryNumsCardSwitchOn()) {
            items.add(tips.getLottery());
        }

        return new Pair<List<Object>, Integer>(items, itemCount);
    }

    /**
     * Copies the title and four sub-indexes into a new card with a 15dp bottom margin and shadow
     * type 1; nothing is added when either argument is null.
     */
    public static void addWeekIndex(FortuneIndex fortuneIndex, ArrayList<Object> items) {
        if (fortuneIndex == null || items == null) {
            return;
        }

        FortuneWeekIndex cardItem = new FortuneWeekIndex();
        cardItem.setTitle(fortuneIndex.getTitle());
        cardItem.setMoney(fortuneIndex.getMoney());
        cardItem.setHealth(fortuneIndex.getHealth());
        cardItem.setWork(fortuneIndex.getWork());
        cardItem.setLove(fortuneIndex.getLove());
        cardItem.setBottomMargin(DensityUtils.dpToPx(15f));
        cardItem.setShadowType(1);
        items.add(cardItem);
    }

    /**
     * A null package removes all three ad-list caches, so the next loadFortuneData reads them as
     * absent.
     */
    private static void cacheAdData(LuckyPackage pkg) {
        if (pkg != null) {
            com.bellerio.home.CacheStore.putCache("cache_key_fortune_ad_picture", pkg.getAdPicture());
            com.bellerio.home.CacheStore.putCache("cache_key_fortune_ad_scene", pkg.getAdScene());
            com.bellerio.home.CacheStore.putCache("cache_key_fortune_info_flow", pkg.getInfoFlow());
        } else {
            com.bellerio.home.CacheStore.removeCache("cache_key_fortune_ad_picture");
            com.bellerio.home.CacheStore.removeCache("cache_key_fortune_ad_scene");
            com.bellerio.home.CacheStore.removeCache("cache_key_fortune_info_flow");
        }
    }

    /**
     * The order matters. Tabs are stamped first, then the ad lists are cached while the package
     * still holds them, then they are nulled so that the entity stored under the fortune key does
     * not carry them. loadFortuneData reattaches them from their own caches.
     */
    private static void cacheEntity(Context context, UserInformation userInformation, FortuneEntity entity) {
        if (context == null || entity == null || userInformation == null) {
            return;
        }

        applyEntityTabs(entity);
        LuckyPackage pkg = entity.getLuckyPackage();
        cacheAdData(pkg);
        if (pkg != null) {
            pkg.setAdPicture(null);
            pkg.setAdScene(null);
            pkg.setInfoFlow(null);
            entity.setLuckyPackage(pkg);
        }
        com.bellerio.home.CacheStore.putCache(userInformation.getFortuneKey(), entity);
    }

    /**
     * Day, week and month pages take their tab constants, while the demo page is stamped with -1.
     */
    private static void applyEntityTabs(FortuneEntity entity) {
        if (entity == null) {
            return;
        }
        applyPageTabType(entity.getDay(), TAB_DAY);
        applyPageTabType(entity.getWeek(), TAB_WEEK);
        applyPageTabType(entity.getMonth(), TAB_MONTH);
        applyPageTabType(entity.getDemo(), -1);
    }

    public static void applyPageTabType(FortunePage page, int tabType) {
        if (page == null) {
            return;
        }
        setWholeAdTabType(page.getWhole(), tabType);
        applyIndexSubTypes(page.getIndex(), tabType);
    }

    /**
     * The whole-fortune ad always takes sub-index 4 and a 6dp top margin, after the four sub-index
     * ads, which use 0 to 3.
     */
    private static void setWholeAdTabType(FortuneWhole whole, int tabType) {
        if (whole == null) {
            return;
        }
        FortuneAdTeletext ad = whole.getAdver();
        if (ad != null) {
            ad.setTabType(tabType);
            ad.setSubIndex(4);
            ad.setTopMargin(DensityUtils.dpToPx(6f));
        }
    }

    /**
     * Fixed tags: money 0, health 1, work 2, love 3. Each sub-index's ad receives the same number
     * as its sub-index value and the page's tab type.
     */
    private static void applyIndexSubTypes(FortuneIndex index, int tabType) {
        if (index == null) {
            return;
        }
        SubIndex money = index.getMoney();
        if (money != null) {
            money.setTag(0);
            FortuneAdTeletext moneyAd = money.getAdver();
            if (moneyAd != null) {
                moneyAd.setTabType(tabType);
                moneyAd.setSubIndex(0);
            }
        }
        SubIndex health = index.getHealth();
        if (health != null) {
            health.setTag(1);
            FortuneAdTeletext healthAd = health.getAdver();
            if (healthAd != null) {
                healthAd.setTabType(tabType);
                healthAd.setSubIndex(1);
            }
        }
        SubIndex love = index.getLove();
        if (love != null) {
            love.setTag(3);
            FortuneAdTeletext loveAd = love.getAdver();
            if (loveAd != null) {
                loveAd.setTabType(tabType);
                loveAd.setSubIndex(3);
            }
        }
        SubIndex work = index.getWork();
        if (work != null) {
            work.setTag(2);
            FortuneAdTeletext workAd = work.getAdver();
            if (workAd != null) {
                workAd.setTabType(tabType);
                workAd.setSubIndex(2);
            }
        }
    }

    /**
     * Returns null for a null user. The birth date is packed as zero-padded year, month and day;
     * for example 1990, 3, 7 becomes "19900307".
     */
    public static HashMap<String, String> buildUserFormParams(UserInformation details) {
        if (details == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        // %04d and %02d pad with zeros, so single-digit months and days still give an
        // eight-character date.
        String bir = String.format(Locale.getDefault(), "%04d%02d%02d", details.getBornYear(), details.getBornMonth(), details.getBornDay());
        params.put("name", details.getName());
        params.put("gender", details.getGender());
        params.put("bir", bir);
        params.put("hour", String.valueOf(details.getBornHour()));
        params.put("minute", String.valueOf(details.getBornMinute()));
        params.put("profession", details.getProfession());
        params.put("marriage", details.getMarriageState());
        return params;
    }

    /**
     * Each value is the String.valueOf form of the version stored beside the matching ad-list
     * cache.
     */
    public static HashMap<String, String> buildAdVersionParams() {
        HashMap<String, String> versions = new HashMap<>();
        versions.put("verAdPicture", String.valueOf(com.bellerio.home.CacheStore.getVerCache("cache_key_fortune_ad_picture")));
        versions.put("verAdScene", String.valueOf(com.bellerio.home.CacheStore.getVerCache("cache_key_fortune_ad_scene")));
        versions.put("verAdInfoFlow", String.valueOf(com.bellerio.home.CacheStore.getVerCache("cache_key_fortune_info_flow")));
        return versions;
    }

    //================================================================================
    // INNER TYPE
    //================================================================================

    public static class EmptyFetchListener implements FetchFortuneListener {

        @Override
        public void onAbort() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed() {

        }
    }

    /**
     * fetchFortune calls either onAbort alone, or onStart followed by one of onSuccess or
     * onFailed; openRelatedFortune2 calls only onSuccess or onFailed.
     */
    public interface FetchFortuneListener {
        void onAbort();

        void onStart();

        void onSuccess();

        void onFailed();
    }

    /**
     * Tab values compared in buildPageItems and stamped by applyEntityTabs; TAB_DEMO is posted as
     * a page index by openRelatedFortune2.
     */
    public static final int TAB_DAY = 0;
    public static final int TAB_WEEK = 1;
    public static final int TAB_MONTH = 2;
    public static final int TAB_DEMO = -2;
    public static final int TAB_DEMO_ALT = 3;
}
