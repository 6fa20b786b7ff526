/*
 * Backs the AppDatabase abstraction with Room's machinery for a single moment_face table at schema
 * version 1. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and
 * opens that table and forwards lifecycle events to any registered RoomDatabase callbacks; onOpen
 * also records the open database and starts the invalidation tracker built by
 * createInvalidationTracker. clearAllTables empties the table off the main thread, and
 * momentFaceDao hands out one lazily built DAO bound to this database.
 */
package com.seltanex.soltefen.database;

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

import com.seltanex.soltefen.database.dao.MomentFaceDao;
import com.seltanex.soltefen.database.dao.MomentFaceDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked null check in momentFaceDao sees a fully constructed DAO published
     * by another thread.
     */
    private volatile MomentFaceDao _momentFaceDao;

    @Override // androidx.room.RoomDatabase
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration databaseConfiguration) {
        // The delegate's version 1 and the two hash strings passed to RoomOpenHelper decide
        // whether an existing file is created, migrated or rejected on open.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
                .name(databaseConfiguration.name)
                .callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {

                    @Override // androidx.room.RoomOpenHelper.Delegate
                    public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // momentId is the only primary key column and faces is the only nullable
                        // one; onValidateSchema expects exactly this shape.
                        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `moment_face` (`momentId` TEXT NOT NULL, `eventId` TEXT NOT NULL, `babyId` INTEGER NOT NULL, `type` TEXT NOT NULL, `takenAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `picture` TEXT NOT NULL, `faces` TEXT, `detected` INTEGER NOT NULL, `reported` INTEGER NOT NULL, PRIMARY KEY(`momentId`))");
                        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The stored identity hash must equal the one given to RoomOpenHelper,
                        // otherwise opening an existing file reports a schema mismatch.
                        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ea451ac14897d1d94fd8f86c56adfc1')");
                    }

                    @Override // androidx.room.RoomOpenHelper.Delegate
                    public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // Runs on destructive migration; after dropping the table each callback is
                        // told through onDestructiveMigration.
                        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `moment_face`");
                        // mCallbacks is null when no callbacks were registered, so every
                        // forwarding loop checks it first.
                        if (AppDatabase_Impl.this.mCallbacks != null) {
                            for (int i = 0; i < AppDatabase_Impl.this.mCallbacks.size(); i++) {
                                ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                            }
                        }
                    }

                    @Override // androidx.room.RoomOpenHelper.Delegate
                    public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                        if (AppDatabase_Impl.this.mCallbacks != null) {
                            for (int i = 0; i < AppDatabase_Impl.this.mCallbacks.size(); i++) {
                                ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                            }
                        }
                    }

                    @Override // androidx.room.RoomOpenHelper.Delegate
                    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // Stored before the invalidation tracker is initialized and before
                        // callbacks run, so both see the opened database.
                        AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                        AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                        if (AppDatabase_Impl.this.mCallbacks != null) {
                            for (int i = 0; i < AppDatabase_Impl.this.mCallbacks.size(); i++) {
                                ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                            }
                        }
                    }

                    @Override // androidx.room.RoomOpenHelper.Delegate
                    public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // Removes full-text-search sync triggers before a migration touches the
                        // tables.
                        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
                    }

                    @Override // androidx.room.RoomOpenHelper.Delegate
                    public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                    }

                    @Override // androidx.room.RoomOpenHelper.Delegate
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // Column arguments are name, SQL type, not-null flag, primary key position
                        // (1 for momentId, 0 elsewhere), default value and origin.
                        HashMap hashMap = new HashMap(10);
                        hashMap.put("momentId", new TableInfo.Column("momentId", "TEXT", true, 1, null, 1));
                        hashMap.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                        hashMap.put("babyId", new TableInfo.Column("babyId", "INTEGER", true, 0, null, 1));
                        hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                        hashMap.put("takenAt", new TableInfo.Column("takenAt", "INTEGER", true, 0, null, 1));
                        hashMap.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                        hashMap.put("picture", new TableInfo.Column("picture", "TEXT", true, 0, null, 1));
                        hashMap.put("faces", new TableInfo.Column("faces", "TEXT", false, 0, null, 1));
                        hashMap.put("detected", new TableInfo.Column("detected", "INTEGER", true, 0, null, 1));
                        hashMap.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, 1));
                        // Empty sets mean the expected table has no foreign keys and no indices.
                        TableInfo tableInfo = new TableInfo("moment_face", hashMap, new HashSet(0), new HashSet(0));
                        TableInfo read = TableInfo.read(supportSQLiteDatabase, "moment_face");
                        // Any difference in columns, keys or indices makes the result invalid, and
                        // RoomOpenHelper then fails the open with the message holding both the
                        // expected and the found table.
                        if (tableInfo.equals(read)) {
                            return new RoomOpenHelper.ValidationResult(true, null);
                        }
                        return new RoomOpenHelper.ValidationResult(false, "moment_face(com.seltanex.soltefen.database.entity.MomentFace).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                    }
                }, "2ea451ac14897d1d94fd8f86c56adfc1", "ff79d9d560aed0d0c7839bc98c0faa6e"))
                .build());
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; only moment_face is tracked for change
        // notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "moment_face");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `moment_face`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is always ended, committing only if setTransactionSuccessful was
            // reached.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so deleted rows leave the log before
            // compaction.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in
            // an outer one.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are declared, so schema changes rely on migrations supplied
        // elsewhere or on destructive fallback.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Lists the converters the DAO needs, letting Room check at build time that each one was
        // supplied.
        hashMap.put(MomentFaceDao.class, MomentFaceDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.seltanex.soltefen.database.AppDatabase
    public MomentFaceDao momentFaceDao() {
        MomentFaceDao momentFaceDao;
        // Fast path without locking once the DAO exists.
        if (this._momentFaceDao != null) {
            return this._momentFaceDao;
        }
        synchronized (this) {
            // Re-checked under the lock so two threads racing past the first check still create
            // just one DAO.
            if (this._momentFaceDao == null) {
                this._momentFaceDao = new MomentFaceDao_Impl(this);
            }
            momentFaceDao = this._momentFaceDao;
        }
        return momentFaceDao;
    }
}
