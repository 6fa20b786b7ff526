/*
 * Finds faces in the device's photos and videos and stores the results through the face database.
 * scan runs on a single-thread coroutine dispatcher: it waits briefly for the model, queries
 * MediaStore for media newer than a start time, sorts them oldest first, then each thumbnail goes
 * to the native detector through Ncnn. Results are batched into the DAO, with progress, insert,
 * stop and completion callbacks along the way. The object holds its state in shared fields
 * (scanning, scanStopped, counters, daily maps) that scan, each, stop and checkFinish read and
 * write. Calls into Ncnn and stop requests share one lock.
 */
package com.soltefen.ai.core

import android.content.Context
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import com.soltefen.ai.data.ImageInfo
import com.soltefen.ai.database.entity.AIFaceEntity
import com.soltefen.ai.database.getAiDatabase
import storage.ContentUriResolver
import storage.StorageAccess
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A process-wide singleton, so every caller shares one scan state and one loaded model.
 */
object AICore {
    /**
     * One worker thread, created on first use, runs every coroutine started by launchScan, so
     * scans and stop callbacks queue behind each other and interleave only at suspension points.
     */
    private val executorDispatcher: ExecutorCoroutineDispatcher by lazy {
        Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }
    /**
     * Set by stopScan and taken (then cleared) by stop(true), so each stored action runs at most
     * once.
     */
    private var stopCallback: (suspend () -> Unit)? = null
    /**
     * scanStopped and scanning are the cancel signals: each checks them before every item, and
     * stop sets them to true and false.
     */
    var scanStopped: Boolean = false
    var modelLoaded: Boolean = false
    var scanning: Boolean = false
    var enabled: Boolean = true
    /**
     * Counts one-second waits while the model is not yet loaded; scan resets it to 0 after the
     * wait.
     */
    private var checkCount = 0


    private var babyFaceCount = 0
    private var adultCount = 0
    private var scanIndex = 0
    private var dailyLimitStrategy = false
    private var timeZoneOffset = 0
    /**
     * Keyed by the day number built in each; the values count child results per day for photos and
     * for videos, and they cap further work when dailyLimitStrategy is on.
     */
    private var adultDailyCounts: HashMap<String, Int> = HashMap()
    private var videoDailyCounts: HashMap<String, Int> = HashMap()


    /**
     * URIs to skip outright, replaced by setScannedUris; contains is a linear search for each
     * media item.
     */
    private val scannedUris = arrayListOf<String>()
    private val lock = Any()


//================================逻辑检测================================

    fun detectAllFace(bitmap: Bitmap): ImageInfo? {
        // The lock keeps detection from running at the same time as loadModel, releaseModel or
        // another detection in the native layer.
        return synchronized(lock) {
            Ncnn.detectAllFace(bitmap)
        }
    }


    fun detectAllFaceInfos(bitmap: Bitmap): java.util.ArrayList<ImageInfo> {
        return synchronized(lock) {
            Ncnn.detectAllFaceInfos(bitmap)
        }
    }

    fun detectFaceType(bitmap: Bitmap): ImageInfo? {
        return synchronized(lock) {
            Ncnn.nativeFaceType(bitmap)
        }
    }


