/*
 * Facade over a recognition model that is created lazily on first use. getModel tries creation
 * only once. If the library is not initialised or construction throws, model stays null for good,
 * and calls then return null, 999 or a 160×160 fallback size. Both branches of the high-accuracy
 * check build NCNN_MobileFaceNet.
 */
package com.soltefen.ailib.face.recognize

import android.graphics.Bitmap
import android.util.Size
import com.soltefen.ailib.THAILib
import com.soltefen.ailib.face.recognize.tools.FaceRecognizeHighAccuracyModelHelper
import com.soltefen.ailib.utils.THAIUtils

class THFaceRecognize {

    private var model: THFaceRecognizeBase? = null
    /**
     * Set before the attempt, so a skipped or failed creation is never retried. A first call made
     * before THAILib is initialised therefore leaves the model null permanently.
     */
    private var modelInitFinish = false

    private fun getModel(): THFaceRecognizeBase? {
        if (model == null && !modelInitFinish) {
            modelInitFinish = true
            model = try {
                if (!THAILib.isInited) {
                    null
                } else {
                    if (FaceRecognizeHighAccuracyModelHelper.getHPModel() != null) {
                        NCNN_MobileFaceNet()
                    } else {
                        NCNN_MobileFaceNet()
                    }
                }

            } catch (t: Throwable) {
                THAIUtils.e("NCNN JNI 初始化错误")
                null
            }
        }
        return model
    }

    /**
     * If creation has not been tried yet, this call triggers it before releasing.
     */
    fun release() {
        getModel()?.apply {
            release()
        }
    }

    val inferenceModelName: String?
        get() = getModel()?.modelName

    fun getFaceFeature(face: Bitmap): FloatArray? {
        return getModel()?.getFaceFeature(face)
    }

    fun getFaceFeatures(face: Bitmap): ArrayList<FloatArray>? {
        return getModel()?.getFaceFeatures(face)
    }


    fun getInputSize(): Size {
        return getModel()?.inputSize ?: Size(160, 160)
    }

    fun getFeatureDistance(f1: FloatArray?, f2: FloatArray?): Float {
        // Null or empty vectors return 999 without touching the model; otherwise the model's own
        // length rules apply.
        if (!f1.isNullOrEmpty() && !f2.isNullOrEmpty()) {
            return getModel()?.getFeatureDistance(f1, f2) ?: 999F
        }
        return 999f
    }

    fun isInitSuccess(): Boolean {
        return getModel() != null
    }

    companion object {

        /**
         * Evaluated once, when the companion is first loaded, without building any model. The
         * value depends on whether a high-accuracy model is available.
         */
        val NO_INID_GUESS_MODEL_NAME: String = if (FaceRecognizeHighAccuracyModelHelper.getHPModel() != null) {
            "jalralio6"
        } else {
            DEFAULT_MODEL_NAME
        }
    }

}
