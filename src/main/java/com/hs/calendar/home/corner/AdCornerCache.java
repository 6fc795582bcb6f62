/*
 * Keeps an in-memory copy of the ad-corner rows from the local database, keyed by each row's
 * unique key, so that date lookups do not query the database. refresh replaces the stored rows
 * with server data, saves the new version string, and then calls reload, which empties the map and
 * refills it from the database. Every read and write of the map goes through the shared lock, and
 * reload is also synchronized on the class.
 */
package com.hs.calendar.home.corner;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hs.calendar.database.CalendarDatabase;
import com.hs.calendar.database.entity.AdCornerEntity;
import com.hs.calendar.http.entity.base.OldVerData;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.prefs.DataVersionPrefs;
import com.rj.base.BaseApplication;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class AdCornerCache {

    private static final Object lock = new Object();

    /**
     * Maps getUniqueKey() to its entity; getByDate looks up CalendarUtils.toDateInt(calendar), so
     * a row is found only when its key uses that same date encoding.
     */
    private static SparseArray<AdCornerEntity> entries = new SparseArray<>();

    private static void clearCache() {
        synchronized (lock) {
            try {
                entries.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized static void reload() {
        List<AdCornerEntity> tempEntities = null;
        try {
            // Clearing comes before the query, so if the table is empty or the query throws, the
            // map stays empty and no old rows remain.
            clearCache();
            tempEntities = CalendarDatabase.Companion.getInstance().getAdCornerDao().queryAll();
            if (tempEntities == null || tempEntities.isEmpty()) {
                return;
            }
            synchronized (lock) {
                Iterator<AdCornerEntity> iterator = tempEntities.iterator();
                while (iterator.hasNext()) {
                    AdCornerEntity tempEntity = iterator.next();
                    // Null rows are skipped; if two rows share a key, the later put overwrites the
                    // earlier one.
                    if (tempEntity == null) {
                        continue;
                    }
                    entries.put(tempEntity.getUniqueKey(), tempEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AdCornerEntity getByDate(Calendar calendar) {
        int uniqueKey = CalendarUtils.toDateInt(calendar);
        return getByKey(uniqueKey);
    }

    public static String getVersion() {
        return DataVersionPrefs.INSTANCE.getDataVersion("key_calendar_ad_corner_ver");
    }

    private static AdCornerEntity getByKey(int key) {
        AdCornerEntity adCornerEntity = null;
        synchronized (lock) {
            try {
                adCornerEntity = entries.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adCornerEntity;
    }

    /**
     * Returns false without touching the database when there is no context, no payload or an empty
     * version, so the old rows and version stay as they were.
     */
    public static boolean refresh(OldVerData<List<AdCornerEntity>> oldVerData) {
        if (BaseApplication.getContext() == null) {
            return false;
        }
        if (oldVerData == null) {
            return false;
        }
        String newVer = oldVerData.getVer();
        if (TextUtils.isEmpty(newVer)) {
            return false;
        }
        try {
            // Steps run in order: delete, insert, save version, reload. An exception after the
            // delete returns false, leaves the table empty and keeps the old version.
            CalendarDatabase.Companion.getInstance().getAdCornerDao().deleteAll();
            List<AdCornerEntity> data = oldVerData.getData();
            // A null or empty data list still clears the table and stores the new version, so that
            // version removes all corners.
            if (data != null && data.size() > 0) {
                CalendarDatabase.Companion.getInstance().getAdCornerDao().insert(data);
            }
            DataVersionPrefs.INSTANCE.setDataVersion("key_calendar_ad_corner_ver", newVer);
            reload();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
