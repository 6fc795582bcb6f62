/*
 * Keeps calendar ads in memory, keyed by an integer per day, with a database table behind them
 * whose data version is held in preferences. saveAdData replaces the table rows, records the new
 * version and then calls reloadCache, which rebuilds the in-memory map from the table.
 * getAdForTime only reads that map, so it returns null for every time until a reload has run. All
 * map access goes through cacheLock.
 */
package com.hs.calendar.data;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hs.calendar.database.CalendarDatabase;
import com.hs.calendar.database.entity.AdCalEntity;
import com.hs.calendar.http.entity.base.OldVerData;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.prefs.DataVersionPrefs;
import com.rj.base.BaseApplication;

import java.util.Calendar;
import java.util.List;

public class AdCalendarCache {

    /**
     * Maps a day key to the one ad chosen for that day. It is filled only by reloadCache.
     */
    private static SparseArray<AdCalEntity> adCache = new SparseArray<>();

    private static final Object cacheLock = new Object();

    private static void clearCache() {
        synchronized (cacheLock) {
            try {
                adCache.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the in-memory map and never touches the database, so the result reflects the last
     * reloadCache.
     */
    public static AdCalEntity getAdForTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int uniqueKey = CalendarUtils.getDateKey(calendar);
        return getCachedAd(uniqueKey);
    }

    public static String getAdDataVersion() {
        return DataVersionPrefs.INSTANCE.getDataVersion("key_calendar_ad_data_ver");
    }

    private static AdCalEntity getCachedAd(int uniqueKey) {
        synchronized (cacheLock) {
            try {
                return adCache.get(uniqueKey);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns false without touching the database when there is no app context, no payload or an
     * empty version. A null or empty list still deletes all rows, so a versioned empty payload
     * clears every ad. The version is written only after the delete and the insert finish, so an
     * exception leaves the previous version in preferences and returns false.
     */
    public static boolean saveAdData(OldVerData<List<AdCalEntity>> adCalDataList) {
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        if (adCalDataList == null) {
            return false;
        }
        String ver = adCalDataList.getVer();
        if (TextUtils.isEmpty(ver)) {
            return false;
        }
        try {
            CalendarDatabase.Companion.getDatabase().getAdCalendarDao().deleteAll();
            List<AdCalEntity> adList = adCalDataList.getData();
            if (adList != null && adList.size() > 0) {
                CalendarDatabase.Companion.getDatabase().getAdCalendarDao().insert(adList);
            }
            DataVersionPrefs.INSTANCE.setDataVersion("key_calendar_ad_data_ver", ver);
            reloadCache();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The map is cleared before the query runs, so an empty or null result, or a query that
     * throws, leaves no ads cached. Only a strictly higher priority replaces an entry, so ties
     * keep the entry met first. For example, priorities 3 then 5 for one key keep 5, while 5 then
     * 5 keep the first.
     */
    public static synchronized void reloadCache() {
        try {
            clearCache();
            List<AdCalEntity> adCalendarList = CalendarDatabase.Companion.getDatabase().getAdCalendarDao().queryAll();
            if (adCalendarList == null || adCalendarList.isEmpty()) {
                return;
            }
            synchronized (cacheLock) {
                // 同一日期键只保留优先级最高的广告
                for (AdCalEntity adEntity : adCalendarList) {
                    if (adEntity == null) continue;
                    int uniqueKey = adEntity.getUniqueKey();
                    AdCalEntity existingEntry = adCache.get(uniqueKey);
                    if (existingEntry == null) {
                        adCache.put(uniqueKey, adEntity);
                        continue;
                    }
                    if (existingEntry.getPriority() < adEntity.getPriority()) {
                        adCache.put(uniqueKey, adEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
