/*
 * Turns a resource described by a BBResInterface into a local file and reports each step to
 * listeners. getLocalResFromServer uses an existing final file at once. Otherwise it unzips a
 * local zip, or downloads to the zip path and then unzips, or downloads straight to the final
 * path; downloads and unzips run on ThreadHelper worker threads. Every step goes through
 * notifyCallback, which calls the listeners registered under the resource URL in processingCache
 * on the UI thread and drops that entry on a final state. The object also prunes old downloads,
 * removes empty project_json folders, and loads the filter list and a sign sticker path.
 */
package com.seltanex.soltefen.views.album.beauty.util

import android.content.Context
import android.text.TextUtils

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.album.beauty.bean.BBResInterface
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean
import com.seltanex.soltefen.views.album.beauty.cache.APICache
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback
import com.soltefen.thcommon.util.NetworkUtils
import com.soltefen.th_base.thread.ThreadHelper

import java.io.File
import java.lang.ref.SoftReference

import velvenor.freedom.os.io.FileUtils
import me.garvanor.foundation.helper.LogHelper

object VideoResourceHelper {

    /**
     * States sent in this file are 0 (start), 2 (downloading), 3 (unzipping), 200 (done, info is
     * the local path) and 400 (failed, info is a message); a done state carries progress 1.0f when
     * the file already existed and 100f after a download or unzip.
     */
    interface VideoResProcessListener {
        //state, msg, download progress
        fun onVideoResStateChanged(bean: BBResInterface, state: Int, info: String?, progress:Float)
    }

    /**
     * Download percent p maps to (p/100 + 0.2) * 0.6, so p=0 gives 0.12, p=50 gives 0.42 and p=100
     * gives 0.72.
     */
    const val DOWNLOAD_MAX_PROGRESS = 0.6f
    /**
     * Keyed by resource URL; a present key marks a task in progress for that URL. Listeners are
     * held by SoftReference, so a collected listener is skipped rather than kept alive.
     */
    val processingCache = HashMap<String, ArrayList<SoftReference<VideoResProcessListener>>>()
    private var loadSignSticker: String? = null
    private var latestLoadSignMemberId: String? = null
    private var loadFirstSignFromCache = true

    private var filters: List<BBResServerBean>? = null
    private var props: List<BBResServerBean>? = null

    /**
     * Removes the listeners and the in-progress mark for the URL, so the next request starts a new
     * task; work already started keeps calling notifyCallback, which then reaches whatever
     * listeners are registered under the URL by that time.
     */
    fun resetTask(url: String) {
        processingCache.remove(url)
    }

    fun getLocalResFromServer(bean: BBResInterface, listener: VideoResProcessListener?) {
        val url = bean.getFilePathUrl()
        // Read before this caller's listener is added, so a first caller's own registration does
        // not count as a running task; a later caller for the same URL only registers and then
        // gets the first task's updates.
        val hasTaskRunning = processingCache.containsKey(url)
        // With a null listener no entry is created, so the next caller also starts its own task.
        if(listener != null) {
            if (processingCache[url] == null) {
                processingCache[url!!] = kotlin.collections.ArrayList()
            }
            (processingCache[url])?.add(SoftReference(listener))
        }
        if(hasTaskRunning)
            return

        val fileName = bean.getFinalLocalFilePath()

        // The final state 200 also removes the URL entry inside notifyCallback.
        if(FileUtils.isFileExists(fileName)) {
            LogHelper.e("H3c", "直接返回")
            notifyCallback(bean = bean, state = 200, info = fileName, progress = 1.0f)
        }
        else {
            notifyCallback(bean = bean, state = 0, info = null, progress = 0.0f)

            val zipFileName = bean.getLocalZipFilePath()
            // A zip left from an earlier download is unzipped without any network use.
            if(FileUtils.isFileExists(zipFileName)) {
                unzipFile(bean, listener)
            }
            else {
                // Offline ends the task with state 400 and a localized message.
                if (!NetworkUtils.isNetAvailable()) {
                    notifyCallback(
                        bean = bean,
                        state = 400,
                        info = Global.getString(R.string.uploading_error_state_tips_no_network),
                        progress = 0.0f
                    )
                } else {
                    notifyCallback(bean = bean, state = 2, info = null, progress = 0.2f)

                    // An empty zip path means the download goes straight to the final path and is
                    // reported done without unzipping.
                    val saveFileName = if(TextUtils.isEmpty(zipFileName)) fileName else zipFileName
                    ThreadHelper.runOnIO {
                        FileUtils.downloadFile(
                            bean.getFilePathUrl(),
                            saveFileName
                        ) { progress, downloadLength, totalLength ->
                            notifyCallback(
                                bean,
                                2,
                                null,
                                (progress / 100f + 0.2f) * DOWNLOAD_MAX_PROGRESS
                            )
                            // The download callback treats 100 as finished and 400 as failed; the
                            // file's existence decides between success and "download error".
                            if (progress == 100) {
                                if (FileUtils.isFileExists(saveFileName)) {//下载成功
                                    LogHelper.e("H3c", "下载:$url 成功")

                                    if(TextUtils.isEmpty(zipFileName))
                                        notifyCallback(
                                            bean = bean,
                                            state = 200,
                                            info = saveFileName,
                                            progress = 100f
                                        )
                                    else
                                        unzipFile(bean, listener)
                                } else {
                                    notifyCallback(
                                        bean = bean,
                                        state = 400,
                                        info = "download error",
                                        progress = 0.0f
                                    )
                                }
                            } else if (progress == 400) {
                                notifyCallback(
                                    bean = bean,
                                    state = 400,
                                    info = "download fail",
                                    progress = 0.0f
                                )
                            }
                        }
                    }
                }
            }
        }

        // Runs on the caller's thread after the work has been started on every path, but not when
        // an earlier task for the URL made this call return early.
        improveCache(bean)
    }

