package com.belvitro

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.belvitro.db.entities.THAIEntity
import com.belvitro.recommend.THAIRecommendHelper
import com.belvitro.scan.ScanResult
import com.belvitro.scan.THAI_ScanByMNN
import com.belvitro.scan.THAI_ScanHelper
import com.belvitro.scan.THAI_ScanType
import com.belvitro.utils.THAIUtils
import com.seltanex.soltefen.app.Global
import com.soltefen.th_base.app.THBaseApplication
import config.BuildFlags
import java.io.File
import java.io.InputStream

/**
 * Front of the on-device photo AI: it holds the app context and the AI preferences, hands out the
 * MNN face scanner, counts faces in one photo, runs and controls the album scan (THAI_ScanHelper)
 * and recommends scanned photos. One instance per process, reached through [getInstance].
 */
class THAI private constructor() {

    /** Hears the progress of a [scan]. */
    interface OnScanListener {
        /** [total] photos are about to be scanned. */
        fun startScan(total: Int)

        /** One photo was scanned; null when it could not be. */
        fun scan(scanResult: ScanResult?)

        /** A scanned face was compared with a baby's stored faces ([ScanResult.babyId], [ScanResult.maxScore]). */
        fun scanSimilar(scanResult: ScanResult)

        /** The scan ran to its end (not reported when it was stopped). */
        fun scanComplete()
    }

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var mnnScanner: THAI_ScanByMNN? = null

    /** The application context; before [init] it is the application itself. */
    val context: Context
        get() = appContext ?: checkNotNull(THBaseApplication.getInstance()) { "THAI used before the application started" }

    /** The AI's own preferences (scanning/pause flags, AI state). */
    val sp: SharedPreferences by lazy {
        context.getSharedPreferences("THAI_SP", Context.MODE_PRIVATE)
    }

    /**
     * Name of the scan type the server configured for this device. The album scan of that type
     * takes every camera photo and video; any other type only the newest 400 from the core folders.
     */
    val scanType: String?
        get() = Global.getAIScanTypeName()

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun isDebug(): Boolean = BuildFlags.debug

    /** Records whether the AI face matching is running now. */
    fun setAIState(state: Boolean) {
        sp.edit().putBoolean("THAI_AI_STATE", state).apply()
    }

    /** The shared MNN scanner, created and initialised on first use (again after [recycle]). */
    @Synchronized
    fun getMNNScanner(context: Context): THAI_ScanByMNN {
        var scanner = mnnScanner
        if (scanner == null) {
            scanner = THAI_ScanByMNN()
            scanner.init(context)
            mnnScanner = scanner
        }
        return scanner
    }

    /** Number of faces the [scanType] scanner finds in the photo at [path] (a file path or content Uri). */
    fun getFaceCount(path: String, scanType: THAI_ScanType): Int {
        val result = when (scanType) {
            THAI_ScanType.MNN -> getMNNScanner(context).scan(path)
        }
        return result?.faceCount ?: 0
    }

    /**
     * Scans the album (photos added up to three days before [endTime], see THAI_ScanHelper) with
     * [scanType], blocking until it ends. With [matchFaces], each face found is also compared with
     * the baby faces stored by THAIUtils.saveFaceData. Call off the main thread.
     */
    fun scan(context: Context, matchFaces: Boolean, scanType: THAI_ScanType, endTime: Long,
             listener: OnScanListener) {
        val faceData = if (matchFaces) loadFaceData(context) else null
        THAI_ScanHelper.instance.start(context, faceData, scanType, endTime, listener)
    }

    /**
     * Stored baby faces, keyed by baby id as THAIUtils.getBabyId reads it from each face file's
     * name; null when there are none.
     */
    private fun loadFaceData(context: Context): Map<Long, List<FloatArray>>? {
        val files = File(context.externalCacheDir, THAIUtils.FACE_MODEL_PATH).listFiles() ?: return null
        val faceData = HashMap<Long, List<FloatArray>>()
        for (file in files) {
            if (file.isDirectory || !file.name.endsWith(".bin")) continue
            val babyId = THAIUtils.getBabyId(file.name)
            val faces = THAIUtils.readFaceData(file)
            if (babyId != -1L && faces.isNotEmpty()) {
                faceData[babyId] = faces
            }
        }
        return if (faceData.isEmpty()) null else faceData
    }

    /** Stops the running scan; it reports no completion. */
    fun stopScan() {
        THAI_ScanHelper.instance.setScanningState(false)
    }

    fun pause() {
        THAI_ScanHelper.instance.setPauseState(true)
    }

    fun resume() {
        THAI_ScanHelper.instance.setPauseState(false)
    }

    fun isPauseState(): Boolean = THAI_ScanHelper.instance.isPauseState

    /** Ends the scan and releases the scanner; the next use creates a new one. */
    @Synchronized
    fun recycle() {
        THAI_ScanHelper.instance.recycle()
        mnnScanner?.recycle()
        mnnScanner = null
    }

    /**
     * Scanned photos to recommend for member [memberId]: taken since [birthday] (all when null),
     * only single-person photos when [singlePerson].
     */
    fun recommend(memberId: String?, age: Int?, gender: String?, singlePerson: Boolean, birthday: Long?,
                  scanType: THAI_ScanType): List<THAIEntity> {
        return THAIRecommendHelper.getSBPhotos(memberId, age ?: 0, gender, singlePerson, birthday ?: 0L, scanType)
    }

    companion object {
        /** Longest side a photo is decoded at for scanning. */
        private const val MAX_SIDE = 1080

        private val sInstance: THAI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { THAI() }

        @JvmStatic
        fun getInstance(): THAI = sInstance

        /** The application context (see [THAI.context]). */
        val context: Context
            get() = sInstance.context

        /** Whether [path] lies in a folder the AI scans: the camera, Tencent (WeChat/QQ) or BBTree folders. */
        @JvmStatic
        fun isScanCoreDir(path: String?): Boolean {
            if (path == null) return false
            return path.contains("/Camera/", true) || path.contains("/tencent/", true) ||
                path.contains("/BBTree/", true)
        }

        /**
         * Decodes the photo at [path] (a file path or a content Uri) as ARGB_8888, halved until its
         * longest side is at most 1080 px; null when it can't be read.
         */
        @JvmStatic
        fun path2Bmp(context: Context, path: String?): Bitmap? {
            if (path.isNullOrEmpty()) return null
            return try {
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                (open(context, path) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
                var sample = 1
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                    sample *= 2
                }
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                options.inSampleSize = sample
                open(context, path)?.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: Exception) {
                THAIUtils.e("THAI", "path2Bmp:$e")
                null
            } catch (e: OutOfMemoryError) {
                null
            }
        }

        private fun open(context: Context, path: String): InputStream? =
            if (path.startsWith("content://") || path.startsWith("file://")) {
                context.contentResolver.openInputStream(Uri.parse(path))
            } else {
                File(path).takeIf { it.exists() }?.inputStream()
            }
    }
}
