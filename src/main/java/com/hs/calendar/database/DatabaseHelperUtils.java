/*
 * Static helpers around the shared CalendarDatabaseHelper: they open the database, returning null
 * instead of throwing, end transactions, and reload festival and holiday data after a change.
 */
package com.hs.calendar.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hs.calendar.data.DayInfoCache;
import com.hs.calendar.festival.FestivalDetailRepository;
import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.holiday.HolidayManager;
import com.hs.calendar.event2.UnusedHolder;

import org.greenrobot.eventbus.EventBus;

public class DatabaseHelperUtils {

    /**
     * If endTransaction throws, it discards the shared helper so the next getInstance opens a
     * fresh one; the error is printed, not rethrown.
     */
    public static void endTransactionSafely(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Throwable e) {
                CalendarDatabaseHelper.closeInstance();
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null context or any failure to open, so every caller must check for null.
     */
    public static SQLiteDatabase getWritableDb(Context context) {
        if (context == null) {
            return null;
        }

        SQLiteOpenHelper sqLiteOpenHelper = CalendarDatabaseHelper.getInstance(context);

        if (sqLiteOpenHelper == null) {
            return null;
        } else {
            try {
                return sqLiteOpenHelper.getWritableDatabase();
            } catch (Exception ignore) {
            }
        }

        return null;
    }

    /**
     * Behaves like getWritableDb but opens for reading, with the same null-on-failure rule.
     */
    public static SQLiteDatabase getReadableDb(Context context) {
        if (context == null) {
            return null;
        }

        SQLiteOpenHelper sqLiteOpenHelper = CalendarDatabaseHelper.getInstance(context);

        if (sqLiteOpenHelper == null) {
            return null;
        } else {
            try {
                return sqLiteOpenHelper.getReadableDatabase();
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Reloads the festival, festival detail and holiday data and clears the day cache, then posts
     * an UnusedHolder on the default EventBus.
     */
    public static void notifyDataChanged(Context context) {

        FestivalRepository.preloadFestivals(context);
        FestivalDetailRepository.loadFestivalDetails(context);
        HolidayManager.loadHolidays(context);
        DayInfoCache.clearCache();

        EventBus.getDefault().post(new UnusedHolder());
    }

}
