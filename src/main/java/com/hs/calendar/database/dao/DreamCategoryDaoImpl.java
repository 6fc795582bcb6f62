/*
 * Reads category rows through Room with two lookups, one by a row's own id and one by its parent
 * value. Both bind one integer argument into a pooled query and map the columns by name into
 * entities. The pooled query and its cursor are released when each call ends, even on failure. The
 * single lookup yields null when no row matches, and the list lookup yields an empty list.
 */
package com.hs.calendar.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hs.calendar.database.entity.DreamCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public final class DreamCategoryDaoImpl implements DreamCategoryDao {
  private final RoomDatabase database;

  public DreamCategoryDaoImpl(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public DreamCategoryEntity queryById(int id) {
    // DISTINCT drops fully identical rows; only the first row the cursor returns is used.
    final String _sql = "SELECT DISTINCT * FROM category WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder takes index 1; acquire was sized for exactly one argument.
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfNamePy = CursorUtil.getColumnIndexOrThrow(_cursor, "namePy");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final DreamCategoryEntity _result;
      // moveToFirst returns false on an empty result, and that path makes the method return null
      // rather than throw.
      if (_cursor.moveToFirst()) {
        _result = new DreamCategoryEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpParent;
        // A NULL parent or sequence reads as 0 through getInt.
        _tmpParent = _cursor.getInt(_cursorIndexOfParent);
        _result.setParent(_tmpParent);
        final String _tmpNamePy;
        _tmpNamePy = _cursor.getString(_cursorIndexOfNamePy);
        _result.setNamePy(_tmpNamePy);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DreamCategoryEntity> queryByParentId(int parentId) {
    // Children come back in ascending sequence; for example siblings with sequence 2 and 1 return
    // as 1 then 2. Ties keep whatever order SQLite produces.
    final String _sql = "SELECT DISTINCT * FROM category WHERE parent = ? ORDER BY sequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfNamePy = CursorUtil.getColumnIndexOrThrow(_cursor, "namePy");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      // The list is presized to the row count; no matches give an empty list, never null.
      final List<DreamCategoryEntity> _result = new ArrayList<DreamCategoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DreamCategoryEntity _item;
        _item = new DreamCategoryEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpParent;
        _tmpParent = _cursor.getInt(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final String _tmpNamePy;
        _tmpNamePy = _cursor.getString(_cursorIndexOfNamePy);
        _item.setNamePy(_tmpNamePy);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed in finally, so an exception while mapping still returns the
      // pooled statement.
      _cursor.close();
      _statement.release();
    }
  }
}
