/*
 * Keeps process-wide registries of thread pools keyed by name, one for cached pools and one for
 * fixed-size pools, handed out directly or wrapped as RxJava Schedulers. The key is also the
 * thread name format, and repeated calls with one key share one pool.
 */
package com.pribevia.calendar.thread

import com.google.common.util.concurrent.ThreadFactoryBuilder
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import rx.Scheduler
import rx.schedulers.Schedulers

object ThreadCalendarLibExecutorHelper {

    /**
     * %d becomes the thread index, e.g. calendar-lib-pool-0.
     */
    private const val CALENDAR = "calendar-lib-pool-%d"
    private const val TEST = "test-pool-%d"

    private val cachedExecutorMap = HashMap<String, ExecutorService>()
    private val fixedExecutorMap = HashMap<String, ExecutorService>()

    /**
     * Shared 5-thread pool, created on the first call.
     */
    @JvmStatic
    fun executor(): ExecutorService = fixedExecutor(CALENDAR, 5)

    @JvmStatic
    fun schedulers(): Scheduler {
        return Schedulers.from(executor())
    }

    @JvmStatic
    fun cachedSchedulers(key: String): Scheduler {
        return Schedulers.from(cachedExecutor(key))
    }

    /**
     * nThreads applies only when the key is first seen: fixedSchedulers("a", 8) after
     * fixedSchedulers("a") still runs on 3 threads.
     */
    @JvmStatic
    fun fixedSchedulers(key: String, nThreads: Int = 3): Scheduler {
        return Schedulers.from(fixedExecutor(key, nThreads))
    }

    @JvmStatic
    fun cachedExecutor(key: String): ExecutorService {
        // Locking the map means concurrent first calls for one key create a single pool.
        synchronized(cachedExecutorMap) {
            var executor = cachedExecutorMap[key]
            if (executor == null) {
                executor = Executors.newCachedThreadPool(
                    ThreadFactoryBuilder().setNameFormat(key).build()
                )
                // Nothing here removes or shuts down a stored pool.
                cachedExecutorMap[key] = executor
            }
            return executor
        }
    }

    @JvmStatic
    fun fixedExecutor(key: String, nThreads: Int = 3): ExecutorService {
        synchronized(fixedExecutorMap) {
            var executor = fixedExecutorMap[key]
            if (executor == null) {
                executor = Executors.newFixedThreadPool(nThreads, ThreadFactoryBuilder().setNameFormat(key).build())
                fixedExecutorMap[key] = executor
            }
            return executor
        }
    }
}
