/*
 * Keeps one shared Room database for the face table, created the first time get is called and
 * returned to every later caller. Destructive fallback means a version change without a migration
 * drops and rebuilds the table, so stored rows are lost.
 */
package com.soltefen.ai.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.soltefen.ai.database.dao.AIFaceDao
import com.soltefen.ai.database.entity.AIFaceEntity

@Database(entities = [AIFaceEntity::class], version = 6)
abstract class AIDatabase : RoomDatabase() {
    abstract fun faceDao(): AIFaceDao

    companion object {
        @Volatile
        private var instance: AIDatabase? = null
        fun get(context: Context): AIDatabase {
            // The first unlocked read is cheap once the database exists. The second check inside
            // synchronized stops two threads that arrive at the same time from each building a
            // database.
            return instance ?: synchronized(this) {
                // Using applicationContext means the instance never holds on to an Activity.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AIDatabase::class.java,
                    "FaceFeature.db"
                ).fallbackToDestructiveMigration().build()
                    .also {
                        instance = it
                    }
            }
        }
    }

}
