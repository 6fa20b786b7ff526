/*
 * Prepares an ML Kit translator from the device language to English and runs translations with it.
 * downloadModel stores the listener and asks the server for a model URL. With a URL,
 * downloadModelZip downloads a zip into an emptied temp folder, and unZipModels extracts it into
 * modelSavePath and then builds the device-language translator. Without one, a translator with
 * English as both source and target is set up instead. The translator and listener fields are
 * shared by these steps, and progress is reported as 5 at the start, 5..80 while downloading and
 * 80..100 while unzipping.
 */
package com.seltanex.soltefen.views.ai_search.helper

import android.content.Context
import android.text.TextUtils
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.seltanex.soltefen.helper.DownloadUtils
import com.seltanex.soltefen.helper.ZipUtils
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.repository.server.model.AIModelInfo
import com.soltefen.th_base.thread.ThreadHelper
import kotlinx.coroutines.tasks.await
import java.io.File
import java.util.Locale

class TranslateHelper(private val context: Context) {
    interface TranslatorModelDownloadListener {
        fun onTranslatorModelDownloading(progress: Int)

        fun onTranslatorModelFail(reason: String)

        fun onTranslatorModelPrepare()
    }
    interface TranslateListener {
        fun onFailed()

        fun onSuccess(translatedText: String)
    }

    /**
     * Null until one of the init methods runs; each init closes the previous client before
     * replacing it.
     */
    private var translator: Translator? = null
    private val modelManager: RemoteModelManager = RemoteModelManager.getInstance()
    /**
     * Set by downloadModel; every progress, fail and prepare callback goes to whichever listener
     * was set last.
     */
    private var translatorModelDownloadListener: TranslatorModelDownloadListener? = null
    /**
     * The extracted files are written directly under this fixed path inside the app data
     * directory.
     */
    private val modelSavePath = context.dataDir.toString() + "/no_backup/com.google.mlkit.translate.models"
    private val modelTempPath = "${modelSavePath}/temp"
    /**
     * The language code is read once, when the helper is built, so a later locale change does not
     * update this model.
     */
    private val remoteModel : TranslateRemoteModel =
        TranslateRemoteModel.Builder(Locale.getDefault().language).build()

    private fun downloadModelZip(downloadUrl: String) {
        val file = File(modelTempPath)
        // The temp folder is created if missing, or otherwise emptied, so only the new zip is in
        // it; File.delete does not remove non-empty subfolders.
        if ( !file.exists() ) {
            file.mkdirs()
        } else {
            val tempFiles = file.listFiles()
            if ( tempFiles != null && tempFiles.isNotEmpty() ) {
                for (it in tempFiles) {
                    it.delete()
                }
            }
        }
        // The zip keeps the file name taken from the URL.
        DownloadUtils.getInstance().download(
            downloadUrl,
            "${modelTempPath}/${DownloadUtils.fileNameFromUrl(downloadUrl)}",
            object : DownloadUtils.DownloadListener {
                override fun onStart(totalBytes: Long) {

                }

                override fun onProgress(
                    currentBytes: Long,
                    totalBytes: Long,
                    progress: Int,
                    speed: Long
                ) {
                    // the download covers 5..80 of the overall progress
                    translatorModelDownloadListener?.onTranslatorModelDownloading((progress * 0.75).toInt() + 5)
                }

                override fun onSuccess(file: File) {
                    translatorModelDownloadListener?.onTranslatorModelDownloading(80)
                    // The 80 reported above marks the end of the download share before extraction
                    // takes over.
                    unZipModels(file)
                }

                override fun onError(e: Exception?) {
                    translatorModelDownloadListener?.onTranslatorModelFail("download fail")
                }

                override fun onCancel() {

                }

            }
        )
    }
    private fun getTranslatorModelInfo() {
        ServerApi.getCallAll().enqueue(object : retrofit2.Callback<AIModelInfo> {
            override fun onFailure(call: retrofit2.Call<AIModelInfo>, t: Throwable) {
                translatorModelDownloadListener?.onTranslatorModelFail("get model info fail")
            }

            override fun onResponse(
                call: retrofit2.Call<AIModelInfo>,
                response: retrofit2.Response<AIModelInfo>
            ) {
                // A missing body, which Retrofit gives for non-2xx responses, or an empty URL
                // leads to the English-only fallback, which is reported as prepared rather than
                // failed.
                if (
                    !TextUtils.isEmpty(response.body()?.google_mlkit_model_url)
                ) {
                    translatorModelDownloadListener?.onTranslatorModelDownloading(5)
                    downloadModelZip(response.body()!!.google_mlkit_model_url!!)
                } else {
                    initDefaultTranslator()
                    translatorModelDownloadListener?.onTranslatorModelPrepare()
                }
            }

        })
    }

    private fun initDefaultTranslator() {
        // Closing the old client releases its resources before the field is overwritten.
        translator?.close()
        // Source and target are both English, so translate still has a client when no model is
        // available.
        translator = Translation.getClient(
            TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.ENGLISH)
                .setTargetLanguage(TranslateLanguage.ENGLISH)
                .build()
        )
    }

    private fun initTranslator() {
        translator?.close()
        translator = Translation.getClient(
            TranslatorOptions.Builder()
                .setSourceLanguage(Locale.getDefault().language)
                .setTargetLanguage(TranslateLanguage.ENGLISH)
                .build()
        )
    }

    private fun unZipModels(zipFile: File) {
        // Extraction is passed to ThreadHelper.runOnIO, so the listener callbacks below come from
        // whatever thread ZipUtils uses.
        ThreadHelper.runOnIO {
            ZipUtils.unzipFileWithProgress(
                zipFile,
                File(modelSavePath),
                object : ZipUtils.ZipProgressListener {
                    override fun onStart(totalFiles: Int, totalSize: Long) {

                    }

                    override fun onProgress(
                        currentFile: String?,
                        progress: Int,
                        currentFileIndex: Int,
                        totalFiles: Int
                    ) {
                        // unzipping covers 80..100 of the overall progress
                        translatorModelDownloadListener?.onTranslatorModelDownloading((progress * 0.2).toInt() + 80)
                    }

                    override fun onSuccess(extractedFiles: List<File>?) {
                        // The translator is built before onTranslatorModelPrepare, so the listener
                        // can call translate as soon as it is told.
                        zipFile.delete()
                        initTranslator()
                        translatorModelDownloadListener?.onTranslatorModelPrepare()
                    }

                    override fun onError(error: Exception?) {
                        translatorModelDownloadListener?.onTranslatorModelFail("unzip fail")
                    }
                }
            )
        }
    }

    fun downloadModel(listener: TranslatorModelDownloadListener) {
        translatorModelDownloadListener = listener
        getTranslatorModelInfo()
    }

    suspend fun isModelDownloaded(): Boolean {
        // await suspends until the ML Kit task finishes and throws if the task fails.
        val result = modelManager.isModelDownloaded(remoteModel).await()
        // An existing translator, including the English-only fallback, is kept; only a null field
        // is replaced with the device-language client.
        if (result && translator == null) {
            initTranslator()
        }
        return result
    }

    fun translate(text: String, listener: TranslateListener) {
        // If no translator has been built yet, the English-only fallback is created so the call
        // below has a client.
        if (translator == null) {
            initDefaultTranslator()
        }
        // The result arrives asynchronously through the Task listeners, and any failure is
        // reported as onFailed without the cause.
        translator!!.translate(text)
            .addOnSuccessListener { listener.onSuccess(it) }
            .addOnFailureListener { listener.onFailed() }
    }
}
