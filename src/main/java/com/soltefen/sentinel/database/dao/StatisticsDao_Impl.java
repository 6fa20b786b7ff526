/*
 * Implements the statistics DAO with Room over the statistic table, whose rows carry a name, a
 * datasource and an id. Writes go through prepared insertion and deletion adapters inside a
 * transaction, while reads acquire a pooled query, map each cursor row to a StatisticsEntity and
 * always close the cursor and release the query in finally.
 */
package com.soltefen.sentinel.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltefen.sentinel.database.entity.StatisticsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatisticsDao_Impl implements StatisticsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StatisticsEntity> __insertionAdapterOfStatisticsEntity;

  private final EntityDeletionOrUpdateAdapter<StatisticsEntity> __deletionAdapterOfStatisticsEntity;

  public StatisticsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The id is bound through nullif(?, 0), so an entity still holding 0 is inserted with a NULL
    // id and its key comes from the column definition rather than 0; INSERT OR ABORT makes a
    // duplicate id throw.
    this.__insertionAdapterOfStatisticsEntity = new EntityInsertionAdapter<StatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `statistic` (`name`,`datasource`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticsEntity value) {
        // Nullable strings go through bindNull, since bindString does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getDatasource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDatasource());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    // Deletion matches on id alone, so the other fields of a passed entity are ignored.
    this.__deletionAdapterOfStatisticsEntity = new EntityDeletionOrUpdateAdapter<StatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statistic` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticsEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final StatisticsEntity... data) {
    __db.assertNotSuspendingTransaction();
    // All entities go in one transaction: if any insert aborts, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatisticsEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final StatisticsEntity... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple returns the number of rows removed, so ids not in the table add nothing and
      // an empty array returns 0.
      _total +=__deletionAdapterOfStatisticsEntity.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StatisticsEntity> findAll() {
    // Columns are read by position 0, 1, 2, which works only because this select lists name,
    // datasource and id in that order.
    final String _sql = "select `statistic`.`name` AS `name`, `statistic`.`datasource` AS `datasource`, `statistic`.`id` AS `id` from statistic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from the row count; an empty table yields an empty list, never null.
      final List<StatisticsEntity> _result = new ArrayList<StatisticsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticsEntity _item;
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpDatasource;
        if (_cursor.isNull(1)) {
          _tmpDatasource = null;
        } else {
          _tmpDatasource = _cursor.getString(1);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(2);
        _item = new StatisticsEntity(_tmpName,_tmpDatasource,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "select count(*) from statistic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row; the 0 fallback only covers a cursor that has none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StatisticsEntity> find(final int page, final int pageSize) {
    // LIMIT offset,count with offset page*pageSize makes page zero-based: page 2 with pageSize 50
    // skips 100 rows and returns the rows ranked 101 to 150 by id; pageSize is bound twice because
    // it appears twice.
    final String _sql = "select * from statistic order by id limit ?*?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With select * the query does not fix the column order, so indexes are looked up by name
      // and a missing column throws.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDatasource = CursorUtil.getColumnIndexOrThrow(_cursor, "datasource");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<StatisticsEntity> _result = new ArrayList<StatisticsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticsEntity _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDatasource;
        if (_cursor.isNull(_cursorIndexOfDatasource)) {
          _tmpDatasource = null;
        } else {
          _tmpDatasource = _cursor.getString(_cursorIndexOfDatasource);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new StatisticsEntity(_tmpName,_tmpDatasource,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room asks for this list; empty means the DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
