/*
 * Reads and writes ad_calendar rows as AdCalEntity objects through Room's database. insert writes
 * a batch in one transaction, deleteAll empties the table, and queryAll maps rows back field by
 * field. The column names here must match the table created in CalendarDatabase_Impl.
 */
package com.hs.calendar.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hs.calendar.database.entity.AdCalEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * AdCalendarDao over the `ad_calendar` table of CalendarDatabase.
 */
public final class AdCalendarDaoImpl implements AdCalendarDao {
    private final RoomDatabase db;

    public AdCalendarDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public void insert(List<AdCalEntity> adCalendarList) {
        // The writable handle is taken before the transaction begins and is used for every insert
        // inside it.
        SupportSQLiteDatabase w = db.getOpenHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            for (AdCalEntity a : adCalendarList) {
                ContentValues v = new ContentValues();
                // An id of 0 is left out so the AUTOINCREMENT column assigns one; any other id is
                // written as given.
                if (a.getId() != 0) {
                    v.put("id", a.getId());
                }
                v.put("year", a.getYear());
                v.put("month", a.getMonth());
                v.put("day", a.getDay());
                v.put("dateType", a.getDateType());
                v.put("name", a.getName());
                v.put("urlType", a.getUrlType());
                v.put("url", a.getUrl());
                v.put("packageName", a.getPackageName());
                v.put("before", a.getBefore());
                v.put("after", a.getAfter());
                v.put("priority", a.getPriority());
                v.put("statisticEvent", a.getStatisticEvent());
                // With abort on conflict, a duplicate id makes the insert throw. The transaction
                // then ends without being marked successful, and every row of the batch is rolled
                // back.
                w.insert("ad_calendar", SQLiteDatabase.CONFLICT_ABORT, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Runs on its own, not inside the transaction that insert opens.
        db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM ad_calendar");
    }

    @Override
    public List<AdCalEntity> queryAll() {
        List<AdCalEntity> list = new ArrayList<>();
        // Rows come back sorted by month, then day, then dateType, with year left out of the
        // order, and at most 31 of them are returned.
        try (Cursor c = db.query("SELECT * FROM ad_calendar ORDER BY month, day, dateType LIMIT 31 OFFSET 0", null)) {
            while (c.moveToNext()) {
                AdCalEntity a = new AdCalEntity();
                a.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                a.setYear(c.getInt(c.getColumnIndexOrThrow("year")));
                a.setMonth(c.getInt(c.getColumnIndexOrThrow("month")));
                a.setDay(c.getInt(c.getColumnIndexOrThrow("day")));
                a.setDateType(c.getInt(c.getColumnIndexOrThrow("dateType")));
                a.setName(c.getString(c.getColumnIndexOrThrow("name")));
                a.setUrlType(c.getInt(c.getColumnIndexOrThrow("urlType")));
                a.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                a.setPackageName(c.getString(c.getColumnIndexOrThrow("packageName")));
                // before and after are read as long values.
                a.setBefore(c.getLong(c.getColumnIndexOrThrow("before")));
                a.setAfter(c.getLong(c.getColumnIndexOrThrow("after")));
                a.setPriority(c.getInt(c.getColumnIndexOrThrow("priority")));
                a.setStatisticEvent(c.getString(c.getColumnIndexOrThrow("statisticEvent")));
                list.add(a);
            }
        }
        return list;
    }
}
