/*
 * Detects faces in bitmaps with an MNNKit detector that is created asynchronously when the object
 * is constructed. While creation is pending, the global AI flag is off and a crash reason is
 * recorded. On success the detector is stored and the flag is turned back on; on failure only the
 * reason is updated, with the error code. Each query first blocks in checkInitState, polling every
 * 500 ms until 60 s after construction, so the calling thread can stall for up to a minute.
 * Queries return 0 or null if there is no detector, the bitmap is null or recycled, or no face is
 * found.
 */
package com.soltefen.ailib.face.detector

import android.graphics.Bitmap
import android.graphics.Rect
import com.alibaba.android.mnnkit.actor.FaceDetector
import com.alibaba.android.mnnkit.entity.MNNFlipType
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener
import com.soltefen.ailib.THAILib
import com.soltefen.ailib.utils.THAIUtils

class THFaceDetector {
    private var mnn: FaceDetector? = null
    /**
     * Start of the wait window used by checkInitState. It is never reset, so once 60 s have passed
     * every query returns at once while the detector is absent.
     */
    private var initTime = System.currentTimeMillis()

    init {
        val config = FaceDetector.FaceDetectorCreateConfig()
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_IMAGE
        // Creation is attempted only when the flag is already on. Otherwise mnn stays null, and
        // each query waits out the remaining window before returning an empty result.
        if (THAIUtils.isAIEnable()) {
            // The flag stays off, with this reason, until onSucceeded turns it back on. A creation
            // that never calls back therefore leaves AI disabled.
            THAIUtils.setAIEnable(false)
            THAIUtils.setAIDisableReason("MNNKit Crash")
            FaceDetector.createInstanceAsync(THAILib.application, config, object : InstanceCreatedListener<FaceDetector?> {
                override fun onSucceeded(faceDetector: FaceDetector?) {
                    mnn = faceDetector
                    THAIUtils.setAIEnable(true)
                }

                override fun onFailed(code: Int, error: Error?) {
                    THAIUtils.setAIDisableReason("MNNKit Crash:$code=$error")
                }
            })
        }
    }


    fun release() {
        // Uses a local copy, so the null check and the release act on the same reference.
        val faceDetector = mnn
        if (faceDetector != null) {
            faceDetector.release()
            mnn = null
        }
    }

    fun getFaceCount(bmp: Bitmap?): Int {
        if (checkInitState()) {
            if (bmp != null && !bmp.isRecycled) {
                val reports = mnn!!.inference(bmp, 0L, 0, 0, MNNFlipType.FLIP_NONE)
                if (reports != null) {
                    return reports.size
                }
            }
        }
        return 0
    }

    fun getFaceRect(bmp: Bitmap?): Array<Rect?>? {
        if (checkInitState()) {
            if (bmp != null && !bmp.isRecycled) {
                val reports = mnn!!.inference(bmp, 0L, 0, 0, MNNFlipType.FLIP_NONE)
                // An empty report array gives null here, while getFaceCount gives 0 for the same
                // case.
                if (reports != null && reports.isNotEmpty()) {
                    val res = arrayOfNulls<Rect>(reports.size)
                    for (i in reports.indices) {
                        res[i] = reports[i].rect
                    }
                    return res
                }
            }
        }
        return null
    }

    fun getFace5Landmarks(bmp: Bitmap?): Array<FloatArray?>? {
        if (checkInitState()) {
            if (bmp != null && !bmp.isRecycled) {
                // Any exception, including a report with fewer key points than index 181, makes
                // the method return null.
                try {
                    val reports = mnn!!.inference(bmp, 0L, 0, 0, MNNFlipType.FLIP_NONE)
                    if (reports != null && reports.isNotEmpty()) {
                        // Each face yields ten floats: the values at five chosen even indices,
                        // then the values at each of those indices plus one, so 146 pairs with
                        // 147.
                        val res = arrayOfNulls<FloatArray>(reports.size)
                        for (i in reports.indices) {
                            val report = reports[i]
                            //取 5 个关键点
                            res[i] = floatArrayOf(report.keyPoints[146], report.keyPoints[152],
                                    report.keyPoints[92], report.keyPoints[168], report.keyPoints[180],
                                    report.keyPoints[147], report.keyPoints[153], report.keyPoints[93],
                                    report.keyPoints[169], report.keyPoints[181])
                        }
                        return res
                    }
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    // 等待异步初始化完成，最多 60 秒
    private fun checkInitState(): Boolean {
        while (mnn == null && System.currentTimeMillis() - initTime < 60 * 1000) {
            Thread.sleep(500)
        }
        return mnn != null
    }

}
