/*
 * Keeps an in-memory map from an int date key to ad corner entities, backed by a database table
 * that saveAdCorners replaces wholesale. Saving clears the table, inserts the new list, records
 * its version in DataVersionPrefs, and then reloadCache rebuilds the map from a full query.
 * getAdCorner reads only the map, so it returns null until a reload has run. The static lock
 * guards every read and write of the SparseArray.
 */
package com.bellerio.home.adcorner;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hs.calendar.database.CalendarDatabase;
import com.hs.calendar.database.entity.AdCornerEntity;
import com.hs.calendar.http.entity.base.OldVerData;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.preferences.DataVersionPrefs;
import com.rj.base.BaseApplication;

import java.util.Calendar;
import java.util.List;

public class AdCornerCache{
    private static final Object lock = new Object();

    private static SparseArray<AdCornerEntity> cache = new SparseArray<>();

    /** 清空缓存 */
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
     * Finds an entry only when CalendarUtils.toDateInt for this day equals some entity's
     * getUniqueKey(); otherwise it returns null.
     */
    public static AdCornerEntity getAdCorner(Calendar calendar) {
        int key = CalendarUtils.toDateInt(calendar);
        return getCornerByKey(key);
    }

    public static String getVersion() {
        return DataVersionPrefs.INSTANCE.getDataVer("key_calendar_ad_corner_ver");
    }

    /** 按key取cache */
    private static AdCornerEntity getCornerByKey(int key) {
        synchronized (lock) {
            try {
                AdCornerEntity bar = cache.get(key);
                if (bar != null) {
                    return bar;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached both when the key is absent and when the lookup throws, so callers cannot
            // tell the two cases apart.
            return null;
        }
    }

    /**
     * Returns false without touching storage if the application or payload is null or the version
     * is empty. A null or empty list still clears the table and stores the version. Any exception
     * returns false, and the version is written only after the table writes succeed.
     */
    public static boolean saveAdCorners(OldVerData<List<AdCornerEntity>> adCornerEntity) {
        if (BaseApplication.getInstance() == null || adCornerEntity == null) {
            return false;
        }
        String ver = adCornerEntity.getVer();
        if (TextUtils.isEmpty(ver)) {
            return false;
        }

        try {
            CalendarDatabase.INSTANCE.getDb().getAdCornerDao().deleteAll();
            List<AdCornerEntity> data = adCornerEntity.getData();
            if (data != null && data.size() > 0) {
                CalendarDatabase.INSTANCE.getDb().getAdCornerDao().insert(data);
            }

            DataVersionPrefs.INSTANCE.setDataVer("key_calendar_ad_corner_ver", ver);

            reloadCache();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static synchronized void reloadCache() {
        try {
            clearCache();

            List<AdCornerEntity> entities =CalendarDatabase.INSTANCE.getDb().getAdCornerDao().queryAll();
            if (entities == null || entities.isEmpty()) {
                // 无缓存数据
                return;
            }
            synchronized (lock) {
                for (AdCornerEntity bar : entities) {
                    if (bar == null) {
                        continue;
                    }
                    // Entities sharing a unique key overwrite each other, so the last one in query
                    // order stays.
                    cache.put(bar.getUniqueKey(), bar);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
