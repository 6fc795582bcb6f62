/*
 * Sets up the Room database that holds the single huanglijixiong table and hands out one shared
 * JiXiongDao. createOpenHelper gives RoomOpenHelper a schema-version-1 delegate that creates,
 * drops, validates and opens the table, then passes that callback to the configured SQLite
 * open-helper factory. When the database opens, onOpen stores the connection and starts the
 * invalidation tracker that createInvalidationTracker set up to watch the same table.
 * clearAllTables empties the table inside a transaction and then compacts the file, and jiXiongDao
 * creates the DAO once and reuses it afterwards.
 */
package com.hs.calendar.database;

import com.hs.calendar.database.dao.JiXiongDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hs.calendar.database.dao.JiXiongDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class JiXiongDatabase_Impl extends JiXiongDatabase {
    /**
     * Volatile so that the unlocked first read in jiXiongDao sees a DAO that another thread has
     * fully built.
     */
    public volatile JiXiongDao _jiXiongDao;

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's schema version is 1. The two hash strings after the delegate describe the
        // expected schema, and the first one must equal the value written into room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the primary key, jx and gz are NOT NULL, and js and xs may be null;
                // onValidateSchema expects exactly these columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `huanglijixiong` (`id` INTEGER NOT NULL, `jx` INTEGER NOT NULL, `gz` INTEGER NOT NULL, `js` TEXT, `xs` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row, with id 42, that records the schema
                // identity hash, so re-running creation does not add duplicates.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0fd2c73cb473e70f2ef278f1a2714eae')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `huanglijixiong`");
                // mCallbacks can be null when no callbacks were registered. Otherwise each
                // callback is told about the destructive migration after the table is dropped.
                if (JiXiongDatabase_Impl.this.mCallbacks != null) {
                    int _size = JiXiongDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        JiXiongDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (JiXiongDatabase_Impl.this.mCallbacks != null) {
                    int _size = JiXiongDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        JiXiongDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and the tracker is initialized before the user
                // callbacks run, so those callbacks already see a working database.
                JiXiongDatabase_Impl.this.mDatabase = _db;
                JiXiongDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (JiXiongDatabase_Impl.this.mCallbacks != null) {
                    int _size = JiXiongDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        JiXiongDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before any migration changes the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected shape is built by hand: name, type, not-null flag and primary-key
                // position, which is 1 for id and 0 for the others. There are no defaults, foreign
                // keys or indices.
                HashMap<String, TableInfo.Column> _columnsHuanglijixiong = new HashMap<>(5);
                _columnsHuanglijixiong.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                _columnsHuanglijixiong.put("jx", new TableInfo.Column("jx", "INTEGER", true, 0, (String) null, 1));
                _columnsHuanglijixiong.put("gz", new TableInfo.Column("gz", "INTEGER", true, 0, (String) null, 1));
                _columnsHuanglijixiong.put("js", new TableInfo.Column("js", "TEXT", false, 0, (String) null, 1));
                _columnsHuanglijixiong.put("xs", new TableInfo.Column("xs", "TEXT", false, 0, (String) null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysHuanglijixiong = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesHuanglijixiong = new HashSet<>(0);
                TableInfo _infoHuanglijixiong = new TableInfo("huanglijixiong", _columnsHuanglijixiong, _foreignKeysHuanglijixiong, _indicesHuanglijixiong);
                TableInfo _existingHuanglijixiong = TableInfo.read(_db, "huanglijixiong");
                // The expected table is compared with the one TableInfo.read finds on disk. When
                // they differ, the invalid result's message prints both tables.
                if (_infoHuanglijixiong.equals(_existingHuanglijixiong)) {
                    return new RoomOpenHelper.ValidationResult(true, (String) null);
                }
                return new RoomOpenHelper.ValidationResult(false, "huanglijixiong(com.hs.calendar.database.entity.JiXiongEntity).\n Expected:\n" + _infoHuanglijixiong + "\n" + " Found:\n" + _existingHuanglijixiong);
            }
        }, "0fd2c73cb473e70f2ef278f1a2714eae", "238b52e220ce2883bfff47601b517c88");
        // The file name comes from the configuration, and the callback is the RoomOpenHelper, so
        // every create, upgrade and open step passes through the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    public InvalidationTracker createInvalidationTracker() {
        // There are no views and no shadow tables, so only huanglijixiong is observed for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "huanglijixiong");
    }

    public void clearAllTables() {
        // Rejects calls made on the main thread before any database work starts.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `huanglijixiong`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public JiXiongDao jiXiongDao() {
        JiXiongDao jiXiongDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the check
        // under the lock stops two threads from each creating one.
        if (this._jiXiongDao != null) {
            return this._jiXiongDao;
        }
        synchronized (this) {
            if (this._jiXiongDao == null) {
                this._jiXiongDao = new JiXiongDaoImpl(this);
            }
            jiXiongDao = this._jiXiongDao;
        }
        return jiXiongDao;
    }
}
