/*
 * Hands out named, lazily created thread pools that are shared by every caller asking for the same
 * key, plus RxJava 1 Schedulers that run on them. Each feature accessor passes a fixed name-format
 * key to one of three synchronized factories: cachedExecutor, fixedExecutor or the private
 * customExecutor. The factory looks the key up in its own map and builds and stores a pool only on
 * the first request. The Scheduler accessors call the matching executor accessor, so asking for a
 * Scheduler first also creates its pool. Nothing here removes or shuts down a stored pool.
 */
package com.seltanex.soltefen.helper.thread

import com.google.common.util.concurrent.ThreadFactoryBuilder
import rx.Scheduler
import rx.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadExecutorHelper {

    /**
     * Each constant is both the map key and the Guava thread name format, so the %d is filled with
     * a per-factory counter, giving threads named db-pool-0, db-pool-1 and so on.
     */
    private const val ALBUM = "album-pool-%d"
    private const val AI = "ai-pool-%d"
    private const val UPLOAD = "upload-pool-%d"
    private const val DB = "db-pool-%d"
    private const val TIMELINE = "timeline-pool-%d"
    private const val TAGS = "tags-pool-%d"
    private const val PHOTO_PICKER = "photo-picker-pool-%d"
    private const val URI = "uri-pool-%d"
    private const val MOMENTS = "moments-pool-%d"
    private const val VIDEO_PLAY = "video-play-pool-%d"
    private const val SOCIAL = "social-pool-%d"
    private const val COUPONS = "coupons-pool-%d"
    private const val BIG_PHOTO = "big-photo-pool-%d"
    private const val VIP = "vip-pool-%d"
    private const val WEB = "web-pool-%d"
    private const val SHARE = "share-pool-%d"
    private const val STICKER = "sticker-pool-%d"
    private const val SETTINGS = "settings-pool-%d"
    private const val PAY_ORDER = "pay-order-pool-%d"
    private const val TEMPLATE = "template-pool-%d"
    private const val LETTER = "letter-pool-%d"
    private const val DIARY = "diary-pool-%d"
    private const val DELETE_TASK = "delete-task-pool-%d"
    private const val APPLICATION = "application-pool-%d"
    private const val FEEDBACK = "feedback-pool-%d"
    private const val EVENTS = "events-pool-%d"
    private const val HINT = "hint-pool-%d"
    private const val TEST = "test-pool-%d"
    private const val NOTIFICATION = "notification-pool-%d"
    private const val WIDGET = "widget-pool-%d"
    private const val OTHER = "other-pool-%d"

    private val cachedExecutorMap = HashMap<String, ExecutorService>()
    private val fixedExecutorMap = HashMap<String, ExecutorService>()
    private val customExecutorMap = HashMap<String, ExecutorService>()

    @JvmStatic
    @Synchronized
    fun cachedExecutor(key: String): ExecutorService {
        var tmp = cachedExecutorMap[key]
        if (null == tmp) {
            tmp = Executors.newCachedThreadPool(
                ThreadFactoryBuilder().setNameFormat(key).build()
            )
            cachedExecutorMap[key] = tmp
        }
        return tmp!!
    }

    @JvmStatic
    @Synchronized
    fun fixedExecutor(key: String, nThreads: Int = 3): ExecutorService {
        var tmp = fixedExecutorMap[key]
        if (null == tmp) {
            tmp = Executors.newFixedThreadPool(
                nThreads,
                ThreadFactoryBuilder().setNameFormat(key).build()
            )
            fixedExecutorMap[key] = tmp
        }
        return tmp!!
    }

    @JvmStatic
    @Synchronized
    private fun customExecutor(key: String, nThreads: Int = 0, maximumPoolSize:Int = 20, keepAliveTime: Long = 30, unit: TimeUnit = TimeUnit.SECONDS): ExecutorService {
        var tmp = customExecutorMap[key]
        if (null == tmp) {
            // The LinkedBlockingQueue has no capacity bound, so once the core threads are busy,
            // new tasks are queued rather than rejected.
            tmp = ThreadPoolExecutor(
                nThreads,
                maximumPoolSize,
                keepAliveTime,
                unit,
                LinkedBlockingQueue(),
                ThreadFactoryBuilder().setNameFormat(key).build()
            )
            customExecutorMap[key] = tmp
        }
        return tmp
    }

    @JvmStatic
    fun fixedExecutor(key: String): ExecutorService = fixedExecutor(key, 3)

    /**
     * Each feature accessor below differs only in key and kind. Apart from deleteTaskExecutor, the
     * other, upload, album, tags, timeline, ai, notification and test accessors use cached pools,
     * and the rest use three-thread fixed pools.
     */
    @JvmStatic
    fun widgetExecutor() = fixedExecutor(WIDGET)

    @JvmStatic
    fun otherExecutor() = cachedExecutor(OTHER)

    @JvmStatic
    fun templateExecutor() = fixedExecutor(TEMPLATE)

    /**
     * Starts with 10 core threads and a 20-thread ceiling, with the default 30-second keep-alive
     * for threads above the core.
     */
    @JvmStatic
    fun deleteTaskExecutor() = customExecutor(DELETE_TASK, 10, 20)

    @JvmStatic
    fun diaryExecutor() = fixedExecutor(DIARY)

    @JvmStatic
    fun photoPickerExecutor() = fixedExecutor(PHOTO_PICKER)

    @JvmStatic
    fun uriExecutor() = fixedExecutor(URI)

    @JvmStatic
    fun settingsExecutor() = fixedExecutor(SETTINGS)

    @JvmStatic
    fun shareExecutor() = fixedExecutor(SHARE)

    @JvmStatic
    fun socialExecutor() = fixedExecutor(SOCIAL)

    @JvmStatic
    fun feedbackExecutor() = fixedExecutor(FEEDBACK)

    @JvmStatic
    fun letterExecutor() = fixedExecutor(LETTER)

    @JvmStatic
    fun stickerExecutor() = fixedExecutor(STICKER)

    @JvmStatic
    fun webExecutor() = fixedExecutor(WEB)

    @JvmStatic
    fun payOrderExecutor() = fixedExecutor(PAY_ORDER)

    @JvmStatic
    fun couponsExecutor() = fixedExecutor(COUPONS)

    @JvmStatic
    fun eventsExecutor() = fixedExecutor(EVENTS)

    @JvmStatic
    fun applicationExecutor() = fixedExecutor(APPLICATION)

    @JvmStatic
    fun vipExecutor() = fixedExecutor(VIP)

    @JvmStatic
    fun bigPhotoExecutor() = fixedExecutor(BIG_PHOTO)

    @JvmStatic
    fun momentsExecutor() = fixedExecutor(MOMENTS)

    @JvmStatic
    fun videoPlayExecutor() = fixedExecutor(VIDEO_PLAY)

    @JvmStatic
    fun dbExecutor() = fixedExecutor(DB)

    @JvmStatic
    fun uploadExecutor() = cachedExecutor(UPLOAD)

    @JvmStatic
    fun albumExecutor() = cachedExecutor(ALBUM)

    @JvmStatic
    fun tagsExecutor() = cachedExecutor(TAGS)

    @JvmStatic
    fun hintExecutor() = fixedExecutor(HINT)

    @JvmStatic
    fun timelineExecutor() = cachedExecutor(TIMELINE)

    @JvmStatic
    fun aiExecutor() = cachedExecutor(AI)

    /**
     * Marked deprecated, so any use is flagged at compile time; otherwise it behaves like the
     * other cached accessors.
     */
    @Deprecated("测试专用")
    @JvmStatic
    fun testExecutor() = cachedExecutor(TEST)

    @JvmStatic
    fun notificationExecutor() = cachedExecutor(NOTIFICATION)

    /**
     * Schedulers.from wraps the executor in a new Scheduler on each call, but all of them run on
     * the one shared pool for that key. Work from different Schedulers of the same feature
     * therefore competes for the same threads.
     */
    @JvmStatic
    fun otherSchedulers(): Scheduler = Schedulers.from(otherExecutor())

    @JvmStatic
    fun couponsSchedulers(): Scheduler = Schedulers.from(couponsExecutor())

    @JvmStatic
    fun deleteTaskSchedulers(): Scheduler = Schedulers.from(deleteTaskExecutor())

    @JvmStatic
    fun diarySchedulers(): Scheduler = Schedulers.from(diaryExecutor())

    @JvmStatic
    fun photoPickerSchedulers(): Scheduler = Schedulers.from(photoPickerExecutor())

    @JvmStatic
    fun templateSchedulers(): Scheduler = Schedulers.from(templateExecutor())

    @JvmStatic
    fun uriSchedulers(): Scheduler = Schedulers.from(uriExecutor())

    @JvmStatic
    fun socialSchedulers(): Scheduler = Schedulers.from(socialExecutor())

    @JvmStatic
    fun shareSchedulers(): Scheduler = Schedulers.from(shareExecutor())

    @JvmStatic
    fun settingsSchedulers(): Scheduler = Schedulers.from(settingsExecutor())

    @JvmStatic
    fun feedbackSchedulers(): Scheduler = Schedulers.from(feedbackExecutor())

    @JvmStatic
    fun letterSchedulers(): Scheduler = Schedulers.from(letterExecutor())

    @JvmStatic
    fun webSchedulers(): Scheduler = Schedulers.from(webExecutor())

    @JvmStatic
    fun stickerSchedulers(): Scheduler = Schedulers.from(stickerExecutor())

    @JvmStatic
    fun payOrderSchedulers(): Scheduler = Schedulers.from(payOrderExecutor())

    @JvmStatic
    fun tagsSchedulers(): Scheduler = Schedulers.from(tagsExecutor())

    @JvmStatic
    fun applicationSchedulers(): Scheduler = Schedulers.from(applicationExecutor())

    @JvmStatic
    fun bigPhotoSchedulers(): Scheduler = Schedulers.from(bigPhotoExecutor())

    @JvmStatic
    fun vipSchedulers(): Scheduler = Schedulers.from(vipExecutor())

    @JvmStatic
    fun dbSchedulers(): Scheduler = Schedulers.from(dbExecutor())

    @JvmStatic
    fun eventsSchedulers(): Scheduler = Schedulers.from(eventsExecutor())

    @JvmStatic
    fun momentsSchedulers(): Scheduler = Schedulers.from(momentsExecutor())

    @JvmStatic
    fun videoPlaySchedulers(): Scheduler = Schedulers.from(videoPlayExecutor())

    @JvmStatic
    fun albumSchedulers(): Scheduler = Schedulers.from(albumExecutor())

    @JvmStatic
    fun uploadSchedulers(): Scheduler = Schedulers.from(uploadExecutor())

    @JvmStatic
    fun hintSchedulers(): Scheduler = Schedulers.from(hintExecutor())

    @JvmStatic
    fun widgetSchedulers(): Scheduler = Schedulers.from(widgetExecutor())

    @JvmStatic
    fun aiSchedulers(): Scheduler = Schedulers.from(aiExecutor())

    @JvmStatic
    fun notificationSchedulers(): Scheduler = Schedulers.from(notificationExecutor())

    @JvmStatic
    fun timelineSchedulers(): Scheduler = Schedulers.from(timelineExecutor())

    /**
     * Lets callers use their own key. It shares cachedExecutorMap, so a key equal to one of the
     * constants above, such as "ai-pool-%d", reuses that feature's pool.
     */
    @JvmStatic
    fun cachedSchedulers(key: String): Scheduler = Schedulers.from(cachedExecutor(key))

    /**
     * The default of 3 here is applied only if this call creates the pool; fixedSchedulers("x", 8)
     * after fixedExecutor("x") still runs on three threads.
     */
    @JvmStatic
    fun fixedSchedulers(key: String, nThreads: Int = 3): Scheduler = Schedulers.from(fixedExecutor(key, nThreads))

    @Deprecated("测试专用")
    @JvmStatic
    fun testSchedulers(): Scheduler = Schedulers.from(testExecutor())
}