    /**
     * 发现面孔，返回扫描进度
     */
    @JvmStatic
    fun scan(
        context: Context, startTimeMillis: Long, delayMillis: Long, dailyLimitStrategy: Boolean,
        onStart: suspend () -> Unit,
        onProgress: suspend (AIFaceEntity, Boolean, Int, Int, Int, Int) -> Unit,
        onStop: suspend (Int, Int, Int, Set<AIFaceEntity>) -> Unit,
        onCompleted: suspend (Int, Int, Int, Set<AIFaceEntity>) -> Unit,
        onInsertToDB: suspend (Set<AIFaceEntity>) -> Unit,
    ) {
        // The whole scan runs as one coroutine on the single-thread dispatcher; this method
        // returns at once.
        launchScan {
            //需要检测模型是否加载完成
            if (!modelLoaded) {
                // The loop does not recheck modelLoaded, so an unloaded model always costs three
                // full seconds before the check below.
                while (checkCount < 3) {
                    delay(1000)
                    checkCount++
                }
            }
            checkCount = 0
            // Disabled, or still no model after the wait: the scan ends without calling any
            // callback.
            if (!enabled || !modelLoaded) {
                return@launchScan
            }


            if (delayMillis > 0) delay(delayMillis) //延迟扫描
            // stop(false) clears the flags without running a stored stop callback.
            if (scanning) stop(false)

            scanStopped = false
            scanning = true

            try {
                onStart()
                val startTime = System.currentTimeMillis()
                //扫描图片
                val scanImages = scanMedias(context, 1, startTimeMillis)
                //扫描视频
                val scanVideos = scanMedias(context, 2, startTimeMillis)
                // stopScan may have run while the queries were in progress; stop() then runs any
                // callback stored by stopScan.
                if (!scanning || scanStopped) {
                    stop()
                    return@launchScan
                }
                //合并媒体集合
                val scanList = scanImages
                // scanImages is the list itself, so videos are appended into it.
                scanList.addAll(scanVideos)

                //总计媒体的数量
                val totalCount = scanList.size
                val timeCost = System.currentTimeMillis() - startTime
                Log.d(
                    "SolteFenAI", "scan: files count = $totalCount ,耗时：" +
                            "$timeCost ms, 时间:$startTimeMillis"
                )

                //排序
                scanList.sortWith { o1, o2 -> compareValues(o1.taken, o2.taken) }

                //每个媒体查找人脸并保存数据
                scanIndex = 0
                // These counters are shared with each and checkFinish and are reset on every scan.
                babyFaceCount = 0
                adultCount = 0
                this@AICore.dailyLimitStrategy = dailyLimitStrategy
                if (this@AICore.dailyLimitStrategy) {
                    // rawOffset is the zone's standard offset in milliseconds, without daylight
                    // saving; each adds it before splitting timestamps into days.
                    timeZoneOffset = Calendar.getInstance().timeZone.rawOffset
                    adultDailyCounts.clear()
                    videoDailyCounts.clear()
                    Log.d("SolteFenAI", "scan: apply daily limit strategy")
                }
                each(context, scanList, totalCount, onProgress, onInsertToDB)
                checkFinish(onStop, onCompleted, totalCount, 1)

                // Reached only when the scan body did not throw; it records storage access as
                // granted if it was not.
                if (!hasStorageAccess) {
                    StorageAccess.setStorageAccess(true)
                }
            } finally {
                // Runs even when the scan throws, so a later scan or stopScan never sees a stale
                // running state.
                scanning = false
            }
        }
    }

    /**
     * 停止AI 相册扫描 and 数据库插入动作
     */
    fun stopScan(invokeCB: Boolean, action: (suspend () -> Unit)?) {
        // Taken under the same lock as detection, so this call waits while a native detection is
        // in progress.
        synchronized(lock) {
            // No scan running and a callback is wanted: the action is queued on the scan
            // dispatcher and nothing is stopped.
            if (invokeCB && !scanning) {
                launchScan { action?.invoke() }
                return
            }
            // Stored so a later stop() from inside the scan can invoke it if this call does not.
            stopCallback = action

            stop(invokeCB)
        }
    }

    /**
     * Only flips the shared flags; the running each loop sees them before its next item, flushes
     * pending rows and returns.
     */
    private fun stop(invokeCB: Boolean = true) {
        scanStopped = true
        scanning = false

        if (invokeCB) {
            val callback = stopCallback
            stopCallback = null
            // The callback is copied and cleared before launching, so a second stop cannot run it
            // again.
            launchScan { callback?.invoke() }
        }
    }

    /**
     * 扫描完成检测
     */
    private suspend fun checkFinish(
        onStop: suspend (Int, Int, Int, Set<AIFaceEntity>) -> Unit,
        onCompleted: suspend (Int, Int, Int, Set<AIFaceEntity>) -> Unit,
        net: Int,
        index: Int,
    ) {
        Log.d(
            "SolteFenAI",
            "checkFinish: callbackCount = $index"
        )
        // Picks the callback from scanStopped; both get the two counters, the total media count
        // and an empty set.
        if (scanStopped) {
            onStop.invoke(babyFaceCount, adultCount, net, setOf()) //是否需要通知结束
        } else {
            onCompleted.invoke(babyFaceCount, adultCount, net, setOf())
        }
        scanning = false
    }

