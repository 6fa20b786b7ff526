/*
 * Scans the device's photo and video library for faces and keeps the shared face engines used to
 * do it. asyncScan launches scan on GlobalScope. scan waits for storage permission, then lists
 * images and then videos through getAllMedias. It passes each item to getFaceFeatureWithDBCache,
 * which reuses stored features or computes them with getFaceFeature. The isScanning flag is read
 * before every item, so clearing it stops a run. The newest media time is saved to preferences
 * only after a full run, and once AI_SCAN_FINISH is set, later runs list only newer media.
 */
package com.soltefen.ailib.utils

import android.Manifest
import android.content.ContentUris
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Size

import androidx.core.content.ContextCompat

import com.soltefen.ailib.THAILib
import com.soltefen.ailib.beans.THAIFile
import com.soltefen.ailib.db.FaceFeatureDB
import com.soltefen.ailib.face.align.THFaceAlign
import com.soltefen.ailib.face.detector.THFaceDetector
import com.soltefen.ailib.face.recognize.THFaceRecognize
import com.soltefen.ailib.face.recognize.tools.FaceRecognizeHighAccuracyModelHelper

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Singleton holding engine instances shared by every caller. faceRecognize is always present,
 * while the detector and aligner are created on first use.
 */
object THAIEngine {

    val TAG_FACE: String = "AI_FACE"
    /**
     * Its inferenceModelName is compared with the model name stored in each cached row, so a
     * recognizer with a different name causes cached features to be recomputed.
     */
    var faceRecognize: THFaceRecognize = THFaceRecognize()
    var faceDetector: THFaceDetector? = null
    var faceAlign: THFaceAlign? = null

    // 释放人脸引擎
    fun release() {
        // Releases whichever engines exist. faceRecognize is non-null, so it is always released.
        faceDetector?.release()
        faceAlign?.release()
        faceRecognize.release()
    }

    //重新创建人脸比对实例
    fun resetFaceRecognize() {
        // Only swaps the reference; the previous recognizer is not released here.
        faceRecognize = THFaceRecognize()
    }


    /**
     * Does nothing until THAILib.application is set; highAccuracyUrl may be null and is passed
     * through unchanged.
     */
    internal fun init(highAccuracyUrl: String?) {
        THAILib.application ?: return
        FaceRecognizeHighAccuracyModelHelper().run(highAccuracyUrl)
    }

    //region 相册识别

    var isScanning = false //防止重复扫描

    var isScanned = false

    /**
     * Read from preferences when the object is initialised, and set to true after the first scan
     * that runs to the end.
     */
    var hasScanned: Boolean = THAIUtils.AISP?.getBoolean("AI_SCAN_FINISH", false) ?: false

    //开始一次扫描
    fun asyncScan() {
        // When a scan is running after an earlier full scan, clearing the flag makes that loop
        // return at its next item check. The 2 s sleep blocks the calling thread before the new
        // launch.
        if (hasScanned && isScanning) {
            isScanning = false
            SystemClock.sleep(2000)
        }
        GlobalScope.launch {
            scan()
        }
    }

    /**
     * Only clears the flag, so the item currently being processed still finishes.
     */
    fun stopScan() {
        isScanning = false
    }

    var startTime = 0L

    /**
     * Newest media timestamps from the latest getAllMedias calls. They are written to
     * AI_SCANNED_TIME only when a scan completes, so a stopped scan leaves the saved time
     * unchanged.
     */
    private var pendingPhotoTime = 0L
    private var pendingVideoTime = 0L

    var scanCallback: THAIScanCallback? = null

