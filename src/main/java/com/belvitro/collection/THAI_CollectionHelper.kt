/*
 * Runs file-collection work for a scan on a lazily created pool of three worker threads, reached
 * through one shared instance. startAFile drops a null or empty path and otherwise queues a task
 * on the pool. recycle shuts that pool down and clears the cache, so the next submission builds a
 * fresh pool.
 */
package com.belvitro.collection

import android.content.Context
import com.belvitro.scan.THAI_ScanType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class THAI_CollectionHelper {
    private var mThreadPool: ThreadPoolExecutor? = null
    private val THREAD_POOL_COUNT = 3
    private val checkNeedCollectionCache = HashMap<String, Boolean>()

    fun start(context: Context, scanType: THAI_ScanType, id: String, filePaths: List<String>?) {
        if (filePaths == null || filePaths.isEmpty()) return
    }

    fun startAFile(context: Context, scanType: THAI_ScanType, id: String, filePath: String?) {
        if (filePath == null || filePath.isEmpty()) return
        getThreadPool().execute {
        }
    }

    private fun getThreadPool(): ThreadPoolExecutor {
        if (mThreadPool == null) {
            // With an unbounded queue, the pool never grows past its three core threads, and extra
            // tasks wait in order.
            mThreadPool = ThreadPoolExecutor(THREAD_POOL_COUNT, THREAD_POOL_COUNT, 5, TimeUnit.SECONDS, LinkedBlockingQueue())
        }
        return mThreadPool!!
    }


    fun recycle() {
        if (mThreadPool != null) {
            // Already queued tasks still run; a later task gets a fresh pool.
            mThreadPool!!.shutdown()
            mThreadPool = null
        }
        checkNeedCollectionCache.clear()
    }

    private object THAI_CollectionHelper_2 {
        /**
         * Built when this holder object is first initialized, which reading the companion's
         * instance triggers.
         */
        val holder = THAI_CollectionHelper()
    }

    companion object {
        const val TAG = "THAI_Collection"
        val instance: THAI_CollectionHelper = THAI_CollectionHelper_2.holder
    }
}
