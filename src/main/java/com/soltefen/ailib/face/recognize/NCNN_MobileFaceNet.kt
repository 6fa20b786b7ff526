/*
 * Produces face embeddings with a native NCNN network. Construction copies two model files into
 * the cache and initialises the engine from the model directory, updating the global AI flag and
 * reason string as it goes. getFaceFeature resizes to 112×112, runs the network, recycles the
 * input and normalises the vector. getFeatureDistance compares two vectors of length 128 by L2
 * norm and returns 999 for anything else.
 */
package com.soltefen.ailib.face.recognize

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Size
import com.soltefen.ailib.jni.THAI_NCNN_JNI
import com.soltefen.ailib.utils.FeatureDistanceUtils
import com.soltefen.ailib.utils.THAIUtils

class NCNN_MobileFaceNet : THFaceRecognizeBase {
    private val INPUT_IMG_SIZE: Size = Size(112, 112)
    var ncnn: THAI_NCNN_JNI = THAI_NCNN_JNI()

    init {
        val modelPath = THAIUtils.modelDirPath
        // initParam holds the result of copying the .bin file, and initBin holds the result of
        // copying the .param file.
        val initParam = THAIUtils.copyDataToCache("recognition1.bin")
        val initBin = THAIUtils.copyDataToCache("recognition1.param")

        THAIUtils.isAIEnable = false
        if (TextUtils.isEmpty(modelPath)) {
            THAIUtils.setAIDisableReason("INIT NO PATH")
        } else if (initParam && initBin) {
            // If ncnn.init throws, the flag stays false and this reason remains. After a
            // successful init the flag turns on but the reason string is left unchanged.
            THAIUtils.setAIDisableReason("INIT CRASH:")
            ncnn.init(modelPath!!)
            THAIUtils.isAIEnable = true
        } else {
            THAIUtils.setAIDisableReason("INIT ERROR:$initParam $initBin")
        }
    }

    override fun release() {
        ncnn.release()
    }

    override fun getFaceFeature(face: Bitmap): FloatArray? {
        if (!face.isRecycled && ncnn.isInit) {
            val resizeFace = THAIUtils.resize(face, INPUT_IMG_SIZE.width, INPUT_IMG_SIZE.height)
            val feature = ncnn.getFeature(resizeFace)
            // When the model is initialised, the caller's bitmap is recycled here and must not be
            // used afterwards. Otherwise it is left untouched.
            face.recycle()
            return THAIUtils.normalizeVector(feature)
        }
        return null
    }

    /**
     * Returns at most one vector, and an empty list when no feature is produced.
     */
    override fun getFaceFeatures(face: Bitmap): ArrayList<FloatArray> {
        val list = ArrayList<FloatArray>()
        getFaceFeature(face)?.apply {
            list.add(this)
        }
        return list
    }

    override val inputSize: Size
        get() = INPUT_IMG_SIZE

    override fun getFeatureDistance(f1: FloatArray?, f2: FloatArray?): Float {
        if (f1 != null && f2 != null && f1.size == f2.size && f1.size == 128) {
            return FeatureDistanceUtils.L2Norm(f1, f2)
        }
        return 999f
    }

    override val modelName: String
        get() = DEFAULT_MODEL_NAME

}
