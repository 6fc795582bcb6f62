/*
 * Singleton store for buffered log rows in the monitor_log SQLite table, opened writable through
 * LogDbHelper. insertLogs is the write path used by LogBuffer. queryLogs and deleteUpTo let
 * LogUploader read a batch oldest-first and remove it once sent. A per-app row count is cached in
 * countCache: it is adjusted on inserts and deletes, and cachedCountForApp refreshes it from SQL
 * periodically. Every public method except getInstance and queryLogs is synchronized on the
 * instance, so the shared database handle and cache are used by one thread at a time there.
 */
package monitor.log;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.util.CollectionUtils;
import monitor.log.model.LogEntry;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * log 缓存数据库
 */

public class LogDatabase {
    /**
     * Double-checked locking: volatile makes the fully built instance visible to threads that skip
     * the lock.
     */
    private static volatile LogDatabase instance;
    private static String countByAppSql = "SELECT count(*) FROM monitor_log WHERE aid = ?";

    private static String countAllSql = "SELECT count(*) FROM monitor_log";

    final static String[] queryColumns = {
            "_id", "data"
    };
    private Context context;
    private SQLiteDatabase database;
    /**
     * Maps appId to its row count as last queried and then adjusted; it can hold -1 when the count
     * query could not run.
     */
    private Map<String, Integer> countCache = new HashMap<String, Integer>(2);
    /**
     * 保存的最大log条数，达到时删除最旧的 500 条
     */
    static long maxCount = 5000;
    /**
     * These flags are static, so maintain runs its one-off trim and legacy-file deletion once per
     * process, on the first insert.
     */
    static boolean legacyDeleted = false;

    static boolean trimmed = false;
    String insertSql =
            "INSERT INTO monitor_log(aid,type,type2,time,data) VALUES ( ?, ?, ?, ?, ?)";
    private int cachedCalls = 0;

    private LogDatabase(Context context) {
        this.context = context;
        database = LogDbHelper.getInstance(this.context).getWritableDatabase();
    }

    public static LogDatabase getInstance(Context context) {
        if (null == instance) {
            synchronized (LogDbHelper.class) {
                if (null == instance) {
                    instance = new LogDatabase(context);
                }
            }
        }
        return instance;
    }

    private void deleteLegacyDatabase() {
        deleteDatabaseFile("psdkmon");
    }

    protected static void closeQuietly(Cursor cursor) {
        try {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies a delta to an app's cached count, clamped at zero: a cached 120 with delta -150
     * becomes 0. An app with no entry gets one only for a positive delta, so deletes before the
     * first count leave the cache untouched.
     */
    private void adjustCount(String appId, int count) {
        if (!countCache.containsKey(appId) && count > 0) {
            countCache.put(appId, count);
        } else if (countCache.containsKey(appId)) {
            count = Math.max(0, count + countCache.get(appId));
            countCache.put(appId, count);
        }
    }

    private synchronized int countAll() {
        if (null == database || !database.isOpen()) {
            return -1;
        }
        Cursor c = null;
        int result = -1;
        try {
            c = database.rawQuery(countAllSql, null);
            // The count query yields one row; the loop reads it and stops, leaving -1 if the query
            // throws.
            while (c.moveToNext()) {
                result = c.getInt(0);
                break;
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(c);
        }
        return result;
    }

    private void deleteDatabaseFile(String dbName) {
        try {
            File dbF = context.getDatabasePath(dbName + ".db");
            if (dbF.exists()) {
                dbF.delete();
            }
        } catch (Exception e) {
        }
    }

    private synchronized int queryCountForApp(String aid) {
        if (null == database || !database.isOpen()) {
            return -1;
        }
        Cursor c = null;
        int result = -1;
        try {
            c = database.rawQuery(countByAppSql, new String[]{aid});
            while (c.moveToNext()) {
                result = c.getInt(0);
                break;
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(c);
        }
        return result;
    }

    private synchronized void maintain() {
        if (!trimmed) {
            trimmed = true;

            // Checked only once: if the table holds 5000 or more rows across all apps, the 500
            // oldest are removed.
            if (countAll() >= maxCount) {
                trimOldest(500);
            }
        }

        if (!legacyDeleted) {
            legacyDeleted = true;
            deleteLegacyDatabase();
        }
    }

    public synchronized void insertLogs(String appId, List<LogEntry> entries) {
        if (null == database || CollectionUtils.isNullOrEmpty(entries)) {
            return;
        }

        maintain();

        // All rows of the batch go in one transaction, so a failure on any row rolls back the
        // whole batch. The cache is adjusted only after every row is inserted.
        database.beginTransaction();
        SQLiteStatement insert = null;
        try {
            insert = database.compileStatement(insertSql);
            for (LogEntry entry : entries) {
                // Rows are stored under each entry's own appId, while the cached count is adjusted
                // under the appId argument.
                insert.bindString(1, String.valueOf(entry.appId));
                insert.bindString(2, null == entry.type ? "" : entry.type);
                insert.bindString(3, null == entry.type2 ? "" : entry.type2);
                insert.bindLong(4, entry.time);
                insert.bindString(5, null == entry.data ? "" : entry.data);
                insert.executeInsert();
            }
            database.setTransactionSuccessful();
            adjustCount(appId, entries.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != insert) {
                insert.close();
            }
            database.endTransaction();
        }
    }

    public synchronized int cachedCountForApp(String appId) {
        int count;
        // The hit counter is shared by all apps. After more than 10 consecutive cache hits the
        // next call re-queries and resets it, so a cached app goes to SQL every 12th call.
        if (cachedCalls > 10 || !countCache.containsKey(appId)) {
            count = queryCountForApp(appId);
            countCache.put(appId, count);
            cachedCalls = 0;
        } else {
            count = countCache.get(appId);
            cachedCalls++;
        }
        return count;
    }

    public synchronized int deleteUpTo(String appId, long id) {
        if (null == database || id < 0) {
            return -1;
        }

        // Removes this app's rows with _id up to and including id; the number of rows removed is
        // subtracted from the cached count.
        int res = database.delete("monitor_log", "aid = ? AND _id<= ? ",
                new String[]{appId, String.valueOf(id)});
        adjustCount(appId, res * -1);

        return res;
    }

    public List<LogEntry> queryLogs(int appId, int batchSize) {
        List<LogEntry> retList;
        Cursor c = null;
        try {
            c = database.query(
                    "monitor_log",
                    queryColumns,
                    "aid= ?",
                    new String[]{
                            String.valueOf(appId)
                    },
                    null,
                    null,
                    "_id ASC ",
                    "" + batchSize
            );
            // An empty result gives null, while an exception gives an empty list; callers must
            // treat both as nothing to send.
            if (c.getCount() == 0) {
                return null;
            }
            retList = new LinkedList<LogEntry>();
            int indexIndex = c.getColumnIndex("_id");
            int indexData = c.getColumnIndex("data");
            while (c.moveToNext()) {
                long index = c.getLong(indexIndex);
                String data = c.getString(indexData);
                retList.add(new LogEntry(index, data));
            }
        } catch (Throwable t) {
            return Collections.emptyList();
        } finally {
            closeQuietly(c);
        }
        return retList;
    }

    public synchronized void trimOldest(long count) {
        if (null == database || count <= 0) {
            return;
        }
        try {
            // Deletes the count lowest-_id rows regardless of app. countCache is not adjusted
            // here; cachedCountForApp picks up the change on its next re-query.
            String deleteCmd = " DELETE FROM monitor_log WHERE _id IN (SELECT _id FROM monitor_log ORDER BY _id ASC LIMIT " + count + ")";
            database.execSQL(deleteCmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
