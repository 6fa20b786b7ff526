/*
 * Singleton Room database for THAIFile rows, with a pruning pass that depends on row count.
 * getInstance builds it lazily from THAILib.application, which must be set before the first call.
 * release closes it and clears the singleton, so the next getInstance builds a fresh one. Going
 * from version 1 to 2 adds a duration column through MIGRATION_1_2, and any other version gap
 * rebuilds the database destructively.
 */
package com.soltefen.ailib.db

import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation
import com.soltefen.ailib.THAILib
import com.soltefen.ailib.beans.THAIFile

@Database(entities = [THAIFile::class], version = 2, exportSchema = false)
abstract class FaceFeatureDB : RoomDatabase() {
    abstract val dao: FaceFeatureDAO
    fun release() {
        close()
        instance = null
    }

    /**
     * The total row count picks the retention window. For example, 40,000 rows takes the second
     * branch and deletes rows stamped at or before now minus 15552000000 ms, which is 180 ×
     * 86400000. At 10,000 rows or fewer nothing is deleted, and a failed count is treated as 0.
     * Timestamps are compared against milliseconds since the epoch.
     */
    fun clearOldData() {
        val dbSize = try {
            dao.getTotalCount()
        } catch (e: Throwable) {
            0
        }
        if (dbSize > 50000) { //超过 5W 个 feature 删除 30 天之前的数据
            dao.deleteOldData((System.currentTimeMillis() - 2592000000L))
        } else if (dbSize > 30000) { //超过 3W 个 feature 删除 180 天之前的数据
            dao.deleteOldData((System.currentTimeMillis() - 15552000000L))
        } else if (dbSize > 10000) { //超过 1W 个 feature 删除 360 天之前的数据
            dao.deleteOldData((System.currentTimeMillis() - 31104000000L))
        }
    }

    companion object {
        private const val DB_NAME = "FaceFeature.db"

        @Volatile
        private var instance: FaceFeatureDB? = null

        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A framework SQLiteDatabase handle is routed through the instrumentation wrapper;
                // any other handle runs the same ALTER directly.
                if (database is SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL(database as SQLiteDatabase?, "ALTER TABLE thaifile ADD COLUMN duration INTEGER")
                } else {
                    database.execSQL("ALTER TABLE thaifile ADD COLUMN duration INTEGER")
                }
            }
        }

        /**
         * Synchronized on the companion, so concurrent first callers cannot build two instances.
         */
        @Synchronized
        fun getInstance(): FaceFeatureDB {
            if (instance == null) {
                instance = create()
            }
            return instance!!
        }

        private fun create(): FaceFeatureDB {
            return Room.databaseBuilder(THAILib.application!!, FaceFeatureDB::class.java, DB_NAME)
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .build()
        }
    }
}
