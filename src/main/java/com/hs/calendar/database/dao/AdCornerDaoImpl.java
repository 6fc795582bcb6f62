/*
 * Implements the ad_corner table's storage on top of Room: it clears the table, inserts batches of
 * entries and reads them back. Every write runs inside its own database transaction, so a batch
 * either commits whole or not at all. Inserts use a reusable insertion adapter whose bind step
 * maps each entity field to one placeholder. Deletes reuse one compiled statement. Reads map each
 * cursor row back into an entity by column name.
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

import com.hs.calendar.database.entity.AdCornerEntity;

import java.util.ArrayList;
import java.util.List;

public final class AdCornerDaoImpl implements AdCornerDao {
  private final RoomDatabase database;

  /**
   * Compiles the INSERT once and binds each entity into it, so a list insert reuses one statement
   * for every row.
   */
  private final EntityInsertionAdapter<AdCornerEntity> insertionAdapter;

  /**
   * Shared so repeated deleteAll calls reuse one compiled DELETE instead of preparing it each
   * time.
   */
  private final SharedSQLiteStatement deleteStatement;

  public AdCornerDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AdCornerEntity>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity not yet saved lets SQLite pick the key;
        // OR ABORT makes a duplicate key throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `ad_corner` (`id`,`year`,`month`,`day`,`dateType`,`name`,`urlType`,`url`,`packageName`,`before`,`after`,`priority`,`statisticEvent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdCornerEntity value) {
        // Placeholder indices are 1-based and follow the column list in the INSERT, so reordering
        // either side alone would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getYear());
        stmt.bindLong(3, value.getMonth());
        stmt.bindLong(4, value.getDay());
        stmt.bindLong(5, value.getDateType());
        // Android's bindString rejects null, so nullable text fields must go through bindNull.
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindLong(7, value.getUrlType());
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPackageName());
        }
        stmt.bindLong(10, value.getBefore());
        stmt.bindLong(11, value.getAfter());
        stmt.bindLong(12, value.getPriority());
        if (value.getStatisticEvent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatisticEvent());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM ad_corner";
        return query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Fails fast when called from a context Room forbids for blocking work, before any statement
    // is taken.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.deleteStatement.acquire();
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Release comes after endTransaction and sits in finally, so the shared statement is
      // returned even when the DELETE throws.
      this.deleteStatement.release(stmt);
    }
  }

  @Override
  public void insert(List<AdCornerEntity> adCorner) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If any row violates a constraint, the exception skips setTransactionSuccessful, and
      // endTransaction then rolls back the rows already inserted from this list.
      this.insertionAdapter.insert(adCorner);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<AdCornerEntity> queryAll() {
    // Rows sort by month, then day, then dateType, and year is ignored; for example (month 1, day
    // 20) comes before (month 3, day 5). At most the first 31 sorted rows are returned.
    final String _sql = "SELECT * FROM ad_corner ORDER BY month, day, dateType LIMIT 31 OFFSET 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Looking up indices by name once, before the loop, keeps the mapping independent of column
      // order; a missing column throws here instead of later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "dateType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "urlType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "before");
      final int _cursorIndexOfAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "after");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfStatisticEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "statisticEvent");
      final List<AdCornerEntity> _result = new ArrayList<AdCornerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AdCornerEntity _item;
        _item = new AdCornerEntity();
        final int _tmpId;
        // A NULL in an integer column reads back as 0 here, so a null and a stored 0 cannot be
        // told apart.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final int _tmpDateType;
        _tmpDateType = _cursor.getInt(_cursorIndexOfDateType);
        _item.setDateType(_tmpDateType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpUrlType;
        _tmpUrlType = _cursor.getInt(_cursorIndexOfUrlType);
        _item.setUrlType(_tmpUrlType);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final int _tmpBefore;
        _tmpBefore = _cursor.getInt(_cursorIndexOfBefore);
        _item.setBefore(_tmpBefore);
        final int _tmpAfter;
        _tmpAfter = _cursor.getInt(_cursorIndexOfAfter);
        _item.setAfter(_tmpAfter);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final String _tmpStatisticEvent;
        _tmpStatisticEvent = _cursor.getString(_cursorIndexOfStatisticEvent);
        _item.setStatisticEvent(_tmpStatisticEvent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
