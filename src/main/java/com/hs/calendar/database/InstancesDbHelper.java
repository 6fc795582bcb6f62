/*
 * Inserts or replaces rows in the instances table, using the writable database that
 * DatabaseHelperUtils returns for the application context.
 */
package com.hs.calendar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes rows of the instances table of the calendar database.
 */
public class InstancesDbHelper {

    private final Context context;

    private InstancesDbHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstancesDbHelper getInstance(Context context) {
        // A null context gives null; every other call builds a new helper rather than reusing one.
        return context == null ? null : new InstancesDbHelper(context);
    }

    public long insertInstance(ContentValues values) {
        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
        // Returns -1 both when no database is available and when SQLite reports a failed insert.
        return db == null ? -1 : db.insert("instances", null, values);
    }

    public long replaceInstance(ContentValues values) {
        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
        return db == null ? -1 : db.replace("instances", null, values);
    }
}
