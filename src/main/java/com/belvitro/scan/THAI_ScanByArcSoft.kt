/*
 * Wraps the ArcSoft face engine to turn a local path or http URL into scan rows. init activates
 * and initializes the engine once. scan loads the image, crops it to a width divisible by 4 and
 * converts it to BGR24 bytes, then detects faces, estimates age and gender, and extracts one
 * feature per face. compare scores two stored features. scan returns null until init succeeds, and
 * after recycle, init must run again. init holds a lock on this while it sets faceEngine and
 * isInited, but scan, compare and recycle read or clear them without that lock.
 */
package com.belvitro.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.arcsoft.face.AgeInfo
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.arcsoft.face.FaceInfo
import com.arcsoft.face.FaceSimilar
import com.arcsoft.face.GenderInfo
import com.tencent.mmkv.MMKV
import com.belvitro.THAI
import com.belvitro.db.entities.THAI_ScanFile
import com.belvitro.utils.THAIUtils
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import kotlin.math.max

class THAI_ScanByArcSoft : THAI_IScanByXXX {
    var faceEngine: FaceEngine? = null
    var isInited: Boolean = false

    /**
     * Activation is remembered in MMKV under arcsoft_active, so active is called only until it
     * first returns 0. A failed activation returns with isInited still false, and the next call
     * creates a new engine and tries again.
     */
    override fun init(context: Context?) {
        synchronized(this) {
            if (!this.isInited) {
                this.faceEngine = FaceEngine()
                // 激活 SDK,激活状态保存在 MMKV 中
                MMKV.initialize(THAI.getContext())
                val mmkv = MMKV.defaultMMKV()
                var hasActive = mmkv.decodeBool("arcsoft_active", false)
                if (!hasActive) {
                    val state: Int? = this.faceEngine?.active(
                        THAI.getContext(),
                        "YOUR_ARCSOFT_APP_ID",
                        "YOUR_ARCSOFT_SDK_KEY"
                    )
                    if (state != null && state == 0) {
                        mmkv.putBoolean("arcsoft_active", true).apply()
                        hasActive = true
                    } else {
                        return
                    }
                }

                if (hasActive) {
                    // 识别比例 16, 最多 5 张人脸, 功能组合 189
                    val state: Int? = this.faceEngine?.init(
                        THAI.getContext(), FaceEngine.ASF_DETECT_MODE_IMAGE,
                        FaceEngine.ASF_OP_0_ONLY,
                        16,
                        5,
                        189
                    )
                    // Any non-zero code leaves isInited false, so scan keeps returning null.
                    if (state != null && state == 0) {
                        this.isInited = true
                    }
                }
            }
        }
    }

    /**
     * Once this runs, scan returns null until init succeeds again. This method does not take the
     * lock that init uses.
     */
    override fun recycle() {
        this.faceEngine?.unInit()
        this.faceEngine = null
        this.isInited = false
    }

    /**
     * Paths starting with http in any letter case, which includes https, are fetched with 5-second
     * connect and read timeouts and decoded at full size. A status other than 200 gives null, and
     * the connection is disconnected either way. Local files are decoded twice: the first pass
     * reads only the bounds, and the second decodes with a sample size of 4 if the longer side
     * exceeds 10000 pixels, otherwise 2. For example, a 4000x3000 photo becomes 2000x1500.
     */
    override fun getBitmapByPath(path: String): Bitmap? {
        if (path.startsWith("http", true)) {
            val url = URL(path)
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 5 * 1000
            conn.readTimeout = 5 * 1000
            conn.requestMethod = "GET"
            conn.useCaches = false
            return try {
                if (conn.responseCode == 200) {
                    conn.inputStream.use { `is` -> BitmapFactory.decodeStream(`is`) }
                } else {
                    null
                }
            } finally {
                conn.disconnect()
            }
        } else {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val maxSize = max(options.outWidth, options.outHeight)
            val inSampleSize = if (maxSize > 10000) 4 else 2
            options.inJustDecodeBounds = false
            options.inSampleSize = inSampleSize
            return BitmapFactory.decodeFile(path, options)
        }
    }

