/*
 * Implements a Room database over a single table, thaifile, at schema version 6. createOpenHelper
 * builds the SQLite open helper. Its delegate creates, drops, validates and opens the schema, and
 * passes create, open and destructive-migration events on to any registered callbacks. faceDao
 * hands out one shared DAO that is built lazily under a lock, and getRequiredTypeConverters
 * reports the converters that DAO needs. clearAllTables deletes every row off the main thread and
 * then compacts the file.
 */
package com.soltefen.ai.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.soltefen.ai.database.dao.AIFaceDao;
import com.soltefen.ai.database.dao.AIFaceDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AIDatabase_Impl
  extends AIDatabase
{
  /**
   * Volatile so that the unlocked fast path in faceDao sees a fully built DAO once another thread
   * has published it.
   */
  private volatile AIFaceDao _aIFaceDao;
  
  @Override
  public void clearAllTables()
  {
    // Room's check throws when this runs on the main thread, so callers must invoke it from a
    // background thread.
    super.assertNotMainThread();
    SupportSQLiteDatabase localSupportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
    try
    {
      super.beginTransaction();
      // Only rows are removed; the table and its schema stay in place.
      localSupportSQLiteDatabase.execSQL("DELETE FROM `thaifile`");
      super.setTransactionSuccessful();
      return;
    }
    finally
    {
      super.endTransaction();
      // The checkpoint moves write-ahead-log pages into the main file first. VACUUM runs only
      // outside a transaction, because SQLite rejects VACUUM inside one.
      localSupportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!localSupportSQLiteDatabase.inTransaction()) {
        localSupportSQLiteDatabase.execSQL("VACUUM");
      }
    }
  }
  
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker()
  {
    // The empty maps mean there are no shadow tables and no views, so only changes to thaifile
    // notify observers.
    return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[] { "thaifile" });
  }
  
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration paramDatabaseConfiguration)
  {
    // The 6 passed to the delegate is the schema version. The first hash string equals the one
    // written into room_master_table by createAllTables, so opening an existing file compares the
    // stored identity against it.
    return paramDatabaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(paramDatabaseConfiguration.context).name(paramDatabaseConfiguration.name).callback(new RoomOpenHelper(paramDatabaseConfiguration, new RoomOpenHelper.Delegate(6)
    {
      @Override
      public void createAllTables(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        // uriString is the sole primary key, so each URI has at most one row. prob, adult, child
        // and faceCount are the only nullable columns.
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `thaifile` (`uriString` TEXT NOT NULL, `id` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `taken` INTEGER NOT NULL, `isChild` INTEGER NOT NULL, `prob` REAL, `adult` REAL, `child` REAL, `faceCount` INTEGER, `recordTime` INTEGER NOT NULL, PRIMARY KEY(`uriString`))");
        paramAnonymousSupportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even when this runs
        // again.
        paramAnonymousSupportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd27593532a98ae5a4da463c6c2d2f7ec')");
      }
      
      @Override
      public void dropAllTables(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        // Runs on a destructive migration: the table is dropped and every callback is told through
        // onDestructiveMigration.
        paramAnonymousSupportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `thaifile`");
        if (AIDatabase_Impl.this.mCallbacks != null)
        {
          Iterator localIterator = AIDatabase_Impl.this.mCallbacks.iterator();
          while (localIterator.hasNext()) {
            ((RoomDatabase.Callback)localIterator.next()).onDestructiveMigration(paramAnonymousSupportSQLiteDatabase);
          }
        }
      }
      
      @Override
      public void onCreate(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        if (AIDatabase_Impl.this.mCallbacks != null)
        {
          Iterator localIterator = AIDatabase_Impl.this.mCallbacks.iterator();
          while (localIterator.hasNext()) {
            ((RoomDatabase.Callback)localIterator.next()).onCreate(paramAnonymousSupportSQLiteDatabase);
          }
        }
      }
      
      @Override
      public void onOpen(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        // The open database is stored and the invalidation tracker is initialised before any
        // callback runs, so callbacks already see a working tracker.
        AIDatabase_Impl.this.mDatabase = paramAnonymousSupportSQLiteDatabase;
        AIDatabase_Impl.this.internalInitInvalidationTracker(paramAnonymousSupportSQLiteDatabase);
        if (AIDatabase_Impl.this.mCallbacks != null)
        {
          Iterator localIterator = AIDatabase_Impl.this.mCallbacks.iterator();
          while (localIterator.hasNext()) {
            ((RoomDatabase.Callback)localIterator.next()).onOpen(paramAnonymousSupportSQLiteDatabase);
          }
        }
      }
      
      @Override
      public void onPostMigrate(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase) {}
      
      @Override
      public void onPreMigrate(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        // Full-text-search sync triggers are dropped before a migration starts.
        DBUtil.dropFtsSyncTriggers(paramAnonymousSupportSQLiteDatabase);
      }
      
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase paramAnonymousSupportSQLiteDatabase)
      {
        HashMap localHashMap = new HashMap(10);
        // The arguments are name, type, NOT NULL, primary-key position, default and origin.
        // Position 1 makes uriString the first key column, and 0 on the other columns leaves them
        // out of the key.
        localHashMap.put("uriString", new TableInfo.Column("uriString", "TEXT", true, 1, null, 1));
        localHashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        localHashMap.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        localHashMap.put("taken", new TableInfo.Column("taken", "INTEGER", true, 0, null, 1));
        localHashMap.put("isChild", new TableInfo.Column("isChild", "INTEGER", true, 0, null, 1));
        localHashMap.put("prob", new TableInfo.Column("prob", "REAL", false, 0, null, 1));
        localHashMap.put("adult", new TableInfo.Column("adult", "REAL", false, 0, null, 1));
        localHashMap.put("child", new TableInfo.Column("child", "REAL", false, 0, null, 1));
        localHashMap.put("faceCount", new TableInfo.Column("faceCount", "INTEGER", false, 0, null, 1));
        localHashMap.put("recordTime", new TableInfo.Column("recordTime", "INTEGER", true, 0, null, 1));
        HashSet localHashSet = new HashSet(0);
        // The two empty sets mean no foreign keys and no indices are expected.
        TableInfo localExpectedTableInfo = new TableInfo("thaifile", localHashMap, localHashSet, new HashSet(0));
        TableInfo localTableInfo = TableInfo.read(paramAnonymousSupportSQLiteDatabase, "thaifile");
        // Any difference, for example prob having become NOT NULL, fails validation with both
        // descriptions, and Room then refuses to open the database.
        if (!localExpectedTableInfo.equals(localTableInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "thaifile(com.soltefen.ai.database.entity.AIFaceEntity).\n Expected:\n" + localExpectedTableInfo + "\n Found:\n" + localTableInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d27593532a98ae5a4da463c6c2d2f7ec", "dae55e0ebe51f3446985e4a4eb3fe641")).build());
  }
  
  @Override
  public AIFaceDao faceDao()
  {
    // Double-checked locking: the fast path skips the lock, and the second null check inside the
    // lock stops two threads from each creating a DAO.
    if (this._aIFaceDao != null) {
      return this._aIFaceDao;
    }
    synchronized (this)
    {
      if (this._aIFaceDao == null) {
        this._aIFaceDao = new AIFaceDao_Impl(this);
      }
      AIFaceDao localAIFaceDao = this._aIFaceDao;
      return localAIFaceDao;
    }
  }
  
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> paramMap)
  {
    // No automatic migrations are declared, so version changes rely on explicit migrations or on
    // destructive fallback.
    return new ArrayList();
  }
  
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
  {
    return new HashSet();
  }
  
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
  {
    HashMap localHashMap = new HashMap();
    // The DAO class reports the type converters it needs, keyed here by its interface.
    localHashMap.put(AIFaceDao.class, AIFaceDao_Impl.getRequiredConverters());
    return localHashMap;
  }
}
