/*
 * Downloads MV template archives into the PAG files directory, unzips each into a folder named
 * after the archive, takes its first .pag file and writes that file's embedded audio out as an
 * mp3. Downloader callbacks feed postProgress, postError and postSuccess, which switch to the main
 * dispatcher and notify every registered listener. pendingUrls holds each requested URL, so a
 * repeat request is ignored until a failure removes it. Preference entries keyed by the URL and by
 * the PAG path record the extracted files, and clearCache empties the directory.
 */
package com.seltanex.soltefen.views.mv

import android.app.Application
import android.text.TextUtils
import app.mv.MvDownloadManager
import analytics.EventTracker
import com.seltanex.soltefen.helper.ZipUtils
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.moment.SimpleDownloader as Downloader
import prefs.PreferenceStore
import kotlinx.coroutines.Dispatchers
import org.libpag.PAGFile
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList

class MVDownloadViewModel(application: Application) : MVViewModel(application) {

    //region private fields
    private val pendingUrls = mutableSetOf<String>()

    /**
     * Copy-on-write list, so a listener added or removed during a post loop does not disturb the
     * iteration in progress.
     */
    private val listeners = CopyOnWriteArrayList<MvDownloadManager.DownloadListener>()

    //endregion

    //region business
    fun downloadTemplate(url: String) {
        // An empty URL or one already requested is ignored. A URL is removed from the set only
        // when its download fails, so a failed download can be requested again.
        if (url.isEmpty() || pendingUrls.contains(url)) {
            return
        }
        pendingUrls.add(url)

        val pagsDirPath = getFilesPagsDir()
        val dir = File(pagsDirPath)
        if (dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        val filepath = pagsDirPath + File.separator + url.split("/").last()

        Downloader.getInstance().downloadFile(
            url, filepath,
            object : Downloader.DownloadCallback {
                override fun onProgress(progress: Int) {
                    postProgress(url, progress)
                }

                override fun onSuccess(filepath: String?) {
                    if (filepath.isNullOrEmpty()) {
                        postError(url, "404:File not found.")
                        return
                    }

                    // 解压到去掉扩展名的同名目录
                    val filename = filepath.substringBeforeLast(".")
                    val subfiles = ZipUtils.unzipFile(filepath, filename)
                    if (subfiles == null) {
                        postError(
                            url,
                            "405:File unzip error."
                        )
                        return
                    }

                    val pagFile =
                        subfiles.firstOrNull { file -> file.isFile && file.extension == "pag" }
                    if (pagFile == null) {
                        postError(
                            url,
                            "406:PAG file not exists."
                        )
                        return
                    }
                    // Stored before the audio step, so this entry remains even if extractAudio
                    // then fails.
                    PreferenceStore.getInstance().putString("PAG_" + url, pagFile.absolutePath)
                    val pag = PAGFile.Load(pagFile.absolutePath)

                    // extractAudio runs synchronously, so its callbacks have fired before the
                    // archive is deleted on the next line; the unzipped folder is kept.
                    extractAudio(pag, filename,
                        { postSuccess(url, pagFile.absolutePath) },
                        { error -> postError(url, error) })
                    File(filepath).delete()
                }

                override fun onError(msg: String?) {
                    postError(url, msg)
                }
            })
    }
    //endregion

    //region public methods
    fun clearCache() {
        PreferenceStore.getInstance().remove("MV_TEMPLATE")
        val dir = File(getFilesPagsDir())
        val success = deleteRecursively(dir)
        // The maker guide is re-enabled only when the directory could be listed.
        if (!success) return
        setShowMakerGuide(true)
    }

    fun extractAudio(
        pagFile: PAGFile,
        saveVoiceDirPath: String,
        onSuccess: (voicePath: String) -> Unit,
        onFailed: (String?) -> Unit
    ) {
        // A stored voice path whose file still exists skips extraction and is handed back as is.
        val savedVoicePath = getPagVoicePath(pagFile.path())
        if (!TextUtils.isEmpty(savedVoicePath) && File(savedVoicePath).exists()) {
            onSuccess(savedVoicePath)
            return
        }
        try {
            // Keeps the text before the first dot of the file name: x.pag gives x and a.b.pag
            // gives a, so the audio goes to <saveVoiceDirPath>/x.mp3.
            val filename = pagFile.path().substringAfterLast("/").split(".").first()
            val voiceFilepath = saveVoiceDirPath + File.separator + filename + ".mp3"
            val voiceFile = File(voiceFilepath)
            File(saveVoiceDirPath).mkdirs()
            voiceFile.createNewFile()

            val fos = FileOutputStream(voiceFile)
            val fileChannel = fos.channel;
            if (fileChannel == null) {
                onFailed("fileChannel is null.")
                return
            }
            // use closes the channel after the PAG's audio bytes are written, whether or not the
            // write throws.
            fileChannel.use {
                val byteBuffer = pagFile.audioBytes()
                it.write(byteBuffer)
            }
            // Keyed by the PAG path, the same path passed to the lookup above.
            PreferenceStore.getInstance().putString("PAG_VOICE_" + pagFile.path(), voiceFile.absolutePath)
            onSuccess(voiceFile.absolutePath)
        } catch (e: Exception) {
            // Any exception from creating or writing the file reaches the caller only as its
            // message, which may be null.
            onFailed(e.message)
        }
    }

    fun addListener(listener: MvDownloadManager.DownloadListener): MVDownloadViewModel {
        // Duplicates are skipped; returning this allows chained calls.
        if (listeners.contains(listener)) return this
        listeners.add(listener)
        return this
    }

    /**
     * 递归删除目录下的所有文件（及子目录）
     *
     * @param   file        要清空的目录
     * @return  无法列出目录内容时返回 false
     */
    fun deleteRecursively(file: File): Boolean {
        // A missing path or a plain file counts as success with nothing deleted; only the contents
        // are removed, and the directory itself stays.
        if (!file.exists() || !file.isDirectory) return true
        // listFiles returns null when the directory cannot be read.
        val files = file.listFiles() ?: return false

        files.forEach {
            // Subdirectories are emptied first because File.delete cannot remove a non-empty
            // directory.
            if (it.isDirectory) deleteRecursively(it)
            it.delete()
        }
        return true
    }

    fun removeListener(listener: MvDownloadManager.DownloadListener): MVDownloadViewModel {
        listeners.remove(listener)
        return this
    }
    //endregion

    //region private methods
    private fun postProgress(url: String, progress: Int) {
        runOnMain {
            listeners.forEach { listener -> listener.onDownloadProgress(url, progress) }
        }
    }

    private fun postError(url: String, msg: String?) {
        runOnMain {
            // Removing the URL here is what lets downloadTemplate accept it again after a failure.
            pendingUrls.remove(url)
            EventTracker.trackFailureEvent("download_template_file", url)
            listeners.forEach { listener -> listener.onDownloadFailed(url, msg) }
        }
    }

    private fun postSuccess(url: String, filepath: String) {
        runOnMain {
            listeners.forEach { listener -> listener.onDownloadComplete(url, filepath) }
        }
    }

    private fun runOnMain(action: () -> Unit) {
        // Every post is launched with Dispatchers.Main, so listener calls and the pendingUrls
        // removal run on the main dispatcher.
        launchInViewModelScope(Dispatchers.Main) {
            action()
        }
    }

    //endregion
}
