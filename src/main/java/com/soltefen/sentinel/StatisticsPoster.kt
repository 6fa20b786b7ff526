/*
 * Uploads queued statistics records from the local database through StatisticsProcessor, in
 * batches of at most 30. send moves main-thread calls onto the statistics scheduler, and asyncSend
 * admits one attempt at a time through lock, isSending and the 15 s interval. A successful post
 * deletes the sent rows, then retry sleeps and sends again while records seemed to remain.
 * isSending is shared across threads and is cleared in each branch that ends an attempt.
 */
package com.soltefen.sentinel

import android.os.Looper
import com.soltefen.sentinel.database.getStatisticDatabase
import com.soltefen.sentinel.thread.ThreadSentinelExecutorHelper
import com.soltefen.sentinel.utils.FileUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import rx.Single

object StatisticsPoster {
    // 上传间隔，15s
    private const val POST_PERIOD = 15000L

    // 单次最多上传日志数
    private const val UPLOAD_COUNT = 30


    private var lastPostTime = 0L
    @Volatile
    internal var isSending = false
    private val lock = Object()

    /**
     * On a worker thread asyncSend runs directly on the caller's thread; on the main thread the
     * call is scheduled on the statistics scheduler, so database and network work never start on
     * the main thread.
     */
    fun send(force: Boolean = false, onFailed: (msg: String) -> Unit) {
        //非主线程直接同步执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            asyncSend(force, onFailed)
        } else {
            Single.just(force)
                    .subscribeOn(ThreadSentinelExecutorHelper.statisticSchedulers())
                    .observeOn(ThreadSentinelExecutorHelper.statisticSchedulers())
                    .subscribe{
                        asyncSend(it, onFailed)
                    }
        }
    }

    internal fun asyncSend(force: Boolean = false, onFailed: (msg: String) -> Unit) {
        synchronized(lock) {
            //正在发送中，或非强制且距上次发送不足POST_PERIOD毫秒时不再发起请求
            if (isSending || !force && System.currentTimeMillis() - lastPostTime < POST_PERIOD)
                return
            // The timestamp is taken before the queue is read, so even an attempt that finds no
            // rows restarts the 15 s interval.
            lastPostTime = System.currentTimeMillis()
            isSending = true
        }

        try {
            // countAll is read before the batch, so it includes the rows about to be posted.
            val statisticDatabase =
                    getStatisticDatabase(StatisticsProcessor.getInstance().context)
            //查询总数
            val countAll = statisticDatabase.dao().count()
            //从上传队列中取出30条
            val list = statisticDatabase.dao().find(0, UPLOAD_COUNT)
            //没有待上传的日志
            if (list.isEmpty()) {
                // Nothing is queued, so the flag is released and no request is made.
                isSending = false
                return
            }
            FileUtils.THLog("[统计] 有${countAll}条日志等待上报, 开始上传日志")
            //发起请求
            StatisticsProcessor.getInstance().post(list, object : retrofit2.Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A transport failure is only logged: onFailed is not called, and the rows
                    // stay queued for a later send.
                    FileUtils.THLog("[统计]上报失败:${t.message}")
                    isSending = false
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val stringSingle = Single.just("")
                            .subscribeOn(ThreadSentinelExecutorHelper.statisticSchedulers())
                            .observeOn(ThreadSentinelExecutorHelper.statisticSchedulers())
                    stringSingle.subscribe {
                        if (response.isSuccessful) {
                            // Only the rows that were posted are deleted, so records queued during
                            // the request remain.
                            val count = statisticDatabase.dao().delete(*list.toTypedArray())
                            FileUtils.THLog("[统计]上报成功${count}条")
                            // The flag is cleared before retry, so retry does not mistake this
                            // finished upload for one in progress. Example: countAll 75 gives
                            // retry(45), while countAll 20 gives retry(0), which stops.
                            isSending = false
                            //剩余待上报数交给重试逻辑
                            retry(Math.max(countAll - UPLOAD_COUNT, 0), onFailed)
                        } else {
                            isSending = false
                            // An HTTP error status is reported to onFailed without a retry, and
                            // the rows stay in the database.
                            onFailed(response.toString())
                        }
                    }
                }
            })
        } catch (e: Throwable) {
            e.printStackTrace()
            FileUtils.THLog("[统计]出错:${e.message}")
            // Any exception thrown while preparing or issuing the request is logged and releases
            // the flag.
            isSending = false
        }
    }

    /**
     * The count only decides whether to continue, because each following pass reads a fresh
     * countAll from the database; the next send is non-forced but normally passes the interval
     * check after the sleep.
     */
    internal fun retry(count: Int, onFailed: (msg: String) -> Unit) {
        //跳出递归
        if (count > 0) {
            //延时POST_PERIOD毫秒后再上报
            FileUtils.THLog("[统计]准备开始循环:count=$count，等待 $POST_PERIOD ms！")
            // The sleep blocks the current thread, normally a statistics scheduler thread, for the
            // full 15 s.
            Thread.sleep(POST_PERIOD.toLong())
            //排除其他ping点干扰
            if (isSending) {
                FileUtils.THLog("[统计]已经有其他点位正在上报，终止主动上报操作")
                return
            }
            FileUtils.THLog("[统计]开始主动循环上报~~")
            send(false, onFailed)
        } else {
            FileUtils.THLog("[统计]没有数据，count=$count，循环终止~~")
        }
    }

}
