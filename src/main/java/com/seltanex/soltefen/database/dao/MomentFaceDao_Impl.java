/*
 * Stores and reads MomentFace rows in the moment_face table through the Room database held in
 * __db. Writes take three forms: a batch insert that skips conflicting rows, a single-row insert
 * that replaces a conflicting row, and statements that delete every row or set reported = 1 for
 * given momentIds. Each runs inside a transaction that rolls back if an exception escapes before
 * setTransactionSuccessful. Reads filter by babyId for counts, the newest updatedAt, and lists of
 * undetected or detected-but-unreported rows. Each read acquires a RoomSQLiteQuery, maps cursor
 * columns by name into MomentFace, and closes the cursor and releases the query in a finally
 * block.
 */
package com.seltanex.soltefen.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.seltanex.soltefen.database.entity.MomentFace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MomentFaceDao_Impl implements MomentFaceDao {
  /**
   * Database every statement runs against; it also supplies the transaction calls each write
   * method wraps around its statement.
   */
  private final RoomDatabase __db;

  /**
   * Adapter behind insert(List): its INSERT OR IGNORE leaves an existing row in place when a new
   * row conflicts with it.
   */
  private final EntityInsertionAdapter<MomentFace> __insertionAdapterOfMomentFace;

  /**
   * Adapter behind insertOrUpdate: its INSERT OR REPLACE deletes the conflicting row and writes
   * the new one in its place.
   */
  private final EntityInsertionAdapter<MomentFace> __insertionAdapterOfMomentFace_1;

  /**
   * Reusable DELETE statement for clearAll, acquired and released around each call rather than
   * compiled every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Builds both insertion adapters and the delete statement up front, so every method can reuse
   * them for the life of this object.
   */
  public MomentFaceDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMomentFace = new EntityInsertionAdapter<MomentFace>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `moment_face` (`momentId`,`eventId`,`babyId`,`type`,`takenAt`,`updatedAt`,`picture`,`faces`,`detected`,`reported`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentFace value) {
        // Bind indices 1 to 10 follow the column order in the INSERT text above, so adding or
        // reordering a column means changing both together.
        stmt.bindString(1, value.getMomentId());
        stmt.bindString(2, value.getEventId());
        stmt.bindLong(3, value.getBabyId());
        stmt.bindString(4, value.getType());
        stmt.bindLong(5, value.getTakenAt());
        stmt.bindLong(6, value.getUpdatedAt());
        stmt.bindString(7, value.getPicture());
        // Only faces may be NULL in the table; the other string getters are bound with bindString
        // and no null check.
        if (value.getFaces() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFaces());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The queries below compare detected and reported with == 0
        // and == 1, so they depend on exactly these two values.
        _tmp = value.getDetected() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getReported() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__insertionAdapterOfMomentFace_1 = new EntityInsertionAdapter<MomentFace>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `moment_face` (`momentId`,`eventId`,`babyId`,`type`,`takenAt`,`updatedAt`,`picture`,`faces`,`detected`,`reported`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentFace value) {
        // Same binding as the ignoring adapter; only the conflict clause in createQuery differs.
        stmt.bindString(1, value.getMomentId());
        stmt.bindString(2, value.getEventId());
        stmt.bindLong(3, value.getBabyId());
        stmt.bindString(4, value.getType());
        stmt.bindLong(5, value.getTakenAt());
        stmt.bindLong(6, value.getUpdatedAt());
        stmt.bindString(7, value.getPicture());
        if (value.getFaces() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFaces());
        }
        final int _tmp;
        _tmp = value.getDetected() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getReported() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM moment_face";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<MomentFace> faces) {
    // Blocking calls like this one fail the assertion if made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction. With three faces where one conflicts, two rows
    // are written, the third is silently skipped, and no exception is raised.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMomentFace.insert(faces);
      // If an exception escapes the insert, this line is skipped and endTransaction rolls back
      // every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final MomentFace face) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A face whose row conflicts with an existing one overwrites it, including its detected and
      // reported flags.
      __insertionAdapterOfMomentFace_1.insert(face);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must go back through release in the outer finally, even when the
    // delete fails, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is returned by this call but not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public long getLastUpdateAt(final long babyId) {
    // Sorting descending with LIMIT 1 yields the largest updatedAt for the babyId, for example
    // 1700 from stored values 1200, 1700 and 900.
    final String _sql = "SELECT updatedAt FROM moment_face WHERE babyId = ? ORDER BY updatedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, babyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // With no row for the babyId the result is 0, which callers cannot tell apart from a
        // stored updatedAt of 0.
        _result = 0L;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns both resources on every path,
      // including a throwing getLong.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int reportedCount(final long babyId) {
    // Only rows already marked reported are counted. count(*) always yields one row, so the 0
    // fallback below covers only an empty cursor.
    final String _sql = "SELECT count(*) FROM moment_face where reported == 1 and babyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, babyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public int allCount(final long babyId) {
    // Counts every row for the babyId whatever its detected and reported flags, so allCount minus
    // reportedCount gives the rows still unreported.
    final String _sql = "SELECT count(*) FROM moment_face where babyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, babyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public void updateReported(final List<String> momentIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE moment_face SET reported = 1 WHERE momentId IN (");
    // One placeholder is appended per id, so three ids produce IN (?,?,?), and the SQL text
    // differs with each list size.
    final int _inputSize = momentIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Because the text varies with the list size, the statement is compiled fresh on each call
    // instead of being held as a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : momentIds) {
      // Ids bind from index 1 in list iteration order. A duplicate id just repeats a placeholder
      // value and matches the same row once.
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // Ids that match no row change nothing and raise no error.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MomentFace> findAll() {
    final String _sql = "SELECT * FROM moment_face";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name rather than position, so SELECT * keeps working if column
      // order changes, and a missing column throws here.
      final int _cursorIndexOfMomentId = CursorUtil.getColumnIndexOrThrow(_cursor, "momentId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "babyId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "takenAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfFaces = CursorUtil.getColumnIndexOrThrow(_cursor, "faces");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
      // The list is sized to the row count; an empty table yields an empty list, never null.
      final List<MomentFace> _result = new ArrayList<MomentFace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MomentFace _item;
        final String _tmpMomentId;
        _tmpMomentId = _cursor.getString(_cursorIndexOfMomentId);
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        final long _tmpBabyId;
        _tmpBabyId = _cursor.getLong(_cursorIndexOfBabyId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpTakenAt;
        _tmpTakenAt = _cursor.getLong(_cursorIndexOfTakenAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        final String _tmpFaces;
        // A NULL faces column becomes a Java null, mirroring bindNull when writing.
        if (_cursor.isNull(_cursorIndexOfFaces)) {
          _tmpFaces = null;
        } else {
          _tmpFaces = _cursor.getString(_cursorIndexOfFaces);
        }
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        // Any nonzero stored value reads as true, so only 0 maps to false.
        _tmpDetected = _tmp != 0;
        final boolean _tmpReported;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReported);
        _tmpReported = _tmp_1 != 0;
        // Constructor arguments follow the same order as the INSERT column list.
        _item = new MomentFace(_tmpMomentId,_tmpEventId,_tmpBabyId,_tmpType,_tmpTakenAt,_tmpUpdatedAt,_tmpPicture,_tmpFaces,_tmpDetected,_tmpReported);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MomentFace> findUnDetected(final long babyId) {
    // Returns at most 50 rows not yet detected for the babyId, newest updatedAt first, so older
    // rows wait until newer ones are marked detected.
    final String _sql = "SELECT * FROM moment_face WHERE babyId = ? and detected == 0 order by updatedAt desc limit 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, babyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMomentId = CursorUtil.getColumnIndexOrThrow(_cursor, "momentId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "babyId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "takenAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfFaces = CursorUtil.getColumnIndexOrThrow(_cursor, "faces");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
      final List<MomentFace> _result = new ArrayList<MomentFace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MomentFace _item;
        final String _tmpMomentId;
        _tmpMomentId = _cursor.getString(_cursorIndexOfMomentId);
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        final long _tmpBabyId;
        _tmpBabyId = _cursor.getLong(_cursorIndexOfBabyId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpTakenAt;
        _tmpTakenAt = _cursor.getLong(_cursorIndexOfTakenAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        final String _tmpFaces;
        if (_cursor.isNull(_cursorIndexOfFaces)) {
          _tmpFaces = null;
        } else {
          _tmpFaces = _cursor.getString(_cursorIndexOfFaces);
        }
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        // Same mapping as findAll: nonzero reads as true and NULL faces stays null.
        _tmpDetected = _tmp != 0;
        final boolean _tmpReported;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReported);
        _tmpReported = _tmp_1 != 0;
        _item = new MomentFace(_tmpMomentId,_tmpEventId,_tmpBabyId,_tmpType,_tmpTakenAt,_tmpUpdatedAt,_tmpPicture,_tmpFaces,_tmpDetected,_tmpReported);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MomentFace> findUnReported(final long babyId) {
    // Selects detected rows whose reported flag is still 0, newest first and capped at 30. Once
    // updateReported sets reported = 1 for their ids, the next call returns the following batch.
    final String _sql = "SELECT * FROM moment_face WHERE babyId = ? and detected == 1 and reported == 0 order by updatedAt desc limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, babyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMomentId = CursorUtil.getColumnIndexOrThrow(_cursor, "momentId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "babyId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "takenAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfFaces = CursorUtil.getColumnIndexOrThrow(_cursor, "faces");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
      final List<MomentFace> _result = new ArrayList<MomentFace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MomentFace _item;
        final String _tmpMomentId;
        _tmpMomentId = _cursor.getString(_cursorIndexOfMomentId);
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        final long _tmpBabyId;
        _tmpBabyId = _cursor.getLong(_cursorIndexOfBabyId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpTakenAt;
        _tmpTakenAt = _cursor.getLong(_cursorIndexOfTakenAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        final String _tmpFaces;
        if (_cursor.isNull(_cursorIndexOfFaces)) {
          _tmpFaces = null;
        } else {
          _tmpFaces = _cursor.getString(_cursorIndexOfFaces);
        }
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpReported;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReported);
        _tmpReported = _tmp_1 != 0;
        // The row is mapped exactly as in findAll and findUnDetected.
        _item = new MomentFace(_tmpMomentId,_tmpEventId,_tmpBabyId,_tmpType,_tmpTakenAt,_tmpUpdatedAt,_tmpPicture,_tmpFaces,_tmpDetected,_tmpReported);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every MomentFace field is bound and read directly as
    // a string, long or 0/1 integer.
    return Collections.emptyList();
  }
}
