/*
 * Defines an SQLite schema of eight tables through Room and keeps it in step with the database on
 * the device. createOpenHelper supplies a delegate that creates the tables and indexes on first
 * use, drops them all on a destructive migration, turns on foreign keys at each open, and checks
 * every table against an expected description before Room lets queries run. One invalidation
 * tracker observes all eight tables, so queries on them can be told when rows change. The two
 * data-access objects are built lazily, at most once per database instance, and are shared by
 * every caller.
 */
package com.seltanex.soltefen.views.ai.add_baby;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room subclass bound to schema version 3; each table below appears in four places that must
 * agree: createAllTables, dropAllTables, onValidateSchema and the invalidation tracker table list.
 */
public final class NewBabyScanDatabase_Impl extends NewBabyScanDatabase {
    /**
     * Cached ProfileDao, built as a ScanDao_Impl by getCandidateDao; volatile so the unlocked null
     * check there sees an object that another thread has fully built.
     */
    public volatile ProfileDao _scanDao;
    /**
     * Cached IdentityDao, built as a WorkDao_Impl by getIdentityDao, with the same volatile
     * double-checked pattern as _scanDao.
     */
    public volatile IdentityDao _workDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with version 3, and RoomOpenHelper gets two hashes: the first must
        // equal the one createAllTables writes to room_master_table, or opening an existing
        // database fails the identity check.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase database) {
                // One row per scan, keyed by scanKey; capturedAt is the only column here that may
                // be NULL, and onValidateSchema expects exactly that.
                database.execSQL("CREATE TABLE IF NOT EXISTS `identity_scan` (`scanKey` TEXT NOT NULL, `assetId` TEXT NOT NULL, `pipeline` TEXT NOT NULL, `capturedAt` INTEGER, `revision` TEXT NOT NULL, `signature` TEXT NOT NULL, `faceCount` INTEGER NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`scanKey`))");
                // Each face row points at its scan through scanKey with ON DELETE CASCADE, so
                // deleting a scan removes its faces, but only while foreign keys are on, which
                // onOpen enables. embedding and capturedAt are the nullable columns.
                database.execSQL("CREATE TABLE IF NOT EXISTS `identity_face` (`recordId` TEXT NOT NULL, `scanKey` TEXT NOT NULL, `revision` TEXT NOT NULL, `signature` TEXT NOT NULL, `capturedAt` INTEGER, `faceIndex` INTEGER NOT NULL, `geometry` TEXT NOT NULL, `detection` REAL NOT NULL, `classified` INTEGER NOT NULL, `child` INTEGER NOT NULL, `childProbability` REAL NOT NULL, `adultProbability` REAL NOT NULL, `nonFaceProbability` REAL NOT NULL, `state` TEXT NOT NULL, `embedding` BLOB, PRIMARY KEY(`recordId`), FOREIGN KEY(`scanKey`) REFERENCES `identity_scan`(`scanKey`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unique over scanKey, revision, signature and faceIndex: a second face with the
                // same four values for one scan is rejected with a constraint error unless the
                // insert chooses another conflict strategy.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_identity_face_scanKey_revision_signature_faceIndex` ON `identity_face` (`scanKey`, `revision`, `signature`, `faceIndex`)");
                // The primary key is the triple (ownerId, babyId, recordId), so one record can be
                // assigned to many babies. representative defaults to 0 and confidence to 1 when
                // an insert omits them, and validation checks these defaults too.
                database.execSQL("CREATE TABLE IF NOT EXISTS `identity_assignment` (`ownerId` INTEGER NOT NULL, `babyId` INTEGER NOT NULL, `recordId` TEXT NOT NULL, `pipeline` TEXT NOT NULL, `state` TEXT NOT NULL, `groupId` TEXT, `representative` INTEGER NOT NULL DEFAULT 0, `confidence` REAL NOT NULL DEFAULT 1, `assetId` TEXT, `assetPath` TEXT, PRIMARY KEY(`ownerId`, `babyId`, `recordId`))");
                // The primary key starts with ownerId, so it cannot serve lookups by recordId
                // alone; this index covers them.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_assignment_recordId` ON `identity_assignment` (`recordId`)");
                // Shares the (ownerId, babyId, recordId) key shape of identity_assignment but has
                // no defaults; every column, embedding included, is NOT NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `identity_cloud_anchor` (`ownerId` INTEGER NOT NULL, `babyId` INTEGER NOT NULL, `recordId` TEXT NOT NULL, `taken` INTEGER NOT NULL, `embedding` BLOB NOT NULL, `category` TEXT NOT NULL, `source` TEXT NOT NULL, `ageBucket` TEXT NOT NULL, `reason` TEXT NOT NULL, `representative` INTEGER NOT NULL, `confidence` REAL NOT NULL, PRIMARY KEY(`ownerId`, `babyId`, `recordId`))");
                // At most one sync row per (ownerId, babyId) pair; backedUpHash is the only
                // nullable column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `identity_sync` (`ownerId` INTEGER NOT NULL, `babyId` INTEGER NOT NULL, `backedUpHash` TEXT, `restoreAfter` INTEGER NOT NULL, `recommendedAt` INTEGER NOT NULL, `recommendMode` TEXT NOT NULL, `recommendThrough` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `babyId`))");
                // Keyed by workId alone. The column named from is kept in backquotes, as FROM is
                // an SQL keyword; queries that name it must quote it the same way.
                database.execSQL("CREATE TABLE IF NOT EXISTS `identity_work` (`workId` TEXT NOT NULL, `ownerId` INTEGER NOT NULL, `babyId` INTEGER NOT NULL, `automatic` INTEGER NOT NULL, `cursor` TEXT NOT NULL, `retryPass` INTEGER NOT NULL, `incomplete` INTEGER NOT NULL, `from` INTEGER NOT NULL, `addedThrough` INTEGER NOT NULL, `zone` TEXT NOT NULL, `batchAt` INTEGER NOT NULL, PRIMARY KEY(`workId`))");
                // Rows are unique per (workId, recordId). There is no foreign key to
                // identity_work, so removing a work row leaves its refs unless queries delete
                // them.
                database.execSQL("CREATE TABLE IF NOT EXISTS `identity_work_ref` (`workId` TEXT NOT NULL, `ownerId` INTEGER NOT NULL, `recordId` TEXT NOT NULL, `taken` INTEGER NOT NULL, `embedding` BLOB NOT NULL, PRIMARY KEY(`workId`, `recordId`))");
                // Supports queries that filter refs by ownerId without a workId, which the primary
                // key cannot serve.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_work_ref_ownerId` ON `identity_work_ref` (`ownerId`)");
                // One row per (ownerId, babyId, assetId); path is the only nullable column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `identity_match` (`ownerId` INTEGER NOT NULL, `babyId` INTEGER NOT NULL, `assetId` TEXT NOT NULL, `mediaId` INTEGER NOT NULL, `taken` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `revision` TEXT NOT NULL, `path` TEXT, `video` INTEGER NOT NULL, `matched` INTEGER NOT NULL, `mode` TEXT NOT NULL, PRIMARY KEY(`ownerId`, `babyId`, `assetId`))");
                // Lets queries filter by owner and baby and then range over or sort by taken
                // without scanning the table.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_match_ownerId_babyId_taken` ON `identity_match` (`ownerId`, `babyId`, `taken`)");
                // Room's bookkeeping table: a single row with id 42 holds the identity hash that
                // RoomOpenHelper reads on later opens.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the one row, so running this again never adds a
                // duplicate; this string must stay equal to the first hash given to
                // RoomOpenHelper.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8be53f398e25e24e17d2c448e61d8c1a')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Called by Room when a migration path is missing and destructive fallback is
                // allowed; every table created above is dropped, and Room then calls
                // createAllTables again.
                database.execSQL("DROP TABLE IF EXISTS `identity_scan`");
                database.execSQL("DROP TABLE IF EXISTS `identity_face`");
                database.execSQL("DROP TABLE IF EXISTS `identity_assignment`");
                database.execSQL("DROP TABLE IF EXISTS `identity_cloud_anchor`");
                database.execSQL("DROP TABLE IF EXISTS `identity_sync`");
                database.execSQL("DROP TABLE IF EXISTS `identity_work`");
                database.execSQL("DROP TABLE IF EXISTS `identity_work_ref`");
                database.execSQL("DROP TABLE IF EXISTS `identity_match`");
                // Registered callbacks hear of the destructive migration only after all tables are
                // gone; a null list means none were registered.
                if (NewBabyScanDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < NewBabyScanDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) NewBabyScanDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase database) {
                // Room calls this after createAllTables on a brand-new database, so callbacks see
                // the finished schema.
                if (NewBabyScanDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < NewBabyScanDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) NewBabyScanDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase database) {
                // Stored first so the database object is ready before the tracker and callbacks
                // use it.
                NewBabyScanDatabase_Impl.this.mDatabase = database;
                // SQLite keeps foreign keys off on each new connection, so without this the
                // cascade from identity_scan to identity_face would not run.
                database.execSQL("PRAGMA foreign_keys = ON");
                // The invalidation tracker needs an open database to set up its change tracking,
                // so it is started here and not earlier.
                NewBabyScanDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (NewBabyScanDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < NewBabyScanDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) NewBabyScanDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes any full-text sync triggers Room installs before a migration changes
                // tables; none of the tables here are full-text tables, so nothing is expected to
                // match.
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Nothing to restore after migration, since no triggers are recreated.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Each block builds the expected columns, foreign keys and indexes of one table,
                // reads the live table with TableInfo.read and compares them. The first mismatch
                // returns false with both descriptions, and Room refuses to open the database. A
                // Column takes name, type, not-null flag, primary key position (0 when not in the
                // key), default and a created-from marker; scanKey is (TEXT, not null, position
                // 1).
                HashMap hashMap = new HashMap(8);
                hashMap.put("scanKey", new TableInfo.Column("scanKey", "TEXT", true, 1, null, 1));
                hashMap.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 0, null, 1));
                hashMap.put("pipeline", new TableInfo.Column("pipeline", "TEXT", true, 0, null, 1));
                // Nullable (false) here matches the schema, where capturedAt has no NOT NULL.
                hashMap.put("capturedAt", new TableInfo.Column("capturedAt", "INTEGER", false, 0, null, 1));
                hashMap.put("revision", new TableInfo.Column("revision", "TEXT", true, 0, null, 1));
                hashMap.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, 1));
                hashMap.put("faceCount", new TableInfo.Column("faceCount", "INTEGER", true, 0, null, 1));
                hashMap.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                // identity_scan has neither foreign keys nor indexes, so both sets are empty; a
                // key or index added to the live table would then fail validation.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("identity_scan", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(database, "identity_scan");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "identity_scan(com.seltanex.soltefen.views.ai.add_baby.ScanRow).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // identity_face has 15 columns, so the map is sized to 15.
                HashMap hashMap2 = new HashMap(15);
                hashMap2.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 1, null, 1));
                hashMap2.put("scanKey", new TableInfo.Column("scanKey", "TEXT", true, 0, null, 1));
                hashMap2.put("revision", new TableInfo.Column("revision", "TEXT", true, 0, null, 1));
                hashMap2.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, 1));
                hashMap2.put("capturedAt", new TableInfo.Column("capturedAt", "INTEGER", false, 0, null, 1));
                hashMap2.put("faceIndex", new TableInfo.Column("faceIndex", "INTEGER", true, 0, null, 1));
                hashMap2.put("geometry", new TableInfo.Column("geometry", "TEXT", true, 0, null, 1));
                hashMap2.put("detection", new TableInfo.Column("detection", "REAL", true, 0, null, 1));
                hashMap2.put("classified", new TableInfo.Column("classified", "INTEGER", true, 0, null, 1));
                hashMap2.put("child", new TableInfo.Column("child", "INTEGER", true, 0, null, 1));
                hashMap2.put("childProbability", new TableInfo.Column("childProbability", "REAL", true, 0, null, 1));
                hashMap2.put("adultProbability", new TableInfo.Column("adultProbability", "REAL", true, 0, null, 1));
                hashMap2.put("nonFaceProbability", new TableInfo.Column("nonFaceProbability", "REAL", true, 0, null, 1));
                hashMap2.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                hashMap2.put("embedding", new TableInfo.Column("embedding", "BLOB", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(1);
                // Argument order is referenced table, on-delete action, on-update action, local
                // columns, referenced columns; this must match the CASCADE and NO ACTION clauses
                // in createAllTables.
                hashSet3.add(new TableInfo.ForeignKey("identity_scan", "CASCADE", "NO ACTION", Arrays.asList("scanKey"), Arrays.asList("scanKey")));
                HashSet hashSet4 = new HashSet(1);
                // The true flag marks the index unique; all four columns are ascending, the SQLite
                // default when no order is written.
                hashSet4.add(new TableInfo.Index("index_identity_face_scanKey_revision_signature_faceIndex", true, Arrays.asList("scanKey", "revision", "signature", "faceIndex"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                TableInfo tableInfo2 = new TableInfo("identity_face", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(database, "identity_face");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "identity_face(com.seltanex.soltefen.views.ai.add_baby.FaceRow).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(10);
                // Key positions 1, 2, 3 give the order of the composite key: ownerId, babyId,
                // recordId. Swapping them in the table definition would fail this check.
                hashMap3.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, 1));
                hashMap3.put("babyId", new TableInfo.Column("babyId", "INTEGER", true, 2, null, 1));
                hashMap3.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 3, null, 1));
                hashMap3.put("pipeline", new TableInfo.Column("pipeline", "TEXT", true, 0, null, 1));
                hashMap3.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                hashMap3.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
                // Defaults are compared as SQL text, so "0" and "1" here must match DEFAULT 0 and
                // DEFAULT 1 in the CREATE statement.
                hashMap3.put("representative", new TableInfo.Column("representative", "INTEGER", true, 0, "0", 1));
                hashMap3.put("confidence", new TableInfo.Column("confidence", "REAL", true, 0, "1", 1));
                hashMap3.put("assetId", new TableInfo.Column("assetId", "TEXT", false, 0, null, 1));
                hashMap3.put("assetPath", new TableInfo.Column("assetPath", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(1);
                // False marks the recordId index as non-unique, which matches the plain CREATE
                // INDEX above.
                hashSet6.add(new TableInfo.Index("index_identity_assignment_recordId", false, Arrays.asList("recordId"), Arrays.asList("ASC")));
                TableInfo tableInfo3 = new TableInfo("identity_assignment", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(database, "identity_assignment");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "identity_assignment(com.seltanex.soltefen.views.ai.add_baby.AssignmentRow).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(11);
                hashMap4.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, 1));
                hashMap4.put("babyId", new TableInfo.Column("babyId", "INTEGER", true, 2, null, 1));
                hashMap4.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 3, null, 1));
                hashMap4.put("taken", new TableInfo.Column("taken", "INTEGER", true, 0, null, 1));
                // embedding is NOT NULL here, while identity_face allows it to be NULL; the two
                // tables are checked apart.
                hashMap4.put("embedding", new TableInfo.Column("embedding", "BLOB", true, 0, null, 1));
                hashMap4.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                hashMap4.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
                hashMap4.put("ageBucket", new TableInfo.Column("ageBucket", "TEXT", true, 0, null, 1));
                hashMap4.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, 1));
                hashMap4.put("representative", new TableInfo.Column("representative", "INTEGER", true, 0, null, 1));
                hashMap4.put("confidence", new TableInfo.Column("confidence", "REAL", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("identity_cloud_anchor", hashMap4, hashSet7, hashSet8);
                TableInfo read4 = TableInfo.read(database, "identity_cloud_anchor");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "identity_cloud_anchor(com.seltanex.soltefen.views.ai.add_baby.CloudAnchorRow).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(7);
                // ownerId at position 1 and babyId at position 2 make up the whole key of
                // identity_sync.
                hashMap5.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, 1));
                hashMap5.put("babyId", new TableInfo.Column("babyId", "INTEGER", true, 2, null, 1));
                hashMap5.put("backedUpHash", new TableInfo.Column("backedUpHash", "TEXT", false, 0, null, 1));
                hashMap5.put("restoreAfter", new TableInfo.Column("restoreAfter", "INTEGER", true, 0, null, 1));
                hashMap5.put("recommendedAt", new TableInfo.Column("recommendedAt", "INTEGER", true, 0, null, 1));
                hashMap5.put("recommendMode", new TableInfo.Column("recommendMode", "TEXT", true, 0, null, 1));
                hashMap5.put("recommendThrough", new TableInfo.Column("recommendThrough", "INTEGER", true, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("identity_sync", hashMap5, hashSet9, hashSet10);
                TableInfo read5 = TableInfo.read(database, "identity_sync");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "identity_sync(com.seltanex.soltefen.views.ai.add_baby.IdentitySyncRow).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                HashMap hashMap6 = new HashMap(11);
                // Only workId holds a key position; ownerId and babyId are plain columns here,
                // unlike in the tables keyed by owner and baby.
                hashMap6.put("workId", new TableInfo.Column("workId", "TEXT", true, 1, null, 1));
                hashMap6.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
                hashMap6.put("babyId", new TableInfo.Column("babyId", "INTEGER", true, 0, null, 1));
                hashMap6.put("automatic", new TableInfo.Column("automatic", "INTEGER", true, 0, null, 1));
                hashMap6.put("cursor", new TableInfo.Column("cursor", "TEXT", true, 0, null, 1));
                hashMap6.put("retryPass", new TableInfo.Column("retryPass", "INTEGER", true, 0, null, 1));
                hashMap6.put("incomplete", new TableInfo.Column("incomplete", "INTEGER", true, 0, null, 1));
                // The map key and column name are the bare word from; the backquotes exist only in
                // the SQL text.
                hashMap6.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, 1));
                hashMap6.put("addedThrough", new TableInfo.Column("addedThrough", "INTEGER", true, 0, null, 1));
                hashMap6.put("zone", new TableInfo.Column("zone", "TEXT", true, 0, null, 1));
                hashMap6.put("batchAt", new TableInfo.Column("batchAt", "INTEGER", true, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("identity_work", hashMap6, hashSet11, hashSet12);
                TableInfo read6 = TableInfo.read(database, "identity_work");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "identity_work(com.seltanex.soltefen.views.ai.add_baby.IdentityWorkRow).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(5);
                // Positions 1 and 2 go to workId and recordId, while ownerId at 0 stays outside
                // the key even though it comes between them.
                hashMap7.put("workId", new TableInfo.Column("workId", "TEXT", true, 1, null, 1));
                hashMap7.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, 1));
                hashMap7.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 2, null, 1));
                hashMap7.put("taken", new TableInfo.Column("taken", "INTEGER", true, 0, null, 1));
                hashMap7.put("embedding", new TableInfo.Column("embedding", "BLOB", true, 0, null, 1));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(1);
                hashSet14.add(new TableInfo.Index("index_identity_work_ref_ownerId", false, Arrays.asList("ownerId"), Arrays.asList("ASC")));
                TableInfo tableInfo7 = new TableInfo("identity_work_ref", hashMap7, hashSet13, hashSet14);
                TableInfo read7 = TableInfo.read(database, "identity_work_ref");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "identity_work_ref(com.seltanex.soltefen.views.ai.add_baby.IdentityWorkRef).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                HashMap hashMap8 = new HashMap(11);
                hashMap8.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 1, null, 1));
                hashMap8.put("babyId", new TableInfo.Column("babyId", "INTEGER", true, 2, null, 1));
                hashMap8.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 3, null, 1));
                hashMap8.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0, null, 1));
                hashMap8.put("taken", new TableInfo.Column("taken", "INTEGER", true, 0, null, 1));
                hashMap8.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                hashMap8.put("revision", new TableInfo.Column("revision", "TEXT", true, 0, null, 1));
                hashMap8.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                hashMap8.put("video", new TableInfo.Column("video", "INTEGER", true, 0, null, 1));
                hashMap8.put("matched", new TableInfo.Column("matched", "INTEGER", true, 0, null, 1));
                hashMap8.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, 1));
                HashSet hashSet15 = new HashSet(0);
                HashSet hashSet16 = new HashSet(1);
                // The three ascending columns must match index_identity_match_ownerId_babyId_taken
                // in name, order and uniqueness.
                hashSet16.add(new TableInfo.Index("index_identity_match_ownerId_babyId_taken", false, Arrays.asList("ownerId", "babyId", "taken"), Arrays.asList("ASC", "ASC", "ASC")));
                TableInfo tableInfo8 = new TableInfo("identity_match", hashMap8, hashSet15, hashSet16);
                TableInfo read8 = TableInfo.read(database, "identity_match");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "identity_match(com.seltanex.soltefen.views.ai.add_baby.IdentityMatchRow).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                // Reached only when all eight tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8be53f398e25e24e17d2c448e61d8c1a", "7385b80a66cca2256fa5297bf2bf0c09")).build());
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no views or shadow tables need mapping; the eight names
        // listed are the tables whose changes get reported to observers.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "identity_scan", "identity_face", "identity_assignment", "identity_cloud_anchor", "identity_sync", "identity_work", "identity_work_ref", "identity_match");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws on the main thread unless the database was built to allow main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign key checks wait until commit, so the order of the deletes cannot break the
            // identity_face reference to identity_scan partway through.
            writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // With foreign keys on, this already cascades to identity_face; the next delete then
            // clears any face rows that are left.
            writableDatabase.execSQL("DELETE FROM `identity_scan`");
            writableDatabase.execSQL("DELETE FROM `identity_face`");
            writableDatabase.execSQL("DELETE FROM `identity_assignment`");
            writableDatabase.execSQL("DELETE FROM `identity_cloud_anchor`");
            writableDatabase.execSQL("DELETE FROM `identity_sync`");
            writableDatabase.execSQL("DELETE FROM `identity_work`");
            writableDatabase.execSQL("DELETE FROM `identity_work_ref`");
            writableDatabase.execSQL("DELETE FROM `identity_match`");
            // Without this mark, endTransaction rolls back every delete.
            super.setTransactionSuccessful();
        } finally {
            // In the finally block, so the transaction is ended even when a delete throws.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint; the returned cursor is closed at once
            // since only the effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller has an
            // outer transaction still open; the rows are still gone, but the file is not shrunk.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs, so Room can
        // check that they were supplied when the database was built.
        HashMap map = new HashMap();
        map.put(ProfileDao.class, ScanDao_Impl.getRequiredConverters());
        map.put(IdentityDao.class, WorkDao_Impl.getRequiredConverters());
        return map;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are declared, so no specs are required.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty: upgrades to version 3 rely on migrations added when the database is built, or on
        // destructive fallback.
        return new ArrayList();
    }

    @Override // com.seltanex.soltefen.views.ai.add_baby.NewBabyScanDatabase
    public ProfileDao getCandidateDao() {
        ProfileDao profileDao;
        // Fast path with no lock once the DAO exists, which relies on _scanDao being volatile.
        if (this._scanDao != null) {
            return this._scanDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both saw null still build only one
            // ScanDao_Impl.
            if (this._scanDao == null) {
                this._scanDao = new ScanDao_Impl(this);
            }
            profileDao = this._scanDao;
        }
        return profileDao;
    }

    @Override // com.seltanex.soltefen.views.ai.add_baby.NewBabyScanDatabase
    public IdentityDao getIdentityDao() {
        IdentityDao identityDao;
        // Same double-checked pattern as getCandidateDao, locking on the same instance, so the two
        // getters never build their DAOs at the same time.
        if (this._workDao != null) {
            return this._workDao;
        }
        synchronized (this) {
            // The second check under the lock makes sure only one WorkDao_Impl is built and
            // shared.
            if (this._workDao == null) {
                this._workDao = new WorkDao_Impl(this);
            }
            identityDao = this._workDao;
        }
        return identityDao;
    }
}
