/*
 * Finds recent gallery images and videos through MediaStore, drops those whose IDs are already
 * cached in the database for the scan type, and runs each remaining one through a type-specific
 * scanner, saving face counts and landmarks. When per-baby feature vectors are given, photos with
 * faces are also compared against them, and the match scores are stored and reported. start drives
 * the whole pass on the calling thread and reports progress through the listener. Meanwhile
 * setScanningState, setPauseState and recycle change the volatile isStaring and isPause flags that
 * its loops poll, so another thread can pause or stop a pass. Both flags are also mirrored into
 * shared preferences.
 */
package com.belvitro.scan

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.SystemClock
import android.provider.MediaStore

import androidx.core.content.ContextCompat
import androidx.loader.content.CursorLoader

import com.google.gson.Gson
import com.belvitro.THAI
import com.belvitro.db.THAIDBHelper
import com.belvitro.db.entities.THAIBabyFace
import com.belvitro.db.entities.THAIEntity
import com.belvitro.utils.THAIUtils
import com.soltefen.facedetect.FaceEngine
import com.soltefen.facedetect.THFaceEngine

import java.io.File

import kotlin.math.max
import kotlin.math.min

/**
 * Used as a single shared instance; start blocks on the MediaStore query and on pause sleeps, so
 * it must not run on the main thread.
 */
class THAI_ScanHelper {
    companion object {
        const val TAG = "THAI_Scanner"

        /**
         * The holder object is initialized on first access, which the JVM does once and
         * thread-safely, so every caller gets the same helper.
         */
        val instance: THAI_ScanHelper
            get() = THAI_ScanHelperHolder.holder
    }

    /**
     * Compared by reference at the top of start; it is null before the first pass, so the first
     * call always resets the running flag before claiming it.
     */
    private var lastScanType: THAI_ScanType? = null

    /**
     * Polled every 100 ms by the scan loop; while true and isStaring is still true, the loop waits
     * before the next photo.
     */
    @Volatile
    private var isPause: Boolean = false

    /**
     * Reassigned on every scanAPhoto call, so recycle releases whichever scanner was used last, or
     * nothing if no photo was scanned.
     */
    var scanner: THAI_IScanByXXX? = null

    /**
     * True while a pass runs; clearing it from another thread makes the cursor loop and the photo
     * loop exit at their next check, and it also suppresses scanComplete.
     */
    @Volatile
    private var isStaring = false

    /**
     * Passes null face data, so no baby comparisons run and the AI state is never switched on.
     */
    fun start(context: Context, scanType: THAI_ScanType, endTime: Long, listener: THAI.OnScanListener) {
        start(context, null, scanType, endTime, listener)
    }

