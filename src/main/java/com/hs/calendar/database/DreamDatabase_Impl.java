/*
 * Room database implementation for two tables, dreams and category, at schema version 1.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema. The open callback hands the live connection to the base class and starts the
 * invalidation tracker, which watches both tables. clearAllTables empties both tables in one
 * transaction and then compacts the file. The two DAO getters each build their implementation
 * lazily and once, sharing this database instance.
 */
package com.hs.calendar.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hs.calendar.database.dao.DreamCategoryDao;
import com.hs.calendar.database.dao.DreamCategoryDaoImpl;
import com.hs.calendar.database.dao.DreamDao;
import com.hs.calendar.database.dao.DreamDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DreamDatabase_Impl extends DreamDatabase {
    /**
     * Volatile so that a DAO published inside the synchronized block in getDreamDao is seen fully
     * built by threads that read it on the unsynchronized fast path; dreamCategoryDao below
     * follows the same rule.
     */
    private volatile DreamDao dreamDao;

    private volatile DreamCategoryDao dreamCategoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version this delegate describes. The first string passed to
        // RoomOpenHelper after the delegate is the same identity hash that createAllTables writes
        // into room_master_table, and Room compares the stored hash on open to decide whether the
        // file matches this schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The NOT NULL flags here must agree with the notNull values used in
                // onValidateSchema, or a freshly created file would fail validation; only the TEXT
                // columns accept null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dreams` (`id` INTEGER NOT NULL, `category1` INTEGER NOT NULL, `category2` INTEGER NOT NULL, `name` TEXT, `content` TEXT, `recommend` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `is_long` INTEGER NOT NULL, `dream_like_id` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `name` TEXT, `parent` INTEGER NOT NULL, `namePy` TEXT, `sequence` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table holds a single row with id 42 whose identity_hash records
                // which schema built the file; INSERT OR REPLACE keeps it at one row if this runs
                // again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd654c56ee9804e399894e03eb5e2fa14')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs on destructive migration, so all rows in both tables are lost; each
                // registered callback is told afterwards through onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `dreams`");
                db.execSQL("DROP TABLE IF EXISTS `category`");
                // mCallbacks may be null, so every callback loop in this delegate checks it first.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored on the base class before the tracker is set up and the
                // callbacks run, so both see an open database.
                mDatabase = db;
                // Sets up the tracking that lets observers of dreams and category learn of writes
                // to those tables.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before a migration runs; neither table
                // created above is an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column takes a name, SQL type, notNull flag, primary-key position, default
                // value and origin. For example, id is INTEGER, not null and key column 1, while
                // name is nullable TEXT with position 0, meaning it is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsDreams = new HashMap<String, TableInfo.Column>(9);
                _columnsDreams.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDreams.put("category1", new TableInfo.Column("category1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDreams.put("category2", new TableInfo.Column("category2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDreams.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDreams.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDreams.put("recommend", new TableInfo.Column("recommend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDreams.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDreams.put("is_long", new TableInfo.Column("is_long", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDreams.put("dream_like_id", new TableInfo.Column("dream_like_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The empty foreign-key and index sets mean that a dreams table carrying any index
                // or foreign key also fails the comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDreams = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDreams = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDreams = new TableInfo("dreams", _columnsDreams, _foreignKeysDreams, _indicesDreams);
                // Reads the live layout of the table from the open file; a missing or altered
                // table makes the equals check below false.
                final TableInfo _existingDreams = TableInfo.read(db, "dreams");
                // On mismatch the result names the entity class and shows the expected and found
                // layouts; the category table is not checked in that case because the method
                // returns here.
                if (!_infoDreams.equals(_existingDreams)) {
                    return new RoomOpenHelper.ValidationResult(false, "dreams(com.hs.calendar.database.entity.DreamEntity).\n"
                            + " Expected:\n" + _infoDreams + "\n"
                            + " Found:\n" + _existingDreams);
                }
                final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
                _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("namePy", new TableInfo.Column("namePy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final TableInfo _existingCategory = TableInfo.read(db, "category");
                if (!_infoCategory.equals(_existingCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "category(com.hs.calendar.database.entity.DreamCategoryEntity).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                // Both tables matched, so the open proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d654c56ee9804e399894e03eb5e2fa14", "590b6a599506acc0997a3ad1c704f613");
        // Packs the context, the file name from the builder configuration and the callback above
        // into the configuration that the chosen factory uses to build the real SQLite helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views, so only the two
        // named tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dreams","category");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs run in one transaction, so either both tables are emptied or, if an
            // exception comes before setTransactionSuccessful, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `dreams`");
            _db.execSQL("DELETE FROM `category`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when the deletion failed. A FULL checkpoint copies write-ahead-log pages
            // back into the main file; the cursor is closed at once because only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open; it rebuilds the file to release the space the deletes
            // freed.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DreamDao getDreamDao() {
        // Double-checked locking: the unsynchronized read serves the common case, and the second
        // null check under the lock stops two threads from each building a DreamDaoImpl.
        if (dreamDao != null) {
            return dreamDao;
        } else {
            synchronized(this) {
                if(dreamDao == null) {
                    dreamDao = new DreamDaoImpl(this);
                }
                return dreamDao;
            }
        }
    }

    @Override
    public DreamCategoryDao getDreamCategoryDao() {
        // Same lazy, lock-guarded creation as getDreamDao, applied to the category DAO.
        if (dreamCategoryDao != null) {
            return dreamCategoryDao;
        } else {
            synchronized(this) {
                if(dreamCategoryDao == null) {
                    dreamCategoryDao = new DreamCategoryDaoImpl(this);
                }
                return dreamCategoryDao;
            }
        }
    }
}