    /**
     * Synchronized so only one scan body runs at a time. A call that finds isScanning already set
     * returns immediately.
     */
    @Synchronized
    fun scan() {
        if (isScanning) return
        THAILib.application ?: return
        isScanning = true
        isScanned = true
        //等待存储权限
        THAIUtils.i(TAG_FACE, "准备自动扫描")
        // Polls once per second until permission is granted or stopScan clears the flag; the check
        // after the loop tells these two exits apart.
        while (ContextCompat.checkSelfPermission(
                THAILib.application!!,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED && isScanning
        ) {
            Thread.sleep(1000)
        }
        if (!isScanning) return
        startTime = System.currentTimeMillis()
        THAIUtils.i(TAG_FACE, "拿到存储权限，开始自动扫描")


        var index = 0

        val photos = getAllMedias(false)
        val videos = getAllMedias(true)
        // Denominator for progress callbacks. With 10 photos and 3 videos, total is 13: photos
        // report positions 1..10 and videos report 11..13.
        val total = (photos?.size ?: 0) + (videos?.size ?: 0)

        THAIUtils.i(TAG_FACE, "照片${photos?.size}张")
        if (photos != null && !photos.isNullOrEmpty())
            for (item in photos) {
                if (!isScanning) return
                try {
                    // A failure on a photo is swallowed and its callback is skipped, but index
                    // still advances so later positions stay aligned.
                    getFaceFeatureWithDBCache(item)
                    scanCallback?.onTHAIScanCallback(index + 1, total, item)
                } catch (e: Throwable) {

                }
                THAIUtils.i(TAG_FACE, "扫描:$index/${photos.size} 人脸:${item.features?.size ?: 0} ${item.key}")
                index++
            }
        THAIUtils.i(TAG_FACE, "视频${videos?.size}个")
        if (videos != null && !videos.isNullOrEmpty()) {
            // Video index restarts at 0, and the callback adds the photo count to get the overall
            // position.
            index = 0
            for (item in videos) {
                if (!isScanning) return
                try {
                    getFaceFeatureWithDBCache(item)
                    scanCallback?.onTHAIScanCallback((photos?.size ?: 0) + index + 1, total, item)
                } catch (e: Exception) {
                    THAIUtils.i(TAG_FACE, "视频扫描出错 ${e.message}")
                }
                THAIUtils.i(
                    TAG_FACE,
                    "扫描:$index/${videos?.size} 人脸:${item.features?.size ?: 0} ${item.key}"
                )
                index++
            }
        }

        //没有照片和视频 回调空数据 任务完结
        if (photos.isNullOrEmpty() && videos.isNullOrEmpty())
            // A (0, 0, null) callback tells the listener there was nothing to process.
            scanCallback?.onTHAIScanCallback(0, 0, null)

        THAIUtils.i(TAG_FACE, "耗时： ${System.currentTimeMillis() - startTime}")

        // A stop during the last item returns here, so neither the scan time nor the finish flag
        // is saved.
        if (!isScanning) return
        isScanning = false
        THAIUtils.i(TAG_FACE, "正常完结")
        //保存最后的扫描时间
        THAIUtils.AISP?.edit()?.putLong("AI_SCANNED_TIME", maxOf(pendingPhotoTime, pendingVideoTime))?.apply()
        if (!hasScanned) {
            hasScanned = true
            THAIUtils.AISP?.edit()?.putBoolean("AI_SCAN_FINISH", true)?.apply()
        }

        GlobalScope.launch {
            // Cleanup of old rows runs in its own coroutine after the scan state is saved.
            FaceFeatureDB.instance?.clearOldData()
        }

    }

    val TARGET_THUMB_MIN_WIDTH = 480
    var thumbnailSize = Size(TARGET_THUMB_MIN_WIDTH, TARGET_THUMB_MIN_WIDTH)


    /**
     * Returns null only when there is no application. A failed query records AIDisableReason and
     * yields an empty list, and the pending time falls back to the saved scan time.
     */
    private fun getAllMedias(isVideo: Boolean): List<THAIFile>? {
        THAILib.application ?: return null
        var cursor: Cursor?
        val scannedTime =
            THAIUtils.AISP?.getLong("AI_SCANNED_TIME", 0)
                ?: 0
        val scanFinish = THAIUtils.AISP?.getBoolean("AI_SCAN_FINISH", false) ?: false

        val list = ArrayList<THAIFile>()
        val externalUri = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        if (isVideo) {
            //长度>2s
            try {
                // Videos shorter than 2000 ms are excluded. Sorting by DATE_TAKEN DESC is what
                // lets the loop below stop at the first already-scanned row.
                cursor = THAILib.application?.contentResolver?.query(
                    externalUri, arrayOf(
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DATE_ADDED,
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                            MediaStore.Video.Media.RELATIVE_PATH
                        else
                            MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION
                    ),
                    "${MediaStore.Video.Media.DURATION} >= ?",
                    arrayOf(TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS).toString()),
                    MediaStore.Video.Media.DATE_TAKEN + " DESC"
                )
            } catch (e: Exception) {
                THAIUtils.AIDisableReason = "Query ERROR:" + e.message
                cursor = null
            }
        } else {
            try {
                cursor = THAILib.application?.contentResolver?.query(
                    externalUri, arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.DATE_ADDED,
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                            MediaStore.Images.Media.RELATIVE_PATH
                        else MediaStore.Images.Media.DATA
                    ), null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
                )
            } catch (e: Exception) {
                THAIUtils.AIDisableReason = "Query ERROR:" + e.message
                cursor = null
            }

        }

