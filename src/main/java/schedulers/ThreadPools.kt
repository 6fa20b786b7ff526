package schedulers

import com.google.common.util.concurrent.ThreadFactoryBuilder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * Registry of named executors kept for the life of the process; nothing here shuts them down. Each
 * getter looks only in its own map, so one name used as both fixed and cached gives two separate
 * pools.
 */
object ThreadPools {
    /**
     * Keyed by the name format string, which also names the threads: each %d becomes a per-pool
     * counter from 0, so web-pool-%d gives web-pool-0, web-pool-1.
     */
    @JvmField
    val cachedPools : HashMap<String, ExecutorService> = HashMap()
    @JvmField
    val fixedPools : HashMap<String, ExecutorService> = HashMap()
    @JvmField
    val boundedPools: HashMap<String, ExecutorService> = HashMap()

    /**
     * Returns the [rx.Scheduler] of letter task.
     */
    @JvmStatic
    fun letterScheduler(): rx.Scheduler = rx.schedulers.Schedulers.from(letterPool())

    /**
     * Returns the [ExecutorService] of letter task.
     */
    @JvmStatic
    fun letterPool(): ExecutorService = getOrCreateFixedPool("letter-pool-%d")


    /**
     * Every scheduler call wraps the stored pool in a new Scheduler; all such schedulers share the
     * same threads.
     */
    @JvmStatic
    fun webScheduler(): rx.Scheduler {
        val executor = webPool()
        return rx.schedulers.Schedulers.from(executor)
    }

    @JvmStatic
    fun bigPhotoScheduler(): rx.Scheduler {
        val executor = bigPhotoPool()
        return rx.schedulers.Schedulers.from(executor)
    }

    @JvmStatic
    fun webPool(): ExecutorService = getOrCreateFixedPool("web-pool-%d")

    @JvmStatic
    fun bigPhotoPool(): ExecutorService = getOrCreateFixedPool("big-photo-pool-%d")

    @JvmStatic
    fun applicationScheduler(): Scheduler {
        val exec = applicationPool()
        return Schedulers.from(exec)
    }

    @JvmStatic
    fun vipScheduler(): Scheduler = Schedulers.from(vipPool())

    @JvmStatic
    fun applicationPool() = getOrCreateFixedPool("application-pool-%d")

    @JvmStatic
    fun vipPool(): ExecutorService {
        return getOrCreateFixedPool("vip-pool-%d")
    }

    @JvmStatic
    fun albumScheduler(): Scheduler = Schedulers.from(albumPool())

    @JvmStatic
    fun uriScheduler(): Scheduler = Schedulers.from(uriPool())

    @JvmStatic
    fun uriPool(): ExecutorService = getOrCreateFixedPool("uri-pool-%d")

    /**
     * Five threads where most fixed pools use the default three.
     */
    @JvmStatic
    fun albumPool(): ExecutorService = getOrCreateFixedPool("album-pool-%d", 5)

    @JvmStatic
    fun aiPool(): ExecutorService {
        // Also the default context of CallbackContinuation. Cached pool: thread count grows with
        // concurrent tasks and idle threads exit after 60 seconds.
        return getOrCreatePool("ai-pool-%d")
    }

    @JvmStatic
    fun messageReceivedPool(): ExecutorService {
        // Core size 1 with an unbounded queue, so these tasks run one at a time in submission
        // order.
        return getOrCreateBoundedPool("message-received-pool-%d", 1, 5)
    }
    @JvmStatic
    fun uploadScheduler(): Scheduler = Schedulers.from(uploadPool())

    @JvmStatic
    fun uploadPool(): ExecutorService {
        return getOrCreatePool("upload-pool-%d")
    }

    @JvmStatic
    fun testScheduler(): Scheduler = Schedulers.from(testPool())

    @JvmStatic
    fun testPool(): ExecutorService {
        return getOrCreatePool("test-pool-%d")
    }

    @JvmStatic
    fun timelineScheduler(): Scheduler = Schedulers.from(timelinePool())

    @JvmStatic
    fun timelinePool(): ExecutorService {
        return getOrCreatePool("timeline-pool-%d")
    }

    @JvmStatic
    fun tagsScheduler(): Scheduler = Schedulers.from(tagsPool())

    @JvmStatic
    fun tagsPool(): ExecutorService {
        return getOrCreatePool("tags-pool-%d")
    }

