/*
 * Counts how often each ad has been shown, in one SQLite row per ad id that holds showCount and
 * lastRecordTime. incrementShowCount reads the current count through queryShowCount and writes it
 * back through saveShowCount. saveShowCount updates the row if hasAnalyseRecord finds one and
 * inserts it otherwise, and each write stamps the current time. Daily reads treat a row last
 * written on a different day as 0.
 */
package com.hs.calendar.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hs.calendar.database.DatabaseHelperUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.FileUtils;
import com.rj.base.BaseApplication;

public class AdShowCounter {

    /**
     * Reads with -1 as the error value, so a failed query skips the write instead of storing 1.
     * The row keeps a single counter. With isDaily true, a row of 4 last written yesterday reads
     * as 0 and is saved as 1. With isDaily false, the same row becomes 5.
     */
    public static void incrementShowCount(String adId, boolean isDaily) {
        int showCount = queryShowCount(adId, isDaily, -1);
        if (showCount < 0) {
            return;
        }
        showCount++;
        saveShowCount(adId, showCount);
    }

    /**
     * @param isDaily true仅获取当天显示次数，false获取全局显示次数
     */
    public static int getShowCount(String adId, boolean isDaily) {
        // Passes 0 as the error value, so a query failure reads the same as having no record.
        return queryShowCount(adId, isDaily, 0);
    }

    private static int queryShowCount(String adId, boolean isDaily, int errorValue) {
        // Returns 0 for an empty id, a missing database or no row, and errorValue for any query error.
        if (TextUtils.isEmpty(adId)) {
            return 0;
        }
        final SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(BaseApplication.getAppContext());
        if (db == null) {
            return 0;
        }
        String sql = "SELECT * FROM insertAdAnalyse WHERE adId=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{adId});
            if (cursor.moveToNext()) {
                int showCountIndex = cursor.getColumnIndex("showCount");
                int showCount = cursor.getInt(showCountIndex);
                int lastRecordTimeIndex = cursor.getColumnIndex("lastRecordTime");
                long lastRecordTime = cursor.getLong(lastRecordTimeIndex);
                if (isDaily) {
                    if (CalendarUtils.isSameDay(lastRecordTime, System.currentTimeMillis())) {
                        return showCount;
                    } else {
                        return  0;
                    }
                } else {
                    return showCount;
                }
            }
        } catch (Exception e) {
            return errorValue;
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return 0;
    }

    /**
     * A query exception is swallowed and reported as no record, which sends saveShowCount down the
     * insert path.
     */
    private static boolean hasAnalyseRecord(SQLiteDatabase db, String adId) {
        if (db == null  || adId == null) {
            return false;
        }
        String sql = "SELECT * FROM insertAdAnalyse WHERE adId=?";
        Cursor cursor = null;
        boolean hasRecord = false;
        try {
            cursor = db.rawQuery(sql, new String[]{adId});
            if (cursor.moveToNext()) {
                hasRecord = true;
            } else {
                hasRecord = false;
            }
        } catch (Exception e) {
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return hasRecord;
    }

    /**
     * Returns true on the update path unless update throws. On the insert path it returns true
     * only when insert gives a row id; a caught exception leaves result at -1 and so returns
     * false.
     */
    private static boolean saveShowCount(String adId, int showCount) {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        final SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(BaseApplication.getAppContext());
        if (db == null) {
            return false;
        }
        if (hasAnalyseRecord(db, adId)) {
            ContentValues cv = new ContentValues();
            cv.put("showCount", showCount);
            cv.put("lastRecordTime", System.currentTimeMillis());
            try {
                db.update("insertAdAnalyse", cv, "adId = ?", new String[]{adId});
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            ContentValues cv = new ContentValues();
            cv.put("adId", adId);
            cv.put("showCount", showCount);
            cv.put("lastRecordTime", System.currentTimeMillis());
            long result = -1;
            try {
                result = db.insert("insertAdAnalyse", null, cv);
            } catch (Exception e) {
            }
            return result != -1;
        }
    }
}
