/*
 * Produces a CLIP text embedding for a query string with the text half of the same model.
 * Singleton creation is gated on ClipModelHelper exactly as for ImageEncoder. The tokenizer and
 * ORT session, however, are built lazily on the first encode call and reused afterwards. encode
 * tokenizes the string and wraps the token ids in an int tensor. It runs that tensor through the
 * session's first input and returns the output as a flat float array.
 */
package com.seltanex.soltefen.views.ai_search.encoder

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.views.ai_search.helper.ClipModelHelper
import com.seltanex.soltefen.views.ai_search.helper.Tokenizer
import java.io.File
import java.nio.IntBuffer

class TextEncoder {

    companion object {
        @Volatile
        private var INSTANCE: TextEncoder? = null
        // Returns null while the CLIP model files are not downloaded yet
        fun getInstance(): TextEncoder? {
            return INSTANCE ?: synchronized(this) {
                if(!ClipModelHelper.getInstance().isModelDownloaded()){
                    return null
                }
                INSTANCE ?: TextEncoder().also { INSTANCE = it }
            }
        }
    }

    private val context = SolteFenApplication.getInstance2()

    private var tokenizer: Tokenizer? = null
    private val modelPath =
        context.filesDir.toString() + File.separator + "models" + File.separator + "clip_model" + File.separator + "clip-text-int8.ort"
    private var ortSession: OrtSession? = null
    private var options: OrtSession.SessionOptions = OrtSession.SessionOptions().apply {
        addConfigEntry("session.load_model_format", "ORT")
    }

    fun encode(input: String): FloatArray {
        // Built on first use, so getting the singleton does not load tokenizer data.
        if (tokenizer == null) tokenizer = Tokenizer(context)
        val mapEncoded = tokenizer!!.tokenize(input)
        val inputIds = IntBuffer.wrap(mapEncoded.first)
        val attentionMask = mapEncoded.second
        val ortEnv = OrtEnvironment.getEnvironment()
        // The session is created once per instance here and kept for later calls.
        if (ortSession == null) ortSession = ortEnv.createSession(modelPath, options)
        val inputName = ortSession?.inputNames?.iterator()?.next()

        return ortEnv.use {
            // The tokenizer's second value is passed as the tensor shape for the token id buffer.
            OnnxTensor.createTensor(ortEnv, inputIds, attentionMask).use { tensor ->
                ortSession?.run(
                    mapOf(
                        inputName!! to tensor
                    )
                ).use { result ->
                    (result?.get(0) as OnnxTensor).floatBuffer.array()
                }
            }
        }
    }
}
