/*
 * Fetches a resource for a BBResInterface bean, from a valid local file, by unpacking a local zip,
 * or by downloading, and reports progress to listeners keyed by the bean's URL. Listeners are held
 * in a shared URL map as soft references, so a listener the garbage collector clears gets no
 * further callbacks. Progress is always posted to the UI thread and uses these statuses: 0
 * started, 2 downloading, 3 unpacking, 200 done (the message is the file path), 400 failed.
 * Download runs on the IO thread and unzip on the background thread, and each request also prunes
 * old files in the resource folder.
 */
package app.beauty

import android.text.TextUtils
import config.BuildFlags
import app.network.NetworkUtils
import app.storage.FileUtils
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.views.album.beauty.bean.BBResInterface
import com.soltefen.th_base.thread.ThreadHelper
import java.io.File
import java.lang.ref.SoftReference
import view.Logger2

internal object BeautyResDownloader {
    interface ProgressListener {
        fun onProgress(bbri: BBResInterface, status: Int, message: String?, progress: Float)
    }

    private const val MAX_ZIP_FILES = 8

    // key: url
    private val cache = HashMap<String, ArrayList<SoftReference<ProgressListener>>>()
    private var enabled: Boolean = true

    private fun postProgress(bbri: BBResInterface, status: Int, message: String?, progress: Float) {
        val url = bbri.getFilePathUrl()
        ThreadHelper.runOnUI { notifyListeners(url, bbri, status, message, progress) }
    }

    // called via runnable
    private fun notifyListeners(url: String?, bbri: BBResInterface, status: Int, message: String?, progress: Float) {
        var list = cache[url]
        if (list != null) {
            for (ref in list) {
                val listener = ref.get()
                if (listener != null) {
                    listener.onProgress(bbri, status, message, progress)
                }
            }
        }

        if (status == 200 || status == 400 || status > 900) {
            cache.remove(url)
        }
    }

    fun removeCache(url: String) {
        cache.remove(url)
    }

    private fun unzipResource(zipPath: String, targetFinalPath: String, bbri: BBResInterface) {
        try {
            ResourcePaths.unzipTo(zipPath, targetFinalPath)
            postProgress(bbri, 3, null, 0.9f)
        } catch (e: Throwable) {
            postProgress(bbri, 400, e.message, 0f)
            return
        }
        // After unpacking, the final path is checked again; if it is not valid the zip is deleted
        // so that zip is not unpacked again.
        if (FileUtils.isValidMediaFile(targetFinalPath)) {
            postProgress(bbri, 200, targetFinalPath, 100f)
        } else {
            postProgress(bbri, 400, "ZIP error 1", 0f)
            FileUtils.deleteRecursively(File(zipPath))
        }
    }

    fun requestResource(bean: BBResInterface, listener: ProgressListener?) {
        val url = bean.getFilePathUrl()
        // This check comes before the listener is added. If a request for the URL is already
        // pending, the new listener joins it and no second download or unzip starts. A call
        // without a listener creates no entry, so a later call starts its own work.
        val isAdding = cache.containsKey(url)
        if (listener != null) {
            if (cache[url] == null) {
                cache[url!!] = ArrayList()
            }
            cache[url]?.add(SoftReference(listener))
        }
        if (isAdding) {
            // waiting for callback
            return
        }

        val localFilePath = bean.getFinalLocalFilePath()
        if (FileUtils.isValidMediaFile(localFilePath)) {
            Logger2.logError("DevLog", "直接返回")
            postProgress(bean, 200, localFilePath, 1f)
        } else {
            postProgress(bean, 0, null, 0f)

            val localZipFilePath = bean.getLocalZipFilePath()
            if (FileUtils.isValidMediaFile(localZipFilePath)) {
                // 本地zip资源包存在
                extractZip(bean, listener)
            } else if (!NetworkUtils.isNetworkAvailable()) {
                postProgress(bean, 400, Global.getStringResource(R.string.error_no_network), 0f)
            } else {
                // 下载资源包
                postProgress(bean, 2, null, 0.2f)
                // With no zip path the file downloads straight to the final path; otherwise the
                // zip downloads and is unpacked afterwards.
                val targetPath: String = if (TextUtils.isEmpty(localZipFilePath)) localFilePath else localZipFilePath!!
                ThreadHelper.runOnIO { startDownload(bean, targetPath, url, localZipFilePath ?: "", listener) }
            }
        }
        // Runs synchronously after the work is scheduled, but not when the request joined a
        // pending one.
        cleanOldFiles(bean)
    }

