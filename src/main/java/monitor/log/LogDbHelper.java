/*
 * Shared SQLiteOpenHelper for the monitor_log.db file at schema version 1; it creates its one
 * table the first time the file is opened.
 */
package monitor.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database holding the monitor_log table used by LogDatabase.
 */
public class LogDbHelper extends SQLiteOpenHelper {
    private static LogDbHelper instance;

    private LogDbHelper(Context context) {
        super(context, "monitor_log.db", null, 1);
    }

    /**
     * Synchronized so concurrent first calls build only one helper; it keeps the application
     * Context, so the caller's Activity is not held, and later calls ignore their context.
     */
    public static synchronized LogDbHelper getInstance(Context context) {
        if (null == instance) {
            instance = new LogDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is new; _id increments on its own and time is stored as
        // an INTEGER.
        db.execSQL("CREATE TABLE monitor_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, aid TEXT, type TEXT, type2 TEXT, time INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
