/*
 * Implements AIFaceDao over a Room database, storing AIFaceEntity rows in the thaifile table under
 * the ten columns uriString, id, duration, taken, isChild, prob, adult, child, faceCount and
 * recordTime. The constructor builds one insert adapter and three reusable delete statements, all
 * tied to the same RoomDatabase. Each blocking method first calls assertNotSuspendingTransaction,
 * then runs its one SQL statement between beginTransaction and endTransaction, so an exception
 * rolls the work back. Read methods turn each cursor row into a new AIFaceEntity in a fixed field
 * order. The two Flow methods hand that same read to a Callable that Room runs again whenever
 * thaifile changes.
 */
package com.soltefen.ai.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltefen.ai.database.entity.AIFaceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Silences unchecked and deprecation warnings for the whole class, so library calls below compile
 * without per-line annotations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AIFaceDao_Impl implements AIFaceDao {
  // The one database every statement, query and transaction in this class runs against; the
  // adapter and shared statements are built against it in the constructor.
  private final RoomDatabase __db;

  // Owns the INSERT OR REPLACE statement that all three insert overloads delegate to. A row that
  // breaks a uniqueness constraint therefore replaces the stored row instead of throwing.
  private final EntityInsertionAdapter<AIFaceEntity> __insertionAdapterOfAIFaceEntity;

  // Parameterless table-wide delete, shared by clear() and deleteAll(); the two differ only in
  // whether the deleted-row count is returned.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Delete keyed on uriString with one placeholder, used by deleteByUriString.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUriString;

  // Delete of rows whose recordTime is below a bound, used by deleteOldData.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldData;

  // Only wires fields and builds statement objects; no SQL runs here. The insert adapter and each
  // SharedSQLiteStatement supply their SQL through createQuery when they need to compile a
  // statement.
  public AIFaceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAIFaceEntity = new EntityInsertionAdapter<AIFaceEntity>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders follow the column list in order, so bind() below must use index 1
        // for uriString through index 10 for recordTime; reordering either side silently puts
        // values into the wrong columns.
        return "INSERT OR REPLACE INTO `thaifile` (`uriString`,`id`,`duration`,`taken`,`isChild`,`prob`,`adult`,`child`,`faceCount`,`recordTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AIFaceEntity value) {
        // uriString may be null; it is bound as SQL NULL rather than passed to bindString.
        if (value.getUriString() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUriString());
        }
        // id, duration and taken are primitives, so they are bound directly with no null check;
        // duration is an int widened to long here and read back later with getInt.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getDuration());
        stmt.bindLong(4, value.getTaken());
        final int _tmp;
        // The boolean becomes 1 or 0 because SQLite has no boolean type. Readers below treat any
        // nonzero value as true, and the isChild = 1 filter depends on true being stored as
        // exactly 1.
        _tmp = value.isChild() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // prob, adult and child are boxed Floats; a null becomes SQL NULL, otherwise the value is
        // unboxed and widened to double for bindDouble.
        if (value.getProb() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getProb());
        }
        if (value.getAdult() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getAdult());
        }
        if (value.getChild() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getChild());
        }
        // faceCount is a boxed Integer; null stays NULL in the column, otherwise it is widened to
        // long.
        if (value.getFaceCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFaceCount());
        }
        // recordTime is a primitive long and always bound; deleteOldData compares against this
        // column.
        stmt.bindLong(10, value.getRecordTime());
      }
    };
    // No placeholders, so acquire() needs no binding before execution.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from thaifile";
        return _query;
      }
    };
    // Its one placeholder is bound with the caller's uri in deleteByUriString before each
    // execution.
    this.__preparedStmtOfDeleteByUriString = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from thaifile where uriString = ?";
        return _query;
      }
    };
    // Strict less-than: with a bound of 1000, a row with recordTime 999 is deleted and one with
    // exactly 1000 is kept.
    this.__preparedStmtOfDeleteOldData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from thaifile where thaifile.recordTime < ?";
        return _query;
      }
    };
  }

  // Inserts one entity inside its own transaction; the adapter binds it and executes the INSERT OR
  // REPLACE.
  @Override
  public void insert(final AIFaceEntity face) {
    // Throws if a suspending (coroutine) Room transaction is active, because starting a blocking
    // transaction from there would not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAIFaceEntity.insert(face);
      // Must come before endTransaction; without it endTransaction rolls the insert back even when
      // no exception was thrown.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed; if the insert threw,
      // setTransactionSuccessful was skipped and the row is rolled back.
      __db.endTransaction();
    }
  }

  // Inserts every element of the array in one transaction, so a failure on any element rolls back
  // the ones already written. An empty array inserts nothing and commits an empty transaction.
  @Override
  public void insert(final AIFaceEntity... face) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAIFaceEntity.insert(face);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same as the varargs overload but for a List: all elements commit together or none do; an empty
  // list writes nothing.
  @Override
  public void insert(final List<AIFaceEntity> face) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAIFaceEntity.insert(face);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row and returns the count reported by executeUpdateDelete; for example 3 stored
  // rows yield 3, and an already empty table yields 0.
  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken here and must be given back by release() in the outer finally,
    // whatever happens inside.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count is read before setTransactionSuccessful, so if the delete throws, neither the
        // count nor the commit is reached.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the transaction before the statement is released, so the statement stays held
        // until the delete has committed or rolled back.
        __db.endTransaction();
      }
    } finally {
      // Returns the statement for reuse even when execution failed; skipping this would keep the
      // shared statement marked in use.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Runs the same table-wide delete as clear() through the same shared statement, but drops the
  // row count.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteByUriString(final String uri) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUriString.acquire();
    // Placeholder positions are 1-based; this statement has only position 1.
    int _argIndex = 1;
    if (uri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uri);
    }
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is ignored; callers cannot tell whether any row matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByUriString.release(_stmt);
    }
  }

  @Override
  public void deleteOldData(final long recordTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldData.acquire();
    int _argIndex = 1;
    // The bound is bound before the transaction opens; the statement stays acquired until the
    // finally below releases it.
    _stmt.bindLong(_argIndex, recordTime);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOldData.release(_stmt);
    }
  }

  @Override
  public List<AIFaceEntity> findAllDesc() {
    final String _sql = "select `thaifile`.`uriString` AS `uriString`, `thaifile`.`id` AS `id`, `thaifile`.`duration` AS `duration`, `thaifile`.`taken` AS `taken`, `thaifile`.`isChild` AS `isChild`, `thaifile`.`prob` AS `prob`, `thaifile`.`adult` AS `adult`, `thaifile`.`child` AS `child`, `thaifile`.`faceCount` AS `faceCount`, `thaifile`.`recordTime` AS `recordTime` from thaifile order by taken desc";
    // The second argument is the number of bind parameters, zero here; the query object comes from
    // a shared pool and goes back with release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the read inside a transaction so the whole cursor reflects one consistent state of the
    // table, even if other writers commit meanwhile.
    __db.beginTransaction();
    try {
      // false leaves the cursor as returned rather than copying it, and null means the query
      // cannot be cancelled.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Presized to the row count, so the list does not grow while rows are added; an empty
        // table gives an empty list, never null.
        final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AIFaceEntity _item;
          final String _tmpUriString;
          // Checks NULL explicitly so a missing uriString stays null in the entity.
          if (_cursor.isNull(0)) {
            _tmpUriString = null;
          } else {
            _tmpUriString = _cursor.getString(0);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(1);
          final int _tmpDuration;
          // duration is read as an int, matching the int field it was stored from.
          _tmpDuration = _cursor.getInt(2);
          final long _tmpTaken;
          _tmpTaken = _cursor.getLong(3);
          final boolean _tmpIsChild;
          final int _tmp;
          _tmp = _cursor.getInt(4);
          // Any nonzero stored value counts as true, so 1 gives true and 0 gives false.
          _tmpIsChild = _tmp != 0;
          final Float _tmpProb;
          // getFloat returns a primitive and cannot express NULL, so the isNull check is what
          // keeps an absent prob as null instead of a number.
          if (_cursor.isNull(5)) {
            _tmpProb = null;
          } else {
            _tmpProb = _cursor.getFloat(5);
          }
          final Float _tmpAdult;
          // Same NULL handling as prob, applied to the adult column at position 6.
          if (_cursor.isNull(6)) {
            _tmpAdult = null;
          } else {
            _tmpAdult = _cursor.getFloat(6);
          }
          final Float _tmpChild;
          // Same NULL handling for the child column at position 7; this is the Float score, not
          // the isChild flag at position 4.
          if (_cursor.isNull(7)) {
            _tmpChild = null;
          } else {
            _tmpChild = _cursor.getFloat(7);
          }
          final Integer _tmpFaceCount;
          // faceCount keeps NULL as null for the same reason: getInt returns a primitive.
          if (_cursor.isNull(8)) {
            _tmpFaceCount = null;
          } else {
            _tmpFaceCount = _cursor.getInt(8);
          }
          final long _tmpRecordTime;
          _tmpRecordTime = _cursor.getLong(9);
          // Argument order must match the AIFaceEntity constructor exactly; several neighbours
          // share a type (three Floats, several longs), so a swap would still compile.
          _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
          _result.add(_item);
        }
        // Committed only after every row is mapped; an exception in the loop skips this, and
        // endTransaction then rolls back the read-only transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the pooled query object is released, and both happen before
        // endTransaction in the outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AIFaceEntity> findAllByStartTakenDesc(final long startDate) {
    // Uses select *, so column positions are not spelled out and the code below looks each one up
    // by name once per call.
    final String _sql = "select * from thaifile where taken > ? order by taken desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // startDate fills the only placeholder, at position 1.
    _statement.bindLong(_argIndex, startDate);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Each lookup throws IllegalArgumentException if the column is missing, so a renamed
        // column fails here before any row is read.
        final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uriString");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "taken");
        // This index is for the isChild column; the index for the child score is the one suffixed
        // _1 below, so the two are easy to confuse.
        final int _cursorIndexOfChild = CursorUtil.getColumnIndexOrThrow(_cursor, "isChild");
        final int _cursorIndexOfProb = CursorUtil.getColumnIndexOrThrow(_cursor, "prob");
        final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
        final int _cursorIndexOfChild_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child");
        final int _cursorIndexOfFaceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "faceCount");
        final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
        // Empty when no row is newer than startDate; the method never returns null.
        final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AIFaceEntity _item;
          final String _tmpUriString;
          if (_cursor.isNull(_cursorIndexOfUriString)) {
            _tmpUriString = null;
          } else {
            _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final long _tmpTaken;
          _tmpTaken = _cursor.getLong(_cursorIndexOfTaken);
          final boolean _tmpIsChild;
          final int _tmp;
          // Reads the isChild flag; nonzero becomes true.
          _tmp = _cursor.getInt(_cursorIndexOfChild);
          _tmpIsChild = _tmp != 0;
          final Float _tmpProb;
          if (_cursor.isNull(_cursorIndexOfProb)) {
            _tmpProb = null;
          } else {
            _tmpProb = _cursor.getFloat(_cursorIndexOfProb);
          }
          final Float _tmpAdult;
          if (_cursor.isNull(_cursorIndexOfAdult)) {
            _tmpAdult = null;
          } else {
            _tmpAdult = _cursor.getFloat(_cursorIndexOfAdult);
          }
          final Float _tmpChild;
          if (_cursor.isNull(_cursorIndexOfChild_1)) {
            _tmpChild = null;
          } else {
            _tmpChild = _cursor.getFloat(_cursorIndexOfChild_1);
          }
          final Integer _tmpFaceCount;
          if (_cursor.isNull(_cursorIndexOfFaceCount)) {
            _tmpFaceCount = null;
          } else {
            _tmpFaceCount = _cursor.getInt(_cursorIndexOfFaceCount);
          }
          final long _tmpRecordTime;
          _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
          // Same field order as every other read in the class; the ten values come from the
          // looked-up indices, not from fixed positions.
          _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
          _result.add(_item);
        }
        // Commit and return happen only after the whole cursor has been walked.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The statement is released per call, since it was acquired per call above.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AIFaceEntity> findAllByStartTakenAndChildOnlyDesc(final long startDate) {
    final String _sql = "select * from thaifile where taken > ? and isChild = 1 order by taken desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only startDate is a parameter; the isChild test is a literal in the SQL.
    _statement.bindLong(_argIndex, startDate);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uriString");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "taken");
        // Indices are resolved even for isChild, although the SQL already restricts it to 1,
        // because every row is still mapped into a full entity.
        final int _cursorIndexOfChild = CursorUtil.getColumnIndexOrThrow(_cursor, "isChild");
        final int _cursorIndexOfProb = CursorUtil.getColumnIndexOrThrow(_cursor, "prob");
        final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
        final int _cursorIndexOfChild_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child");
        final int _cursorIndexOfFaceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "faceCount");
        final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
        final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AIFaceEntity _item;
          final String _tmpUriString;
          if (_cursor.isNull(_cursorIndexOfUriString)) {
            _tmpUriString = null;
          } else {
            _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final long _tmpTaken;
          _tmpTaken = _cursor.getLong(_cursorIndexOfTaken);
          final boolean _tmpIsChild;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfChild);
          // Always true for rows from this query, since the SQL kept only isChild = 1.
          _tmpIsChild = _tmp != 0;
          final Float _tmpProb;
          if (_cursor.isNull(_cursorIndexOfProb)) {
            _tmpProb = null;
          } else {
            _tmpProb = _cursor.getFloat(_cursorIndexOfProb);
          }
          final Float _tmpAdult;
          if (_cursor.isNull(_cursorIndexOfAdult)) {
            _tmpAdult = null;
          } else {
            _tmpAdult = _cursor.getFloat(_cursorIndexOfAdult);
          }
          final Float _tmpChild;
          if (_cursor.isNull(_cursorIndexOfChild_1)) {
            _tmpChild = null;
          } else {
            _tmpChild = _cursor.getFloat(_cursorIndexOfChild_1);
          }
          final Integer _tmpFaceCount;
          if (_cursor.isNull(_cursorIndexOfFaceCount)) {
            _tmpFaceCount = null;
          } else {
            _tmpFaceCount = _cursor.getInt(_cursorIndexOfFaceCount);
          }
          final long _tmpRecordTime;
          _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
          _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        // Newest first, restricted to child-flagged rows; empty when none match.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AIFaceEntity> findAllByStartTakenAsc(final long startDate) {
    // Ascending order is the only difference in SQL from the descending variant.
    final String _sql = "select * from thaifile where taken > ? order by taken asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The lower bound is exclusive, as in the other taken-filtered reads.
    _statement.bindLong(_argIndex, startDate);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uriString");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "taken");
        final int _cursorIndexOfChild = CursorUtil.getColumnIndexOrThrow(_cursor, "isChild");
        final int _cursorIndexOfProb = CursorUtil.getColumnIndexOrThrow(_cursor, "prob");
        final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
        final int _cursorIndexOfChild_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child");
        final int _cursorIndexOfFaceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "faceCount");
        final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
        final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AIFaceEntity _item;
          final String _tmpUriString;
          if (_cursor.isNull(_cursorIndexOfUriString)) {
            _tmpUriString = null;
          } else {
            _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final long _tmpTaken;
          _tmpTaken = _cursor.getLong(_cursorIndexOfTaken);
          final boolean _tmpIsChild;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfChild);
          _tmpIsChild = _tmp != 0;
          final Float _tmpProb;
          if (_cursor.isNull(_cursorIndexOfProb)) {
            _tmpProb = null;
          } else {
            _tmpProb = _cursor.getFloat(_cursorIndexOfProb);
          }
          final Float _tmpAdult;
          if (_cursor.isNull(_cursorIndexOfAdult)) {
            _tmpAdult = null;
          } else {
            _tmpAdult = _cursor.getFloat(_cursorIndexOfAdult);
          }
          final Float _tmpChild;
          if (_cursor.isNull(_cursorIndexOfChild_1)) {
            _tmpChild = null;
          } else {
            _tmpChild = _cursor.getFloat(_cursorIndexOfChild_1);
          }
          final Integer _tmpFaceCount;
          if (_cursor.isNull(_cursorIndexOfFaceCount)) {
            _tmpFaceCount = null;
          } else {
            _tmpFaceCount = _cursor.getInt(_cursorIndexOfFaceCount);
          }
          final long _tmpRecordTime;
          _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
          _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        // The caller gets rows in increasing taken order.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AIFaceEntity> findAllByStartTaken(final long startDate) {
    final String _sql = "select * from thaifile where taken > ? order by taken desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound exactly as in the descending variant.
    _statement.bindLong(_argIndex, startDate);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uriString");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "taken");
        final int _cursorIndexOfChild = CursorUtil.getColumnIndexOrThrow(_cursor, "isChild");
        final int _cursorIndexOfProb = CursorUtil.getColumnIndexOrThrow(_cursor, "prob");
        final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
        final int _cursorIndexOfChild_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child");
        final int _cursorIndexOfFaceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "faceCount");
        final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
        final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AIFaceEntity _item;
          final String _tmpUriString;
          if (_cursor.isNull(_cursorIndexOfUriString)) {
            _tmpUriString = null;
          } else {
            _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final long _tmpTaken;
          _tmpTaken = _cursor.getLong(_cursorIndexOfTaken);
          final boolean _tmpIsChild;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfChild);
          _tmpIsChild = _tmp != 0;
          final Float _tmpProb;
          if (_cursor.isNull(_cursorIndexOfProb)) {
            _tmpProb = null;
          } else {
            _tmpProb = _cursor.getFloat(_cursorIndexOfProb);
          }
          final Float _tmpAdult;
          if (_cursor.isNull(_cursorIndexOfAdult)) {
            _tmpAdult = null;
          } else {
            _tmpAdult = _cursor.getFloat(_cursorIndexOfAdult);
          }
          final Float _tmpChild;
          if (_cursor.isNull(_cursorIndexOfChild_1)) {
            _tmpChild = null;
          } else {
            _tmpChild = _cursor.getFloat(_cursorIndexOfChild_1);
          }
          final Integer _tmpFaceCount;
          if (_cursor.isNull(_cursorIndexOfFaceCount)) {
            _tmpFaceCount = null;
          } else {
            _tmpFaceCount = _cursor.getInt(_cursorIndexOfFaceCount);
          }
          final long _tmpRecordTime;
          _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
          _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        // Newest first, same as findAllByStartTakenDesc.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AIFaceEntity> findAll() {
    final String _sql = "select `thaifile`.`uriString` AS `uriString`, `thaifile`.`id` AS `id`, `thaifile`.`duration` AS `duration`, `thaifile`.`taken` AS `taken`, `thaifile`.`isChild` AS `isChild`, `thaifile`.`prob` AS `prob`, `thaifile`.`adult` AS `adult`, `thaifile`.`child` AS `child`, `thaifile`.`faceCount` AS `faceCount`, `thaifile`.`recordTime` AS `recordTime` from thaifile order by taken asc";
    // No placeholders, so the argument count is zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Empty table gives an empty list.
        final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AIFaceEntity _item;
          final String _tmpUriString;
          if (_cursor.isNull(0)) {
            _tmpUriString = null;
          } else {
            _tmpUriString = _cursor.getString(0);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(1);
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(2);
          final long _tmpTaken;
          _tmpTaken = _cursor.getLong(3);
          final boolean _tmpIsChild;
          final int _tmp;
          _tmp = _cursor.getInt(4);
          _tmpIsChild = _tmp != 0;
          final Float _tmpProb;
          if (_cursor.isNull(5)) {
            _tmpProb = null;
          } else {
            _tmpProb = _cursor.getFloat(5);
          }
          final Float _tmpAdult;
          if (_cursor.isNull(6)) {
            _tmpAdult = null;
          } else {
            _tmpAdult = _cursor.getFloat(6);
          }
          final Float _tmpChild;
          if (_cursor.isNull(7)) {
            _tmpChild = null;
          } else {
            _tmpChild = _cursor.getFloat(7);
          }
          final Integer _tmpFaceCount;
          if (_cursor.isNull(8)) {
            _tmpFaceCount = null;
          } else {
            _tmpFaceCount = _cursor.getInt(8);
          }
          final long _tmpRecordTime;
          _tmpRecordTime = _cursor.getLong(9);
          // Same constructor order as the other reads; the positions here rely on the explicit
          // column list in the SQL.
          _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        // Rows come back in increasing taken order.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AIFaceEntity> findSingleByScanTimeDesc() {
    // limit 1 caps the cursor at one row, so the loop below runs zero or one time.
    final String _sql = "select `thaifile`.`uriString` AS `uriString`, `thaifile`.`id` AS `id`, `thaifile`.`duration` AS `duration`, `thaifile`.`taken` AS `taken`, `thaifile`.`isChild` AS `isChild`, `thaifile`.`prob` AS `prob`, `thaifile`.`adult` AS `adult`, `thaifile`.`child` AS `child`, `thaifile`.`faceCount` AS `faceCount`, `thaifile`.`recordTime` AS `recordTime` from thaifile order by taken desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Capacity is 0 or 1 here because of the limit.
        final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AIFaceEntity _item;
          final String _tmpUriString;
          if (_cursor.isNull(0)) {
            _tmpUriString = null;
          } else {
            _tmpUriString = _cursor.getString(0);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(1);
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(2);
          final long _tmpTaken;
          _tmpTaken = _cursor.getLong(3);
          final boolean _tmpIsChild;
          final int _tmp;
          _tmp = _cursor.getInt(4);
          _tmpIsChild = _tmp != 0;
          final Float _tmpProb;
          if (_cursor.isNull(5)) {
            _tmpProb = null;
          } else {
            _tmpProb = _cursor.getFloat(5);
          }
          final Float _tmpAdult;
          if (_cursor.isNull(6)) {
            _tmpAdult = null;
          } else {
            _tmpAdult = _cursor.getFloat(6);
          }
          final Float _tmpChild;
          if (_cursor.isNull(7)) {
            _tmpChild = null;
          } else {
            _tmpChild = _cursor.getFloat(7);
          }
          final Integer _tmpFaceCount;
          if (_cursor.isNull(8)) {
            _tmpFaceCount = null;
          } else {
            _tmpFaceCount = _cursor.getInt(8);
          }
          final long _tmpRecordTime;
          _tmpRecordTime = _cursor.getLong(9);
          _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
          // At most one add happens, because of the limit.
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByTaken(final long startDate) {
    final String _sql = "select count(*) from thaifile where taken > ? order by taken desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same exclusive lower bound as the taken-filtered list reads, so this count matches their
    // result sizes for the same startDate.
    _statement.bindLong(_argIndex, startDate);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        // count(*) yields exactly one row, so the else branch only guards against an empty cursor
        // and gives 0.
        if (_cursor.moveToFirst()) {
          final int _tmp;
          // The single column at position 0 holds the count.
          _tmp = _cursor.getInt(0);
          _result = _tmp;
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    final String _sql = "select count(*) from thaifile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        // As in countByTaken, the one aggregate row is read from position 0, with 0 if the cursor
        // is empty.
        if (_cursor.moveToFirst()) {
          final int _tmp;
          _tmp = _cursor.getInt(0);
          _result = _tmp;
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        // Returned only after the transaction is marked successful.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AIFaceEntity> findByStartTakenDescWithLimit(final long startDate, final int limit) {
    final String _sql = "select * from thaifile where taken > ? order by taken desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders are filled in SQL order: startDate at position 1, then limit at position 2.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    // limit is an int widened to long for binding.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uriString");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "taken");
        final int _cursorIndexOfChild = CursorUtil.getColumnIndexOrThrow(_cursor, "isChild");
        final int _cursorIndexOfProb = CursorUtil.getColumnIndexOrThrow(_cursor, "prob");
        final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
        final int _cursorIndexOfChild_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child");
        final int _cursorIndexOfFaceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "faceCount");
        final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
        // Capacity is at most limit because the database applies the cap.
        final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AIFaceEntity _item;
          final String _tmpUriString;
          if (_cursor.isNull(_cursorIndexOfUriString)) {
            _tmpUriString = null;
          } else {
            _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final long _tmpTaken;
          _tmpTaken = _cursor.getLong(_cursorIndexOfTaken);
          final boolean _tmpIsChild;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfChild);
          _tmpIsChild = _tmp != 0;
          final Float _tmpProb;
          if (_cursor.isNull(_cursorIndexOfProb)) {
            _tmpProb = null;
          } else {
            _tmpProb = _cursor.getFloat(_cursorIndexOfProb);
          }
          final Float _tmpAdult;
          if (_cursor.isNull(_cursorIndexOfAdult)) {
            _tmpAdult = null;
          } else {
            _tmpAdult = _cursor.getFloat(_cursorIndexOfAdult);
          }
          final Float _tmpChild;
          if (_cursor.isNull(_cursorIndexOfChild_1)) {
            _tmpChild = null;
          } else {
            _tmpChild = _cursor.getFloat(_cursorIndexOfChild_1);
          }
          final Integer _tmpFaceCount;
          if (_cursor.isNull(_cursorIndexOfFaceCount)) {
            _tmpFaceCount = null;
          } else {
            _tmpFaceCount = _cursor.getInt(_cursorIndexOfFaceCount);
          }
          final long _tmpRecordTime;
          _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
          _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        // Newest first, at most limit rows.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AIFaceEntity findByUri(final String uri) {
    // limit 1 takes one row even if several share the uri; which one is not fixed by the SQL.
    final String _sql = "select * from thaifile where uriString = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uri);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indices are resolved by name because the SQL uses select *.
        final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uriString");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "taken");
        final int _cursorIndexOfChild = CursorUtil.getColumnIndexOrThrow(_cursor, "isChild");
        final int _cursorIndexOfProb = CursorUtil.getColumnIndexOrThrow(_cursor, "prob");
        final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
        final int _cursorIndexOfChild_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child");
        final int _cursorIndexOfFaceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "faceCount");
        final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
        final AIFaceEntity _result;
        // No row means no match, and the method returns null rather than throwing.
        if (_cursor.moveToFirst()) {
          final String _tmpUriString;
          if (_cursor.isNull(_cursorIndexOfUriString)) {
            _tmpUriString = null;
          } else {
            _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
          }
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final long _tmpTaken;
          _tmpTaken = _cursor.getLong(_cursorIndexOfTaken);
          final boolean _tmpIsChild;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfChild);
          _tmpIsChild = _tmp != 0;
          final Float _tmpProb;
          if (_cursor.isNull(_cursorIndexOfProb)) {
            _tmpProb = null;
          } else {
            _tmpProb = _cursor.getFloat(_cursorIndexOfProb);
          }
          final Float _tmpAdult;
          if (_cursor.isNull(_cursorIndexOfAdult)) {
            _tmpAdult = null;
          } else {
            _tmpAdult = _cursor.getFloat(_cursorIndexOfAdult);
          }
          final Float _tmpChild;
          if (_cursor.isNull(_cursorIndexOfChild_1)) {
            _tmpChild = null;
          } else {
            _tmpChild = _cursor.getFloat(_cursorIndexOfChild_1);
          }
          final Integer _tmpFaceCount;
          if (_cursor.isNull(_cursorIndexOfFaceCount)) {
            _tmpFaceCount = null;
          } else {
            _tmpFaceCount = _cursor.getInt(_cursorIndexOfFaceCount);
          }
          final long _tmpRecordTime;
          _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
          // Built from the single row; the cursor is not advanced further.
          _result = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
        } else {
          // The null result still commits the transaction below.
          _result = null;
        }
        __db.setTransactionSuccessful();
        // Non-null only when a row matched.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<AIFaceEntity>> findAllByStartTakenWithFlow(final long startDate) {
    final String _sql = "select * from thaifile where taken > ? order by taken desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDate);
    // true asks Room to run the Callable in a transaction, and the table array names thaifile as
    // the table whose changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"thaifile"}, new Callable<List<AIFaceEntity>>() {
      @Override
      public List<AIFaceEntity> call() {
        // No assertNotSuspendingTransaction here: the Callable runs when the flow is collected,
        // not on the caller's thread during this method.
        __db.beginTransaction();
        try {
          // Each emission reruns the same bound statement, so startDate stays fixed for the life
          // of the flow.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "uriString");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "taken");
            final int _cursorIndexOfChild = CursorUtil.getColumnIndexOrThrow(_cursor, "isChild");
            final int _cursorIndexOfProb = CursorUtil.getColumnIndexOrThrow(_cursor, "prob");
            final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
            final int _cursorIndexOfChild_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child");
            final int _cursorIndexOfFaceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "faceCount");
            final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
            // Each emission gets a new list; an empty table emits an empty list.
            final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AIFaceEntity _item;
              final String _tmpUriString;
              if (_cursor.isNull(_cursorIndexOfUriString)) {
                _tmpUriString = null;
              } else {
                _tmpUriString = _cursor.getString(_cursorIndexOfUriString);
              }
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
              final long _tmpTaken;
              _tmpTaken = _cursor.getLong(_cursorIndexOfTaken);
              final boolean _tmpIsChild;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfChild);
              // Same nonzero-is-true rule for isChild as the blocking reads.
              _tmpIsChild = _tmp != 0;
              final Float _tmpProb;
              if (_cursor.isNull(_cursorIndexOfProb)) {
                _tmpProb = null;
              } else {
                _tmpProb = _cursor.getFloat(_cursorIndexOfProb);
              }
              final Float _tmpAdult;
              if (_cursor.isNull(_cursorIndexOfAdult)) {
                _tmpAdult = null;
              } else {
                _tmpAdult = _cursor.getFloat(_cursorIndexOfAdult);
              }
              final Float _tmpChild;
              if (_cursor.isNull(_cursorIndexOfChild_1)) {
                _tmpChild = null;
              } else {
                _tmpChild = _cursor.getFloat(_cursorIndexOfChild_1);
              }
              final Integer _tmpFaceCount;
              if (_cursor.isNull(_cursorIndexOfFaceCount)) {
                _tmpFaceCount = null;
              } else {
                _tmpFaceCount = _cursor.getInt(_cursorIndexOfFaceCount);
              }
              final long _tmpRecordTime;
              _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
              // Same field order as every other read in the class.
              _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            // This list becomes the next value emitted by the flow.
            return _result;
          } finally {
            // Only the cursor is closed per run; the statement must stay alive for the next
            // emission.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<AIFaceEntity>> findAllDescWithFlow() {
    final String _sql = "select `thaifile`.`uriString` AS `uriString`, `thaifile`.`id` AS `id`, `thaifile`.`duration` AS `duration`, `thaifile`.`taken` AS `taken`, `thaifile`.`isChild` AS `isChild`, `thaifile`.`prob` AS `prob`, `thaifile`.`adult` AS `adult`, `thaifile`.`child` AS `child`, `thaifile`.`faceCount` AS `faceCount`, `thaifile`.`recordTime` AS `recordTime` from thaifile order by taken desc";
    // No placeholders; acquired once and reused by every emission until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"thaifile"}, new Callable<List<AIFaceEntity>>() {
      @Override
      public List<AIFaceEntity> call() {
        // The read runs in its own transaction on each emission so one emitted list reflects a
        // single table state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<AIFaceEntity> _result = new ArrayList<AIFaceEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AIFaceEntity _item;
              final String _tmpUriString;
              if (_cursor.isNull(0)) {
                _tmpUriString = null;
              } else {
                _tmpUriString = _cursor.getString(0);
              }
              final long _tmpId;
              _tmpId = _cursor.getLong(1);
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(2);
              final long _tmpTaken;
              _tmpTaken = _cursor.getLong(3);
              final boolean _tmpIsChild;
              final int _tmp;
              _tmp = _cursor.getInt(4);
              _tmpIsChild = _tmp != 0;
              final Float _tmpProb;
              if (_cursor.isNull(5)) {
                _tmpProb = null;
              } else {
                _tmpProb = _cursor.getFloat(5);
              }
              final Float _tmpAdult;
              if (_cursor.isNull(6)) {
                _tmpAdult = null;
              } else {
                _tmpAdult = _cursor.getFloat(6);
              }
              final Float _tmpChild;
              if (_cursor.isNull(7)) {
                _tmpChild = null;
              } else {
                _tmpChild = _cursor.getFloat(7);
              }
              final Integer _tmpFaceCount;
              if (_cursor.isNull(8)) {
                _tmpFaceCount = null;
              } else {
                _tmpFaceCount = _cursor.getInt(8);
              }
              final long _tmpRecordTime;
              _tmpRecordTime = _cursor.getLong(9);
              _item = new AIFaceEntity(_tmpUriString,_tmpId,_tmpDuration,_tmpTaken,_tmpIsChild,_tmpProb,_tmpAdult,_tmpChild,_tmpFaceCount,_tmpRecordTime);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            // Emitted to collectors as the newest table contents.
            return _result;
          } finally {
            // The cursor is closed after each run, but the statement is kept for later runs.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Releases the shared query object once the Callable itself is collected.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
