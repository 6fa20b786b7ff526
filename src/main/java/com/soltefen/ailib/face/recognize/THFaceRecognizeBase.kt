/*
 * Contract for recognition models: turn a face bitmap into feature vectors, report the expected
 * input size and model name, measure the distance between two vectors, and free native resources.
 */
package com.soltefen.ailib.face.recognize

import android.graphics.Bitmap
import android.util.Size

interface THFaceRecognizeBase {
    fun getFaceFeature(face: Bitmap): FloatArray?
    fun getFaceFeatures(face: Bitmap): java.util.ArrayList<FloatArray>
    val inputSize: Size
    fun getFeatureDistance(f1: FloatArray?, f2: FloatArray?): Float
    fun release()
    val modelName: String
}
