/*
 * Owns the single Room database for queued statistics and the entry point that stores events.
 * insert turns a bean's datasource into JSON, saves it as a row and then asks StatisticsUploader
 * for a non-forced upload. If that upload gets an HTTP error, the status text is stored as a new
 * statistics_post_failed row, and later batches carry it to the server.
 */
package com.soltefen.sentinel.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.gson.Gson
import com.soltefen.sentinel.StatisticsBean
import com.soltefen.sentinel.StatisticsUploader
import com.soltefen.sentinel.database.dao.StatisticsDao
import com.soltefen.sentinel.database.entity.StatisticsEntity
import executor.TaskExecutor

@Database(
    entities = [StatisticsEntity::class],
    version = 1,
)
abstract class StatisticsDatabase : RoomDatabase() {
    abstract fun dao(): StatisticsDao

    companion object {

        /**
         * Read without locking in getDatabase; the null check repeated inside synchronized ensures
         * only one database is built.
         */
        @Volatile
        private var instance: StatisticsDatabase? = null

        private val gson = Gson()

        fun getDatabase(context: Context): StatisticsDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    StatisticsDatabase::class.java,
                    "statistics.db"
                ).build().also {
                    instance = it
                }
            }
        }

        fun insert(context: Context?, bean: StatisticsBean?) {
            // A null context or bean makes this a no-op, and the application context is taken so
            // the queued work keeps no shorter-lived context alive.
            context ?: return
            val appContext = context.applicationContext
            bean ?: return
            TaskExecutor.loop { saveBean(appContext, bean) }
        }

        private fun saveBean(context: Context, bean: StatisticsBean) {
            persist(context, bean)
        }

        private fun persist(context: Context, bean: StatisticsBean) {
            val json = gson.toJson(bean.datasource)
            val entity = StatisticsEntity(bean.name, json)
            getDatabase(context).dao().insert(entity)

            StatisticsUploader.dispatchUpload(false) { msg ->
                reportPostFailure(context, msg)
            }
        }

        private fun reportPostFailure(context: Context, msg: String) {
            TaskExecutor.loop {
                recordPostFailure(context, msg)
            }
        }

        private fun recordPostFailure(context: Context, msg: String) {
            val failedBean = StatisticsBean.StatisticsData()
            failedBean.eventName = "statistics_post_failed"
            failedBean.eventValue = msg
            val dao = getDatabase(context).dao()
            val failedJson = gson.toJson(failedBean)
            // No upload is started here; the row goes out with the pass the uploader scheduled
            // before it called onFailed.
            dao.insert(StatisticsEntity("datasource", failedJson))
        }
    }
}
