/*
 * Detects faces with the Jalralio FaceDetector2 engine, loaded from a model asset, and returns a
 * one-element THAI_ScanFile list tagged JALRALIO with face_count set to the number of faces found.
 * init opens the default MMKV store and builds the engine; scan returns null until that store is
 * set. scan turns the file into 3-channel BGR JalralioImageData through ConvertToJalralioImageData
 * and getPixelsBGR, which recycles the bitmap once its bytes are copied, and then passes that data
 * to Detect. Errors are logged and reported as null. getBitmapByPath uses the same sampling, but
 * scan does not call it.
 */
package com.belvitro.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.jalralio.sdk.FaceDetector2
import com.jalralio.sdk.JalralioImageData
import com.jalralio.sdk.JalralioRect
import com.tencent.mmkv.MMKV
import com.belvitro.THAI
import com.belvitro.db.entities.THAI_ScanFile
import com.belvitro.utils.THAIUtils
import java.nio.ByteBuffer

class THAI_ScanByJalralio : THAI_IScanByXXX {
    var jalralioEngine:FaceDetector2? = null
    var mmkv: MMKV? = null
    var isInited = false
    override fun init(context: Context) {
        synchronized(this) {
            if (isInited) return
            MMKV.initialize(THAI.context)
            mmkv = MMKV.defaultMMKV()
            isInited = true
            // low-end devices skip scanning entirely
            if (mmkv?.decodeBool("is_low_device",false)?:true) {
                mmkv=null
                return
            }
            try {
                // If this fails, jalralioEngine stays null but mmkv does not. scan then still runs
                // and reports no faces for every file.
                jalralioEngine = FaceDetector2(THAIUtils.copyAssetsFileToCache("JalralioFaceDetector2.0.ats"))
            }catch (e:Throwable){
                // A failed engine load records JALRALIO_ENABLE = false in the separate TH_AI MMKV
                // store and leaves the default store in place.
                MMKV.mmkvWithID("TH_AI").putBoolean("JALRALIO_ENABLE",false)
            }
        }
    }

    override fun getBitmapByPath(filePath: String): Bitmap? {
        var inSampleSize = 1
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_4444
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        if (Math.max(options.outWidth, options.outHeight) > 10000) {
            inSampleSize = 8
        } else if (Math.max(options.outWidth, options.outHeight) > 4000) {
            inSampleSize = 4
        } else if (Math.max(options.outWidth, options.outHeight) > 1080) {
            inSampleSize = 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        return BitmapFactory.decodeFile(filePath, options)
    }

    override fun scan(filePath: String): List<THAI_ScanFile>? {
        if (mmkv==null) {
            return null
        }
        return try {
            val imageData = ConvertToJalralioImageData(filePath)
            if (imageData != null) {
                // When jalralioEngine is null, faces is null too, so the file comes back without a
                // face count.
                val faces: Array<JalralioRect>? = jalralioEngine?.Detect(imageData)
                val scanFileList = mutableListOf<THAI_ScanFile>()
                scanFileList.add(THAI_ScanFile(filePath,THAI_ScanType.JALRALIO.name))
                if(faces!=null && faces.isNotEmpty()) {
                    scanFileList[0].face_count=faces.size
                    THAI.test++
                    THAIUtils.e("THAI_Scanner","Seeta找到人脸:$filePath")
                }
                // Drops the reference to the pixel array once Detect has returned, before the list
                // is handed back.
                imageData.data = null
                scanFileList
            }else {
                null
            }
        } catch (e: Throwable) {
            THAIUtils.e("THAI_Scanner", "错误:$e")
            null
        }
    }

    fun ConvertToJalralioImageData(imgPath: String): JalralioImageData {
        var inSampleSize = 1
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_4444
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imgPath, options)
        // Uses the same sampling as getBitmapByPath: a longer side over 10000, 4000 or 1080 gives
        // 8, 4 or 2. For example, 2000x1500 decodes at about 1000x750.
        if (Math.max(options.outWidth, options.outHeight) > 10000) {
            inSampleSize = 8
        } else if (Math.max(options.outWidth, options.outHeight) > 4000) {
            inSampleSize = 4
        } else if (Math.max(options.outWidth, options.outHeight) > 1080) {
            inSampleSize = 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        val ncnnBitmap = BitmapFactory.decodeFile(imgPath, options)
        val width = ncnnBitmap.width
        val height = ncnnBitmap.height
        val imageData = JalralioImageData(width, height, 3)
        imageData.data = getPixelsBGR(ncnnBitmap)
        ncnnBitmap.recycle()
        return imageData
    }

    // RGBA pixel bytes -> BGR, alpha dropped
    fun getPixelsBGR(image: Bitmap): ByteArray {
        val bytes = ByteBuffer.allocate(image.byteCount)
        image.copyPixelsToBuffer(bytes)
        val rgba = bytes.array()
        // The output holds three bytes for every four input bytes. Pixel i reads bytes 4i to 4i+2
        // and writes them in reverse order starting at 3i, so for i = 1, bytes 6, 5 and 4 land at
        // 3, 4 and 5.
        val pixels = ByteArray(rgba.size / 4 * 3)
        val count: Int = rgba.size / 4
        for (i in 0 until count) {
            pixels[i * 3] = rgba[i * 4 + 2]
            pixels[i * 3 + 1] = rgba[i * 4 + 1]
            pixels[i * 3 + 2] = rgba[i * 4 + 0]
        }
        return pixels
    }

    override fun recycle() {
    }
}
