package com.seltanex.soltefen.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.seltanex.soltefen.database.dao.MomentFaceDao
import com.seltanex.soltefen.database.entity.MomentFace

@Database(entities = [MomentFace::class], version = 1, exportSchema = true)
abstract class AppDatabase : RoomDatabase() {
    abstract fun momentFaceDao(): MomentFaceDao
}

/**
 * Each call builds a new AppDatabase over the same "soltefen_db" file; nothing here caches the
 * result.
 */
fun Context.getDatabase() = Room.databaseBuilder(this, AppDatabase::class.java, "soltefen_db").build()
