/*
 * Exposes the native library's face model loading, detection, feature extraction and feature
 * comparison as external functions on a singleton, returning ImageInfo results or float feature
 * arrays.
 */
package com.soltefen.ai.core

import android.graphics.Bitmap
import com.soltefen.ai.data.ImageInfo

object Ncnn {

    init {
        // Runs on first access to the object, so the library is loaded before any external call; a
        // missing library throws UnsatisfiedLinkError.
        System.loadLibrary("soltefen-ai")
    }

    //模型加载
    external fun loadModel(
        facePath: String,
        classesPath: String,
        recognizePath: String
    ): Boolean

    //模型释放
    external fun release()

    //检测 本地路径
    external fun detectFace(filePath: String): ImageInfo?

    //检测 Bitmap
    external fun detectAllFace(bitmap: Bitmap): ImageInfo?

    external fun detectAllFaceInfos(bitmap: Bitmap): ArrayList<ImageInfo>

    //特征码
    external fun getFeature(bitmap: Bitmap): FloatArray

    //特征码
    external fun getFeatureByImageInfo(imageInfo: ImageInfo): FloatArray

    external fun nativeFaceType(bitmap: Bitmap): ImageInfo?

    //对比
    external fun compare(src: FloatArray, dst: FloatArray): Double
}