    override fun scan(filePath: String): MutableList<THAI_ScanFile>? {
        if (faceEngine == null || !isInited) {
            return null
        }
        try {
            // A failed decode returns null before any copy is made.
            val bitmap = getBitmapByPath(filePath) ?: return null

            // 深拷贝一下
            val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            // This returns null for widths under 4, in which case the let block is skipped and
            // scan returns null. An aligned copy is returned unchanged.
            val bmp = alignBitmapForBgr24(copy)

            // bitmap转BGR24字节数组
            bmp?.let { bmp->
                val bgr24 = bitmapToBgr(bmp)
                val faceInfoList = ArrayList<FaceInfo>()
                val startTime1 = System.currentTimeMillis()
                faceEngine?.detectFaces(
                    bgr24, bmp.width, bmp.height,
                    FaceEngine.CP_PAF_BGR24, faceInfoList
                )
                val startTime2 = System.currentTimeMillis()
                val result: MutableList<THAI_ScanFile> = ArrayList()
                // A file with no faces still gets one row with face_count 0 and no feature.
                if (faceInfoList.isEmpty()) {
                    result.add(THAI_ScanFile(filePath, THAI_ScanType.ARCSOFT.name))
                    THAIUtils.e("THAI_Scanner", "没有人脸: $filePath")
                } else {
                    THAI.test++
                    // 年龄、性别检测
                    faceEngine?.process(
                        bgr24, bmp.width, bmp.height,
                        FaceEngine.CP_PAF_BGR24, faceInfoList,
                        FaceEngine.ASF_AGE or FaceEngine.ASF_GENDER
                    )
                    val genderInfoList: MutableList<GenderInfo> = java.util.ArrayList<GenderInfo>()
                    faceEngine?.getGender(genderInfoList)
                    val ageInfoList: MutableList<AgeInfo> = java.util.ArrayList<AgeInfo>()
                    faceEngine?.getAge(ageInfoList)
                    val startTime3 = System.currentTimeMillis()
                    var index = 0
                    for (faceInfo in faceInfoList) {
                        // Each face gets its own row, so a photo with three faces yields three
                        // rows, each with face_count 3.
                        val scanFile = THAI_ScanFile(filePath, THAI_ScanType.ARCSOFT.name)
                        scanFile.face_position = faceInfo.rect.toString()
                        scanFile.face_count = faceInfoList.size
                        // 提取人脸特征
                        val faceFeature = FaceFeature()
                        faceEngine?.extractFaceFeature(
                            bgr24,
                            bmp.width, bmp.height, FaceEngine.CP_PAF_BGR24,
                            faceInfo, faceFeature
                        )
                        scanFile.face_feature = faceFeature.featureData
                        // 年龄
                        if (ageInfoList.size > 0 && index < ageInfoList.size) {
                            if (ageInfoList.get(index) != null) {
                                if (ageInfoList.get(index).age > 0) scanFile.face_age =
                                    ageInfoList.get(index).age
                            }
                        }
                        // 性别  0表示男性，1表示女性，其它值不设置
                        if (genderInfoList.size > 0 && index < genderInfoList.size) {
                            if (genderInfoList.get(index) != null) {
                                if (genderInfoList.get(index).gender >= 0) {
                                    when (genderInfoList.get(index).gender) {
                                        0 -> {
                                            scanFile.face_gender = "male"
                                        }

                                        1 -> {
                                            scanFile.face_gender = "female"
                                        }

                                        2 -> {}
                                    }
                                }
                            }
                        }
                        result.add(scanFile)
                        index++
                        THAIUtils.e(
                            "THAI_Scanner", "Arcsoft找到人脸: ${faceInfoList.size}" +
                                    "个，年龄: ${scanFile.face_age}，性别: ${scanFile.face_gender}，$filePath"
                        )
                    }

                    val startTime4 = System.currentTimeMillis()
                    THAIUtils.e(
                        "THAI_Scanner",
                        ("TIME:" + (startTime2 - startTime1) + "=" + (startTime3 - startTime2) + "=" + (startTime4 - startTime3))
                    )
                }
                // When no crop was needed, bmp and copy are the same bitmap, so both recycle calls
                // act on it.
                bitmap.recycle()
                // 拷贝和裁剪后的图也要回收
                copy.recycle()
                bmp.recycle()
                return result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // This line is reached after any caught Throwable, including network errors from
        // getBitmapByPath, and when alignment returned null.
        return null
    }

    /**
     * 裁剪bitmap,使之宽度为4的倍数，排列问题
     */
    fun alignBitmapForBgr24(bmp: Bitmap?): Bitmap? {
        if (bmp == null)
            return null
        if (bmp.width < 4) {
            return null
        }
        // The loop drops at most 3 rightmost columns, so a width of 1023 becomes 1020. rotated
        // only records that a crop is needed.
        var widthCrop = bmp.width
        val heightCrop = bmp.height
        var rotated = false
        while (widthCrop % 4 != 0) {
            rotated = true
            widthCrop--
        }
        return if (rotated) imageCrop(bmp, Rect(0, 0, widthCrop, heightCrop)) else bmp
    }

    /**
     * 裁剪
     *
     * @param bitmap         原图
     * @param cropRect       裁剪矩形区域
     * @return 裁剪后的图像
     */
    private fun imageCrop(bitmap: Bitmap?, cropRect: Rect): Bitmap? {
        if (bitmap == null || bitmap.isRecycled || cropRect.isEmpty) {
            return null
        }
        // The crop is taken without scaling, so the rectangle built by alignBitmapForBgr24 keeps
        // the full height and the leftmost widthCrop columns.
        return if (bitmap.width < cropRect.right || bitmap.height < cropRect.bottom) {
            null
        } else Bitmap.createBitmap(
            bitmap,
            cropRect.left, cropRect.top,
            cropRect.width(), cropRect.height(), null, false
        )
    }

    /**
     * bitmap转bgr24
     */
    fun bitmapToBgr(image: Bitmap?): ByteArray? {
        if (image == null) {
            return null
        }
        // For ARGB_8888, copyPixelsToBuffer writes each pixel as R, G, B, A bytes, so the loop
        // swaps bytes 0 and 2 and drops alpha. For example, a 1020x10 image turns 40800 bytes into
        // 30600.
        val byteCount: Int = image.getByteCount()
        val buffer = ByteBuffer.allocate(byteCount)
        image.copyPixelsToBuffer(buffer)
        val rgba = buffer.array()
        val pixels = ByteArray((rgba.size / 4) * 3)
        val count: Int = rgba.size / 4
        for (i in 0..<count) {
            pixels[i * 3] = rgba[i * 4 + 2] //B
            pixels[i * 3 + 1] = rgba[i * 4 + 1] //G
            pixels[i * 3 + 2] = rgba[i * 4] //R
        }
        return pixels
    }

    /**
     * 人脸特征对比
     * @return 越大越相似
     */
    fun compare(f1: ByteArray?, f2: ByteArray?): Float {
        // A missing feature scores 0, which stays below the 0.5 recommendation threshold.
        if (f1 == null || f2 == null) {
            return 0f
        }
        val faceSimilar = FaceSimilar()
        // If the engine has been recycled, the comparison is skipped and the score of the new
        // FaceSimilar is returned.
        faceEngine?.compareFaceFeature(FaceFeature(f1), FaceFeature(f2), faceSimilar)
        return faceSimilar.score
    }
}
