/*
 * Hands out thread pools, and RxJava schedulers wrapping them, cached by key so each key gets one
 * pool per kind. The key doubles as the thread name format, so a %d in it numbers the threads, as
 * in statistic-pool-0.
 */
package com.soltefen.sentinel.thread

import com.google.common.util.concurrent.ThreadFactoryBuilder
import rx.Scheduler
import rx.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadSentinelExecutorHelper {
  private const val STATISTIC = "statistic-pool-%d"
  private const val TEST = "test-pool-%d"

  @JvmStatic
  fun statisticExecutor(): ExecutorService = cachedExecutor(STATISTIC)

  @JvmStatic
  fun statisticSchedulers(): Scheduler = Schedulers.from(statisticExecutor())

  @JvmStatic
  fun cachedSchedulers(key: String): Scheduler =
    Schedulers.from(cachedExecutor(key))

  @JvmStatic
  fun fixedSchedulers(key: String, nThreads: Int = 3): Scheduler =
    Schedulers.from(fixedExecutor(key, nThreads))

  /**
   * 可以根据需求动态的改变线程池的大小
   */
  @JvmStatic
  @Synchronized
  fun cachedExecutor(key: String): ExecutorService {
    return cachedExecutorMap.getOrPut(key) {
      Executors.newCachedThreadPool(
        ThreadFactoryBuilder().setNameFormat(key).build()
      )
    }
  }

  /**
   * 对于数量固定的线程池更适合使用这种
   */
  @JvmStatic
  @Synchronized
  fun fixedExecutor(key: String, nThreads: Int = 3): ExecutorService {
    // nThreads only counts the first time a key is seen; later calls get the existing pool
    // whatever size they ask for.
    return fixedExecutorMap.getOrPut(key) {
      Executors.newFixedThreadPool(nThreads,
        ThreadFactoryBuilder().setNameFormat(key).build()
      )
    }
  }

  private val cachedExecutorMap = HashMap<String, ExecutorService>()
  private val fixedExecutorMap = HashMap<String, ExecutorService>()
}
