/*
 * Gets the CLIP model files onto disk. It first checks whether the three files exist under
 * filesDir/models/clip_model. If not, it asks the server for the model URL, downloads a zip into
 * filesDir/models, unzips it there and deletes the zip. The steps chain through callbacks in
 * order: getAIModelsInfo, downloadModelZip, unZipModels. Every failure clears isDownloading and
 * reports onModelsInitFail. Progress reaches the listener on one 0..100 scale: 5 once the URL
 * arrives, 5..75 while downloading, 75..100 while unzipping.
 */
package com.seltanex.soltefen.views.ai_search.helper

import analytics.EventTracker
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.helper.DownloadUtils
import com.seltanex.soltefen.helper.ZipUtils
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.repository.server.factory.ApiClients
import com.seltanex.soltefen.repository.server.model.AIModelInfo
import com.soltefen.th_base.thread.ThreadHelper
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClipModelHelper(context: Context) {
    /**
     * Caches a positive result so later checks skip the file system.
     */
    private var isDownloaded = false
    /**
     * Stops a second download from starting while one is running. It is cleared on each failure
     * path and when the unzip succeeds.
     */
    private var isDownloading = false
    /**
     * Start time for the duration reported when the unzip succeeds.
     */
    private var startDownloadTime = 0L

    private var modelInitListener:ModelInitListener? = null

    companion object{
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: ClipModelHelper? = null
        @JvmStatic
        fun getInstance(): ClipModelHelper {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ClipModelHelper(SolteFenApplication.getInstance2()).also {
                    INSTANCE = it
                }
            }
        }

    }
    private val context = context

    /**
     * All three files must exist for isModelDownloaded to return true. The same list is deleted
     * before a fresh download.
     */
    private val modelsFileName = arrayOf("clip-image-int8.ort", "clip-merges.txt", "clip-text-int8.ort")
    private val modelsZipName = "clip_model.zip"
    private val modelSavePath:String by lazy{
        context.filesDir.toString() + File.separator + "models"
    }

    /**
     * Forwards to whatever modelInitListener holds at callback time. A listener set by a later
     * downloadModels call therefore receives events from a download already running, and a null
     * listener drops them.
     */
    private val mModelInitListener = object : ModelInitListener {
        override fun onModelDownloading(progress: Int) {
            modelInitListener?.onModelDownloading(progress)
        }

        override fun onModelsInitFail(reason: String) {
            modelInitListener?.onModelsInitFail(reason)
        }

        override fun onModelsPrepare() {
            modelInitListener?.onModelsPrepare()
        }
    }

    interface ModelInitListener {
        fun onModelDownloading(progress: Int)
        fun onModelsPrepare()
        fun onModelsInitFail(reason:String)

    }

    /**
     * Clears previously extracted files so the new set comes only from the fresh zip.
     */
    private fun deleteModelFiles() {
        for (file in modelsFileName) {
            val fileFull = File(modelSavePath + File.separator + "clip_model" + File.separator + file)
            if(fileFull.exists()){
                fileFull.delete()
            }
        }
    }
    private fun deleteModelZip() {
        val zipFile = File(modelSavePath + File.separator + modelsZipName)
        if(zipFile.exists()){
            zipFile.delete()
        }
    }

    private fun downloadModelZip(downloadUrl: String) {
        deleteModelZip()
        deleteModelFiles()
        val savePathFile : File = File(modelSavePath)
        // The directory must exist before DownloadUtils writes the zip into it.
        if(savePathFile.exists() == false){
            savePathFile.mkdirs()
        }

        DownloadUtils.getInstance().download(downloadUrl, modelSavePath + File.separator +modelsZipName, object : DownloadUtils.DownloadListener {
            override fun onStart(totalBytes: Long) {
            }

            override fun onProgress(
                currentBytes: Long,
                totalBytes: Long,
                progress: Int,
                speed: Long
            ) {
                // The download covers 5..75 of the overall progress
                mModelInitListener.onModelDownloading((progress * 0.7).toInt() + 5)
            }

            override fun onSuccess(file: File?) {
                mModelInitListener.onModelDownloading(75)
                // isDownloading stays true here; it is cleared only when the unzip finishes or
                // fails.
                unZipModels()
            }

            override fun onError(e: Exception?) {
                EventTracker.trackFailureReasons("clip_model_download_duration", "download failed", e?.message)
                isDownloading = false
                mModelInitListener.onModelsInitFail("download error: ${e?.message}")
            }

            override fun onCancel() {

            }

        })

    }

    /**
     * Logs the start and records startDownloadTime, then fetches the model URL from the server.
     */
    private fun getAIModelsInfo() {
        EventTracker.trackFailureEvent("clip_model_start_download", "")
        startDownloadTime = System.currentTimeMillis()
        ApiClients.getMomentApi().getClipModelInfo().enqueue(object : Callback<AIModelInfo>{
            override fun onFailure(call: Call<AIModelInfo>, t: Throwable) {
                EventTracker.trackFailureReasons("clip_model_download_duration", "get model info failed", t.message)
                isDownloading = false
                mModelInitListener.onModelsInitFail("download error")
            }

            override fun onResponse(
                call: Call<AIModelInfo>,
                response: Response<AIModelInfo>,
            ) {
                val modelInfo = response.body()
                // isEmpty is true for a null body as well as a null or empty URL, so a response
                // without a body also ends here.
                if(TextUtils.isEmpty(modelInfo?.model_url)) {
                    EventTracker.trackFailureEvent("clip_model_download_duration", "model url empty")
                    isDownloading = false
                    mModelInitListener.onModelsInitFail("model url empty")
                    return
                }
                mModelInitListener.onModelDownloading(5)
                // The check above guarantees the URL is non-empty at this point.
                downloadModelZip(modelInfo?.model_url!!)
            }
        })
    }

    private fun unZipModels() {
        ThreadHelper.runOnIO {
            val modelZipFile = File(modelSavePath + File.separator + modelsZipName)
            ZipUtils.unzipFileWithProgress(modelZipFile,
                File(modelSavePath),
                object : ZipUtils.ZipProgressListener {
                    override fun onStart(totalCount: Int, totalSize: Long) {
                    }

                    override fun onProgress(
                        currentFile: String, progress: Int, currentIndex: Int, totalCount: Int
                    ) {
                        // Unzipping covers 75..100 of the overall progress
                        mModelInitListener.onModelDownloading((progress * 0.25).toInt() + 75)
                    }

                    override fun onSuccess(files: List<File>) {
                        // The zip is deleted only after a successful extraction. isDownloaded is
                        // set before onModelsPrepare, so the listener can get the encoders at
                        // once.
                        modelZipFile.delete()
                        isDownloaded = true
                        isDownloading = false
                        EventTracker.trackFailureEvent("clip_model_download_duration", (System.currentTimeMillis() - startDownloadTime).toString())
                        mModelInitListener.onModelsPrepare()
                    }

                    override fun onError(e: Exception?) {
                        EventTracker.trackFailureReasons("clip_model_download_duration", "unzip failed", e?.message)
                        isDownloading = false
                        mModelInitListener.onModelsInitFail("unzip failed")
                    }
                })
        }
    }

    /**
     * If the files are present, the given listener is told immediately without being stored.
     * Otherwise the listener replaces the current one even when a download is already running, and
     * only the first call starts the request.
     */
    fun downloadModels(listener: ModelInitListener?) {
        if(isDownloaded || isModelDownloaded()) {
            listener?.onModelsPrepare()
            return
        }
        this.modelInitListener = listener
        if(isDownloading) return
        isDownloading = true
        getAIModelsInfo()
    }

    /**
     * A false result is not cached, so each call rechecks the disk until every file exists.
     */
    fun isModelDownloaded():Boolean{
        if(isDownloaded) return true
        for (file in modelsFileName) {
            val fileFull = File(modelSavePath + File.separator + "clip_model" + File.separator + file)
            if(!fileFull.exists()){
                return false
            }
        }
        isDownloaded = true
        return true
    }
}
