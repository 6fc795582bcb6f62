/*
 * Answers dream lookups on the dreams table with fixed SQL strings. All of them go through one
 * private query method, which binds the arguments and maps each row to a DreamEntity. Several
 * searches sort by sequence, descending, and cap the row count with a bound LIMIT.
 */
package com.hs.calendar.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.hs.calendar.database.entity.DreamEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DreamDao over the `dreams` table of DreamDatabase.
 */
public final class DreamDaoImpl implements DreamDao {
    private final RoomDatabase db;

    public DreamDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public DreamEntity queryById(int dreamId) {
        List<DreamEntity> list = query("SELECT DISTINCT * FROM dreams WHERE id = ?", dreamId);
        // No matching row gives null; when several match, the first one returned is used.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<DreamEntity> queryByIds(String[] dreams, int limit) {
        StringBuilder in = new StringBuilder();
        // One placeholder is built for each id, plus one for the limit. Example: three ids build
        // IN (?,?,?) with args [id0, id1, id2, limit].
        Object[] args = new Object[dreams.length + 1];
        for (int i = 0; i < dreams.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = dreams[i];
        }
        args[dreams.length] = limit;
        return query("SELECT DISTINCT * FROM dreams WHERE id IN (" + in + ") ORDER BY sequence DESC LIMIT ? OFFSET 0", args);
    }

    @Override
    public List<DreamEntity> queryByName(String name, int limit) {
        // The name is bound, not spliced, and wrapped in % on both sides, so it matches anywhere
        // in the stored name; any % or _ inside it acts as a wildcard.
        return query("SELECT DISTINCT * FROM dreams WHERE name LIKE '%' || ? || '%' ORDER BY sequence DESC LIMIT ? OFFSET 0", name, limit);
    }

    @Override
    public List<DreamEntity> queryBySecondCategory(int categoryId) {
        // Recommended rows come first, and within each group rows are ordered by sequence,
        // descending.
        return query("SELECT DISTINCT * FROM dreams WHERE category2 = ? ORDER BY recommend DESC, sequence DESC", categoryId);
    }

    @Override
    public List<DreamEntity> queryBySecondCategory(int categoryId, int recommend) {
        return query("SELECT DISTINCT * FROM dreams WHERE category2 = ? AND recommend = ? ORDER BY recommend DESC, sequence DESC", categoryId, recommend);
    }

    @Override
    public List<DreamEntity> queryHotDream(int limit) {
        return query("SELECT DISTINCT * FROM dreams WHERE recommend = 1 ORDER BY sequence DESC LIMIT ? OFFSET 0", limit);
    }

    @Override
    public List<DreamEntity> queryByFirstCategory(int categoryId, int limit) {
        return query("SELECT DISTINCT * FROM dreams WHERE category1 = ? ORDER BY sequence DESC LIMIT ? OFFSET 0", categoryId, limit);
    }

    @Override
    public List<DreamEntity> queryAll() {
        // There is no DISTINCT and no ORDER BY, so rows come in the order SQLite returns them.
        return query("SELECT * FROM dreams");
    }

    private List<DreamEntity> query(String sql, Object... args) {
        List<DreamEntity> list = new ArrayList<>();
        // Try-with-resources closes the cursor even if mapping throws.
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) {
                DreamEntity d = new DreamEntity();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so every query must select all of these columns.
                d.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                d.setCategory1(c.getInt(c.getColumnIndexOrThrow("category1")));
                d.setCategory2(c.getInt(c.getColumnIndexOrThrow("category2")));
                d.setName(c.getString(c.getColumnIndexOrThrow("name")));
                d.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                d.setRecommend(c.getInt(c.getColumnIndexOrThrow("recommend")));
                d.setSequence(c.getInt(c.getColumnIndexOrThrow("sequence")));
                d.setLongName(c.getInt(c.getColumnIndexOrThrow("is_long")));
                d.setDreamLikeId(c.getString(c.getColumnIndexOrThrow("dream_like_id")));
                list.add(d);
            }
        }
        return list;
    }
}