        var latestTime = scannedTime
        cursor?.use {
            // The Video column constants name the same shared media columns the image query
            // requests, so one lookup serves both queries.
            val idCol = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val takenCol = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
            val addedCol = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
            val dataCol = it.getColumnIndexOrThrow(
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                    MediaStore.Video.Media.RELATIVE_PATH
                else
                    MediaStore.Video.Media.DATA
            )

            // Any error while reading rows ends the loop but keeps the rows already added, and the
            // pending time is still recorded.
            try {
                while (it.moveToNext()) {

                    // Rows come newest first by DATE_TAKEN, so once AI_SCAN_FINISH is set the loop
                    // stops at the first row older than the saved scan time. latestTime and that
                    // comparison use the value after the seconds-to-milliseconds step.
                    // Values in 1..9999999999 are taken as seconds, so 1600000000 becomes
                    // 1600000000000. Larger values are kept as milliseconds.
                    var time = it.getLong(takenCol)

                    //没有拍摄时间，使用文件时间
                    if (time < 1) {
                        // DATE_ADDED is stored in seconds, which the conversion step below turns
                        // into milliseconds.
                        time = it.getLong(addedCol);
                    }
                    //秒级转毫秒
                    if (time in 1..9999999999) time *= 1000

                    //替换最后时间
                    if (time > latestTime) {
                        // The newest time is tracked before the path filter, so skipped rows still
                        // advance the saved scan time.
                        latestTime = time
                    }

                    //跳过已经扫描过的
                    if (scanFinish && time < scannedTime) break

                    // Above Android P this is the relative folder; older versions give the full
                    // file path.
                    val path = it.getString(dataCol)
                    // Screenshot and app-private folders are skipped case-insensitively; a null
                    // path is kept.
                    if (path?.contains(
                            "Screenshots",
                            true
                        ) == true || path?.contains("Android/data/", true) == true
                    ) {
                        continue
                    }

                    val uri = ContentUris.withAppendedId(externalUri, it.getLong(idCol))
                    val thaiFile = THAIFile(uri, time)
                    // Only the video query returns a duration column, so images get 0.
                    thaiFile.duration = if (isVideo) it.getInt(
                        it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)
                    ) else 0
                    list.add(thaiFile)
                }
            } catch (e: Throwable) {
            }
        }

        //记录最后的扫描时间，完整扫描后再保存
        if (isVideo) pendingVideoTime = latestTime else pendingPhotoTime = latestTime
        // Entries keep the query's newest-first order.
        return list
    }

    @Throws(IOException::class)
    fun getFaceFeatureWithDBCache(file: THAIFile) {
        //首先检查文件是否有效
        if (!THAIUtils.checkFileExist(file.key)) {
            FaceFeatureDB.instance?.dao?.deleteById(file.key)
            THAIUtils.i("删除失效缓存")
            return
        }

        var cachedItem: THAIFile? = FaceFeatureDB.instance?.dao?.getFeatureStr(file.key)


        // An empty featuresStr marks a file already found to have no face, and it is accepted
        // whatever model produced it. Rows with faces are reused only when their model name
        // matches; a null current name is compared as "".
        if (cachedItem != null && cachedItem.featuresStr != null) {
            val str = cachedItem.featuresStr
            if (str == "") {
                THAIUtils.i("[数据库] 没人脸")
                return
            }
            val model = cachedItem.feature_model_name
            if (model == (if (faceRecognize.inferenceModelName == null) "" else faceRecognize.inferenceModelName)) {
                file.featuresStr = cachedItem.featuresStr
                file.feature_model_name = cachedItem.feature_model_name
                file.featuresCount = cachedItem.featuresCount
                THAIUtils.i("[数据库] 有人脸:${file.featuresCount}")
                return
            }
        }

        // Without a usable thumbnail nothing is written, so the file is tried again on the next
        // scan.
        val bmp = THAIUtils.getThumbnailFromUri(file.uri) ?: return
        if (bmp.isRecycled) return

        //获取人脸特征，是list 有多人
        val features = THAIEngine.getFaceFeature(bmp)
        // The thumbnail is recycled as soon as features are computed.
        bmp.recycle()

        //存在人脸
        if (!features.isNullOrEmpty()) {
            file.setFeatures(faceRecognize.inferenceModelName, features)
        }

        // The file is inserted even when no face was found; setFeatures is simply not called in
        // that case.
        FaceFeatureDB.instance?.dao?.insert(file)
        THAIUtils.i("[计算] :${file.featuresCount}")
        THAIUtils.e("SAVE:${FaceFeatureDB.instance?.dao?.totalCount}")
    }

    //endregion

    /**
     * 获取人脸特征矩阵
     * @param bmp 输入任意尺寸和任意朝向的位图
     * @return 多个人脸，多个特征数组
     */
    fun getFaceFeature(bmp: Bitmap): ArrayList<FloatArray>? {
        // Returns null when there is no application, when no face is detected, or when no detected
        // face yields a feature.
        if (THAILib.application == null) return null
        // The jalralio6 model finds faces itself. Other models go detector, then alignment, then
        // recognizer.
        if (THAIEngine.faceRecognize.inferenceModelName == "jalralio6") {
            // This model's output list is returned as is.
            val jalralioFaces = THAIEngine.faceRecognize.getFaceFeatures(bmp)
            return jalralioFaces

        } else {
            //1.获取人脸关键点
            val det = THAIEngine.getTHFaceDetector()?.getFace5Landmarks(bmp)
            var ret: ArrayList<FloatArray>? = null

            if (det != null && det.isNotEmpty()) {
                if (THAIEngine.faceAlign == null) {
                    // The aligner is created once and reused across calls.
                    THAIEngine.faceAlign = THFaceAlign()
                }
                for (landmarks in det) {
                    //3.对齐人脸
                    if (THAIEngine.faceRecognize == null) {
                        THAIEngine.faceRecognize = THFaceRecognize()
                    }
                    // Each face is cropped to the recognizer's inputSize. If alignment yields
                    // null, that face is skipped.
                    val alignedFaceBMP = THAIEngine.faceAlign?.faceAlign(
                        bmp,
                        landmarks,
                        THAIEngine.faceRecognize.inputSize
                    ) ?: continue
                    //4.获取人脸特征
                    val feature = THAIEngine.faceRecognize.getFaceFeature(alignedFaceBMP)
                    // Only the aligned copy is recycled here; the caller's bitmap is left for the
                    // caller.
                    alignedFaceBMP.recycle()
                    if (feature != null && feature.isNotEmpty()) {
                        if (ret == null) {
                            // The list is created on the first valid feature, so faces that yield
                            // nothing leave ret as null.
                            ret = ArrayList()
                        }
                        ret.add(feature)
                    }
                }
                return ret
            }
        }
        return null
    }

    /**
     * Creates the detector on first call and returns the same instance afterwards.
     */
    fun getTHFaceDetector(): THFaceDetector? {
        if (faceDetector == null) {
            faceDetector = THFaceDetector()
        }
        return faceDetector
    }
}