    private fun extractZip(bean: BBResInterface, listener: ProgressListener?) {
        // 本地zip资源包存在
        val localFilePath = bean.getFinalLocalFilePath()
        val localZipFilePath = bean.getLocalZipFilePath()
        postProgress(bean, 3, null, 0.7f)
        ThreadHelper.runOnBG { unzipResource(localZipFilePath!!, localFilePath, bean) }
    }

    private fun startDownload(
        bean: BBResInterface,
        downloadPath: String,
        url: String?,
        localZipFilePath: String,
        listener: ProgressListener?
    ) {
        FileUtils.downloadFile(bean.getFilePathUrl(), downloadPath, buildDownloadProcessListener(bean, downloadPath, url, localZipFilePath, listener))
    }

    private fun buildDownloadProcessListener(
        bean: BBResInterface,
        downloadPath: String,
        url: String?,
        localZipFilePath: String,
        listener: ProgressListener?
    ) = { code: Int, downloaded: Long, total: Long ->
        onDownloadProgress(bean, downloadPath, url, localZipFilePath, listener, code, downloaded, total)
    }

    private fun onDownloadProgress(
        bbri: BBResInterface,
        downloadPath: String,
        url: String?,
        localZipFilePath: String,
        listener: ProgressListener?,
        code: Int,
        @Suppress("UNUSED_PARAMETER") downloaded: Long,
        @Suppress("UNUSED_PARAMETER") total: Long
    ) {
            // Maps the download code onto the 0.12 to 0.72 part of the progress bar, for example
            // code 50 gives (0.2 + 0.5) * 0.6 = 0.42.
            postProgress(bbri, 2, null, (0.2f + code / 100f) * 0.6f)
            when (code) {
                100 -> {
                    if (FileUtils.isValidMediaFile(downloadPath)) {
                        Logger2.logError("DevLog", "下载:$url 成功")
                        // An empty zip path means the download was the final file itself, so it is
                        // reported as done; otherwise the downloaded zip is unpacked.
                        if (TextUtils.isEmpty(localZipFilePath)) {
                            postProgress(bbri, 200, downloadPath, 100f)
                        } else {
                            extractZip(bbri, listener)
                        }
                    } else {
                        postProgress(bbri, 400, "download error", 0f)
                    }
                }
                400 -> postProgress(bbri, 400, "download fail", 0f)
            }
    }

    /**
     * Only looks at the folder that holds the bean's final file. Any exception is swallowed so
     * pruning can't break a request.
     */
    private fun cleanOldFiles(bean: BBResInterface) {
        try {
            val localFilePath = bean.getFinalLocalFilePath()
            val parentDir = File(localFilePath).parentFile
            if (parentDir.exists()) {
                val files = parentDir.listFiles()
                if (files != null) {
                    val zipFiles = ArrayList<File>()
                    for (file in files) {
                        val lastModified = file.lastModified()
                        // Files at least 30 days old are deleted, zip files at least 14 days old
                        // are deleted, and the remaining zips are counted.
                        if (System.currentTimeMillis() - lastModified >= 30 * 24 * 60 * 60 * 1000L) {
                            // 超过30天的文件全部删除
                            file.delete()
                        } else if (System.currentTimeMillis() - lastModified >= 14 * 24 * 60 * 60 * 1000L
                            && file.name.endsWith(".zip")
                        ) {
                            // 超过14天的zip文件全部删除
                            file.delete()
                        } else if (file.name.endsWith(".zip")) {
                            zipFiles.add(file)
                        }
                    }
                    val maxCounts = if (BuildFlags.DEBUG) MAX_ZIP_FILES else 30
                    // Over the limit (8 in debug builds, 30 otherwise), zips from the end of the
                    // list down to index 5 are deleted, so the first five in listFiles order stay.
                    // For example, 10 zips in debug leaves indices 0 to 4.
                    if (zipFiles.size > maxCounts) {
                        // 超过maxCounts个zip文件时，只保留前5个
                        for (i in zipFiles.size - 1 downTo 5) {
                            zipFiles[i].delete()
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
        }
    }

}
