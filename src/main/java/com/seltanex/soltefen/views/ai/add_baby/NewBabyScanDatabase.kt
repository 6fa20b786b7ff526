/*
 * Declares the Room database for the new-baby scan, with tables for candidates, assets, batches,
 * embeddings, sync state, sessions, face maps and stages. getDatabase builds it once on the
 * application context and returns that same instance afterwards, so any caller's context may be
 * passed. Older schema versions are upgraded to version 3 through the two listed migrations.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        CandidateEntity::class,
        AssetEntity::class,
        BatchEntity::class,
        RemoteEmbedding::class,
        SyncState::class,
        ScanSessionEntity::class,
        FaceMapEntity::class,
        StageEntity::class
    ],
    version = 3,
    exportSchema = true
)
abstract class NewBabyScanDatabase : RoomDatabase() {
    abstract fun identityDao(): IdentityDao
    abstract fun candidateDao(): ProfileDao

    companion object {
        private var INSTANCE: NewBabyScanDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): NewBabyScanDatabase {
            return INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                NewBabyScanDatabase::class.java,
                "new_baby_identity.db"
            )
                .addMigrations(NewBabyMigrations.migration1(), NewBabyMigrations.migration2())
                .build()
                .also { INSTANCE = it }
        }
    }
}
