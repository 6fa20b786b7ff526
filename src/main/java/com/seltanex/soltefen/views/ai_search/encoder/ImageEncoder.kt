/*
 * Turns a bitmap into a CLIP image embedding with an ONNX Runtime session loaded from the
 * downloaded int8 image model. The singleton is only handed out once ClipModelHelper finds every
 * model file on disk, so the constructor can load the session straight away. encode preprocesses
 * the bitmap into a 1x3x224x224 float tensor and feeds it to the session's first input. It returns
 * the first row of the first output. clearSession releases the session, and nothing in the class
 * creates it again.
 */
package com.seltanex.soltefen.views.ai_search.encoder

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtException
import ai.onnxruntime.OrtSession
import android.graphics.Bitmap
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.views.ai_search.helper.ClipModelHelper
import com.seltanex.soltefen.views.ai_search.helper.Processor
import java.io.File
import java.util.Collections

class ImageEncoder {
    companion object{
        @Volatile
        private var INSTANCE: ImageEncoder? = null
        /**
         * Side length in pixels of the square model input. The tensor shape below assumes the
         * preprocessed buffer holds 3 * 224 * 224 = 150528 floats.
         */
        const val INPUT = 224

        // Returns null while the CLIP model files are not downloaded yet
        @JvmStatic
        fun getInstance(): ImageEncoder?{
            // Double-checked locking. The volatile field is read without the lock, then checked
            // again inside it. The early return leaves INSTANCE unset, so a later call checks the
            // download again.
            return INSTANCE ?: synchronized(this){
                if(!ClipModelHelper.getInstance().isModelDownloaded()){
                    return null
                }
                INSTANCE ?: ImageEncoder().also { INSTANCE = it }
            }
        }

    }

    private val context = SolteFenApplication.getInstance2()
    /**
     * Same path that ClipModelHelper.isModelDownloaded checks, so the file exists before this
     * constructor runs.
     */
    private val modelPath = context.filesDir.toString() + File.separator + "models" + File.separator + "clip_model" + File.separator + "clip-image-int8.ort"
    private val preprocessor = Processor()
    private val ortEnv: OrtEnvironment
    private var options: OrtSession.SessionOptions
    private var ortSession: OrtSession? = null

    init {
        ortEnv = OrtEnvironment.getEnvironment()
        options = OrtSession.SessionOptions().apply {
            addConfigEntry("session.load_model_format", "ORT")
        }
        // The session is created eagerly. An OrtException here propagates out of getInstance and
        // leaves INSTANCE unset.
        ortSession = ortEnv.createSession(modelPath, options)
    }

    @Throws(OrtException::class)
    fun clearSession(){
        ortSession?.close()
        ortSession = null
    }

    fun encode(bitmap: Bitmap): FloatArray? {
        if (bitmap.isRecycled) return null
        // The model is fed through its first declared input name only.
        val inputName = ortSession?.inputNames?.iterator()?.next()

        return ortEnv.use { _ ->
            val input = preprocessor.preprocess(bitmap)

            // One 3-channel image of INPUT x INPUT pixels
            val tensor = OnnxTensor.createTensor(ortEnv, input, longArrayOf(1, 3, INPUT.toLong(), INPUT.toLong()))

            tensor.use {
                // Output 0 is read as a [1, D] array, and [0] takes the single batch row. The
                // input tensor is closed by the enclosing use after the run.
                ortSession?.run(Collections.singletonMap(inputName, tensor)).use { result ->
                    (result?.get(0)?.value as Array<FloatArray>)[0]
                }
            }
        }
    }
}
