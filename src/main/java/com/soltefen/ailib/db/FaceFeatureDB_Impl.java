/*
 * Sets up a single-table SQLite store for THAIFile rows through Room. createOpenHelper builds an
 * open-helper callback that creates, drops, validates and opens the schema at version 2, and
 * getDao lazily builds one DAO bound to this database. Each SQL statement goes through the
 * instrumentation helper when the handle is a framework SQLiteDatabase, and straight to execSQL
 * otherwise. Room compares the identity hash written into room_master_table with the one passed to
 * RoomOpenHelper when the database opens. The invalidation tracker watches the same table so
 * observers learn of writes, and clearAllTables empties it and compacts the file.
 */
package com.soltefen.ailib.db;

import android.database.sqlite.SQLiteDatabase;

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

import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FaceFeatureDB_Impl extends FaceFeatureDB {
    /**
     * Volatile so that the unlocked first check in getDao sees a fully built DAO published by
     * another thread.
     */
    private volatile FaceFeatureDAO _faceFeatureDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 2, which RoomOpenHelper compares with the on-disk
        // version to choose between createAllTables, a migration, or a destructive drop and
        // recreate. The two trailing strings are identity hashes.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // key is the primary key, so rows are unique by key. featuresStr and
                    // featuresCount are required, and the other columns allow null. IF NOT EXISTS
                    // makes a rerun harmless.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `THAIFile` (`key` TEXT NOT NULL, `duration` INTEGER, `taken` INTEGER, `recordTime` INTEGER, `featuresStr` TEXT NOT NULL, `feature_model_name` TEXT, `featuresCount` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `THAIFile` (`key` TEXT NOT NULL, `duration` INTEGER, `taken` INTEGER, `recordTime` INTEGER, `featuresStr` TEXT NOT NULL, `feature_model_name` TEXT, `featuresCount` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Row id 42 is the fixed slot Room reads the identity hash from. INSERT OR
                    // REPLACE keeps exactly one identity row when the schema is recreated.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd677f0ad2bb640bf0e4254823a80b76b')");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd677f0ad2bb640bf0e4254823a80b76b')");
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    // Runs on a destructive migration, so every stored feature row is lost. Each
                    // registered callback is then told through onDestructiveMigration.
                    _db.execSQL("DROP TABLE IF EXISTS `THAIFile`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `THAIFile`");
                }
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the invalidation tracker is initialised, since the
                // tracker needs the open database. It is also stored before user callbacks run, so
                // those callbacks can already use this database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected column set. If name, type, nullability or primary-key
                // position differ from what TableInfo.read finds, validation fails with both
                // descriptions in the message.
                final HashMap<String, TableInfo.Column> _columnsTHAIFile = new HashMap<String, TableInfo.Column>(7);
                // 1 marks key as the first and only primary-key column; 0 marks every other column
                // as outside the key.
                _columnsTHAIFile.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHAIFile.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHAIFile.put("taken", new TableInfo.Column("taken", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHAIFile.put("recordTime", new TableInfo.Column("recordTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHAIFile.put("featuresStr", new TableInfo.Column("featuresStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHAIFile.put("feature_model_name", new TableInfo.Column("feature_model_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHAIFile.put("featuresCount", new TableInfo.Column("featuresCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTHAIFile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTHAIFile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTHAIFile = new TableInfo("THAIFile", _columnsTHAIFile, _foreignKeysTHAIFile, _indicesTHAIFile);
                final TableInfo _existingTHAIFile = TableInfo.read(_db, "THAIFile");
                if (!_infoTHAIFile.equals(_existingTHAIFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "THAIFile(com.soltefen.ailib.beans.THAIFile).\n"
                            + " Expected:\n" + _infoTHAIFile + "\n"
                            + " Found:\n" + _existingTHAIFile);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d677f0ad2bb640bf0e4254823a80b76b", "3b266e635193d868872ab80848c1742e");
        // The callback is handed to the configured factory, so the file name and open behaviour
        // come from the DatabaseConfiguration given by the builder.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only THAIFile is tracked; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "THAIFile");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete, checkpoint and VACUUM below are blocking
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction. If it throws, setTransactionSuccessful is skipped
            // and endTransaction rolls the delete back.
            super.beginTransaction();
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `THAIFile`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `THAIFile`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even after a failed delete. A full WAL checkpoint copies logged
            // pages into the main file so VACUUM can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // on this connection is still open.
            if (!_db.inTransaction()) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
                }
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO to the converter classes it declares, so Room can check that they were
        // supplied to the builder.
        _typeConvertersMap.put(FaceFeatureDAO.class, FaceFeatureDAO_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        // Empty set, and getAutoMigrations below returns an empty list, so no automatic migrations
        // are declared for version changes.
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public FaceFeatureDAO getDao() {
        // Double-checked locking: once the DAO exists, the fast path skips the lock. The second
        // check inside the lock stops two threads from each constructing one.
        if (_faceFeatureDAO != null) {
            return _faceFeatureDAO;
        } else {
            synchronized (this) {
                if(_faceFeatureDAO == null) {
                    _faceFeatureDAO = new FaceFeatureDAO_Impl(this);
                }
                return _faceFeatureDAO;
            }
        }
    }
}
