/*
 * Looks up the huanglijixiong row for a jx and gz pair through Room's pooled statement, and maps
 * its five columns into a JiXiongEntity.
 */
package com.hs.calendar.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hs.calendar.database.entity.JiXiongEntity;

/**
 * The Room implementation of JiXiongDao that JiXiongDatabase_Impl creates.
 */
public final class JiXiongDaoImpl implements JiXiongDao {
  private final RoomDatabase __db;

  public JiXiongDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public JiXiongEntity queryJiXiong(final int jx, final int gz) {
    // A pooled statement with two bind slots, filled 1-based below; release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM huanglijixiong WHERE jx = ? AND gz = ?", 2);
    _statement.bindLong(1, jx);
    _statement.bindLong(2, gz);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No match gives null; if several rows match, only the first is read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new JiXiongEntity(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "jx")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "gz")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "js")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "xs")));
    } finally {
      // The cursor is closed before the statement is released, on both the return path and the
      // throw path.
      _cursor.close();
      _statement.release();
    }
  }
}
