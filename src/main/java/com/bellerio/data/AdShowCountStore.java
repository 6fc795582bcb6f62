/*
 * Counts how often each ad id has been shown, keeping one row per id in the insertAdAnalyse table
 * with a showCount and a lastRecordTime. incrementShowCount reads the current count through
 * getShowCount and writes that value plus one through saveShowCount. saveShowCount checks
 * hasRecord to choose between updating the existing row and inserting a new one, and both paths
 * stamp lastRecordTime with the current time. In same-day mode a count recorded on an earlier day
 * reads as zero, so the next increment overwrites the row with 1 and the tally starts again for
 * the new day.
 */
package com.bellerio.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bellerio.database.AdDatabaseHelper;
import com.bellerio.utils.AppUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.rj.base.BaseApplication;

/**
 * 广告展示次数数据存储工具类，本地数据库+广告所在的表：insertAdAnalyse；
 */
public class AdShowCountStore {

    /**
     * 当前广告展示次数+1，sameDayOnly为true表示只记录当天展示次数
     */
    public static void incrementShowCount(String adId, boolean sameDayOnly) {
        // The row stores one count that both modes share: a row from yesterday holding 7 becomes 1
        // when called with sameDayOnly true, but 8 with false.
        int currentCount = getShowCount(adId, sameDayOnly);
        saveShowCount(adId, currentCount + 1);
    }

    /**
     * 当前广告的累计展示次数，sameDayOnly为true表示只获取当天的展示次数
     */
    public static int getShowCount(String adId, boolean sameDayOnly) {
        // An empty id, an unavailable database, a missing row and any query error all return 0, so
        // a caller cannot tell an error from no shows.
        if (TextUtils.isEmpty(adId)) {
            return 0;
        }
        SQLiteDatabase db = AdDatabaseHelper.getDatabase(BaseApplication.getInstance());
        if (db == null) {
            return 0;
        }
        String sql = "SELECT * FROM insertAdAnalyse WHERE adId=?";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{adId});
            // Only the first matching row is read.
            if (c.moveToNext()) {
                int count = c.getInt(c.getColumnIndex("showCount"));
                long lastRecordTime = c.getLong(c.getColumnIndex("lastRecordTime"));
                if (sameDayOnly) {
                    long now = System.currentTimeMillis();
                    // The stored count counts only when its last write fell on the same day as
                    // now, as judged by CalendarUtils.isSameDay.
                    boolean isSameDay = CalendarUtils.isSameDay(lastRecordTime, now);
                    if (isSameDay) {
                        return count;
                    } else {
                        return 0;
                    }
                } else {
                    return count;
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        } finally {
            AppUtils.closeCursor(c);
        }
    }

    /**
     * 检查是否存在相应的广告统计数据
     *
     * @param database 数据库
     * @param adId     广告id
     */
    private static boolean hasRecord(SQLiteDatabase database, String adId) {
        // A null database or id, and any query error, report no record, which sends saveShowCount
        // down the insert path.
        if (database == null || adId == null) {
            return false;
        }
        String query = "SELECT * FROM insertAdAnalyse WHERE adId=?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{adId});
            return cursor.moveToNext();
        } catch (Exception ignored) {
        } finally {
            AppUtils.closeCursor(cursor);
        }
        return false;
    }

    /**
     * 存储当前广告累计展示次数
     *
     * @param adId      广告Id
     * @param showCount 累计展示次数
     */
    private static boolean saveShowCount(String adId, int showCount) {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        SQLiteDatabase database = AdDatabaseHelper.getDatabase(BaseApplication.getInstance());
        if (database == null) {
            return false;
        }
        // Updating an existing row instead of inserting keeps a single row per id, which
        // getShowCount relies on when it reads the first match.
        if (hasRecord(database, adId)) {
            ContentValues values = new ContentValues();
            values.put("showCount", showCount);
            values.put("lastRecordTime", System.currentTimeMillis());
            String whereClause = "adId = ?";
            String whereArgs = adId;
            try {
                // The number of affected rows is not checked, so true here means only that update
                // did not throw.
                database.update("insertAdAnalyse", values, whereClause, new String[]{whereArgs});
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            ContentValues values = new ContentValues();
            values.put("adId", adId);
            values.put("showCount", showCount);
            values.put("lastRecordTime", System.currentTimeMillis());
            try {
                long result = database.insert("insertAdAnalyse", null, values);
                // SQLiteDatabase.insert returns -1 when the row could not be inserted.
                return result != -1L;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