    fun start(context: Context, faceData: Map<Long, List<FloatArray>>?, scanType: THAI_ScanType,
              endTime: Long, listener: THAI.OnScanListener) {
        // Claim-and-check is synchronized so two callers cannot both see false and start parallel
        // passes; a call with a different type than the last one first clears the flag, so it
        // takes over instead of returning.
        synchronized(this) {
            if (lastScanType !== scanType) {
                setScanningState(false)
            }
            if (isStaring) {
                return
            }
            setScanningState(true)
        }
        // Without storage permission the flag is released and the method returns without calling
        // any listener method, not even scanComplete.
        if (ContextCompat.checkSelfPermission(THAI.getInstance().context, WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            setScanningState(false)
            return
        }
        lastScanType = scanType

        THAIUtils.e("THAI_Scanner", "扫描开始")

        // loadInBackground runs the query synchronously here; the loader is never registered or
        // started.
        val cursor = getRegisterCourseLoader(scanType, endTime).loadInBackground()
        val i = cursor?.count ?: 0
        // Empty result: startScan is never called, but scanComplete still fires unless a stop was
        // requested meanwhile.
        if (cursor == null || i < 1) {
            cursor?.close()
            if (isStaring) {
                listener.scanComplete()
            }
            setScanningState(false)
            return
        }

        THAIUtils.e("THAI_Scanner", "开始")

        var scanPhotoNum = 0
        var scanFaceNum = 0
        var e: Throwable? = null
        try {
            val unScanList = ArrayList<THAIEntity>()

            // IDs go into a set so each cursor row is checked for a cached record in constant
            // time.
            val alreadyList = THAIDBHelper.instance.getScanCacheList(scanType.name)
            val alreadyIDs = HashSet<Long>()
            for (entity in alreadyList) {
                alreadyIDs.add(entity.mediaId)
            }

            while (cursor.moveToNext() && isStaring) {
                // Column 0 is _ID because it is first in the projection built by
                // getRegisterCourseLoader.
                val id = cursor.getLong(0)
                if (!alreadyIDs.contains(id)) {
                    val info = THAIEntity.valueOf(cursor)
                    unScanList.add(info)
                }
            }
            THAIUtils.e("THAI_Scanner", "检索本地未扫描数据完成")

            // 如果微调，就扫描未扫描过的人脸照片
            if (faceData != null) {
                // Photos already known to contain faces but with no stored face-match record are
                // appended, so a tuning pass covers them even though their scan-cache entry would
                // have excluded them above.
                val faceImgList = THAIDBHelper.instance.hadFacePhotoList//检测到人脸的列表
                val allFaces = THAIDBHelper.instance.getAllFace(-1)
                val scanned = HashSet<Long>()
                for (f in allFaces) {
                    scanned.add(f.mediaId)
                }
                val unScanFaceList = ArrayList<THAIEntity>()
                for (f in faceImgList) {
                    if (!scanned.contains(f.mediaId)) {
                        unScanFaceList.add(f)
                    }
                }
                unScanList.addAll(unScanFaceList)
                THAIUtils.e("THAI_Scanner", "检索未扫描人脸数据完成")
            }

            val total = unScanList.size
            THAIUtils.e("THAI_Scanner", "找到照片" + total + "张:")
            // The AI state is raised only when there is work and face data; the finally block
            // always lowers it again.
            if (unScanList.isNotEmpty() && faceData != null) {
                THAI.getInstance().setAIState(true)
            }
            // Reports the combined count of new and face-only photos before any is processed.
            listener.startScan(total)

            for (entity in unScanList) {
                // Stop is checked both before and after the pause wait, so a stop issued while
                // paused ends the pass without scanning another photo.
                if (!isStaring) break
                while (isPause && isStaring) {
                    SystemClock.sleep(100)
                }
                if (!isStaring) break

                // queryFromDB is true so photos that already have a cache row, such as the
                // appended face photos, reuse it instead of being rescanned.
                val result = getAPhotoScanInfo(context, faceData, true, entity, scanType, listener)
                listener.scan(result)

                // Two separate counters: a photo with status 200 and 3 faces adds 1 to each, while
                // a status-200 photo with no faces adds only to scanPhotoNum.
                val faceCount = result?.faceCount ?: 0
                if (faceCount > 0) {
                    scanFaceNum++
                }
                if (result != null && result.status == 200) {
                    scanPhotoNum++
                }
            }
        } catch (e2: Throwable) {
            e2.printStackTrace()
            e = e2
            THAIUtils.saveDebugErrorData(context, "扫描错误:$e")
            THAIUtils.e(TAG, "扫描错误:" + e.toString())
        } finally {
            // Runs on success, failure or stop: the cursor is closed, the running flag and AI
            // state are cleared, and scanComplete fires only when the pass was not stopped from
            // outside.
            cursor.close()
            if (isStaring) {
                listener.scanComplete()
            }
            setScanningState(false)
            THAIUtils.e(TAG, "扫描照片结束，共扫描" + scanPhotoNum + "张，扫描人脸" + scanFaceNum + "张")
            THAI.getInstance().setAIState(false)
        }
    }

    /** 回收，需要在完成后调用  */
    fun recycle() {
        // Clearing the flag also stops any pass still in progress on another thread.
        setScanningState(false)
        scanner?.recycle()
    }

    val isScanning: Boolean
        get() {
            // Reads the persisted preference rather than the in-memory flag.
            return THAI.getInstance().sp.getBoolean("THAI_IS_SCANNING", false)
        }

    /**
     * Writes the in-memory flag first so polling loops react at once; the preference write through
     * apply is asynchronous.
     */
    fun setScanningState(state: Boolean) {
        this.isStaring = state
        // When starting, the in-memory pause is cleared only if the persisted pause preference is
        // false, so a saved pause keeps a new pass paused.
        if (state && !isPauseState) {
            isPause = false
        }
        THAI.getInstance().sp.edit().putBoolean("THAI_IS_SCANNING", state).apply()
    }

    fun setPauseState(pause: Boolean) {
        // Only flips the flag; a running pass notices it within 100 ms.
        this.isPause = pause
        THAI.getInstance().sp.edit().putBoolean("THAI_IS_PAUSE", pause).apply()
    }

    val isPauseState: Boolean
        get() = THAI.getInstance().sp.getBoolean("THAI_IS_PAUSE", false)

    private fun checkPhotoHasScaned(path: String, scanType: THAI_ScanType): Boolean {
        val list = THAIDBHelper.instance.checkPhotoHasScaned(path, scanType.name)
        if (list != null && !list.isEmpty()) {
            list[0].scanType
        }
        return false
    }

    private fun scanAPhoto(context: Context, entity: THAIEntity, scanType: THAI_ScanType): ScanResult? {
        // The when is exhaustive over the single enum value, so adding a type forces a branch
        // here.
        scanner = when (scanType) {
            THAI_ScanType.MNN -> THAI.getInstance().getMNNScanner(context)
        }
        val s = scanner
        // Null when no scanner is available; the caller then treats the photo as failed and saves
        // nothing.
        return s?.scan(entity.mediaPath)
    }

    /**
     * Resolves one photo. First it tries a cached row matched by path and type, then it scans the
     * file itself. On success it saves the result and runs baby matching. It returns a status-200
     * result, or null when the file is gone, the scan fails or a save step throws.
     */
    fun getAPhotoScanInfo(context: Context, faceData: Map<Long, List<FloatArray>>?, queryFromDB: Boolean,
                          entity: THAIEntity, scanType: THAI_ScanType, listener: THAI.OnScanListener): ScanResult? {

        var result: ScanResult? = null
        if (queryFromDB) {
            val infoList = THAIDBHelper.instance.checkPhotoHasScaned(entity.mediaPath, scanType.name)
            // With a cached row, a missing file deletes the row and returns null without
            // rescanning; an exception here falls through to a fresh scan.
            if (infoList != null && !infoList.isEmpty()) {
                THAIUtils.e(TAG, "读取本地缓存数据")
                val info = infoList[0]
                try {
                    val f = File(info.mediaPath)
                    if (f.exists()) {
                        // The returned result uses the current entity's path and size but the
                        // cached row's face count.
                        val cached = ScanResult(200, entity.mediaPath, entity.mediaFileSize)
                        cached.faceCount = info.faceCount
                        //添加到找人UI数据
                        scanSimilarFace(context, faceData, info, listener)
                        result = cached
                    } else {
                        THAIDBHelper.instance.deleteNoExistPath(info.mediaPath)
                    }
                    return result
                } catch (e: Exception) {
                    THAIUtils.saveDebugErrorData(context, "扫描错误:$e")
                    THAIUtils.e("扫描错误:$e")
                }
            }
        }

        val f = File(entity.mediaPath)
        // A file that no longer exists has its database rows removed and yields null before any
        // scanner is touched.
        if (!f.exists()) {
            THAIDBHelper.instance.deleteNoExistPath(entity.mediaPath)
            return null
        }

        val scanResult = scanAPhoto(context, entity, scanType)
        if (scanResult != null && scanResult.status == 200) {
            try {
                // The entity is updated in place, so the caller's object carries the face count
                // and landmarks JSON after the call.
                entity.faceCount = scanResult.faceCount
                if (scanResult.landmarks != null) {
                    entity.faceInfo = Gson().toJson(scanResult.landmarks)
                }
                // Saved before matching, so a failure in scanSimilarFace leaves the photo cached
                // but makes this call return null.
                savePhotoInfoToDB(entity, scanType)
                //添加到找人UI数据
                if (entity.faceCount > 0) {
                    scanSimilarFace(context, faceData, entity, listener)
                }
                result = scanResult
            } catch (e: Exception) {
                THAIUtils.saveDebugErrorData(context, "扫描错误:$e")
                THAIUtils.e("扫描错误:$e")
            }

        }
        return result
    }

    /** 微调处理  */
    private fun scanSimilarFace(context: Context, faceMap: Map<Long, List<FloatArray>>?,
                                entity: THAIEntity,
                                listener: THAI.OnScanListener) {
        if (entity.faceCount == 0) {//不带人脸的
            return
        }

        var oriate: Bitmap? = null
        var finalFaceFrat: List<ByteArray>? = null

        if (faceMap != null) {
            // Each baby is handled independently; an earlier stored match does not skip the
            // comparison for others.
            for ((key, value) in faceMap) {
                //如果已经和这个宝宝匹配过就跳过
                val baby = THAIDBHelper.instance.hadData(key, entity.mediaPath)
                if (baby != null) {
                    //直接返回已有的数据
                    val info = ScanResult(200, entity.mediaPath, entity.mediaFileSize)
                    info.maxScore = baby.maxScore
                    info.babyId = key
                    listener.scanSimilar(info)
                    continue
                }

                //按需加载图片并提取照片中的人脸
                if (oriate == null) {
                    oriate = THAI.path2Bmp(context, entity.mediaPath)
                }
                if (oriate != null && finalFaceFrat == null) {
                    finalFaceFrat = THFaceEngine.formatFace(context, oriate, entity.formatFace)
                }
                oriate?.recycle()
                // If the image cannot be decoded or no faces are extracted, the method returns and
                // the remaining babies are skipped, not just this one.
                if (finalFaceFrat == null)
                    return
                var babyMaxScore = -999f
                var babyMinScore = 999f
                var babyAvgScore = 0f
                val mScores = ArrayList<Float>()

                for (eigenvalues in value) {
                    // Only 128-element vectors are compared; others are skipped silently, as are
                    // comparisons that throw.
                    if (eigenvalues.size == 128) {
                        for (bytes in finalFaceFrat) {
                            try {
                                // 比较
                                val currentScore = FaceEngine.FaceSingleCompare(eigenvalues, bytes,
                                    160, 160)
                                // Scores are folded as doubles and narrowed to float; max starts
                                // at -999 and min at 999, so a baby with no valid comparison is
                                // stored with those values and average 0.
                                babyMaxScore = max(babyMaxScore.toDouble(), currentScore).toFloat()
                                babyMinScore = min(babyMinScore.toDouble(), currentScore).toFloat()
                                babyAvgScore += currentScore.toFloat()
                                mScores.add(currentScore.toFloat())
                            } catch (e: Exception) {
                            }

                        }
                    }
                }
                val babyId = key
                // Example: scores 0.6 and 0.8 give max 0.8, min 0.6, average 0.7 and similarity
                // "[0.6,0.8]".
                babyAvgScore = if (mScores.isEmpty()) babyAvgScore else babyAvgScore / mScores.size
                val similarity = Gson().toJson(mScores)

                val face = THAIBabyFace(entity, babyId, babyMaxScore, babyMinScore, babyAvgScore, similarity)
                // Stored per baby and path, so the next scan finds it through hadData and skips
                // recomparison.
                THAIDBHelper.instance.insert(face)

                //添加到找人UI数据
                val info = ScanResult(200, entity.mediaPath, entity.mediaFileSize)
                info.maxScore = babyMaxScore
                info.babyId = babyId
                listener.scanSimilar(info)
            }
        }
    }

    private fun savePhotoInfoToDB(fileInfos: List<THAIEntity>?, entity: THAIEntity,
                                  scanType: THAI_ScanType) {
        if (fileInfos == null || fileInfos.isEmpty()) {//说明本次扫描没有识别出新数据
            savePhotoInfoToDB(entity, scanType)
        } else {
            //缓存下来
            entity.faceCount = 1
            THAIDBHelper.instance.savePhotoInfoToDB(fileInfos)
        }
    }

    private fun savePhotoInfoToDB(entity: THAIEntity, scanType: THAI_ScanType) {
        // Stamps the type name that getScanCacheList and checkPhotoHasScaned filter on, so this
        // photo is skipped by later passes of the same type.
        entity.scanType = scanType.name
        THAIDBHelper.instance.insert(entity)
    }

    /** 获取扫描图片的Loader，请在子线程调用执行  */
    private fun getRegisterCourseLoader(scanType: THAI_ScanType, endTime: Long): CursorLoader {
        // Three days in milliseconds: 259,200,000.
        val day = 3 * 24 * 60 * 60 * 1000L
        val limitAfter = endTime - day
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Video.VideoColumns.DURATION)

        val sortOrder: String
        val selection: String
        val selectionArgs: Array<String>
        // The type matching the global scan type gets images and videos from any folder except
        // screenshots, with no count limit; other types get only images from three fixed folder
        // patterns, capped at 400.
        if (scanType.name == THAI.getInstance().scanType) {
            sortOrder = " DESC"//降序排列
            selection = (MediaStore.Files.FileColumns.DATE_ADDED + ">? AND "
                + MediaStore.Images.Media.DATA + " NOT LIKE '%Screenshots%' AND "//过滤掉默认截图文件夹
                + "((" + MediaStore.Images.ImageColumns.WIDTH + " > 200"   //宽高不超过200的图片不要扫描
                + " AND "
                + MediaStore.Images.ImageColumns.HEIGHT + " > 200) "
                + "OR (" + MediaStore.Images.ImageColumns.WIDTH + " is null"
                + " OR "
                + MediaStore.Images.ImageColumns.HEIGHT + " is null)) "//长宽数据缺失则也要放进来扫描
                + "AND " + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) "
                + "AND " + MediaStore.Files.FileColumns.SIZE + ">0"
                + " AND " + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR ("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " AND "
                + MediaStore.Video.VideoColumns.DURATION + "> 1000))")//视频不要小于一秒的
            // DATE_ADDED is stored in seconds, so the millisecond bound is divided by 1000;
            // endTime 1,000,000,000,000 gives limitAfter 999,740,800,000 and the argument
            // "999740800".
            selectionArgs = (arrayOf((limitAfter / 1000).toString(),
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()))

        } else {

            // The limit rides on the sort order string because the loader has no separate limit
            // argument.
            sortOrder = " DESC LIMIT 400"//降序排列，最大400个
            selection = (MediaStore.Files.FileColumns.DATE_ADDED + ">? AND "
                + "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%/Camera/%' or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%/tencent/%' or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%/BBTree/%') AND "
                + "((" + MediaStore.Images.ImageColumns.WIDTH + " > 200"   //宽高不超过200的图片不要扫描
                + " AND "
                + MediaStore.Images.ImageColumns.HEIGHT + " > 200)"
                + " OR (" + MediaStore.Images.ImageColumns.WIDTH + " is null"
                + " OR "
                + MediaStore.Images.ImageColumns.HEIGHT + " is null)) "//长宽数据缺失则也要放进来扫描
                + "AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " AND "
                + MediaStore.Files.FileColumns.SIZE + ">0"
                + " AND " + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR ("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " AND "
                + MediaStore.Video.VideoColumns.DURATION + "> 1000))")//视频不要小于一秒的
            selectionArgs = (arrayOf((limitAfter / 1000).toString(),
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()))
        }
        // The sort column and direction are concatenated, e.g. "date_added DESC LIMIT 400".
        return CursorLoader(THAI.getInstance().context,
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            selectionArgs,
            "${MediaStore.Files.FileColumns.DATE_ADDED}$sortOrder")
    }

    /** 单例模式持有器  */
    private object THAI_ScanHelperHolder {
        internal val holder = THAI_ScanHelper()
    }
}
