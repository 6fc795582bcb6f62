/*
 * Inserts rows into the reminder table using the application context that getInstance captures;
 * each insert fetches a writable database from DatabaseHelperUtils.
 */
package com.bellerio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.hs.calendar.database.DatabaseHelperUtils;

/**
 * Writes rows of the reminder table of the calendar database.
 */
public class ReminderStore {

    private final Context context;

    private ReminderStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ReminderStore getInstance(Context context) {
        return context == null ? null : new ReminderStore(context);
    }

    public long insert(ContentValues values) {
        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
        // Returns -1 when no writable database is available; otherwise insert returns the new row
        // ID, or -1 on failure.
        return db == null ? -1 : db.insert("reminder", null, values);
    }
}
