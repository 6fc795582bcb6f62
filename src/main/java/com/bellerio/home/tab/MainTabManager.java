/*
 * Builds, filters and caches the list of home navigation tabs. loadTabs reads a JSON list from the
 * disk cache, or parses one of two built-in defaults if that list is empty. It drops entries that
 * isEntityUsable rejects, sets the has*Tab flags for the kinds that remain, and sorts the result.
 * getTabs keeps the list in a static field and reloads whenever it is null or empty, so
 * clearCachedTabs forces the next call to reload. The flags change only on a load, and
 * setHeadlinesAllowed must run before a load for headline tabs (type 2) to survive it.
 */
package com.bellerio.home.tab;

import android.text.TextUtils;

import com.bellerio.cache.DiskCache;
import com.hs.calendar.festival.FestivalTabFragment;
import com.bellerio.fragment.AllEventsTabFragment;
import com.bellerio.home.CacheStore;
import com.hs.calendar.home.bless.view.GeneralBlessTabFragment;
import com.bellerio.home.calendar.view.CalendarTabFragment;
import com.hs.calendar.home.config.entity.TabEntity;
import com.bellerio.home.fortune.view.FortuneTabFragment;
import com.hs.calendar.home.huangli.view.HuangLiTabFragment;
import com.hs.calendar.home.mine.view.MineTabFragment;
import com.hs.calendar.home.ui.fragment.ActivitiesTabFragment;
import com.hs.calendar.home.ui.fragment.AdvertiseTabFragment;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.bellerio.home.ui.fragment.CustomTabFragment;
import com.hs.calendar.home.video.VideoTabFragment;
import com.hs.calendar.home.weather.view.WeatherTabFragment;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.utils.ListUtils;
import com.bellerio.utils.preferences.SwitchPreferences;
import com.google.gson.reflect.TypeToken;
import com.rj.base.BaseApplication;
import com.rj.util.JsonUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MainTabManager {

    /**
     * Default with five tabs of specificType 0, 8, 10, 6 and 7 at showPosition 1 to 5; these types
     * match the cases in isFragmentOfCurrentTab.
     */
    private final static String defaultTabsJsonA = "[{\"name\":\"日历\",\"code\":\"导航栏_日历_点击\",\"specificType\":0,\"showPosition\":1}," +
            "{\"name\":\"黄历\",\"code\":\"导航栏_黄历_点击\",\"specificType\":8,\"showPosition\":2}," +
            "{\"name\":\"天气\",\"code\":\"导航栏_天气_点击\",\"specificType\":10,\"showPosition\":3}," +
            "{\"name\":\"祈福\",\"code\":\"导航栏_祈福_点击\",\"specificType\":6," +
            "\"showPosition\":4},{\"name\":\"我的\",\"code\":\"导航栏_我的_点击\",\"specificType\":" +
            "7,\"showPosition\":5}]";

    /**
     * Default with four tabs of specificType 0, 8, 2 and 7, used when SwitchPreferences blocks
     * sensitive data; the type 2 entry is kept only if headlines are allowed.
     */
    private static final String defaultTabsJsonB = "[{\"name\":\"日历\",\"code\":\"导航栏_日历_点击\",\"specificType\":0,\"showPosition\":1}," +
            "{\"name\":\"黄历\",\"code\":\"导航栏_黄历_点击\",\"specificType\":8,\"showPosition\":2}," +
            "{\"name\":\"头条\",\"code\":\"导航栏_头条_点击\",\"specificType\":2,\"showPosition\":3}," +
            "{\"name\":\"我的\",\"code\":\"导航栏_我的_点击\",\"specificType\":" +
            "7,\"showPosition\":4}]";

    /**
     * getTabs hands this same list to callers, so clearCachedTabs also empties any list a caller
     * still holds.
     */
    private static List<TabEntity> cachedTabs;
    /**
     * False until setHeadlinesAllowed(true), so until then loadTabs drops every type 2 entry.
     */
    private static boolean headlinesAllowed;
    /**
     * These flags are reset and set again only by a loadTabs call that parsed a nonempty list; an
     * early null return leaves the previous values.
     */
    private static boolean hasBlessTab;
    private static boolean hasHeadlinesTab;
    private static boolean hasFortuneTab;
    private static boolean hasHuangLiTab;
    private static boolean hasWeatherTab;
    private static boolean hasAllEventsTab;

    public static boolean isFortuneTab() {
        return hasFortuneTab;
    }

    /**
     * A null fragment and any tab type without a case count as current. With no tabs loaded, the
     * type is -1, so every fragment counts as current.
     */
    public static boolean isFragmentOfCurrentTab(BaseTabFragment fragment) {
        if (fragment == null) {
            return true;
        }
        // the values are the tab's specificType
        switch (getCurrentTabType()) {
            case 0:
                return fragment instanceof CalendarTabFragment;
            case 8:
                return fragment instanceof HuangLiTabFragment;
            case 6:
                return fragment instanceof GeneralBlessTabFragment;
            case 2:
                return fragment instanceof AdvertiseTabFragment;
            case 7:
                return fragment instanceof MineTabFragment;
            case 9:
                return fragment instanceof VideoTabFragment;
            case 5:
                return fragment instanceof FortuneTabFragment;
            case 10:
                return fragment instanceof WeatherTabFragment;
            case 11:
                return fragment instanceof AllEventsTabFragment;
            case 12:
                return fragment instanceof FestivalTabFragment;
            case 4:
                return fragment instanceof ActivitiesTabFragment;
            case 13:
                return fragment instanceof CustomTabFragment;
            default:
                return true;
        }
    }

    /**
     * Rejects null or invalid entries, headline entries (type 2) while headlines are not allowed,
     * and activities entries (type 4) with an empty direct URL.
     */
    private static boolean isEntityUsable(TabEntity entity) {
        if (entity == null || !entity.isValid()) {
            return false;
        }
        if (entity.getSpecificType() == 2) {
            if (!isHeadlinesAllowed()) {
                return false;
            }
        }
        if (entity.getSpecificType() == 4) {
            if (TextUtils.isEmpty(entity.getDirectUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empties the list in place rather than setting it to null; getTabs treats an empty list like
     * a missing one and reloads.
     */
    public static void clearCachedTabs() {
        if (cachedTabs != null) {
            cachedTabs.clear();
        }
    }

    /**
     * The calendar tab (type 0) wins wherever it sits; otherwise the first tab after sorting.
     * Example: sorted types [8, 2, 7] give 8, and [8, 0, 7] give 0.
     */
    public static int getCurrentTabType() {
        List<TabEntity> tabs = getTabs();
        if (tabs == null || tabs.size() <= 0) {
            return getDefaultTabType();
        }
        for (TabEntity tab : tabs) {
            if (tab != null && tab.getSpecificType() == 0) {
                return 0;
            }
        }
        TabEntity firstTab = tabs.get(0);
        return firstTab != null ? firstTab.getSpecificType() : getDefaultTabType();
    }

    /**
     * Returns the first match in sorted order, or null when there are no tabs or none of that
     * type.
     */
    public static TabEntity findTabByType(int specificType) {
        List<TabEntity> tabs = getTabs();
        if (tabs != null && tabs.size() > 0) {
            for (TabEntity tab : tabs) {
                if (tab != null && tab.getSpecificType() == specificType) {
                    return tab;
                }
            }
        }
        return null;
    }

    public static List<TabEntity> getTabs() {
        // When loading yields null or an empty list, every later call reads the disk and parses
        // again.
        if (cachedTabs != null && cachedTabs.size() > 0) {
            return cachedTabs;
        }
        cachedTabs = loadTabs();
        return cachedTabs;
    }

    public static boolean isBlessTab() {
        return hasBlessTab;
    }

    public static boolean isHuangLiTab() {
        return hasHuangLiTab;
    }

    public static boolean isHeadlinesTab() {
        return hasHeadlinesTab;
    }

    public static boolean isAllEventsTab() {
        return hasAllEventsTab;
    }

    private static boolean isHeadlinesAllowed() {
        return MainTabManager.headlinesAllowed;
    }

    public static boolean isWeatherTab() {
        return hasWeatherTab;
    }

    private static List<TabEntity> loadTabs() {
        String cachedTabsString = DiskCache.getString(BaseApplication.getContext(), "cache_key_main_tabs");
        List<TabEntity> tabsB = (List<TabEntity>) JsonUtils.fromJson(cachedTabsString, new TypeToken<List<TabEntity>>() {
        }.getType());
        // Falls back to a built-in default when the cached JSON gives no entries.
        if (ListUtils.sizeOf(tabsB) <= 0) {
            tabsB = (List<TabEntity>) JsonUtils.fromJson(SwitchPreferences.INSTANCE.isBlockSensitiveData() ? defaultTabsJsonB : defaultTabsJsonA.replace("http://www.forecast.example", ApiList.Companion.getBaseHost()), new TypeToken<List<TabEntity>>() {
            }.getType());
        }
        // Returns before the flags are reset, so they keep their values from the last load.
        if (tabsB == null || tabsB.size() <= 0) {
            return null;
        }
        // Cleared first so the flags describe only the list from this load.
        hasBlessTab = false;
        hasHeadlinesTab = false;
        hasHuangLiTab = false;
        hasFortuneTab = false;
        hasWeatherTab = false;
        hasAllEventsTab = false;
        Iterator<TabEntity> it = tabsB.iterator();
        while (it.hasNext()) {
            TabEntity tab = it.next();
            // Removing through the iterator lets entries be dropped during the loop without a
            // ConcurrentModificationException.
            if (!isEntityUsable(tab)) {
                it.remove();
            } else {
                if (tab.getSpecificType() == 6) {
                    hasBlessTab = true;
                }
                if (tab.getSpecificType() == 2) {
                    hasHeadlinesTab = true;
                }
                if (tab.getSpecificType() == 8) {
                    hasHuangLiTab = true;
                }
                if (tab.getSpecificType() == 5) {
                    hasFortuneTab = true;
                }
                if (tab.getSpecificType() == 10) {
                    hasWeatherTab = true;
                }
                if (tab.getSpecificType() == 11) {
                    hasAllEventsTab = true;
                }
            }
        }
        // Uses TabEntity's own ordering; getCurrentTabType and findTabByType depend on the order
        // set here.
        Collections.sort(tabsB);
        return tabsB;
    }

    public static void setHeadlinesAllowed(boolean allowed) {
        headlinesAllowed = allowed;
    }

    /**
     * Writes nothing and returns false for a null or empty list. It does not touch cachedTabs, so
     * the saved tabs are read only after clearCachedTabs and a new load.
     */
    public static boolean saveTabs(List<TabEntity> tabs) {
        if (tabs != null && tabs.size() > 0) {
            CacheStore.putCache("cache_key_main_tabs", tabs);
            return true;
        }
        return false;
    }

    /**
     * -1 matches no tab type, so isFragmentOfCurrentTab falls to its default and returns true.
     */
    public static int getDefaultTabType() {
        return -1;
    }
}
