/*
 * Decides which tabs the home screen shows and which one counts as current. getTabs loads the list
 * once into a static field: it parses cached JSON, falls back to one of two built-in JSON lists
 * when that yields no tabs, drops entries that fail validation, and sorts the rest, setting the
 * advertise and fortune flags as a side effect. Validation reads calendarTabDisabled, so
 * setCalendarTabDisabled affects only a load that runs after it, either the first getTabs or one
 * after clearTabs. getCurrentTabType, findTabByType and matchesCurrentTab all read the loaded
 * list. fetchPrayStatus is a separate async request whose result is stored in prefs and posted on
 * the event bus.
 */
package com.hs.calendar.home.policy;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hs.calendar.bean.PrayStatusEntity;
import com.hs.calendar.event2.CounterHolder;
import com.hs.calendar.home.HomeCache;
import com.bellerio.home.calendar.view.CalendarTabFragment;
import com.hs.calendar.home.config.entity.TabEntity;
import com.bellerio.home.huangli.view.HuangLiTabFragment;
import com.hs.calendar.home.mine.view.MineTabFragment;
import com.hs.calendar.home.ui.fragment.ActivitiesTabFragment;
import com.hs.calendar.home.ui.fragment.AdvertiseTabFragment;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.hs.calendar.home.video.VideoTabFragment;
import com.hs.calendar.home.weather.view.WeatherTabFragment;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.utils.prefs.UserGrowthPrefs;
import com.hs.calendar.cache.InformationCache;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.GsonUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainTabManager {

    /**
     * Null until the first getTabs. A non-empty list is reused, while a null or empty one makes
     * every getTabs call load again.
     */
    private static List<TabEntity> tabs = null;

    private static boolean tabSwitch = false;
    private static boolean advertiseTabEnabled = false;
    private static boolean calendarTabDisabled = false;

    /**
     * Reset and then set again on every load, only when a tab of specificType 5 passes validation.
     */
    private static boolean hasFortuneTab = false;

    public static boolean isFortuneTab() {
        return hasFortuneTab;
    }

    public static boolean isTabSwitch() {
        return tabSwitch;
    }

    /**
     * A null fragment counts as a match, and so does any current type the switch does not list,
     * including the default -1 returned when no tabs load.
     */
    public static boolean matchesCurrentTab(BaseTabFragment f) {
        if (f == null) {
            return true;
        }
        int currentTabType = getCurrentTabType();
        switch (currentTabType) {
            case TabType.CALENDAR:
                return f instanceof CalendarTabFragment;

            case TabType.MINE:
                return f instanceof MineTabFragment;

            case TabType.ADVERTISE:
                return f instanceof AdvertiseTabFragment;

            case TabType.ACTIVITIES:
                return f instanceof ActivitiesTabFragment;

            case TabType.HUANGLI:
                return f instanceof HuangLiTabFragment;

            case TabType.VIDEO:
                return f instanceof VideoTabFragment;

            case TabType.WEATHER:
                return f instanceof WeatherTabFragment;
        }
        return true;
    }

    private static boolean isEntityValid(TabEntity entity) {
        if (entity == null || !entity.isValid()) {
            return false;
        }
        // An advertise tab is kept only while calendarTabDisabled is true; with its default of
        // false, every type 2 tab is dropped and advertiseTabEnabled stays false.
        if (entity.getSpecificType() == TabType.ADVERTISE && !isCalendarTabDisabled()) {
            return false;
        }
        // an activities tab needs a target url
        if (entity.getSpecificType() == TabType.ACTIVITIES && TextUtils.isEmpty(entity.getDirectUrl())) {
            return false;
        }
        return true;
    }

    /**
     * Empties the list in place instead of nulling it. Because getTabs treats an empty list as not
     * loaded, the next call reloads, and any caller holding this same list also sees it emptied.
     */
    public static void clearTabs() {
        if (tabs != null) {
            tabs.clear();
        }
    }

    @SuppressLint("CheckResult")
    public static void fetchPrayStatus() {
        Call<Response<PrayStatusEntity>> call = ApiProvider.Companion.getApiList().fetchPrayStatusData(
                CalendarUserCenterHelper.getPassId(BaseApplication.getContext()),
                ApiList.Companion.getIndexUrl() + "?c=Bless&m=PrayStatus");
        // onFailure does nothing, so a failed request leaves the stored bless status unchanged.
        call.enqueue(new Callback<Response<PrayStatusEntity>>() {

            @Override
            public void onFailure(Call<Response<PrayStatusEntity>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<Response<PrayStatusEntity>> call, Response<PrayStatusEntity> rsp) {
                // Only a successful response with non-null data updates the stored status and
                // posts a CounterHolder with it.
                if (HttpUtils.isSuccess(rsp)) {
                    PrayStatusEntity data = rsp.getData();
                    if (data == null) {
                        return;
                    }
                    UserGrowthPrefs.instance.setBlessStatus(data.getStatus());
                    EventBus.getDefault().post(new CounterHolder(data.getStatus()));
                }
            }
        });
    }

    /**
     * A calendar tab anywhere in the list wins regardless of its sorted place. Otherwise the first
     * element of the sorted list decides, and a null first element falls through to -1.
     */
    public static int getCurrentTabType() {
        List<TabEntity> tabs = getTabs();
        if (tabs != null && tabs.size() > 0) {
            for (TabEntity tab : tabs) {
                if (tab == null) {
                    continue;
                }
                if (tab.getSpecificType() == TabType.CALENDAR) {
                    return TabType.CALENDAR;
                }
            }
            TabEntity tab = tabs.get(0);
            if (tab != null) {
                return tab.getSpecificType();
            }
        }
        return getDefaultTabType();
    }

    /**
     * Returns the first tab of that type in sorted order, or null when none matches or nothing
     * loads.
     */
    public static TabEntity findTabByType(int type) {
        List<TabEntity> tabs = getTabs();
        if (tabs != null && tabs.size() > 0) {
            for (TabEntity tab : tabs) {
                if (tab == null) {
                    continue;
                }
                if (tab.getSpecificType() == type) {
                    return tab;
                }
            }
        }
        return null;
    }

    public static List<TabEntity> getTabs() {
        if (tabs != null && tabs.size() > 0) {
            return tabs;
        }
        // The assignment caches whatever loadTabs returns, including null.
        return tabs = loadTabs();
    }

    public static boolean isAdvertiseTabEnabled() {
        return advertiseTabEnabled;
    }

    private static boolean isCalendarTabDisabled() {
        return calendarTabDisabled;
    }

    private static List<TabEntity> loadTabs() {

        String keyMainTabs = "cache_key_main_tabs";
        String tabsCacheJson = InformationCache.getCachedString(BaseApplication.getContext(), keyMainTabs);

        List<TabEntity> tabsCapture = GsonUtils.fromJsonType(tabsCacheJson, new TypeToken<List<TabEntity>>() {
        }.getType());

        // The fallback is used whenever the cached JSON yields no tabs, whether it is missing,
        // empty or cannot be parsed into any entries.
        if (ListUtils.sizeOf(tabsCapture) <= 0) {
            String defaultTabs = "";
            // Trace: with calendarTabDisabled false, the first default list [0, 8, 2, 7] loses its
            // type 2 entry during validation, leaving three tabs, while the second list keeps all
            // four.
            boolean has86Au = SwitchPrefs.LocationServiceChecker.isNewsTabEnabled();
            if (has86Au) {
                defaultTabs = defaultTabsFirst;
            } else {
                defaultTabs = defaultTabsSecond;
            }
            defaultTabs = defaultTabs.replace("http://www.sample-forecast.example", ApiList.Companion.getHostUrl());
            tabsCapture = GsonUtils.fromJsonType(defaultTabs, new TypeToken<List<TabEntity>>() {
            }.getType());
        }

        if (tabsCapture != null && tabsCapture.size() > 0) {
            // The flags are recomputed on each load. advertiseTabEnabled and hasFortuneTab end up
            // true only if such a tab passes validation.
            tabSwitch = false;
            advertiseTabEnabled = false;
            hasFortuneTab = false;

            Iterator<TabEntity> it = tabsCapture.iterator();
            while (it.hasNext()) {
                TabEntity tab = it.next();
                // Removal goes through the iterator so that entries can be dropped while the loop
                // runs without a ConcurrentModificationException.
                if (!isEntityValid(tab)) {
                    it.remove();
                    continue;
                }
                if (tab.getSpecificType() == TabType.ADVERTISE) {
                    advertiseTabEnabled = true;
                }
                if (tab.getSpecificType() == 5) {
                    hasFortuneTab = true;
                }
            }
            // Ordering comes from TabEntity's own compareTo; getCurrentTabType relies on this
            // order when no calendar tab exists.
            Collections.sort(tabsCapture);

            return tabsCapture;
        }
        // A null result is stored by getTabs and causes another load attempt on the next call.
        return null;
    }

    /**
     * Writes the list under the cache key name that loadTabs reads, but does not replace the list
     * already loaded; a null or empty list is refused with false.
     */
    public static boolean saveTabs(List<TabEntity> tabs) {
        if (tabs != null && tabs.size() > 0) {
            String keyMainTabs = "cache_key_main_tabs";
            HomeCache.putCache(keyMainTabs, tabs);
            return true;
        }
        return false;
    }

    /**
     * The argument is stored as given into calendarTabDisabled and only changes validation on the
     * next load.
     */
    public static void setCalendarTabDisabled(boolean showCalendarTab) {
        MainTabManager.calendarTabDisabled = showCalendarTab;
    }

    /**
     * -1 matches no TabType constant, so matchesCurrentTab then accepts any fragment.
     */
    public static int getDefaultTabType() {
        return -1;
    }

    /**
     * Used when isNewsTabEnabled is true: types 0, 8, 2 and 7 at showPosition 1 to 4.
     */
    private static final String defaultTabsFirst = "[{\"name\":\"日历\",\"code\":\"导航栏_日历_点击\",\"specificType\":0,\"showPosition\":1}"
            + ",{\"name\":\"黄历\",\"code\":\"导航栏_黄历_点击\",\"specificType\":8,\"showPosition\":2}"
            + ",{\"name\":\"头条\",\"code\":\"导航栏_头条_点击\",\"specificType\":2,\"showPosition\":3}"
            + ",{\"name\":\"我的\",\"code\":\"导航栏_我的_点击\",\"specificType\":7,\"showPosition\":4}"
            + "]";

    /**
     * Used otherwise: types 0, 8, 10 and 7 with showPosition 1, 2, 3 and 5.
     */
    private static final String defaultTabsSecond = "[{\"name\":\"日历\",\"code\":\"导航栏_日历_点击\",\"specificType\":0,\"showPosition\":1}"
            + ",{\"name\":\"黄历\",\"code\":\"导航栏_黄历_点击\",\"specificType\":8,\"showPosition\":2}"
            + ",{\"name\":\"天气\",\"code\":\"导航栏_天气_点击\",\"specificType\":10,\"showPosition\":3}"
            + ",{\"name\":\"我的\",\"code\":\"导航栏_我的_点击\",\"specificType\":7,\"showPosition\":5}"
            + "]";

}