    /**
     * Reports state 3 at about 0.7, then unzips on a background thread and reports 0.9 once
     * unzipping returns.
     */
    private fun unzipFile(bean: BBResInterface, listener: VideoResProcessListener?) {
        val fileName = bean.getFinalLocalFilePath()
        val zipFileName = bean.getLocalZipFilePath()

        notifyCallback(bean = bean, state = 3, info = null, progress = 0.70000005f)
        ThreadHelper.runOnBG {
            try {
                AliRecoderHelper.unZipFolder(zipFileName, fileName)
                notifyCallback(bean = bean, state = 3, info = null, progress = 0.9f)
            }
            catch (e: Throwable) {
                // Any Throwable from unzipping becomes state 400 with its message, and the return
                // skips the existence check below.
                notifyCallback(bean = bean, state = 400, info = e.message, progress = 0f)
                return@runOnBG
            }

            if(FileUtils.isFileExists(fileName)) {
                notifyCallback(bean = bean, state = 200, info = fileName, progress = 100f)
            }
            else {
                notifyCallback(bean = bean, state = 400, info = "ZIP error 1", progress = 0f)

                //避免重复解压错误的资源
                FileUtils.deleteDirectory(File(zipFileName))
            }
        }
    }

    /**
     * Scans the folder that holds the final file. Anything at least 30 days old is deleted, as is
     * any zip at least 14 days old; the remaining zips are counted.
     */
    private fun improveCache(bean: BBResInterface) {
        //清楚缓存
        try {
            val f = File(bean.getFinalLocalFilePath())
            val folder = f.parentFile
            // A missing parent folder throws here, and the catch below swallows it like any other
            // error.
            if(folder.exists()) {
                val fs = folder.listFiles()
                if(fs != null) {
                    val needClearFiles = ArrayList<File>()

                    fs.forEach {
                        var lastModifyTime = it.lastModified()
                        // The 30-day limit needs a Long, since 30*24*3600*1000 = 2,592,000,000
                        // exceeds Int; the 14-day value of 1,209,600,000 still fits in Int.
                        if(System.currentTimeMillis() - lastModifyTime >= 30L*24*3600*1000)
                            it.delete()
                        else if(System.currentTimeMillis() - lastModifyTime >= 14*24*3600*1000 && it.name.endsWith(".zip"))
                            it.delete()
                        else if(it.name.endsWith(".zip"))
                            needClearFiles.add(it)
                    }

                    //超过30个ZIP时只保留前5个
                    if(needClearFiles.size > 30) {
                        // Deletes from the last index down to 5, keeping the first five in
                        // listFiles order; with 32 zips, indexes 31 to 5 are deleted, which
                        // removes 27.
                        for(i in needClearFiles.size-1 downTo 5) {
                            needClearFiles[i].delete()
                        }
                    }
                }
            }
        }
        catch (e: Throwable) {
            //do nothing
        }
    }

