/*
 * Keeps an in-memory map from an integer date key to the calendar ad with the highest priority for
 * that key, filled from the ad table of CalendarDatabase. saveAdData replaces every stored ad with
 * a new versioned list, records the version in DataVersionPrefs and then rebuilds the map through
 * reloadCache. getAdByTime turns a millisecond time into a date key and looks it up. Every read
 * and write of the map takes the shared lock, but reloadCache releases it between the clear and
 * the refill, so a lookup in that gap finds nothing.
 */
package com.bellerio.data;

import android.text.TextUtils;
import android.util.SparseArray;

import com.bellerio.database.CalendarDatabase;
import com.bellerio.database.entity.AdCalEntity;
import com.bellerio.database.entity.AdCalendarBase;
import com.bellerio.http.entity.base.OldVerData;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.preferences.DataVersionPrefs;
import com.rj.base.BaseApplication;

import java.util.Calendar;
import java.util.List;

/**
 * 日历广告内存缓存
 */
public class AdCalendarCache {
    /**
     * Holds at most one ad per getUniqueKey value, the one kept by the priority rule in
     * reloadCache; guard every access with lock.
     */
    private static SparseArray<AdCalEntity> cache = new SparseArray<>();
    /**
     * Separate from the class monitor that the synchronized modifier on reloadCache takes; this
     * one guards only the map itself.
     */
    private static final Object lock = new Object();

    /**
     * 清空缓存
     */
    private static void clearCache() {
        synchronized (lock) {
            try {
                cache.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calendar.getInstance uses the device's default time zone, so the key is the local date of
     * the time; it finds an ad only when it equals some stored ad's getUniqueKey, otherwise null.
     */
    public static AdCalEntity getAdByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int key = CalendarUtils.toDateInt(calendar);
        return getAdByKey(key);
    }

    /**
     * 获取广告数据版本号
     *
     * @return 版本号
     */
    public static String getAdDataVersion() {
        return DataVersionPrefs.INSTANCE.getDataVer("key_calendar_ad_data_ver");
    }

    /**
     * Returns null when the key is absent or the lookup throws.
     */
    private static AdCalEntity getAdByKey(int key) {
        synchronized (lock) {
            try {
                return cache.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 同步广告数据入库
     *
     * @param data 带版本号的广告数据
     * @return false：不成功，true：成功
     */
    public static boolean saveAdData(OldVerData<List<AdCalEntity>> data) {
        // A missing application instance, null data or an empty version returns false before the
        // database is touched.
        if (BaseApplication.getInstance() == null || data == null) {
            return false;
        }
        String ver = data.getVer();
        if (TextUtils.isEmpty(ver)) {
            return false;
        }
        try {
            // Deleting before inserting leaves the table holding exactly the new list; a null or
            // empty list leaves it empty but still stores the version. If the insert throws, the
            // table stays empty, the version is not saved and the method returns false.
            CalendarDatabase.Companion.getInstance().adDao().deleteAll();
            List<AdCalEntity> adCalendarBaseList = data.getData();
            if (adCalendarBaseList != null && adCalendarBaseList.size() > 0) {
                CalendarDatabase.Companion.getInstance().adDao().insert(adCalendarBaseList);
            }
            // The version is written only after the insert succeeded, and the map is rebuilt from
            // the table rather than from data, so duplicate keys go through the priority rule.
            DataVersionPrefs.INSTANCE.setDataVer("key_calendar_ad_data_ver", ver);
            reloadCache();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 重新加载内存缓存
     */
    public static synchronized void reloadCache() {
        try {
            clearCache();
            List<AdCalEntity> adList = CalendarDatabase.Companion.getInstance().adDao().queryAll();
            if (adList != null && !adList.isEmpty()) {
                synchronized (lock) {
                    for (AdCalEntity ad : adList) {
                        if (ad == null) continue;
                        int key = ad.getUniqueKey();
                        AdCalendarBase cacheAd = cache.get(key);
                        // Strict less-than keeps the first loaded ad on a tie: priorities 3 then 3
                        // keep the first, 3 then 5 replace it with the second.
                        if (cacheAd == null || cacheAd.getPriority() < ad.getPriority()) {
                            cache.put(key, ad);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
