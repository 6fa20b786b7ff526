/*
 * Turns a list of moments into slideshow pages, picks and downloads a background track from a
 * music list cached for a week, fetches detail, tag, memory and cover data, and exports or saves
 * the generated video. Page lists, audio download states and export states go out through three
 * MutableSharedFlows with no replay, so collectors must already be collecting when a load starts.
 * Audio runs loadAudioList, then the local JSON or fetchAudioList, then playRandomAudio, then
 * getAudioPathByUrl, which emits download states. Video runs generateVideo, which emits progress
 * and then one success or error state; saveVideoToGallery copies a finished file into shared
 * storage.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.MomentRepository
import com.seltanex.soltefen.moment.SimpleDownloader
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.repository.server.factory.TagFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.bravavan.albumsocial.data.PhotoAudioData
import com.seltanex.soltefen.views.bravavan.albumsocial.data.PhotoAudioDownload
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.GenerateVideoState
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PageElementsData
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PageItemData
import com.seltanex.soltefen.views.bravavan.albumsocial.video.helper.VideoExporter
import com.seltanex.soltefen.views.image_tag.ltd.VideoCoverServerItem
import com.seltanex.soltefen.views.image_tag.ltd.YesterYearDetail
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity
import gallalin.GallaLinCache
import analytics.EventTracker
import app.dialog.ToastUtils
import files.FileBytes
import app.media.url.ImageLoader2
import app.network.ServerCallback
import prefs.PreferenceStore
import app.storage.CacheManager
import app.storage.FileUtils
import app.support.SimpleSubscriber
import app.video.cache.TempVideoDir
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import schedulers.ThreadPools
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class PhotoPlayerViewModel(application: Application) : PhotoPlayerViewModel2(application) {
    companion object{
        /**
         * Page sizes are cycled by the number of pages built so far: pages 0 to 4 get up to 1, 2,
         * 1, 3 and 1 items, and page 5 starts again at 1.
         */
        private val PAGE_PATTERN = listOf(1,2,1,3,1)
    }
    /**
     * Holds both the cached musics.json and every downloaded audio file, inside the app's internal
     * files directory.
     */
    private val audioDir by lazy { context.filesDir.absolutePath + File.separator + "audios" }
    /**
     * Written by fetchAudioList as Gson JSON of PhotoAudioData and read back by loadAudioList
     * while the cache is younger than a week.
     */
    private val musicsFile by lazy { File("${audioDir + File.separator}musics.json") }

    /**
     * A SharedFlow with no replay and no buffer: emit suspends until active collectors take the
     * value, and a value emitted with no collector is dropped.
     */
    private val _pageItems = MutableSharedFlow<List<PageItemData>>()
    val pageItems: Flow<List<PageItemData>> = this._pageItems

    private val _audioDownloads = MutableSharedFlow<PhotoAudioDownload>()
    val audioDownloads: Flow<PhotoAudioDownload> = this._audioDownloads

    private val _generateVideoState = MutableSharedFlow<GenerateVideoState>()
    val generateVideoState: Flow<GenerateVideoState> = _generateVideoState

    /**
     * The absolute public DCIM path, used by getExportPath when an absolute root is wanted.
     */
    val dcimDirectory: String
        get() {
            @Suppress("DEPRECATION")
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
            return path
        }


    /**
     * Returns the camera directory path, or that path plus fileName. It returns null after showing
     * a toast when storage is unusable or the folder can't be created. An empty or null fileName
     * returns the folder itself.
     */
    fun getOutputFilePath(fileName: String?, hideChoose: Boolean): String? {
        val folder: String
        // With hideChoose set, read-only external storage is also accepted; any other unmounted
        // state falls through to the toasts.
        if (CacheManager.isExternalMounted() || (hideChoose && CacheManager.isExternalReadOnly())) {
            folder = FileUtils.getCameraDir()
        } else {
            // When storage is not mounted, both the no-SD-card toast and the no-space toast are
            // shown.
            if (!CacheManager.isExternalMounted()) {
                ToastUtils.showToastRes(com.seltanex.soltefen.R.string.save_no_sd_card)
            }
            ToastUtils.showToastRes(com.seltanex.soltefen.R.string.save_no_space)
            return null
        }
        val folderDir = File(folder)
        var doMakeDir = true
        // mkdirs runs only when the folder is missing; an existing folder counts as usable.
        if (!folderDir.exists()) {
            doMakeDir = try {
                folderDir.mkdirs()
            } catch (e: SecurityException) {
                true
            }
        }

        return if (doMakeDir) {
            val saveFile = if (TextUtils.isEmpty(fileName)) folder else folder + File.separator + fileName
            saveFile
        } else {
            ToastUtils.showToastRes(com.seltanex.soltefen.R.string.save_no_space)
            null
        }
    }

    /**
     * Builds root + separator + app name + dirName. There is no separator before dirName, so "x"
     * gives ".../<app name>x". With isAppSubDir the root is the relative name "DCIM", the form
     * MediaStore RELATIVE_PATH expects; otherwise it is the absolute DCIM path.
     */
    fun getExportPath(isAppSubDir: Boolean, dirName: String?) : String{
        val rootDir = if( isAppSubDir) Environment.DIRECTORY_DCIM else dcimDirectory
        val dirSB = StringBuilder()
        dirSB.append(rootDir)
        dirSB.append(File.separator)
        dirSB.append(Global.getStringResource(com.github.penfeizhou.animation.gif.R.string.app_name))
        if(!TextUtils.isEmpty(dirName)){
            dirSB.append(dirName)
        }
        val exportDir = dirSB.toString()
        // Below Android 10 the directory must exist on disk for a direct file write. On 10 and
        // later the string is only handed to MediaStore as a relative path, so nothing is created.
        if(!DensityUtils.isAndroidQOrLater()){//低于安卓10，创建文件夹用来存
            val file = File(exportDir)
            if(!file.exists() && !file.mkdirs()){//创建文件夹失败
                return rootDir
            }
        }
        return exportDir
    }

    /**
     * 将本地需要展示的数据转换成可以展示的格式
     */
    fun toPageElementsData(moment: NMoment, isMonthly: Boolean) = PageElementsData(
        isVideo = moment.isVideo || moment.isLivePhoto,
        picture = moment.getPicture(ImageLoader2.remainingHeight),
        video = moment.videoPath,
        ageStr = if (TextUtils.isEmpty(moment.birthdayAgeStr)) moment.photoDateStr else moment.birthdayAgeStr,
        dateStr = if (TextUtils.isEmpty(moment.birthdayAgeStr)) null else moment.photoDateStr,
        faces = moment.getFaces(),
        isMonthly = isMonthly
    )

    /**
     * Returns the full pixel size as (width, height), and generateVideo uses it as the export
     * size. API 30 and later read the current window bounds, and older versions read the display's
     * real metrics, which include the system bars.
     */
    fun getScreenSize(context: Context): Pair<Int,Int> {
        val screenSize = if (Build.VERSION.SDK_INT >= 30) {
            //Android11以上使用getCurrentWindowMetrics()获取区域信息
            val windowMetrics = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
            Pair(windowMetrics.bounds.width(), windowMetrics.bounds.height())
        } else {
            //Android11以下使用getRealMetrics()
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(displayMetrics)
            Pair(displayMetrics.widthPixels,displayMetrics.heightPixels)
        }
        return screenSize
    }

    // 音乐的加载，先从本地加载，如果本地没有，或者更新时间超过一段时间，请求接口，并更新本地数据
    fun loadAudioList(
        onStart: () -> Unit,
        callback: ((statusCode: Int, error: ServerError?) -> Unit)?
    ) {
        try{
            // 检查更新时间
            val lastUpdate = PreferenceStore.shared().getLong("materials_audios_file_time", 0)
            // 7 * 24 * 3600 * 1000L is 604,800,000 ms, one week. A stored time of 0 (never
            // fetched) always fails the check, so the first call goes to the network.
            if (System.currentTimeMillis() - lastUpdate < 7 * 24 * 3600 * 1000L &&
                musicsFile.exists() && musicsFile.isFile) {

                // 使用本地数据
                val musicsJson:String? = FileBytes.readText(musicsFile)
                // A missing, unreadable or unparsable file yields null, which falls back to a
                // network fetch below.
                val musicsAll: PhotoAudioData? = if (musicsJson != null) {
                        try {
                            Gson().fromJson(musicsJson, object : TypeToken<PhotoAudioData>() {}.type)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                    } else null

                if (musicsAll != null) {
                    // playRandomAudio runs this lambda only for an empty music list. For a
                    // non-empty list the callback is not invoked here, and results arrive through
                    // audioDownloads.
                    playRandomAudio(musicsAll){
                        callback?.invoke(1000,null)
                    }
                } else {
                    // onStart runs only on the network path, never when the cached list is used.
                    onStart()
                    fetchAudioList(
                        onLoaded = {
                            playRandomAudio(it){
                                callback?.invoke(1000,null)
                            }
                        },
                        onFailed = { status ,error ->
                            callback?.invoke(status,error)
                        }
                    )
                }
            } else {
                onStart()
                fetchAudioList(
                    onLoaded = {
                        playRandomAudio(it){
                            callback?.invoke(1000,null)
                        }
                    },
                    onFailed = { status ,error ->
                        callback?.invoke(status,error)
                    }
                )
            }
        }catch (e:Exception){
            // Any exception is reported with the same 1000 status and null error that the success
            // paths use.
            e.printStackTrace()
            callback?.invoke(1000,null)
        }
    }

    /**
     * Splits moments into pictures and videos (live photos count as video) and interleaves them as
     * picture, video pairs. Leftover pictures and then leftover videos follow, and the result is
     * cut into pages. Example with P1, P2, P3 and V1: order P1 V1 P2 P3; page 0 gets [P1]; page 1
     * has size 2, but V1 is at index 0, so it gets [V1]; page 2 gets [P2]; page 3 has size 3
     * capped to 1 and gets [P3].
     */
    fun loadPhotoItemsByMoments(momentList: List<NMoment>, isMonthly: Boolean){
        this.launchInViewModelScope {
            // 重新排列顺序
            val temp = ArrayList<PageItemData>()
            val pictures = ArrayList<NMoment>()
            val videos = ArrayList<NMoment>()
            momentList.forEach {
                // init() runs on each moment before its isVideo and isLivePhoto flags are read
                // here and in toPageElementsData.
                it.init()
                if( it.isVideo || it.isLivePhoto){
                    videos.add(it)
                }else{
                    pictures.add(it)
                }
            }
            //如果既有图片又有视频的话，每页都混合
            val newList = ArrayList<NMoment>()//新的moment列表

            val startVideos = ArrayList<NMoment>()
            val startPictures = ArrayList<NMoment>()
            val minSize = videos.size.coerceAtMost(pictures.size)
            for (index in 0 until minSize) {
                val video = videos[index]
                val picture = pictures[index]
                newList.add(picture)
                newList.add(video)

                startVideos.add(video)
                startPictures.add(picture)
            }
            // The paired items are removed, so only the unmatched surplus of the longer list is
            // appended after the pairs.
            videos.removeAll(startVideos)
            pictures.removeAll(startPictures)
            newList.addAll(pictures)
            newList.addAll(videos)
            var index = 0
            while (index < newList.size) {
                // The pattern entry is chosen by the pages already built and capped by the items
                // left, so the last page can be shorter than its pattern size.
                val pageSize = PAGE_PATTERN[temp.size % PAGE_PATTERN.size].coerceAtMost(newList.size - index)
                //先看一下当前这一页内有没有视频，如果有视频，那么就只展示一个视频
                //如果只需要一个，就不用当成视频处理了
                val subPage = newList.subList(index, index + pageSize)
                val l = if (pageSize > 1) { //多个内容的时候才需要先判断有没有视频
                    val videoIndex = subPage.indexOfFirst { it.isVideo || it.isLivePhoto }
                    // A page with more than one element never holds a video. A video at position 0
                    // becomes a one-item page. A video at position 1 leaves only the first item on
                    // this page. A video at position 2 keeps the two items before it, and the
                    // video opens the next page.
                    if (videoIndex == -1) pageSize else if (videoIndex < 2) 1 else 2
                } else pageSize
                val list = newList.subList(index, index + l).map { toPageElementsData(it,isMonthly) }
                temp.add(PageItemData(
                    elements = list
                ))
                index += l
            }
            // The whole page list is emitted once; empty input emits an empty list.
            _pageItems.emit(temp)
        }
    }


    // 页面相关的逻辑
    fun loadFromUri(
        openUri: Uri,
        onLoaded: ((detail: YesterYearDetail) -> Unit)?,
        onFailed: ((statusCode: Int, error: Throwable?) -> Unit)?
    ) {
        // Parses on the background scheduler and delivers on the main thread; DetailCallback
        // reports every error with status 1000.
        MomentRepository.getInstance().parseMomentUri(openUri)
            .subscribeOn(ThreadPools.otherScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DetailCallback(onLoaded, onFailed))
    }

    fun loadVideoCover(tagId: Long?, onCover: ((cover: VideoCoverServerItem?) -> Unit)?, onFailed: ((statusCode: Int, error: ServerError?) -> Unit)?) {
        // A null tagId is sent as 0.
        TagFactory.markTagRead(tagId ?: 0L, VideoCoverCallback(onCover, onFailed))
    }

    /**
     * On success the bean is initialised and cached before onLoaded runs. On failure the cached
     * bean for momentId is used, and onFailed runs only when nothing is cached.
     */
    fun loadMemoryBean(momentId: Long, babyId: Long, onLoaded: ((memory: GallaLinBean?) -> Unit)?, onFailed: ((throwable : Throwable) -> Unit)?) {
        TagFactory.getTagsForBabyPage(babyId, momentId)
            .subscribeOn(ThreadPools.otherScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                val memory = item as GallaLinBean
                memory.init()
                GallaLinCache.getInstance().cacheBean(memory)
                onLoaded?.invoke(memory)
            }, { error ->
                // 请求失败时先取本地缓存
                val memory = GallaLinCache.getInstance().getMemory(momentId)
                if (memory == null) {
                    onFailed?.invoke(error as Throwable)
                } else {
                    onLoaded?.invoke(memory)
                }
            })
    }

    /**
     * Same threading as loadFromUri; TagDetailCallback casts the item to TagDetailEntity and
     * reports errors as status 1000.
     */
    fun loadTagDetail(tagId: String?, memoryId: Long, onLoaded: ((detail: TagDetailEntity) -> Unit)?, onFailed: ((status: Int, error: Throwable?) -> Unit)?) {
        TagFactory.getTagItems(tagId, memoryId)
            .subscribeOn(ThreadPools.otherScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TagDetailCallback(onLoaded, onFailed))
    }

    //播放音乐部分，音乐的加载属于一个接口的请求。
    //从上边开始向下看，关于该音乐列表的使用
    private fun playRandomAudio(data: PhotoAudioData, function: () -> Unit) {
        // Picks one track at random and starts resolving or downloading it. Only an empty list
        // invokes the completion lambda.
        val musicList = data.list
        if (musicList.isEmpty()) {
            function()
            return
        }

        val musicData = musicList.random()
        val url = musicData.audio_url
        playAudioUrl(url)
    }

    /**
     * Returns the content URI string on Android 10 and later, or the file path on older versions.
     * It returns null when the input is missing or not a regular file, or when saving fails. Both
     * branches show a success toast only after the bytes are written.
     */
    fun saveVideoToGallery(inputFile: File?): String?{
        var desPath: String? = null
        if(inputFile!=null && inputFile.exists() && inputFile.isFile){
            // With isAppSubDir true and an empty dirName this is the relative path "DCIM/<app
            // name>", stored as RELATIVE_PATH.
            val dstDir = this.getExportPath(true, "")
            if (DensityUtils.isAndroid10OrLater()) {//android10,使用新的形式
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, inputFile.name)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, dstDir)
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                }
                val resolver = SolteFenApplication.getInstance().contentResolver
                // Returns null when MediaStore can't create the row, which is reported as out of
                // space.
                val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

                if(uri == null){
                    ToastUtils.showToastRes(R.string.save_no_space)
                    return null
                }
                var fis : FileInputStream? = null
                var os: OutputStream? = null
                try {
                    fis = FileInputStream(inputFile)
                    os = resolver.openOutputStream(uri)
                    if (os != null) {
                        val bytes = ByteArray(8192)
                        var read: Int
                        // Copies in 8 KB chunks until read returns -1 at end of stream.
                        while (fis.read(bytes).also { read = it } > 0) {
                            os.write(bytes, 0, read)
                        }
                        os.flush()
                        ToastUtils.showToastRes(R.string.toast_save_success)
                        desPath = uri.toString()
                    } else {
                        // With no output stream, the method shows the no-space toast, and desPath
                        // stays null.
                        ToastUtils.showToastRes(R.string.save_no_space)
                    }
                }catch (e: Throwable){
                    ToastUtils.showToastText(e.message)
                    try {
                        resolver.delete(uri, null, null)
                    } catch (ignored: Throwable) {
                    }
                }finally {
                    // Both streams are closed quietly so a close error can't hide the result.
                    try {
                        os?.close()
                        fis?.close()
                    } catch (e: Throwable) {
                    }
                }
            }else {//使用老的形式
                //第一步、获得文件夹的路径
                val desName = inputFile.name
                // desPath is assigned before the copy starts; a copy that fails returns null instead.
                desPath = this.getOutputFilePath(desName, false)
                if (desPath == null) {
                    return null
                }
                var fis: FileInputStream? = null
                var fos: FileOutputStream? = null
                try {
                    fis = FileInputStream(inputFile)
                    val buffer = ByteArray(1024)
                    // FileOutputStream replaces any existing file of the same name in the camera
                    // directory.
                    fos = FileOutputStream(desPath)
                    fis.available()
                    var count: Int
                    while (fis.read(buffer).also { count = it } != -1) {
                        fos.write(buffer, 0, count)
                    }
                } catch (e: IOException) {
                    ToastUtils.showToastText(e.message)
                    e.printStackTrace()
                    return null
                } finally {
                    try {
                        fis?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                ToastUtils.showToastRes(R.string.toast_save_success)
            }
        }
        return desPath
    }

    /**
     * Playback here only resolves the file; the collector of audioDownloads receives the local
     * path.
     */
    private fun playAudioUrl(url: String) {
        getAudioPathByUrl(url)
    }

    /**
     * Adapts an Rx subscriber to the lambdas: onNext casts the item to YesterYearDetail, and every
     * error is reported with status 1000.
     */
    private class DetailCallback(
        private val onLoaded: ((detail: YesterYearDetail) -> Unit)?,
        private val onFailed: ((statusCode: Int, error: Throwable?) -> Unit)?
    ) : SimpleSubscriber<Any?>() {
        override fun onError(e: Throwable?) {
            onFailed?.invoke(1000, e)
        }

        override fun onNext(item: Any?) {
            onDetailLoaded(item as YesterYearDetail)
        }

        fun onDetailLoaded(detail: YesterYearDetail) {
            onLoaded?.invoke(detail)
        }
    }

    /**
     * Same adapter as DetailCallback for TagDetailEntity results.
     */
    private class TagDetailCallback(
        private val onLoaded: ((detail: TagDetailEntity) -> Unit)?,
        private val onFailed: ((status: Int, error: Throwable?) -> Unit)?
    ) : SimpleSubscriber<Any?>() {
        override fun onError(e: Throwable?) {
            onFailed?.invoke(1000, e)
        }

        override fun onNext(item: Any?) {
            onTagDetailLoaded(item as TagDetailEntity)
        }

        fun onTagDetailLoaded(detail: TagDetailEntity) {
            onLoaded?.invoke(detail)
        }
    }

    /**
     * Adapts a ServerCallback: the success status code is dropped, and a null item reaches onCover
     * as a null cover.
     */
    private class VideoCoverCallback(
        private val onCover: ((cover: VideoCoverServerItem?) -> Unit)?,
        private val onFailed: ((statusCode: Int, error: ServerError?) -> Unit)?
    ) : ServerCallback<Any?> {
        override fun onSuccess(statusCode: Int, item: Any?) {
            onVideoCover(statusCode, item as VideoCoverServerItem?)
        }

        override fun onError(errorCode: Int, error: ServerError?) {
            onFailed?.invoke(errorCode, error)
        }

        fun onVideoCover(statusCode: Int, cover: VideoCoverServerItem?) {
            onCover?.invoke(cover)
        }
    }

    /**
     * The local name is the URL's last segment after "/": "a/b/song.mp3" becomes audios/song.mp3,
     * so two URLs ending in the same name share one file. One PhotoAudioDownload instance is
     * mutated and re-emitted at every step, so a collector holding an earlier emission sees its
     * later values.
     */
    private fun getAudioPathByUrl(url: String) {
        this@PhotoPlayerViewModel.viewModelScope.launch {
            val audioFileDir = File(audioDir)
            // The audio directory is created on demand, since a download may run before
            // fetchAudioList has made it.
            if(!audioFileDir.exists() || audioFileDir.isFile){
                audioFileDir.mkdirs()
            }
            val audioFile = File(audioDir + File.separator + url.split("/").last())
            val audioDownload = PhotoAudioDownload(
                url = url,
                path = audioFile.absolutePath,
                status = PhotoAudioDownload.Status.Idle,
                downloadProgress = 0
            )
            // An existing file counts as ready: it is emitted with Idle status and progress 0, and
            // nothing is downloaded.
            if(audioFile.exists() && audioFile.isFile){
                _audioDownloads.emit(audioDownload)
                return@launch
            }

            // The event is tracked before every network download, then DownloadStart is emitted
            // ahead of any progress.
            EventTracker.trackFailureEvent("download_audio_file",url)
            audioDownload.status = PhotoAudioDownload.Status.DownloadStart
            _audioDownloads.emit(audioDownload)
            SimpleDownloader.getInstance().downloadFile(url,audioFile.absolutePath,
                object : SimpleDownloader.DownloadCallback{
                    override fun onProgress(progress: Int) {
                        // emit is a suspend function, so each downloader callback launches a
                        // coroutine in viewModelScope to publish its state.
                        this@PhotoPlayerViewModel.viewModelScope.launch {
                            audioDownload.status = PhotoAudioDownload.Status.Downloading
                            audioDownload.downloadProgress = progress
                            _audioDownloads.emit(audioDownload)
                        }
                    }

                    override fun onSuccess(path: String) {
                        this@PhotoPlayerViewModel.viewModelScope.launch {
                            audioDownload.status = PhotoAudioDownload.Status.DownloadSuccess
                            audioDownload.path = path
                            // Success sets progress to 100 and takes the path reported by the
                            // downloader.
                            audioDownload.downloadProgress = 100
                            _audioDownloads.emit(audioDownload)
                        }
                    }

                    override fun onError(error: String) {
                        this@PhotoPlayerViewModel.viewModelScope.launch {
                            audioDownload.status = PhotoAudioDownload.Status.DownloadFailed
                            _audioDownloads.emit(audioDownload)
                        }
                    }
                })
        }
    }

    //请求接口，成功后，写返回的实体到本地
    private fun fetchAudioList(onLoaded: ((data: PhotoAudioData) -> Unit)?,onFailed: ((status: Int, error: ServerError?) -> Unit)?) {
        // The parent directory is created before the request so that saveAndNotify can create and
        // write the file.
        val musicsParentFile = musicsFile.parentFile
        if( musicsParentFile != null && !musicsParentFile.exists()){
            musicsParentFile.mkdirs()
        }
        ServerApi.getAudio(object : ServerCallback<Any?> {
            override fun onSuccess(statusCode: Int, item: Any?) {
                saveAndNotify(statusCode, item as PhotoAudioData?)
            }

            override fun onError(errorCode: Int, error: ServerError?) {
                onFailed?.invoke(errorCode, error)
            }

            fun saveAndNotify(statusCode: Int, data: PhotoAudioData?) {
                // A null result returns without calling onLoaded or onFailed, so the caller gets
                // no callback.
                if (data == null) {
                    return
                }
                // 写入文件
                if(!musicsFile.exists() || !musicsFile.isFile){
                    musicsFile.createNewFile()
                }
                // The timestamp is written only after the JSON is stored, and that stored time is
                // what lets loadAudioList use the cache for the next week.
                val json = Gson().toJson(data)
                FileBytes.writeText(musicsFile,json)
                // 更新时间戳
                PreferenceStore.shared().putLong(
                    "materials_audios_file_time",
                    System.currentTimeMillis()
                )
                onLoaded?.invoke(data)
            }
        })
    }

    /**
     * Exports into the temporary video directory under the name <currentTimeMillis>.mp4, sized to
     * the screen. Each progress value is emitted as its own GenerateVideoState. saveLocal is only
     * carried in the success state.
     */
    fun generateVideo(context: Context, photoItems: List<PageItemData>, audioPath: String?, saveLocal: Boolean) {
        this.viewModelScope.launch {
            val tools = VideoExporter(context)
            val videoOutputDir = TempVideoDir.getTempVideoDir(SolteFenApplication.getInstance()).absolutePath
            val videoOutputFile = videoOutputDir + "/${System.currentTimeMillis()}" + ".mp4"
            val screenSize = getScreenSize(context)
            val result = tools.export(photoItems, audioPath, videoOutputFile, screenSize.first, screenSize.second){ progress ->
                this@PhotoPlayerViewModel.viewModelScope.launch {
                    _generateVideoState.emit(GenerateVideoState(
                        progress = progress
                    ))
                }
            }
            // A returned Result is either success or failure, so exactly one terminal state
            // follows: success with path and duration, or isError.
            if (result.isSuccess){
                val value = result.getOrThrow()
                this@PhotoPlayerViewModel.viewModelScope.launch {
                    _generateVideoState.emit(GenerateVideoState(
                        isSuccess = true,
                        saveToLocal = saveLocal,
                        resultPath = value.resultPath,
                        resultDuration = value.resultDuration
                    ))
                }
            }
            if(result.exceptionOrNull() != null){
                this@PhotoPlayerViewModel.viewModelScope.launch {
                    _generateVideoState.emit(GenerateVideoState(isError = true))
                }
            }
        }
    }
}