    /**
     * The listener list is looked up when the posted block runs on the UI thread, not when it is
     * posted. States 200, 400 and any state above 900 end the task by removing the URL entry.
     */
    private fun notifyCallback(bean: BBResInterface, state: Int, info: String?, progress: Float) {
        val key = bean.getFilePathUrl()
        ThreadHelper.runOnUI {
            processingCache[key]?.let {
                it.forEach {
                    it.get()?.onVideoResStateChanged(bean, state, info, progress)
                }
            }

            if(state == 200 || state == 400 || state > 900) {
                processingCache.remove(key)
            }
        }
    }

    private var isPreLoaded = false
    fun smartClear() {
        clearProjectJson()
        clearVideoCache()
    }
    fun clearProjectJson() {
        //删除空的子目录
        val f = File(AliRecoderHelper.getFilesCacheDirPath(SolteFenApplication.getInstance() as Context?) + "project_json")
        if(f.exists()) {
            f.listFiles()
                .forEach {
                    if(it.isDirectory) {
                        val files = it.listFiles()
                        if(files == null || files.isEmpty())
                            it.delete()
                    }
                }
        }
    }

    fun clearVideoCache() {
    }

    fun preLoad() {
        if(isPreLoaded)
            return
        // The flag is set even when filters is still null, so a later call after filters have
        // loaded does nothing.
        isPreLoaded = true

        filters?.run {
            preLoadFilters(this)
        }
    }

    private fun preLoadFilters(data: List<BBResServerBean>) {
    }

    private fun preLoadSticker(sticker: BBResServerBean?) {
        sticker?.hasV2StickerCache(null)
    }

    /**
     * Linear scan that returns the first filter whose eid matches; it returns null when the list
     * is null, empty or has no match.
     */
    fun findFilter(id: Int): BBResServerBean? {
        filters?.run {
            if(isNotEmpty()) {
                this.forEach {
                    if(it.eid == id)
                        return it
                }
            }
        }
        return null
    }

    fun getFilterById(id: Int, callback: BBSimpleCallback<BBResServerBean>?) {
        // A null list means nothing has been loaded. An empty list is set at once as a loading
        // mark, so calls made meanwhile take the else branch and get null from findFilter.
        if(filters == null) {
            filters = kotlin.collections.ArrayList()
            ThreadHelper.runOnIO {
                APICache.query("api_filters", object : DataCallback<String> {
                    override fun dataLoadSuccess(cache: String?, vararg info: Any?) {
                        if(!TextUtils.isEmpty(cache)) {
                            val api = Global.getGson()
                                .fromJson(cache, BBResServerAPI::class.java)

                            if(!api?.list.isNullOrEmpty()) {
                                // Uses the cached list only if no other load has filled filters
                                // meanwhile; otherwise the code falls through to the server
                                // request.
                                if(filters!!.isEmpty()) {
                                    filters = api?.list
                                    callback?.onCallback(findFilter(id))
                                    return
                                }
                            }
                        }

                            NormalServerFactory.getFilterMaterial(object : THDataCallback<BBResServerAPI> {
                                override fun dataLoadSuccess(code: Int, t: BBResServerAPI?) {
                                    // A null server list leaves filters null, so the next call
                                    // loads again.
                                    filters = t?.list
                                    callback?.onCallback(findFilter(id))
                                }

                                override fun dataLoadFail(code: Int, serverError: ServerError?) {
                                    // Resetting to null lets the next call retry the whole load.
                                    filters = null
                                    callback?.onCallback(null)
                                }
                            })
                    }

                    override fun dataLoadFail(vararg info: Any?) {
                    }
                })
            }
        }
        else {
            callback?.onCallback(findFilter(id))
        }
    }

    fun loadFirstSign(member: IMember?) {
        // Runs only when the member's mId differs from latestLoadSignMemberId.
        if(member != null && latestLoadSignMemberId != member.mId) {
            loadFirstSignFromCache = true
            ThreadHelper.runOnIO {
                APICache.query(
                    "bb_sticker_sign",
                    object : DataCallback<String> {
                        override fun dataLoadSuccess(cache: String?, vararg info: Any?) {
                            if(!TextUtils.isEmpty(cache)) {
                                val api = Global.getGson()
                                    .fromJson(cache, BBResServerAPI::class.java)

                                val size = api?.list?.size ?: 0
                                // Only the first cached entry is used; its local sticker path is
                                // stored in loadSignSticker.
                                if(size > 0 && loadFirstSignFromCache) {
                                    val sign = api!!.list!![0]
                                    loadSignSticker = sign.getV2StickerLocalPath(null)
                                }
                            }
                        }

                        override fun dataLoadFail(vararg info: Any?) {
                        }
                    }
                )
            }
        }
    }
}