    @JvmStatic
    fun stickerScheduler(): Scheduler = Schedulers.from(stickerPool())

    @JvmStatic
    fun stickerPool(): ExecutorService {
        return getOrCreateFixedPool("sticker-pool-%d")
    }

    @JvmStatic
    fun templateScheduler(): Scheduler = Schedulers.from(templatePool())

    @JvmStatic
    fun templatePool(): ExecutorService {
        return getOrCreateFixedPool("template-pool-%d")
    }

    @JvmStatic
    fun socialScheduler(): Scheduler = Schedulers.from(socialPool())

    @JvmStatic
    fun socialPool(): ExecutorService {
        return getOrCreateFixedPool("social-pool-%d")
    }

    @JvmStatic
    fun shareScheduler(): Scheduler = Schedulers.from(sharePool())

    @JvmStatic
    fun sharePool(): ExecutorService {
        return getOrCreateFixedPool("share-pool-%d")
    }

    @JvmStatic
    fun settingsScheduler(): Scheduler = Schedulers.from(settingsPool())

    @JvmStatic
    fun settingsPool(): ExecutorService {
        return getOrCreateFixedPool("settings-pool-%d")
    }

    @JvmStatic
    fun photoPickerPool(): ExecutorService {
        return getOrCreateFixedPool("photo-picker-pool-%d")
    }

    @JvmStatic
    fun photoPickerScheduler(): Scheduler = Schedulers.from(photoPickerPool())

    @JvmStatic
    fun otherScheduler(): Scheduler = Schedulers.from(otherPool())

    @JvmStatic
    fun otherPool(): ExecutorService {
        // Ten threads, the largest fixed pool here.
        return getOrCreateFixedPool("other-pool-%d", 10)
    }

    @JvmStatic
    fun notificationScheduler(): Scheduler = Schedulers.from(notificationPool())

    @JvmStatic
    fun notificationPool(): ExecutorService {
        return getOrCreatePool("notification-pool-%d")
    }

    @JvmStatic
    fun momentsScheduler(): Scheduler = Schedulers.from(momentsPool())

    @JvmStatic
    fun momentsPool(): ExecutorService {
        return getOrCreateFixedPool("moments-pool-%d")
    }

    /**
     * Get or create a fixed-size thread pool. If all [ps] threads are busy, the tasks
     * will be blocked and wait for a free thread.
     *
     * @see Executors.newFixedThreadPool
     */
    @JvmStatic
    fun getOrCreateFixedPool(key: String, ps: Int = 3): ExecutorService = synchronized(fixedPools) {
        fixedPools[key] ?: Executors.newFixedThreadPool(ps, ThreadFactoryBuilder().setNameFormat(key).build())
            .also{
                // Only the first caller's ps counts; later calls with this key get the stored pool
                // whatever ps they pass.
                fixedPools[key] = it
            }
    }

    /**
     * Get or create an unbounded thread pool. Threads will be reused if they are available. If no thread
     * is available for a task, a new thread is created automatically.
     *
     * @see Executors.newCachedThreadPool
     */
    @JvmStatic
    fun getOrCreatePool(key: String): ExecutorService = synchronized(cachedPools) {
        cachedPools[key] ?: Executors.newCachedThreadPool(ThreadFactoryBuilder().setNameFormat(key).build())
            .also{
                // getOrCreateScheduler reads this same map, so a key such as ai-pool-%d there
                // reuses aiPool's executor.
                cachedPools[key] = it
            }
    }



    /**
     * Get a named pooled scheduler.
     */
    @JvmStatic
    fun getOrCreateScheduler(key: String): rx.Scheduler = Schedulers.from(getOrCreatePool(key))