    /**
     * 逐个检测媒体中的人脸，并把结果插入到数据库
     */
    private suspend fun each(
        context: Context, list: MutableList<AIFaceEntity>, net: Int,
        onProgress: suspend (AIFaceEntity, Boolean, Int, Int, Int, Int) -> Unit,
        onInsertToDB: suspend (Set<AIFaceEntity>) -> Unit,

        ) {
        // Pending rows for the next database batch, shared by every iteration through flush.
        val insertList = mutableListOf<AIFaceEntity>()
        // Inserts, reports a copy, then clears; the copy is taken first because the same list is
        // reused for the next batch.
        suspend fun flush() {
            getAiDatabase(context).faceDao().insert(insertList)
            onInsertToDB(insertList.toSet())
            insertList.clear()
        }

        Log.d("SolteFenAI", "scan: each thread ${Thread.currentThread().name}, size=${list.size}")

        // forEachIndexed is inline, so the plain return below leaves each entirely, while
        // return@forEachIndexed only skips one item.
        list.forEachIndexed { index, fa ->
            var isChild = false
            try {
                // Checked before every item, which is how stop and disabling take effect mid-scan;
                // pending rows are flushed before leaving.
                if (!scanning || !enabled || scanStopped) {
                    if (insertList.isNotEmpty()) {
                        flush()
                    }
                    return //如果没有授权，整个流程直接结束掉
                }

                // Incremented before the URI and daily-limit skips, so skipped items also count
                // toward scanIndex and the every-30 batch rule.
                scanIndex++
                var startTime = System.currentTimeMillis()

                //判断被扫描的URI
                if (scannedUris.contains(fa.uriString)) {
                    return@forEachIndexed
                }
                // Local day number, for example taken 90,000,000 ms with offset 0 gives 90,000,000
                // / 86,400,000 = 1, so key "1".
                val dayCount = (fa.taken + timeZoneOffset) / (24 * 60 * 60 * 1000)
                val dayKey = dayCount.toString()
                var skip = false
                var dayCountValue = 0
                var videoDayCountValue = 0
                // With the strategy on, a photo is skipped once its day already has 8 child
                // results, and a video once its day has 1.
                if (dailyLimitStrategy) {
                    if (fa.isVideo) {
                        videoDayCountValue = videoDailyCounts[dayKey] ?: 0
                        skip = videoDayCountValue >= 1
                    } else {
                        dayCountValue = adultDailyCounts[dayKey] ?: 0
                        skip = dayCountValue >= 8
                    }
                }
                if (skip) {
                    return@forEachIndexed
                }
                //在数据库里面查找
                val faceEntity = getAiDatabase(context).faceDao().findByUri(fa.uriString)
                if (faceEntity == null) {
                    // A missing thumbnail or no detection result drops the item silently: no
                    // progress callback, no count and no row.
                    val bitmap = loadThumbnail2(context, fa) ?: return@forEachIndexed //转换成Bitmap，直接跳过本次循环
                    val imageInfo = detectFaceType(bitmap) ?: return@forEachIndexed //检查人脸，直接跳过本次循环

                    // Detection results are copied onto the scanned entity, which is then queued
                    // for insertion.
                    fa.prob = imageInfo.bestFace.prob
                    fa.adult = imageInfo.bestFace.adult
                    fa.child = imageInfo.bestFace.child
                    fa.isChild = imageInfo.child
                    fa.faceCount = imageInfo.faces.size
                    val endTime = System.currentTimeMillis()
                    Log.d(
                        "SolteFenAI",
                        "scan: " + Thread.currentThread().name + " : get bitmap = " + (endTime - startTime) + " ms, src width=${bitmap.width}, " + "height=${bitmap.height}, path=${fa.uriString}, " + " scanIndex=$scanIndex, babyFaceCount=$babyFaceCount, adultCount=$adultCount," + "fileCount=$net"
                    )

                    insertList.add(fa)
                    isChild = imageInfo.child
                    if (isChild) {
                        babyFaceCount++
                        //判断是否生儿童，生成就回收资源
                        imageInfo.src?.recycle()
                        imageInfo.src = null
                        // Only child results raise the daily counts, so the limits cap child hits
                        // per day, not the number of items examined.
                        if (dailyLimitStrategy) {
                            if (fa.isVideo) {
                                videoDailyCounts.put(dayKey, videoDayCountValue + 1)
                            } else {
                                adultDailyCounts.put(dayKey, dayCountValue + 1)
                            }
                        }
                    } else {
                        adultCount++
                    }

                    // The bitmap is not used after detection, and its native pixel memory is freed
                    // here.
                    bitmap.recycle()
                } else {
                    fa.prob = faceEntity.prob
                    fa.adult = faceEntity.adult
                    fa.child = faceEntity.child
                    fa.faceCount = faceEntity.faceCount
                    // Cached rows update the counters the same way as new detections.
                    if (faceEntity.isChild) babyFaceCount++ else adultCount++

                    onProgress(faceEntity, faceEntity.isChild, scanIndex, babyFaceCount, adultCount, net)

                    val endTime = System.currentTimeMillis()
                    Log.d(
                        "SolteFenAI",
                        "scan: " + Thread.currentThread().name + " :" + "uri=" + fa.uriString + ", find in db = " + (endTime - startTime) + " ms"
                    )
                    // Skips the progress call and batch check below, so cached rows are never
                    // re-inserted.
                    return@forEachIndexed
                }
            } catch (e: Throwable) {
                // Any failure, including thumbnail loading, is logged and the item is still
                // reported below with isChild as it stood, false unless detection had finished.
                e.printStackTrace()
            }

            onProgress(fa, isChild, scanIndex, babyFaceCount, adultCount, net)
            //满足是儿童且个数较多，直接保存或者  扫描过30张，直接保存或者 最后一个直接保存
            if (((isChild && babyFaceCount == 4) || scanIndex % 30 == 0 || index + 1 == list.size) && insertList.isNotEmpty()) {
                flush()
            }
        }

        //最后结束之前，判断是否有未保存的进 数据库
        if (insertList.isNotEmpty()) {
            flush()
        }
    }

