/*
 * Persists and reads holiday rows (id, year, month, day, status) in the holiday table through
 * Room. The constructor prepares an INSERT OR ABORT adapter and two shared DELETE statements, one
 * filtered by year and one unfiltered. Each write method runs in its own transaction, and the read
 * method closes its cursor and releases its query in a finally block. Rows are read back through
 * HolidayEntity's five-argument constructor rather than setters.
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

import com.hs.calendar.database.entity.HolidayEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HolidayDaoImpl implements HolidayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HolidayEntity> __insertionAdapterOfHolidayEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByYear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HolidayDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHolidayEntity = new EntityInsertionAdapter<HolidayEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL into the id column when the entity's id is 0; a nonzero id is
        // written as given. OR ABORT makes a constraint violation fail the statement instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `holiday` (`id`,`year`,`month`,`day`,`status`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HolidayEntity value) {
        // All five values are bound as longs with no null checks, in the order of the column list
        // in createQuery.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getYear());
        stmt.bindLong(3, value.getMonth());
        stmt.bindLong(4, value.getDay());
        stmt.bindLong(5, value.getStatus());
      }
    };
    this.__preparedStmtOfDeleteByYear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM holiday WHERE year = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM holiday";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<HolidayEntity> holidays) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list: under OR ABORT, a failure on any row throws out of
    // insert, skips setTransactionSuccessful, and endTransaction then rolls back the rows this
    // call already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHolidayEntity.insert(holidays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByYear(final int year) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByYear.acquire();
    int _argIndex = 1;
    // The year is bound before the transaction opens. Every row whose year equals the argument is
    // removed; a year with no rows deletes nothing and raises no error.
    _stmt.bindLong(_argIndex, year);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on both paths, so the next deleteByYear call can
      // reuse the statement.
      __preparedStmtOfDeleteByYear.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<HolidayEntity> queryAll() {
    final String _sql = "SELECT * FROM holiday";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized from getCount; an empty table gives an empty list.
      final List<HolidayEntity> _result = new ArrayList<HolidayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HolidayEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // Arguments must follow the constructor's parameter order (id, year, month, day, status);
        // swapping two int values would compile but store them in the wrong fields.
        _item = new HolidayEntity(_tmpId,_tmpYear,_tmpMonth,_tmpDay,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
