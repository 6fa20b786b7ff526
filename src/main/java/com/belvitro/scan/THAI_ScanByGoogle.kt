/*
 * Detects faces in an image file with Android's built-in FaceDetector and returns a one-element
 * THAI_ScanFile list tagged GOOGLE. init must run first: it opens the default MMKV store, and scan
 * returns null while that store is null. scan gets a downsampled RGB_565 bitmap from
 * getBitmapByPath, trims it to an even width and looks for one face. It sets face_count only when
 * a box built around the eyes is large enough. Both bitmaps are recycled before the list is
 * returned, and any throwable yields null.
 */
package com.belvitro.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.media.FaceDetector
import com.tencent.mmkv.MMKV
import com.belvitro.THAI
import com.belvitro.db.entities.THAI_ScanFile
import com.belvitro.utils.THAIUtils

class THAI_ScanByGoogle : THAI_IScanByXXX {
    var mmkv: MMKV? = null
    var isInited = false
    override fun init(context: Context) {
        synchronized(this) {
            // isInited is set before the low-device check, so later calls return here even when
            // mmkv was cleared and scanning stays off.
            if (isInited) return
            MMKV.initialize(THAI.context)
            mmkv = MMKV.defaultMMKV()
            isInited = true
            // low-end devices skip scanning entirely
            if (mmkv?.decodeBool("is_low_device",false)?:true) {
                mmkv=null
                return
            }
        }
    }

    override fun getBitmapByPath(filePath: String): Bitmap? {
        var inSampleSize = 1
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        // Picks a power-of-two sample size from the longer side. For example, 5000x3000 has 5000 >
        // 4000, so it gets 4 and decodes at roughly 1250x750; a longer side of exactly 1080 keeps
        // 1.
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
            val bitmap = getBitmapByPath(filePath)
            if (bitmap==null||bitmap.isRecycled) {
                null
            }else{
                // Looks for at most one face, so face_count is 0 or 1.
                // FaceDetector needs an even width, so an odd-width bitmap loses its last column.
                val scanBitmap = if (bitmap.width % 2 != 0) Bitmap.createBitmap(bitmap, 0, 0, bitmap.width - 1, bitmap.height) else bitmap
                val mFaceDetector = FaceDetector(scanBitmap.width, scanBitmap.height, 1)
                val faces = arrayOfNulls<FaceDetector.Face>(1)
                val scanFileList = mutableListOf<THAI_ScanFile>()
                scanFileList.add(THAI_ScanFile(filePath, THAI_ScanType.GOOGLE.name))
                val face_count = mFaceDetector.findFaces(scanBitmap, faces)
                if (face_count>0) {
                    val eyedist = faces[0]!!.eyesDistance()
                    val midPoint = PointF()
                    faces[0]!!.getMidPoint(midPoint)
                    // The box spans 1.2 eye distances on each side of the midpoint and 2.4 in
                    // height, so its area passes 10000 only when eyedist is above about 41.7. An
                    // eyedist of 50 gives 120x120 = 14400, which is counted.
                    val left = midPoint.x - eyedist * 1.20f
                    val top = midPoint.y - eyedist * 0.55f
                    val right = midPoint.x + eyedist * 1.20f
                    val bottom = midPoint.y + eyedist * 1.85f
                    val rect = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                    if (rect.height() * rect.width() > 10000) {
                        scanFileList[0].face_count=face_count
                        THAI.test++
                        THAIUtils.e("THAI_Scanner","Google找到人脸:$filePath")
                    }
                }
                // The trimmed copy is recycled only when it is a separate object, so the same
                // bitmap is not recycled twice.
                if (scanBitmap !== bitmap) scanBitmap.recycle()
                bitmap.recycle()
                scanFileList
            }
        }catch (e:Throwable){
            // Any failure while decoding or detecting stores arcsoft_active = true in the default
            // MMKV store and reports null for this file.
            mmkv?.putBoolean("arcsoft_active",true)?.apply()
            null
        }
    }
    override fun recycle() {
    }
}
