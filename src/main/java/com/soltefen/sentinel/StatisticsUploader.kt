/*
 * Sends queued statistics rows to the server in batches, one request at a time. dispatchUpload
 * enters tryUpload, which limits non-forced calls to one every 15 seconds. loadAndSend then reads
 * a batch and hands it to Sentinel.uploadEntities, and UploadCallback deletes the sent rows on
 * success. These steps share the uploading flag, lastUploadTime and scheduledTask, and every path
 * except an empty queue ends by scheduling another pass.
 */
package com.soltefen.sentinel

import android.os.SystemClock
import android.util.Log
import com.soltefen.sentinel.database.databaseFor
import com.soltefen.sentinel.database.entity.StatisticsEntity
import com.soltefen.sentinel.database.dao.StatisticsDao
import executor.TaskExecutor
import util.Logger2 as LogUtil
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.ScheduledFuture

object StatisticsUploader {
    /**
     * While this is true, further attempts return at once, so only one batch is in flight.
     */
    private var uploading = false
    private var scheduledTask: ScheduledFuture<*>? = null

    fun dispatchUpload(isPost: Boolean, onFailed: (String) -> Unit) {
        // 异步查询数据库，查询到数据后还需要发送到异步线程
        TaskExecutor.loop { tryUpload(isPost, onFailed) }
    }

    private fun tryUpload(isPost: Boolean, onFailed: (String) -> Unit) {
        if (uploading) return
        val now = SystemClock.elapsedRealtime()
        val diff = now - lastUploadTime
        // Forced posts skip the throttle; a send 10,000 ms ago means a retry in 5,000 ms.
        if (!isPost && lastUploadTime != 0L && diff < 15_000) {
            postponeUpload(15_000 - diff, onFailed)
            return
        }
        scheduledTask?.cancel(false)
        scheduledTask = null
        uploading = true
        upload(onFailed)
    }

    private fun upload(onFailed: (String) -> Unit) {
        TaskExecutor.exec({ error ->
            uploading = false
            Log.e("Statistics", "读取统计队列失败，保留数据稍后重试", error)
            postponeUpload(15_000, onFailed)
        }, { loadAndSend(onFailed) })
    }

    private fun loadAndSend(onFailed: (String) -> Unit) {
        val context = Sentinel.getInstance().context
        val dao = context.databaseFor().dao()
        val entityList = dao.find(0, 30)
        // An empty queue ends the cycle with no retry, and the next insert starts it again.
        if (entityList.isEmpty()) {
            uploading = false
            return
        }
        lastUploadTime = SystemClock.elapsedRealtime()
        Sentinel.getInstance().uploadEntities(
            entityList,
            UploadCallback(onFailed, dao, entityList)
        )
    }

    private fun postponeUpload(delayed: Long, onFailed: (String) -> Unit) {
        // Only one pending retry is kept, and later requests are ignored while it waits.
        if (scheduledTask != null && scheduledTask?.isDone == false) {
            return
        }
        scheduledTask = TaskExecutor.schedule(delayed) {
            scheduledTask = null
            dispatchUpload(false, onFailed)
        }
    }

    /**
     * Zero means nothing has been sent yet, which turns off the throttle.
     */
    private var lastUploadTime = 0L

    /**
     * Holds the exact batch that was sent, so only those rows are deleted.
     */
    private class UploadCallback(
        private val onFailed: (String) -> Unit,
        private val dao: StatisticsDao,
        private val entityList: List<StatisticsEntity>,
    ) : Callback<ResponseBody> {
        /**
         * A network failure keeps the rows and does not call onFailed.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            TaskExecutor.loop {
                uploading = false
                LogUtil.log("[统计]上报失败:${t.message}")
                postponeUpload(15_000, onFailed)
            }
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val success = response.isSuccessful
            // Computed before the bodies are closed; a 503 status gives "HTTP 503".
            val failedMessage = if (success) "" else "HTTP ${response.code()}"
            response.body()?.close()
            response.errorBody()?.close()
            TaskExecutor.exec({ error ->
                uploading = false
                Log.e("Statistics", "清理统计队列失败，保留数据稍后重试", error)
                postponeUpload(15_000, onFailed)
            }, {
                if (success) {
                    val count = dao.delete(*entityList.toTypedArray())
                    LogUtil.log("[统计]上报成功${count}条")
                }
                uploading = false
                // Scheduled even after success, so any remaining rows are sent 15 seconds later.
                postponeUpload(15_000, onFailed)
                if (!success) {
                    onFailed(failedMessage)
                }
            })
        }
    }
}