    /**
     * Queries one MediaStore collection (type 1 is images, 2 is videos) and returns entities newer
     * than time, in milliseconds, in query order.
     */
    private fun scanMedias(
        context: Context, type: Int, time: Long
    ): MutableList<AIFaceEntity> {
        val result: MutableList<AIFaceEntity> = mutableListOf()


        //1、初始化数据（type：1 为图片，2 为视频）
        val isImage = type == 1
        val dateColumn = getDateColumn(isImage)
        val addedColumn = getAddedColumn(isImage)
        val contentUri = getMediaUri(isImage)

        //2、给一个标准数据
        val projection = getProjection(isImage, dateColumn, addedColumn)

        //3、查询条件
        val selection = getQuerySelection(isImage)

        //4、查询条件的参数
        val queryArgs = getQueryArgs(isImage, time)

        // Ascending by the date column, so the later stable sort mostly keeps this order.
        val sortOrder = "$dateColumn ASC"
        val cursor = try {
            context.contentResolver.query(
                contentUri, projection, selection, queryArgs, sortOrder
            )
        } catch (err: IllegalArgumentException) {
            // A failed query yields an empty list; the log lists the external volume names on Q
            // and later to help trace the cause.
            val externalVolumes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.getExternalVolumeNames(context)
            } else {
                emptySet()
            }
            Log.w(
                "SolteFenAI",
                "scanMedias: query failed, uri=$contentUri, externalVolumes=$externalVolumes",
                err
            )
            return result
        }
        cursor?.use { cur ->

            val idCol = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val dateCol = cur.getColumnIndexOrThrow(dateColumn)
            val addedCol = cur.getColumnIndexOrThrow(addedColumn)
            // The column must match the projection: RELATIVE_PATH above P, DATA otherwise.
            val pathCol = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                cur.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
            } else {
                cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            }
            // -1 is only a placeholder for images, whose loop never reads durationCol.
            val durationCol = if (isImage) -1 else cur.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            //预留1小时，时间过大的媒体过滤掉
            val maxTaken = System.currentTimeMillis() + 60 * 60 * 1000

