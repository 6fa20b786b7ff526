/*
 * Holds one process-wide ObjectBox store and hands out DAO wrappers over its boxes. A caller gets
 * the holder from getDatabase and must call initialize once before anything else. After that it
 * can build MomentVectorDao or AISearchRecordDao, and close and clearDatabase act on that same
 * store.
 */
package com.seltanex.soltefen.database

import android.content.Context
import com.seltanex.soltefen.database.dao.AISearchRecordDao
import com.seltanex.soltefen.database.dao.MomentVectorDao
import com.seltanex.soltefen.database.entity.AISearchRecord
import com.seltanex.soltefen.database.entity.MomentVector
import com.seltanex.soltefen.database.entity.MyObjectBox
import io.objectbox.BoxStore

class ObjectBoxDatabase private constructor() {

    // BoxStore 初始化
    private lateinit var boxStore: BoxStore

    /**
     * Until this runs, every other method throws because boxStore is lateinit. The application
     * context is passed so the store does not keep an activity alive.
     */
    fun initialize(context: Context) {
        boxStore = MyObjectBox.builder().androidContext(context.applicationContext).build()
    }

    // 获取 Box 对象，用于数据操作
    fun momentVectorDao(): MomentVectorDao {
        return MomentVectorDao(boxStore.boxFor(MomentVector::class.java))
    }
    fun searchRecordDao(): AISearchRecordDao {
        return AISearchRecordDao(boxStore.boxFor(AISearchRecord::class.java))
    }

    // 关闭数据库
    fun close() {
        boxStore.close()
    }

    fun clearDatabase() {
        // Empties every entity type in this store, not only moment vectors or search records.
        boxStore.removeAllObjects()
    }

    companion object {
        @Volatile
        private var INSTANCE: ObjectBoxDatabase? = null

        @JvmStatic
        fun getDatabase(): ObjectBoxDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock, so a thread that waited here gets the holder
                // another thread already made instead of replacing it.
                val instance = INSTANCE ?: ObjectBoxDatabase()
                INSTANCE = instance
                instance
            }
        }
    }
}
