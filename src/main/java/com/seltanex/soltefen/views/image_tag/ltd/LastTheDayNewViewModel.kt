/*
 * Backs a screen that turns a PAG video template into a personalised clip. It loads the entry
 * bean's details, gets the template from cache or by download, fills image layers with moment
 * photos and text layers with names, ages and dates, extracts the audio, then exports a video for
 * saving, sharing or syncing. progressLiveData carries one shared scale: the download ends at 95,
 * photo loading runs 95–99, audio sets 100, and an export restarts from 1. saveVideo builds its
 * copies from bitmapCache, so photos appear in the export only after renderPagImages has cached
 * them.
 */
package com.seltanex.soltefen.views.image_tag.ltd

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.ToastUtils
import app.mv.FaceCropper
import app.mv.MvDownloadManager
import app.mv.PagImageHelper
import app.babies.FamilyMemberCache
import app.storage.CacheManager
import app.storage.FileUtils
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.repository.server.factory.TagFactory
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PhotoPlayerEnterBean
import com.seltanex.soltefen.views.mv.MVViewModel
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.TimelineViewModel
import com.soltefen.ai.SolteFenAI
import schedulers.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import org.libpag.PAGFont
import org.libpag.PAGImage
import org.libpag.PAGLayer
import rx.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class LastTheDayNewViewModel(application: Application) : MVViewModel(application) {

    /**
     * The IO job inside saveVideo, kept so cancelExport can stop composition; each saveVideo call
     * replaces it.
     */
    private var saveJob: Job? = null
    /**
     * Bean read by fillPagTexts; fillPagTexts sets it from its argument while it is still null.
     */
    var enterBean: PhotoPlayerEnterBean? = null

    /**
     * Resolved on first use; showTemplate registers downloadListener on it.
     */
    private val downloadViewModel by lazy { MvDownloadManager.requireViewModel() }
    private var downloading = false
    // ---- bitmap 缓存以支持重新合成 ----
    // 提供图片的 moment 列表
    var momentList: List<NMoment>? = null
    /**
     * Photos keyed by the zero-based slot taken from the layer name (photo_3 gives 2).
     * renderPagImages fills it and buildPagFileForScope reads it; a slot stays empty if its load
     * failed or returned null.
     */
    private val bitmapCache = HashMap<Int, Bitmap>()
    /**
     * Last non-empty key passed to fillPagTexts while enterBean was still unset.
     */
    private var pendingKey: String = ""
    /**
     * Four render copies built by the first saveVideo and reused by later calls, so they keep the
     * photos that were cached when they were built.
     */
    private val pagFiles = ArrayList<PAGFile>(4)

    // ---- 外部 LiveData ----
    val videoPathLiveData = MutableLiveData<String>()    // PAG 底片文件本地路径
    val progressLiveData = MutableLiveData<Int>()         // 任何进度变化，Fragment 映射到 UI
    val voicePathLiveData = MutableLiveData<String>()    // 音频文件本地路径
    val savedPathLiveData = MutableLiveData<String>()    // 合成后的视频本地路径
    val shareLiveData = MutableLiveData<String>()        // 本地分享文件路径
    val saveLiveData = MutableLiveData<String>()         // 相册保存结果 URI
    val syncLiveData = MutableLiveData<String>()         // 待同步的视频本地路径
    /**
     * Holds ERROR_NO_RETRY or ERROR_AND_RETRY.
     */
    val errorLiveData = MutableLiveData<Int>()      // 异步操作失败
    val enterBeanLiveData = MutableLiveData<PhotoPlayerEnterBean>()             // 加载完成的 enterBean

    /**
     * Covers the download stage of progressLiveData: raw progress is lowered by 5, so 100 shows as
     * 95. Completion posts exactly LTD_REQUEST_PROCESS, which leaves 95–100 for photo loading and
     * audio.
     */
    private val downloadListener = object : MvDownloadManager.DownloadListener {
        override fun onDownloadComplete(url: String, path: String) {
            videoPathLiveData.postValue(path)
            downloading = false
            progressLiveData.postValue(LTD_REQUEST_PROCESS)
        }

        // A failure only shows the message; neither progressLiveData nor errorLiveData is updated.
        override fun onDownloadFailed(url: String, error: String?) {
            ToastUtils.showToastText(error)
        }

        override fun onDownloadProgress(url: String, progress: Int) {
            progressLiveData.postValue(progress - 5)
        }
    }

    /**
     * Absolute public DCIM path, the non-relative base option of getSaveDir.
     */
    private fun getDcimDir(): String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath

    /**
     * Builds the pre-Android 10 gallery target: the camera directory, created if missing, plus
     * savedName when given. For example, "clip.mp4" gives "<cameraDir>/clip.mp4". Returns null
     * after a toast when storage is not writable or the directory cannot be made.
     */
    @SuppressLint("SdCardPath")
    private fun createSaveFile(savedName: String?, canModify: Boolean): String? {
        var result: String? = null
        // Writable when external storage is mounted, or when it is read-only and canModify is
        // true; saveVideoFile passes false.
        val canWrite =
            CacheManager.isExternalMounted() || canModify && CacheManager.isExternalReadOnly()
        if (!canWrite) {
            if (!CacheManager.isExternalMounted()) {
                ToastUtils.showToastRes(R.string.external_memory_none)
            }
            ToastUtils.showToastRes(R.string.create_dir_failed)
            return null
        }
        val builder = StringBuilder()
        builder.append(FileUtils.getCameraDir())
        val sdDir = File(builder.toString())
        var ok = sdDir.exists()
        try {
            ok = sdDir.exists() || sdDir.mkdirs()
        } catch (_: SecurityException) {
            ok = true
        }
        if (ok) builder.toString().also {
            result = if (TextUtils.isEmpty(savedName)) it
            else it + File.separator + savedName
        }
        else ToastUtils.showToastRes(R.string.create_dir_failed)
        return result
    }

    /**
     * 获取 DCIM/应用名 目录路径
     * 在非 Android Q（API 29）设备上会自动创建目录
     *
     * @param preferPublicDownload
     * - true: 返回公共目录 Environment.DIRECTORY_DCIM
     * - false: 返回公共目录 getDcimDir()
     * @param category: 应用名目录后追加的分类子文件夹
     */
    private fun getSaveDir(preferPublicDownload: Boolean, category: String?): String {
        // 根据参数选择基础目录
        val baseDir = if (preferPublicDownload) Environment.DIRECTORY_DCIM else getDcimDir()

        // 拼接最终保存路径：例如 DCIM/应用名/category
        val outPath = StringBuilder().apply {
            // With preferPublicDownload true the result is relative, e.g. "DCIM/<app name>" for an
            // empty category, which is the form MediaStore RELATIVE_PATH takes.
            append(baseDir)
            append(File.separator)
            append(Global.getStringResource(R.string.app_name))
            if (!TextUtils.isEmpty(category)) {
                append(category)
            }
        }.toString()

        // 非 Android 10+，手动创建目录
        if (!DensityUtils.isAndroidQOrLater()) {
            val destFile = File(outPath)
            // If the directory can neither be found nor created, the bare base directory is
            // returned instead.
            if (!destFile.exists() && !destFile.mkdirs()) {
                return baseDir
            }
        }

        return outPath
    }

    /**
     * Copies a rendered video into the gallery and returns where it landed: a MediaStore content
     * URI string on Android 10+, otherwise a file path in the camera directory. Returns null,
     * usually after a toast, when the file is not valid media or any step fails. On success it
     * posts progress 100 and a success toast.
     */
    @WorkerThread
    private fun saveVideoFile(src: File): String? {
        // 判断视频有效性
        if (!FileUtils.isValidMediaFile(src.toString())) return null

        // 如果是Android 10.0以上设备，需要使用MediaStore才可以保存
        val savePath = getSaveDir(true, "")
        if (DensityUtils.isAndroid10OrLater()) {
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, src.name)
                put(MediaStore.Video.Media.RELATIVE_PATH, savePath)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            }

            return SolteFenApplication.getInstance().contentResolver.let { resolver ->
                var newUri: OutputStream? = null
                // A null row from insert ends the save with null before any copying.
                val savedEntry: Uri? = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return null
                // Copies in 1 KB chunks; any Throwable, including one from opening the stream,
                // shows its message and returns null.
                try {
                    savedEntry?.let {
                        FileInputStream(src).use { fis ->
                            newUri = resolver.openOutputStream(it)
                            newUri?.also { output ->
                                val buffer = ByteArray(1024)
                                fis.available()
                                var j = 0
                                while (fis.read(buffer).also { j = it } > 0) {
                                    output.write(buffer, 0, j)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    ToastUtils.showToastText(e.message)
                    e.printStackTrace()
                    return null
                } finally {
                    // Flush and close run even after a failure, and errors while closing are
                    // swallowed so they cannot replace the result.
                    runCatching {
                        newUri?.flush()
                        newUri?.close()
                    }
                }
                progressLiveData.postValue(100)
                ToastUtils.showToastRes(R.string.save_to_album_success)
                savedEntry.toString()
            }
        } else {
            // Pre-Android 10 path: when the target is null, createSaveFile has already shown a
            // toast.
            val destFilePath: String = createSaveFile(src.name, false) ?: return null
            try {
                FileInputStream(src).use { fis ->
                    FileOutputStream(destFilePath).use { fos ->
                        var len: Int
                        val buffer = ByteArray(1024)
                        fis.available()
                        while (fis.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                        }
                    }
                }
            } catch (e: IOException) {
                ToastUtils.showToastText(e.message)
                e.printStackTrace()
                return null
            }
            progressLiveData.postValue(100)
            ToastUtils.showToastRes(R.string.save_to_album_success)
            return destFilePath
        }
    }

    /**
     * Asks the moment at position for its bitmap and reports through the two lambdas via
     * BitmapCallback. Positions past the end use the last moment, so position 5 with 3 moments
     * loads index 2. With momentList null nothing is called, so neither callback fires.
     */
    fun loadMomentBitmap(position: Int, onSuccess: (Bitmap?) -> Unit, onFailed: () -> Unit) {
        val list = momentList ?: return
        // 索引超出图片数量时，降级到最后一张图片
        val safeIndex = if (position >= list.size) list.size - 1 else position
        list[safeIndex].getBitmap(BitmapCallback(onSuccess, onFailed))
    }

    /**
     * Returns a copy of the template with cached photos and the app icon placed in its image
     * layers and its texts filled in. Layers are read from the template but replaced on the copy.
     * A photo_N layer takes bitmapCache[N-1]. A name that does not parse as photo_<number> falls
     * back to its own editable index, and a slot with no cached bitmap keeps the template image.
     * Cancelling scope stops the loop early and leaves the remaining layers untouched.
     */
    @WorkerThread
    fun buildPagFileForScope(scope: CoroutineScope, pagFile: PAGFile): PAGFile {
        // 克隆一份模板用于渲染
        val currentPagFile = pagFile.copyOriginal()
        for (i in 0 until pagFile.numImages()) {
            if (!scope.isActive) break
            // Assumes each editable image index has at least one layer; an empty list throws at
            // [0].
            val photoLayer = pagFile.getLayersByEditableIndex(i, PAGLayer.LayerTypeImage)
            val layerName = photoLayer[0].layerName()
            when {
                layerName.startsWith("photo_") -> {
                    var newIndex = i
                    try {
                        val layerNameParts = layerName.split("_")
                        newIndex = layerNameParts[1].toInt() - 1
                    } catch (_: Exception) {
                    }
                    bitmapCache[newIndex]?.let { bitmap ->
                        val newImage = PAGImage.FromBitmap(bitmap)
                        currentPagFile.replaceImage(i, PagImageHelper.applyScaleMode(newImage))
                    }
                }

                layerName == "app_logo" -> {
                    // 替换应用 logo
                    val bitmap = BitmapFactory.decodeResource(
                        SolteFenApplication.getInstance().resources,
                        R.mipmap.ic_launcher_round
                    )
                    val newImage = PAGImage.FromBitmap(bitmap)
                    currentPagFile.replaceImage(i, PagImageHelper.applyScaleMode(newImage))
                }
            }
        }
        // The key only needs to be non-empty to pass fillPagTexts' guard. Because the bean is
        // null, texts are filled only if enterBean is already set.
        fillPagTexts(currentPagFile, "12456", null)
        return currentPagFile
    }

    /**
     * 获取 PAG 文件的音频
     */
    fun getPagVoice(pagFile: PAGFile) {
        // Extracts the template's audio on IO. On success it posts progress 100, waits 200 ms,
        // then posts the audio path; a failure only shows a toast.
        viewModelScope.launch(Dispatchers.IO) {
            val downloadViewModel = MvDownloadManager.requireViewModel()
            val basePath = pagFile.path()
            // The output sits next to the PAG file without its extension, e.g. "/x/t.pag" gives
            // "/x/t".
            val outputPath = basePath.substringBeforeLast(".")
            downloadViewModel.extractAudio(pagFile, outputPath,
                { audioPath ->
                    launch {
                        // 最后一格
                        progressLiveData.postValue(100)
                        delay(200)
                        voicePathLiveData.postValue(audioPath)
                    }
                },
                { errorMessage ->
                    ToastUtils.showToastText(errorMessage)
                }
            )
        }
    }

    /**
     * 加载 enterBean 详情数据
     */
    fun loadEnterBean(enterBean: PhotoPlayerEnterBean) {
        // Posts the bean as is when yyd is already loaded. Otherwise a blank or null tagId fetches
        // cover info through markTagRead, with dataId defaulting to 0. A present tagId fetches the
        // tag detail off the main thread using the member's baby id. Both callbacks post the same
        // bean again.
        if (enterBean.yyd != null) {
            enterBeanLiveData.postValue(enterBean)
        } else if (TextUtils.isEmpty(enterBean.tagId)) {
            TagFactory.markTagRead(enterBean.dataId ?: 0L, VideoCoverCallback(enterBean, this))
        } else {
            TagFactory.getTagItems(
                enterBean.tagId,
                FamilyMemberCache.getInstance().getBabyIdOf(enterBean.memberId)
            ).subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TagDetailSubscriber(enterBean, this))
        }
    }

    /**
     * Without currentModel nothing is requested or posted.
     */
    @SuppressLint("CheckResult")
    fun loadYesterYear(enterBean: PhotoPlayerEnterBean) {
        val currentModel = enterBean.currentModel
        if (currentModel == null) {
            return
        }
        // Parses the model's open_url into moment details off the main thread;
        // YesterYearSubscriber attaches them to the bean and posts it.
        MomentManager.getInstance()
            .parseMomentUri(Uri.parse(currentModel.open_url))
            .subscribeOn(ThreadPools.otherScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(YesterYearSubscriber(enterBean, this))
    }

    /**
     * 获取模板文件，未缓存时下载
      */
    fun showTemplate(enterBean: PhotoPlayerEnterBean) {
        // A missing templateId or unknown template ends silently, with no progress or error
        // posted.
        val templateId = enterBean.currentModel?.templateId ?: return
        val template = MvDownloadManager.findTemplateById(templateId)
        // template 可能为空
        if (template == null) return
        // A cache hit posts the local path at once and skips the download and its progress.
        val cached = getPagCacheFile(template.url)?.absolutePath
        if (cached != null) {
            videoPathLiveData.postValue(cached)
            return
        }
        // 未缓存时下载模板
        downloadViewModel
            .addListener(downloadListener).downloadTemplate(template.url)
    }

    /**
     * 合成并保存视频
      */
    fun saveVideo(pagFile: PAGFile, type: String) {
        // Exports the filled template to a local video, then acts on type. "SAVE" and "SHARE" both
        // copy it into the gallery and post that result, which is null on failure. "SYNC" posts
        // 100 and the local path. Any other type only posts savedPathLiveData. Errors from
        // savePagToLocal post the retryable code.
        viewModelScope.launch {
            // The inner IO job is stored so cancelExport can cancel it together with
            // savePagToLocal, which receives this scope.
            saveJob = launch(Dispatchers.IO) {
                // Progress 1 marks the start of the export before the copies are built.
                progressLiveData.postValue(1)
                if (pagFiles.size == 0){
                    val copies = ArrayList<PAGFile>(4)
                    for (i in 0 until 4) {
                        // Passing the IO coroutine lets cancellation stop the copies from being
                        // built; partly built copies are then not kept.
                        copies.add(buildPagFileForScope(this, pagFile))
                    }
                    if (!isActive) return@launch
                    pagFiles.addAll(copies)
                }

                val downloadViewModel = MvDownloadManager.requireViewModel()

                downloadViewModel.savePagToLocal(
                    scope = this,
                    pagFiles = pagFiles,
                    onProgress = { progress ->
                        progressLiveData.postValue(progress)
                    },
                    onComplete = { targetPath ->

                        savedPathLiveData.postValue(targetPath)

                        when(type){
                            "SAVE" ->{
                                val saveMedia = saveVideoFile(File(targetPath))
                                saveLiveData.postValue(saveMedia)
                            }
                            "SHARE" ->{
                                val sharePath = saveVideoFile(File(targetPath))
                                shareLiveData.postValue(sharePath)
                            }
                            "SYNC" ->{
                                // Sync skips the gallery copy, so progress is completed here
                                // instead of in saveVideoFile.
                                progressLiveData.postValue(100)
                                syncLiveData.postValue(targetPath)
                            }
                        }

                    },
                    onError = { errorMsg ->
                        ToastUtils.showToastText(errorMsg)
                        errorLiveData.postValue(ERROR_AND_RETRY)
                    }
                )

            }
        }
    }

    fun cancelExport() {
        // Posts the retryable error even when no export job exists.
        saveJob?.cancel()
        errorLiveData.postValue(ERROR_AND_RETRY)
    }

    /**
     * Writes names, ages, dates and titles into the template's text layers according to each
     * layer's name; layers with other names keep their template text. An empty key does nothing.
     * When enterBean is unset, bean becomes enterBean for this call and later ones; if both are
     * null nothing is filled. Fonts from the template are registered first so the new text can use
     * them.
     */
    @SuppressLint("Range")
    fun fillPagTexts(pagFile: PAGFile, j: String, bean: PhotoPlayerEnterBean?) {
        if (j == "") {
            return
        }
        if (enterBean == null) {
            pendingKey = j
            this.enterBean = bean
        }
        val enterBean = this.enterBean ?: return
        enterBean.currentModel?.templateId?.let {
            val template = MvDownloadManager.findTemplateById(it)
            if (template != null) {
                val fontPaths = loadFontFiles(template.url)
                fontPaths.forEach { path ->
                    PAGFont.RegisterFont(path)
                }
            }
        }
        val textCount = pagFile.numTexts()
        for (index in 0 until textCount) {
            // Every text layer uses the first yesteryear moment; without one, formatTime stays 0.
            val targetMoment = enterBean.yyd?.moments?.firstOrNull()
            var formatTime = targetMoment?.taken_at_gmt ?: 0L

            // 如果时间戳是秒级，转换为毫秒
            if (formatTime < 10_000_000_000L) {
                // For example, 1_600_000_000 seconds becomes 1_600_000_000_000 ms. A value of 0
                // stays 0, which later branches read as no date.
                formatTime *= 1000L
            }
            var str : String? = ""
            val member = FamilyMemberCache.getInstance().getMember(enterBean.memberId)
            // Assumes each editable text index has at least one layer; an empty list throws at
            // [0].
            val textType = pagFile.getLayersByEditableIndex(index, PAGLayer.LayerTypeText)[0]
            when (textType.layerName()) {
                "app_name" -> {
                    var textData = pagFile.getTextData(index)
                    textData.text = Global.getStringResource(R.string.app_name)
                    pagFile.replaceText(index, textData)
                }

                "baby_name" -> {
                    var textData = pagFile.getTextData(index)
                    textData.text = member.baby.nickname
                    pagFile.replaceText(index, textData)
                }

                "baby_age" -> {
                    var textData = pagFile.getTextData(index)
                    textData.text = targetMoment?.ageDateStr
                    pagFile.replaceText(index, textData)
                }

                "baby_yesteryear" -> {
                    var textData = pagFile.getTextData(index)
                    str = ""
                    // The possessive joins name and title: English gives "<name>'s", Chinese and
                    // Japanese use their particle, and other locales join them directly.
                    if (DensityUtils.isEnglishLocale())
                        str = "'s"
                    else if (Global.isChineseLocale())
                        str = "的"
                    else if (Global.isJapaneseLocale())
                        str = "の"
                    str = "${member.baby.nickname}$str${context.getString(R.string.topics_theyearpast)}"
                    textData.text = str
                    pagFile.replaceText(index, textData)
                }

                "baby_name_and_age" -> {
                    var textData = pagFile.getTextData(index)
                    // The age appears only with a moment time, as "<name> · <age>"; otherwise only
                    // the name is shown.
                    str = if (formatTime == 0L) member.baby.nickname
                    else "${member.baby.nickname} · ${DateUtils2.formatAgeLong(formatTime)}"
                    textData.text = str
                    pagFile.replaceText(index, textData)
                }

                "baby_name_and_date" ->{
                    var textData = pagFile.getTextData(index)
                    // Falls back to the name alone when ageDateStr is null; otherwise appends the
                    // photo date.
                    str = if (targetMoment?.ageDateStr == null) member.baby.nickname
                                    else "${member.baby.nickname} · ${targetMoment.photoDateStr}"
                    textData.text = str
                    pagFile.replaceText(index, textData)
                }

                "description" -> {
                    var textData = pagFile.getTextData(index)
                    str = Global.getFormattedString(R.string.topics_3months_descrip, member.baby.nickname)
                    textData.text = str
                    pagFile.replaceText(index, textData)
                }

                "date" -> {
                    // A yesteryear bean shows the photo date, or null text without a moment time.
                    // A tag bean shows a plural photo count only when pictures_count > 0, else
                    // null. A cover bean shows the cover subtitle.
                    var textData = pagFile.getTextData(index)
                    // 年历详情页
                    if (enterBean.yyd != null) {
                        textData.text = if (formatTime == 0L || targetMoment == null) null else targetMoment.photoDateStr
                        // 标签详情页
                    } else if (enterBean.tagId != null) {
                        val tagEntity = enterBean.tag?.tag
                        var yearDataStr: String? = null
                        if ((tagEntity?.pictures_count ?: 0) > 0) {
                            yearDataStr = Global.getQuantityStringFormatted(R.plurals.rankphoto, tagEntity?.pictures_count ?: 0, tagEntity?.pictures_count ?: 0)
                        }
                        textData.text = yearDataStr
                        // 封面页
                    } else {
                        textData.text = enterBean.vcsi?.subtitle
                    }
                    pagFile.replaceText(index, textData)
                }

                "title" -> {
                    var textData = pagFile.getTextData(index)
                    // The title falls back from the tag name to the cover title, then to an empty
                    // string.
                    var title = enterBean.tag?.tag?.tagName
                    if (title == null) title = enterBean.vcsi?.title
                    if (title == null) title = ""
                    textData.text = title
                    pagFile.replaceText(index, textData)
                }
            }
        }
    }

    /**
     * Fills the template's image layers in place. The app icon goes in at once, and each photo_
     * layer gets its moment's bitmap asynchronously, face-cropped when possible and saved to
     * bitmapCache. Once every photo layer has reported, audio extraction starts and the face
     * detection state is reset to -1. The first failure posts ERROR_NO_RETRY, stops further loads
     * and makes later results be ignored.
     */
    fun renderPagImages(pagFile: PAGFile) {
        // Read once here; cropping below needs it to have been true and the state to still be 2.
        val busy = SolteFenAI.get().isCoreBusy()
        if (!SolteFenAI.get().isModelLoaded()) {
            SolteFenAI.get().loadModel(SolteFenApplication.getInstance())
        }
        // A state below 2 triggers a scan first; the state is then held at 2 until this render
        // completes or fails.
        if (TimelineViewModel.faceDetectState < 2) {
            // 初始理模型、扫描所有图片
            SolteFenAI.get().scan(context)
        }
        TimelineViewModel.faceDetectState = 2
        // 非 photo_ 图层数量
        var lenNum = 0
        // 已回调的 photo_ 图层数量
        var loadedNum = 0
        var haveBreaked = false
        // The first pass counts non-photo layers, so completion can be detected as loadedNum ==
        // numImages - lenNum. For example, 5 layers with one logo and one other layer complete
        // after 3 photo callbacks.
        for (i in 0 until pagFile.numImages()) {
            val photoLayer = pagFile.getLayersByEditableIndex(i, PAGLayer.LayerTypeImage)
            val layerName = photoLayer[0].layerName()
            when {
                // 普通图，在下方异步加载
                layerName.startsWith("photo_") -> {
                }
                layerName == "app_logo" -> {
                    // 替换应用 logo
                    val bitmap = BitmapFactory.decodeResource(
                        SolteFenApplication.getInstance().resources,
                        R.mipmap.ic_launcher_round
                    )
                    val newImage = PAGImage.FromBitmap(bitmap)
                    pagFile.replaceImage(i, PagImageHelper.applyScaleMode(newImage))
                    ++lenNum
                }

                else -> {
                    ++lenNum
                }
            }
        }
        for (i in 0 until pagFile.numImages()) {
            // Checked on each iteration, so a failure reported synchronously by a load stops the
            // remaining layers.
            if (haveBreaked) {
                TimelineViewModel.faceDetectState = -1
                return
            }
            val photoLayer = pagFile.getLayersByEditableIndex(i, PAGLayer.LayerTypeImage)
            val rectf = photoLayer[0].getBounds()
            val layerName = photoLayer[0].layerName()
            when {
                // 普通图
                layerName.startsWith("photo_") -> {
                    var newIndex = i
                    try {
                        val layerNameParts = layerName.split("_")
                        newIndex = layerNameParts[1].toInt() - 1
                    } catch (_: Exception) { }
                    loadMomentBitmap(
                        position = newIndex,
                        onSuccess = { originalBitmap ->
                            if (haveBreaked) return@loadMomentBitmap
                            if (originalBitmap != null) {
                                try {
                                    // A crop error or a null rectf lands in the catch and counts
                                    // as a failure.
                                    val cropped = if (busy && TimelineViewModel.faceDetectState == 2) {
                                        FaceCropper.cropToFaces(originalBitmap, rectf!!)
                                    } else null
                                    // Falls back to the uncropped bitmap when cropping is skipped
                                    // or returns null.
                                    bitmapCache[newIndex] = cropped ?: originalBitmap

                                    val newImage = PAGImage.FromBitmap(bitmapCache[newIndex])
                                    pagFile.replaceImage(i, PagImageHelper.applyScaleMode(newImage))
                                } catch (_: Exception) {
                                    haveBreaked = true
                                    errorLiveData.postValue(ERROR_NO_RETRY)
                                    TimelineViewModel.faceDetectState = -1
                                }
                            }
                            ++loadedNum

                            progressLiveData.postValue((LTD_REQUEST_PROCESS + 5 * loadedNum.toFloat() / pagFile.numImages()).toInt())
                            if (loadedNum == pagFile.numImages() - lenNum) {
                                // Each reported photo posts 95 + 5 × loaded / numImages; for
                                // example, 2 of 4 gives 97.5, posted as 97. A null bitmap also
                                // counts as reported. When all photo layers have reported, this
                                // posts 99 and leaves 100 to getPagVoice.
                                getPagVoice(pagFile)
                                progressLiveData.postValue(LTD_REQUEST_PROCESS + 5 - 1)
                                TimelineViewModel.faceDetectState = -1
                            }
                        },
                        onFailed = {
                            haveBreaked = true
                            errorLiveData.postValue(ERROR_NO_RETRY)
                            TimelineViewModel.faceDetectState = -1
                        }
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Progress value that ends the download stage; photo loading fills the next 5 points.
         */
        const val LTD_REQUEST_PROCESS = 95
        /**
         * ERROR_NO_RETRY comes from data and photo loading failures, ERROR_AND_RETRY from export
         * errors and cancelExport.
         */
        const val ERROR_NO_RETRY = 0
        const val ERROR_AND_RETRY = 1
    }
}