            while (cur.moveToNext()) {
                val id = cur.getLong(idCol)
                var taken = cur.getLong(dateCol)

                // A zero or negative taken value falls back to the added date.
                if (taken < 1L) {
                    taken = cur.getLong(addedCol)
                }
                //taken 可能以秒为单位，需统一转换为 ms
                if (taken in 1 until 10_000_000_000L) {
                    taken *= 1000
                }

                // Exact millisecond filter after the coarser SQL selection; media at exactly time
                // is excluded.
                if (taken <= time || taken >= maxTaken) {
                    continue
                }

                // Rows without a path are skipped.
                val path = cur.getString(pathCol) ?: continue


                val duration = if (isImage) 0 else cur.getInt(durationCol)
                Log.d("SolteFenAI", "scanMedias: time=$time path=$path this_taken=$taken")
                //1, 判断是否是系统截图过滤
                if (path.contains("Screenshots", true)) {
                    continue
                }

                //2, 过滤第三方软件的数据
                if (path.contains("Android/data/", true)) {
                    continue
                }

                //3, 过滤 faces_debug 目录的内容
                if (path.contains("faces_debug/", true)) {
                    continue
                }

                //4, 过滤 com.soltefen.ncnn 的数据
                if (path.contains("com.soltefen.ncnn", true)) {
                    continue
                }
                // The stored URI is the collection URI plus the row id, which later feeds the DAO
                // lookup and the thumbnail load.
                val uri = ContentUris.withAppendedId(contentUri, id)

                val fa =
                    AIFaceEntity(uri.toString(), id, duration,  taken, false)
                result.add(fa)
            }

        } ?: return result

        return result
    }

    /**
     * Always DATE_ADDED; the parameter does not change the result.
     */
    private fun getAddedColumn(image: Boolean): String {
        return MediaStore.Files.FileColumns.DATE_ADDED
    }

    private fun getDateColumn(isImage: Boolean): String {
        // One specific device model uses the modified date for images; everything else uses
        // DATE_TAKEN.
        return if (isImage && Build.MODEL == "SM-G973U1") {
            MediaStore.Files.FileColumns.DATE_MODIFIED
        } else {
            MediaStore.MediaColumns.DATE_TAKEN
        }
    }

    /**
     * 查询对应的媒体列表
     */
    private fun getMediaUri(isImage: Boolean) = if (isImage) {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * 获取符合条件的查询的位置参数
     */
    private fun getQueryArgs(isImage: Boolean, time: Long): Array<String> {

        // Seconds from the millisecond start time. Images bind it twice; videos first bind 2000,
        // so videos shorter than 2000 ms are left out.
        val scanSeconds = (time / 1000).toString()
        return if (isImage) arrayOf(scanSeconds, scanSeconds)
        else arrayOf(TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS).toString(), scanSeconds, scanSeconds)
    }

    /**
     * 查询过滤条件
     */
    private fun getQuerySelection(isImage: Boolean) = if (isImage) {
        "${MediaStore.Files.FileColumns.DATE_ADDED} >= ? or ${MediaStore.MediaColumns.DATE_TAKEN} >= ?"
    } else {
        "${MediaStore.Video.Media.DURATION} >= ? and (${MediaStore.Files.FileColumns.DATE_ADDED} >= ? or ${MediaStore.MediaColumns.DATE_TAKEN} >= ?)"
    }

    /**
     * 相册的一些基本属性; 以图片为标准，视频也是用这一套
     */
    private fun getProjection(isImage: Boolean, dateColumn: String, addedColumn: String): Array<out String> {
        // Column order matters only by name, because scanMedias looks columns up with
        // getColumnIndexOrThrow; videos add DURATION.
        return if (isImage) {
            arrayOf(
                /**ID*/
                MediaStore.Files.FileColumns._ID,
                /**taken*/
                dateColumn,
                /**added*/
                addedColumn,
                /**path*/
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) MediaStore.MediaColumns.RELATIVE_PATH else MediaStore.MediaColumns.DATA,
            )
        } else {
            arrayOf(
                /**ID*/
                MediaStore.Files.FileColumns._ID,
                /**taken*/
                dateColumn,
                /**added*/
                addedColumn,
                /**path*/
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) MediaStore.MediaColumns.RELATIVE_PATH else MediaStore.MediaColumns.DATA,
                /**duration*/
                MediaStore.Video.Media.DURATION, //视频独有的
            )
        }
    }

    /**
     * Replaces, not merges, the skip list used by each.
     */
    fun setScannedUris(filter: List<String>) {
        scannedUris.clear()
        scannedUris.addAll(filter)
    }

