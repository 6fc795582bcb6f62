/*
 * Manages one SQLite database for the calendar: it creates the tables for a new database, moves
 * older schema versions forward step by step, and rebuilds everything on a downgrade or a failed
 * upgrade. The process shares one instance, obtained through getInstance and released with
 * closeInstance. Each schema statement goes through execSafely, which prints and swallows SQL
 * errors so one failing statement does not stop the rest. onOpen binds insert helpers for events,
 * instances and reminder, so the insert and replace methods work only after the database has been
 * opened through this helper.
 */
package com.hs.calendar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.hs.calendar.utils.FileUtils;
import com.rj.util.LogUtils;

public class CalendarDatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: it calls onCreate for a
     * new file, onUpgrade when the stored version is lower, and onDowngrade when it is higher.
     */
    private static final int DATABASE_VERSION = 12;

    /**
     * Volatile so the unlocked null check in getInstance sees a fully built helper written by
     * another thread.
     */
    private static volatile CalendarDatabaseHelper instance;


    private static final String DATABASE_NAME = "calendar2345.db";


    /**
     * Null until onOpen runs, and rebuilt on every open so they stay bound to the current
     * database.
     */
    private DatabaseUtils.InsertHelper eventsInserter;
    private DatabaseUtils.InsertHelper instancesInserter;
    private DatabaseUtils.InsertHelper reminderInserter;

    /**
     * first version
     */
    private static final int VERSION_1 = 1;
    /**
     * add huanglihour table, huanglitrans table
     */
    private static final int VERSION_2 = 2;
    /**
     * The upgrade from version 2 to 3 makes no schema change; it only advances the version.
     */
    private static final int VERSION_3 = 3;
    /**
     * build event table, instance table
     */
    private static final int VERSION_4 = 4;
    /**
     * add reminder table
     */
    private static final int VERSION_5 = 5;
    /**
     * add alarmed table
     */
    private static final int VERSION_6 = 6;
    /**
     * add insert ad analyse table
     */
    private static final int VERSION_7 = 7;
    /**
     * add notification analyse table
     */
    private static final int VERSION_8 = 8;
    /**
     * There is no constant for version 9, so a database stored at 9 matches no branch in onUpgrade
     * and gets no schema change.
     */
    private static final int VERSION_10 = 10;
    private static final int VERSION_11 = 11;

    /**
     * Private so instances come only from getInstance.
     */
    private CalendarDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Created both in onCreate and by the upgrade from version 4; minutes and method default to 0
     * when an insert leaves them out.
     */
    private void createReminderTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE reminder (" + "id INTEGER NOT NULL, " + "eventId INTEGER, "
                + "minutes INTEGER NOT NULL DEFAULT 0, " + "method INTEGER NOT NULL DEFAULT 0, " + "PRIMARY KEY(id))";
        execSafely(db, sql);
    }

    /**
     * The singleton is cleared under the class lock even if close throws, so the next getInstance
     * always builds a new helper; close errors are printed and ignored.
     */
    public static void closeInstance() {
        synchronized (CalendarDatabaseHelper.class) {
            if (instance != null) {
                try {
                    instance.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                instance = null;
            }
        }
    }

    /**
     * Created in onCreate and by the upgrade from version 5.
     */
    private void createAlarmedTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE alarmed (" + "id INTEGER NOT NULL, " + "eventId INTEGER, "
                + "time INTEGER NOT NULL DEFAULT 0, " + "expiry INTEGER NOT NULL DEFAULT 0, "
                + "extra TEXT, " + "PRIMARY KEY(id))";
        execSafely(db, sql);
    }

    /**
     * Created in onCreate and by the upgrade from version 3; the two statements run separately, so
     * a failure in one does not stop the other.
     */
    private void createEventTables(SQLiteDatabase db) {
        String eventSql = "CREATE TABLE events (" + "id INTEGER NOT NULL, " + "title TEXT NOT NULL, "
                + "description TEXT, " + "dtstart INTEGER, " + "dtend INTEGER, " + "eventTimezone TEXT, "
                + "duration TEXT, " + "lunar INTEGER NOT NULL DEFAULT 0, "
                + "accessLevel INTEGER NOT NULL DEFAULT 0, " + "hasAlarm INTEGER NOT NULL DEFAULT 0, "
                + "rrule TEXT, " + "rdate TEXT, " + "minutes INTEGER NOT NULL DEFAULT 0, "
                + "method INTEGER NOT NULL DEFAULT 0, " + "type INTEGER NOT NULL DEFAULT 0, "
                + "extra TEXT, " + "PRIMARY KEY(id));";
        execSafely(db, eventSql);

        // eventId links an instance row to an events row, but no foreign key enforces it.
        String instanceSql = "CREATE TABLE instances (" + "id INTEGER NOT NULL, " + "eventId INTEGER, "
                + "begin INTEGER, " + "end INTEGER, " + "startMinute INTEGER, " + "endMinute INTEGER, "
                + "PRIMARY KEY(id));";
        execSafely(db, instanceSql);
    }

    /**
     * Created in onCreate and by the upgrade from version 1.
     */
    private void createHuangliHourTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE huanglihour (" + "id INTEGER NOT NULL, " + "sc INTEGER NOT NULL, "
                + "gz INTEGER NOT NULL, " + "ji TEXT, " + "yi TEXT, " + "PRIMARY KEY(id));";
        execSafely(db, sql);
    }

    private void createHuangliTransTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE huanglitrans (" + "id INTEGER NOT NULL, " + "key TEXT, " + "value TEXT, "
                + "PRIMARY KEY(id));";
        execSafely(db, sql);
    }

    /**
     * Only onCreate creates this table; no upgrade step does.
     */
    private void createHuangliTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE huangli (" + "id INTEGER NOT NULL, " + "jx INTEGER NOT NULL, "
                + "gz INTEGER NOT NULL, " + "ji TEXT, " + "yi TEXT, " + "PRIMARY KEY(id));";
        execSafely(db, sql);
    }

    /**
     * showCount is stored as TEXT, not as a number; created in onCreate and by the upgrade from
     * version 6.
     */
    private void createInsertAdAnalyseTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE insertAdAnalyse ("
                + "id INTEGER NOT NULL, "
                + "adId TEXT NOT NULL, "
                + "showCount TEXT NOT NULL, "
                + "lastRecordTime INTEGER DEFAULT 0, "
                + "arg1 TEXT, "
                + "arg2 TEXT, "
                + "PRIMARY KEY("
                + "id"
                + ")"
                + ")";
        execSafely(db, sql);

    }

    private void createNotificationAnalyseTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE notificationAnalyse ("
                + "id INTEGER NOT NULL, "
                + "msgId TEXT NOT NULL, "
                + "showFlag INTEGER DEFAULT 0, "
                + "lastRecordTime INTEGER DEFAULT 0, "
                + "arg1 TEXT, "
                + "arg2 TEXT, "
                + "PRIMARY KEY("
                + "id"
                + ")"
                + ")";
        execSafely(db, sql);

    }

    /**
     * Only onCreate creates this table; updateTime and expirationTime are text that defaults to
     * '0'.
     */
    private void createTableInfoTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE tableInfo ("
                + "id INTEGER NOT NULL, "
                + "tableName TEXT NOT NULL, "
                + "version TEXT NOT NULL, "
                + "updateTime TEXT DEFAULT '0', "
                + "expirationTime TEXT DEFAULT '0', "
                + "PRIMARY KEY("
                + "id"
                + "));";
        execSafely(db, sql);

    }


    /**
     * Drops every table that onCreate builds, plus festival, holiday, festivaldetail, calendarAd
     * and AdCalendarCorner, which onCreate does not recreate. IF EXISTS lets it run on any schema
     * version, and every row is lost.
     */
    private void dropAllTables(SQLiteDatabase db) {
        String sql;

        sql = "DROP TABLE IF EXISTS festival";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS holiday";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS huangli";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS huanglihour";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS huanglitrans";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS festivaldetail";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS events";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS instances";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS reminder";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS alarmed";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS tableInfo";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS insertAdAnalyse";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS notificationAnalyse";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS calendarAd";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS AdCalendarCorner";
        execSafely(db, sql);
    }

    /**
     * Drops only the tables that onCreate never recreates; onUpgrade uses it when leaving versions
     * 8, 10 and 11.
     */
    private void dropAdTables(SQLiteDatabase db) {
        String sql;

        sql = "DROP TABLE IF EXISTS festival";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS festivaldetail";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS holiday";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS calendarAd";
        execSafely(db, sql);

        sql = "DROP TABLE IF EXISTS AdCalendarCorner";
        execSafely(db, sql);

    }


    /**
     * Skips a null database or empty SQL and prints any SQL error without rethrowing. Because of
     * this, a failed CREATE leaves its table missing without reaching the catch in onUpgrade.
     */
    private void execSafely(SQLiteDatabase dataBase, String sql) {
        if (dataBase == null || TextUtils.isEmpty(sql)) {
            return;
        }

        try {
            dataBase.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking; only the context from the first call is used, and later contexts are
     * ignored until closeInstance clears the singleton.
     */
    public static CalendarDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CalendarDatabaseHelper.class) {
                if (instance == null) {
                    instance = new CalendarDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    public static int countRows(SQLiteDatabase database, String table) {
        return countRowsWhere(database, table, null);
    }

    /**
     * whereClause is appended after a single space exactly as given, so it must include the WHERE
     * keyword: table "instances" with "WHERE eventId = 5" gives "SELECT COUNT(*) FROM instances
     * WHERE eventId = 5". Any exception returns 0, so 0 can mean an empty table or a failed query.
     */
    public static int countRowsWhere(SQLiteDatabase database, String table, String whereClause) {
        Cursor c = null;

        int count = 0;

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT COUNT(*) FROM ").append(table);
            if (!TextUtils.isEmpty(whereClause)) {
                sb.append(" ").append(whereClause);
            }
            c = database.rawQuery(sb.toString(), null);


            // COUNT(*) yields exactly one row; the checks only guard against a null or empty
            // cursor.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            // Runs on success and on error, so the cursor is released in every path.
            FileUtils.closeQuietly(c);
        }

        return count;
    }

    /**
     * Returns the new row id, or -1 on error as InsertHelper does; it needs onOpen to have run
     * first, or eventsInserter is still null.
     */
    public long insertEvent(ContentValues values) {
        return eventsInserter.insert(values);
    }

    public long insertInstance(ContentValues values) {
        return instancesInserter.insert(values);
    }

    /**
     * Uses INSERT OR REPLACE, so a row with the same primary key is overwritten instead of
     * rejected.
     */
    public long replaceInstance(ContentValues values) {
        return instancesInserter.replace(values);
    }

    public long insertReminder(ContentValues values) {
        return reminderInserter.insert(values);
    }

    /**
     * Builds the full current schema for a new file; onDowngrade and the failure path of onUpgrade
     * also call it after dropping all tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.info("CalendarDBHelper", "onCreate db version=" + DATABASE_VERSION);
        createHuangliTable(db);
        createHuangliHourTable(db);
        createHuangliTransTable(db);
        createEventTables(db);
        createReminderTable(db);
        createAlarmedTable(db);
        createTableInfoTable(db);
        createInsertAdAnalyseTable(db);
        createNotificationAnalyseTable(db);
    }


    /**
     * Runs on every open, after onCreate or onUpgrade, so the insert helpers always see the final
     * schema.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        eventsInserter = new DatabaseUtils.InsertHelper(db, "events");
        instancesInserter = new DatabaseUtils.InsertHelper(db, "instances");
        reminderInserter = new DatabaseUtils.InsertHelper(db, "reminder");
    }

    /**
     * Any downgrade wipes the database: a file stored at 13 and opened with version 12 loses all
     * tables and gets a fresh schema.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.info("CalendarDBHelper", "onDowngrade oldVersion=" + oldVersion + ", newVersion=" + newVersion);
        dropAllTables(db);
        onCreate(db);
    }

    /**
     * Each step moves oldVersion forward, so the following steps run in order: from 5 it creates
     * alarmed, insertAdAnalyse and notificationAnalyse, reaches 8, and then drops the ad tables.
     * From 10 or 11 only the drop runs. newVersion is used only in the log line.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.info("CalendarDBHelper", "onUpgrade oldVersion=" + oldVersion + ", newVersion=" + newVersion);
        try {
            if (oldVersion == VERSION_1) {
                createHuangliHourTable(db);
                createHuangliTransTable(db);
                oldVersion = VERSION_2;
            }
            if (oldVersion == VERSION_2) {
                oldVersion = VERSION_3;
            }
            if (oldVersion == VERSION_3) {
                createEventTables(db);
                oldVersion = VERSION_4;
            }
            if (oldVersion == VERSION_4) {
                createReminderTable(db);
                oldVersion = VERSION_5;
            }
            if (oldVersion == VERSION_5) {
                createAlarmedTable(db);
                oldVersion = VERSION_6;
            }
            if (oldVersion == VERSION_6) {
                createInsertAdAnalyseTable(db);
                oldVersion = VERSION_7;
            }
            if (oldVersion == VERSION_7) {
                createNotificationAnalyseTable(db);
                oldVersion = VERSION_8;
            }

            // Any start version from 1 to 7 has been moved to 8 by now, so those databases also
            // get the drop.
            if (oldVersion == VERSION_8
                || oldVersion == VERSION_10
                || oldVersion == VERSION_11
            ) {
                dropAdTables(db);
            }
        } catch (Exception e) {
            // Only exceptions thrown outside execSafely reach here; they lead to a full wipe and
            // rebuild.
            dropAllTables(db);
            onCreate(db);
        }
    }
}
