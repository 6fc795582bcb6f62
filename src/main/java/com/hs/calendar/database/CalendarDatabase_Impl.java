/*
 * Builds Room's open helper for the calendar database by hand. The delegate creates, drops and
 * opens the five tables, and the database hands out one DAO of each kind, created on first
 * request. Both ad tables share one column list, so their rows have the same layout. The
 * invalidation tracker watches the same five tables, and clearAllTables empties them in one
 * transaction.
 */
package com.hs.calendar.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hs.calendar.database.dao.AdCalendarDao;
import com.hs.calendar.database.dao.AdCalendarDaoImpl;
import com.hs.calendar.database.dao.AdCornerDao;
import com.hs.calendar.database.dao.AdCornerDaoImpl;
import com.hs.calendar.database.dao.FestivalDao;
import com.hs.calendar.database.dao.FestivalDaoImpl;
import com.hs.calendar.database.dao.FestivalDetailDao;
import com.hs.calendar.database.dao.FestivalDetailDaoImpl;
import com.hs.calendar.database.dao.HolidayDao;
import com.hs.calendar.database.dao.HolidayDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * The Room implementation of CalendarDatabase (schema version 1): festivals, festival details,
 * holidays and the calendar and corner ads.
 */
public final class CalendarDatabase_Impl extends CalendarDatabase {
    /**
     * Shared by ad_calendar and ad_corner, so changing it changes both tables, and the DAOs'
     * column names must follow.
     */
    private static final String AD_COLUMNS = " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `dateType` INTEGER NOT NULL, `name` TEXT, `urlType` INTEGER NOT NULL, `url` TEXT, `packageName` TEXT, `before` INTEGER NOT NULL, `after` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `statisticEvent` TEXT)";
    /**
     * Written into room_master_table on creation and passed twice to RoomOpenHelper, which
     * compares it with the stored value when the database opens.
     */
    private static final String IDENTITY_HASH = "5b1f0c2a9d7e4e6f8a3c1b2d4e6f8a0c";

    private volatile FestivalDao festivalDao;
    private volatile FestivalDetailDao festivalDetailDao;
    private volatile HolidayDao holidayDao;
    private volatile AdCalendarDao adCalendarDao;
    private volatile AdCornerDao adCornerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version Room records for the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // festival and festival_detail use the given festivalId as their key, while
                // holiday and the ad tables number their rows themselves.
                db.execSQL("CREATE TABLE IF NOT EXISTS `festival` (`festivalId` INTEGER NOT NULL, `name` TEXT, `shortName` TEXT, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `dateType` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `type` INTEGER NOT NULL, `startYear` INTEGER NOT NULL, `endYear` INTEGER NOT NULL, PRIMARY KEY(`festivalId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `festival_detail` (`festivalId` INTEGER NOT NULL, `name` TEXT, `showDate` TEXT, `detailJsonStr` TEXT, PRIMARY KEY(`festivalId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `holiday` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ad_calendar`" + AD_COLUMNS);
                db.execSQL("CREATE TABLE IF NOT EXISTS `ad_corner`" + AD_COLUMNS);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row, so running creation again does not add a
                // second hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The table names are listed here, in createAllTables, in
                // createInvalidationTracker and in clearAllTables; a new table must be added in
                // all four places.
                for (String table : new String[]{"festival", "festival_detail", "holiday", "ad_calendar", "ad_corner"}) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised on the same
                // connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // Uses the configured factory and file name, with the Room callback above handling create,
        // upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or view mappings, so only changes to these five tables notify
        // observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "festival", "festival_detail", "holiday", "ad_calendar", "ad_corner");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes run in one transaction. If one throws, endTransaction runs without
            // setTransactionSuccessful and the other deletes are rolled back.
            super.beginTransaction();
            for (String table : new String[]{"festival", "festival_detail", "holiday", "ad_calendar", "ad_corner"}) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public synchronized FestivalDao getFestivalDao() {
        // The getters are synchronized, so concurrent first calls still create only one DAO per
        // database.
        if (festivalDao == null) {
            festivalDao = new FestivalDaoImpl(this);
        }
        return festivalDao;
    }

    @Override
    public synchronized FestivalDetailDao getFestivalDetailDao() {
        if (festivalDetailDao == null) {
            festivalDetailDao = new FestivalDetailDaoImpl(this);
        }
        return festivalDetailDao;
    }

    @Override
    public synchronized HolidayDao getHolidayDao() {
        if (holidayDao == null) {
            holidayDao = new HolidayDaoImpl(this);
        }
        return holidayDao;
    }

    @Override
    public synchronized AdCalendarDao getAdCalendarDao() {
        if (adCalendarDao == null) {
            adCalendarDao = new AdCalendarDaoImpl(this);
        }
        return adCalendarDao;
    }

    @Override
    public synchronized AdCornerDao getAdCornerDao() {
        if (adCornerDao == null) {
            adCornerDao = new AdCornerDaoImpl(this);
        }
        return adCornerDao;
    }
}