//================================加载和初始化模型================================

    /**
     * 加载所需模型
     */
    @JvmStatic
    fun loadModel(
        facePath: String,
        classesPath: String,
        recognizePath: String,
        callback: ((Boolean) -> Unit)?
    ) {

        // The callback runs on the caller's thread inside the lock. An already loaded model
        // reports true without reloading; a failed load leaves modelLoaded false, so a later call
        // retries.
        synchronized(lock) {
            if (!modelLoaded) {
                Ncnn.loadModel(facePath, classesPath, recognizePath).let {
                    modelLoaded = it
                    callback?.invoke(it)
                }
            } else {
                callback?.invoke(true)
            }
        }
    }

    /** Frees the native models (under the same lock as loading and detection); the next loadModel loads them again. */
    fun releaseModel() {
        synchronized(lock) {
            if (modelLoaded) {
                Ncnn.release()
                modelLoaded = false
            }
        }
    }

//================================返回图片信息================================

    /**
     * 加载缩略图
     */
    @JvmStatic
    fun loadThumbnail2(context: Context, entity: AIFaceEntity): Bitmap? {
        // On Q and later the platform thumbnail loader asks for 400 by 400 and may throw. Older
        // versions go through a file path and the legacy thumbnail tables, returning null when no
        // path resolves.
        val uri = Uri.parse(entity.uriString)
        val bmp: Bitmap?
        bmp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val signal = CancellationSignal()

            context.contentResolver.loadThumbnail(uri, Size(400, 400), signal)
        } else {
            val path = ContentUriResolver.getPath(context, uri) ?: return null
            if (entity.isVideo) {
                MediaStore.Video.Thumbnails.getThumbnail(
                    context.contentResolver, entity.id, MediaStore.Video.Thumbnails.MINI_KIND, getSampleOptions(path)
                )
            } else {
                MediaStore.Images.Thumbnails.getThumbnail(
                    context.contentResolver, entity.id, MediaStore.Images.Thumbnails.MINI_KIND, getSampleOptions(path)
                )
            }

        }
        return bmp
    }

    /**
     * Picks a power-of-two inSampleSize. For example, 1600 by 1200 halves to 800 by 600: size 1
     * passes, size 2 fails (300 < 400), so the result is 2.
     */
    private fun getSampleOptions(path: String): BitmapFactory.Options {
        val opts = BitmapFactory.Options()
        // Bounds-only decode reads the dimensions without allocating pixels; the flag is reset
        // below so the options can decode.
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, opts)

        val width = opts.outWidth
        val height = opts.outHeight
        var inSampleSize = 1
        val targetWidth = 400
        val targetHeight = 400
        if (width > targetWidth || height > targetHeight) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= targetHeight && halfWidth / inSampleSize >= targetWidth) {
                inSampleSize *= 2
            }
        }
        opts.inSampleSize = inSampleSize
        opts.inJustDecodeBounds = false

        return opts
    }

//================================便捷方法================================

    /**
     * 判断当前是否授权
     */
    val hasStorageAccess: Boolean get() = StorageAccess.hasAccess()

    /**
     * Read-only view of the flag that scan, stop and checkFinish update.
     */
    val isScanning: Boolean
        get() = scanning


    /**
     * GlobalScope is tied to no lifecycle, so launched scans and callbacks keep running until they
     * finish or check the stop flags.
     */
    private fun launchScan(block: suspend CoroutineScope.() -> Unit): Job {
        return GlobalScope.launch(executorDispatcher, block = block)
    }
}
