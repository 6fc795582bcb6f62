/*
 * Stores and reads rows of the festival_detail table through a Room database handle, each with a
 * festivalId, a name, a show date and a JSON string. The constructor builds two reusable
 * statements once: an insertion adapter whose INSERT OR REPLACE overwrites a row that clashes on a
 * unique key, and a shared DELETE statement. Each write method opens and closes its own
 * transaction. Each read acquires a pooled query, maps cursor rows onto FestivalDetailEntity
 * through setters, and releases cursor and query in a finally block. No method may be called while
 * the database is in a suspending transaction.
 */
package com.hs.calendar.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hs.calendar.database.entity.FestivalDetailEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FestivalDetailDaoImpl implements FestivalDetailDao {
  private final RoomDatabase __db;

  // Because the statement uses OR REPLACE, inserting an entity whose key already exists replaces
  // the stored row instead of failing the batch.
  private final EntityInsertionAdapter<FestivalDetailEntity> __insertionAdapterOfFestivalDetailEntity;

  // One statement object is reused across calls, so every acquire must be matched by a release, as
  // deleteAll does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FestivalDetailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFestivalDetailEntity = new EntityInsertionAdapter<FestivalDetailEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `festival_detail` (`festivalId`,`name`,`showDate`,`detailJsonStr`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FestivalDetailEntity value) {
        // Placeholder indices 1 to 4 follow the column order in createQuery; changing one without
        // the other stores values in the wrong columns. festivalId goes straight to bindLong,
        // while each text column binds NULL when its getter returns null.
        stmt.bindLong(1, value.getFestivalId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getShowDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShowDate());
        }
        if (value.getDetailJsonStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetailJsonStr());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM festival_detail";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<FestivalDetailEntity> details) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call. An empty list commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFestivalDetailEntity.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, in the finally block, so the
    // shared statement goes back to its pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<FestivalDetailEntity> queryAll() {
    final String _sql = "SELECT * FROM festival_detail";
    // The second argument is the number of bind arguments, zero because this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name rather than per row; getColumnIndexOrThrow fails
      // at once if a column is absent instead of reading the wrong one.
      final int _cursorIndexOfFestivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "showDate");
      final int _cursorIndexOfDetailJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "detailJsonStr");
      // getCount sizes the list up front; an empty table yields an empty list, never null.
      final List<FestivalDetailEntity> _result = new ArrayList<FestivalDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FestivalDetailEntity _item;
        _item = new FestivalDetailEntity();
        final int _tmpFestivalId;
        _tmpFestivalId = _cursor.getInt(_cursorIndexOfFestivalId);
        _item.setFestivalId(_tmpFestivalId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpShowDate;
        _tmpShowDate = _cursor.getString(_cursorIndexOfShowDate);
        _item.setShowDate(_tmpShowDate);
        final String _tmpDetailJsonStr;
        _tmpDetailJsonStr = _cursor.getString(_cursorIndexOfDetailJsonStr);
        _item.setDetailJsonStr(_tmpDetailJsonStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both normal return and exception, so the cursor is closed and the pooled query
      // released in every case.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FestivalDetailEntity queryById(final int festivalId) {
    final String _sql = "SELECT * FROM festival_detail WHERE festivalId = ?";
    // One bind argument: the festivalId at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, festivalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFestivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "showDate");
      final int _cursorIndexOfDetailJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "detailJsonStr");
      final FestivalDetailEntity _result;
      // Only the first matching row is read. When nothing matches, the method returns null instead
      // of throwing, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new FestivalDetailEntity();
        final int _tmpFestivalId;
        _tmpFestivalId = _cursor.getInt(_cursorIndexOfFestivalId);
        _result.setFestivalId(_tmpFestivalId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpShowDate;
        _tmpShowDate = _cursor.getString(_cursorIndexOfShowDate);
        _result.setShowDate(_tmpShowDate);
        final String _tmpDetailJsonStr;
        _tmpDetailJsonStr = _cursor.getString(_cursorIndexOfDetailJsonStr);
        _result.setDetailJsonStr(_tmpDetailJsonStr);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
