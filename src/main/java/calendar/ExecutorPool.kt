/*
 * Caches fixed-size thread pools by their thread name format, so every call with the same key
 * returns the same pool, and exposes the default five-thread pool as an RxJava scheduler.
 */
package calendar

import com.google.common.util.concurrent.ThreadFactoryBuilder
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import rx.Scheduler
import rx.schedulers.Schedulers

object ExecutorPool {

  @JvmField
  val pools = HashMap<String, ExecutorService>()

  // Executors cached by their thread name format.
  @JvmField
  val cache: HashMap<String, ExecutorService> = HashMap()

  @JvmStatic
  fun defaultExecutor(): ExecutorService =
    executorFor(
      key = "calendar-lib-pool-%d",
      threadCount = 5
    )

  @JvmStatic
  fun executorFor(key: String, threadCount: Int): ExecutorService {
    var pool = cache[key]
    if (pool == null) {
      // The thread count only matters on the first use of a key; a later call with another count
      // gets the existing pool.
      pool = Executors.newFixedThreadPool(
        threadCount, ThreadFactoryBuilder().setNameFormat(key)
          .build()
      )
      cache.put(key, pool)
    }
    return pool!!
  }

  @JvmStatic
  fun scheduler(): Scheduler {
    return Schedulers.from(defaultExecutor())
  }
}
