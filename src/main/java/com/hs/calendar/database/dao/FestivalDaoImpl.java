/*
 * A hand-written FestivalDao that runs its SQL directly on the RoomDatabase. Each read goes
 * through query, which binds the arguments, maps every cursor row column by column into a
 * FestivalEntity and returns a list. insert and update share write, which builds the same ten
 * columns for each entity and applies them all inside one transaction.
 */
package com.hs.calendar.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hs.calendar.database.entity.FestivalEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * FestivalDao over the `festival` table of CalendarDatabase.
 */
public final class FestivalDaoImpl implements FestivalDao {
    /**
     * The Room database; its open helper serves the writes, and its transaction calls wrap write.
     */
    private final RoomDatabase db;

    public FestivalDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public List<FestivalEntity> queryAll() {
        return query("SELECT * FROM festival");
    }

    @Override
    public FestivalEntity queryById(int festivalId) {
        // Reuses the list query. The primary key allows at most one row, so the first row is the
        // match and an empty list gives null.
        List<FestivalEntity> list = query("SELECT * FROM festival WHERE festivalId = ?", festivalId);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<FestivalEntity> queryByDate(int month, int day) {
        return query("SELECT * FROM festival WHERE dateType = 0 AND month = ? AND day = ?", month, day);
    }

    @Override
    public List<FestivalEntity> queryByDate(int month, int day, int lunarMonth, int lunarDay) {
        return query("SELECT * FROM festival WHERE (dateType = 0 AND month = ? AND day = ?) OR (dateType = 1 AND month = ? AND day = ?)",
                month, day, lunarMonth, lunarDay);
    }

    @Override
    public void insert(List<FestivalEntity> festivals) {
        write(festivals, true);
    }

    @Override
    public void update(List<FestivalEntity> festivals) {
        write(festivals, false);
    }

    @Override
    public void deleteExceptType(int type) {
        // Deletes every row whose type differs from the argument; with type 2, only the type-2
        // rows remain.
        db.getOpenHelper().getWritableDatabase().delete("festival", "type != ?", new Object[]{type});
    }

    private void write(List<FestivalEntity> festivals, boolean insert) {
        SupportSQLiteDatabase w = db.getOpenHelper().getWritableDatabase();
        // Every row of the list commits together. If any insert or update throws,
        // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
        db.beginTransaction();
        try {
            for (FestivalEntity f : festivals) {
                // A fresh ContentValues for each entity, with keys that match the column names
                // query reads.
                ContentValues v = new ContentValues();
                v.put("festivalId", f.getFestivalId());
                v.put("name", f.getName());
                v.put("shortName", f.getShortName());
                v.put("month", f.getMonth());
                v.put("day", f.getDay());
                v.put("dateType", f.getDateType());
                v.put("priority", f.getPriority());
                v.put("type", f.getType());
                v.put("startYear", f.getStartYear());
                v.put("endYear", f.getEndYear());
                if (insert) {
                    // CONFLICT_REPLACE matches the DAO's REPLACE strategy, so a row with an
                    // existing festivalId is replaced rather than rejected.
                    w.insert("festival", SQLiteDatabase.CONFLICT_REPLACE, v);
                } else {
                    // Rows are matched by festivalId; an entity whose id is not in the table
                    // updates nothing and raises no error.
                    w.update("festival", SQLiteDatabase.CONFLICT_ABORT, v, "festivalId = ?", new Object[]{f.getFestivalId()});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<FestivalEntity> query(String sql, Object... args) {
        List<FestivalEntity> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws;
        // getColumnIndexOrThrow throws if the table lacks a column.
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) {
                FestivalEntity f = new FestivalEntity();
                f.setFestivalId(c.getInt(c.getColumnIndexOrThrow("festivalId")));
                f.setName(c.getString(c.getColumnIndexOrThrow("name")));
                f.setShortName(c.getString(c.getColumnIndexOrThrow("shortName")));
                f.setMonth(c.getInt(c.getColumnIndexOrThrow("month")));
                f.setDay(c.getInt(c.getColumnIndexOrThrow("day")));
                f.setDateType(c.getInt(c.getColumnIndexOrThrow("dateType")));
                f.setPriority(c.getInt(c.getColumnIndexOrThrow("priority")));
                f.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                f.setStartYear(c.getInt(c.getColumnIndexOrThrow("startYear")));
                f.setEndYear(c.getInt(c.getColumnIndexOrThrow("endYear")));
                list.add(f);
            }
        }
        // Never null; no match gives an empty list.
        return list;
    }
}