    /**
     * Get an [ExecutorService] associate with pool name and returns the global instance if already exists. Otherwise, a new instance will be initialized.
     *
     * @param poolName    the unique name of this executor
     * @param corePoolSize the number of threads to keep in the pool, even if they are idle, unless
     * `allowCoreThreadTimeout` is set
     * @param maxPoolSize the maximum number of threads to allow in the pool
     * @param keepAliveTime when the number of threads is greater than the core, this is the
     * maximum time that excess idle threads will wait for new tasks before
     * terminating.
     * @param unit the time unit for the keepAliveTime argument
     * @return the new or existing shared executor
     */
    @JvmStatic
    fun getOrCreateBoundedPool(
        poolName: String,
        corePoolSize: Int = 0,
        maxPoolSize: Int = 20,
        keepAliveTime: Long = 30,
        unit: TimeUnit = TimeUnit.SECONDS
    ): ExecutorService {
        // Threads above corePoolSize start only when the queue refuses a task, and
        // LinkedBlockingQueue() is unbounded, so queued tasks wait for core threads. With
        // corePoolSize 0 one thread still starts once work is queued. keepAliveTime affects only
        // non-core threads.
        return synchronized(boundedPools) { boundedPools[poolName] ?: ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveTime,
            unit,
            LinkedBlockingQueue(),
            ThreadFactoryBuilder().setNameFormat(poolName)
                .build()
        ).also {
            // As with fixed pools, sizes passed after the first call for a name are ignored.
            boundedPools[poolName] = it
        }
        }
    }



    @JvmStatic
    fun deleteTaskPool(): ExecutorService {
        // At most 10 delete tasks run at once; the rest queue.
        return getOrCreateBoundedPool("delete-task-pool-%d", 10, 20)
    }

    @JvmStatic
    fun deleteTaskScheduler(): Scheduler = Schedulers.from(deleteTaskPool())



    @JvmStatic
    fun diaryPool(): ExecutorService {
        return getOrCreateFixedPool("diary-pool-%d")
    }

    @JvmStatic
    fun diaryScheduler(): rx.Scheduler = rx.schedulers.Schedulers.from(diaryPool())



    @JvmStatic
    fun eventsPool(): ExecutorService {
        return getOrCreateFixedPool("events-pool-%d")
    }

    @JvmStatic
    fun eventsScheduler(): rx.Scheduler = rx.schedulers.Schedulers.from(eventsPool())



    @JvmStatic
    fun feedbackPool(): ExecutorService {
        return getOrCreateFixedPool("feedback-pool-%d")
    }

    @JvmStatic
    fun feedbackScheduler(): rx.Scheduler = rx.schedulers.Schedulers.from(feedbackPool())



    @JvmStatic
    fun dbPool(): ExecutorService {
        return getOrCreateFixedPool("db-pool-%d")
    }

    @JvmStatic
    fun dbScheduler(): rx.Scheduler = rx.schedulers.Schedulers.from(dbPool())

    @JvmStatic
    fun aiScheduler(): Scheduler = Schedulers.from(aiPool())

    /** Cached pool for blocking I/O (files, databases, network calls made by hand). */
    @JvmStatic
    fun ioPool(): ExecutorService = getOrCreatePool("io-pool-%d")

    @JvmStatic
    fun ioScheduler(): Scheduler = Schedulers.from(ioPool())

    /** Same pool as [ioPool]. */
    @JvmStatic
    fun io(): ExecutorService = ioPool()

    /** Same pool as [ioPool]. */
    @JvmStatic
    fun getIoExecutor(): ExecutorService = ioPool()

    /** Cached pool for work nobody waits on. */
    @JvmStatic
    fun backgroundPool(): ExecutorService = getOrCreatePool("background-pool-%d")

    @JvmStatic
    fun backgroundScheduler(): Scheduler = Schedulers.from(backgroundPool())

    /** Same as [backgroundScheduler]. */
    @JvmStatic
    fun background(): Scheduler = backgroundScheduler()

    @JvmStatic
    fun workPool(): ExecutorService = getOrCreateFixedPool("work-pool-%d")

    @JvmStatic
    fun workScheduler(): Scheduler = Schedulers.from(workPool())

    /** Same as [tagsScheduler]. */
    @JvmStatic
    fun tagScheduler(): Scheduler = tagsScheduler()

    /** Same as [getOrCreateScheduler]: a scheduler on the cached pool named by [key]. */
    @JvmStatic
    fun createScheduler(key: String): Scheduler = getOrCreateScheduler(key)

    /** The general-purpose pool, [otherPool]. */
    @JvmStatic
    fun getExecutor(): ExecutorService = otherPool()

    /** Same as [otherScheduler]. */
    @JvmStatic
    fun getOtherScheduler(): Scheduler = otherScheduler()

    /** The general-purpose scheduler, [otherScheduler]. */
    @JvmStatic
    fun getScheduler(): Scheduler = otherScheduler()
}
