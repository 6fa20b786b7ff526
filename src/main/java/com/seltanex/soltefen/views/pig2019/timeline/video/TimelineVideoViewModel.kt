/*
 * Exports a PAG animation for a timeline entry as a local video and hands the result to save,
 * share or sync observers through LiveData. saveVideo runs on an IO coroutine stored in job. It
 * builds MAX_COUNT filled copies of the template with fillPagImages, which swaps photo and logo
 * image layers and then calls replacePagTexts for the text layers. It then passes the list to
 * savePagToLocal on MvDownloadManager's view model, whose completion callback posts the path and,
 * depending on type, posts it for sync or copies the file into the gallery with copyToGallery. The
 * copies are kept in pagFiles and built only while that list is empty, so later calls reuse them;
 * cancelExport and onCleared cancel job and post error 1.
 */
package com.seltanex.soltefen.views.pig2019.timeline.video

import android.app.Application
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.views.mv.MVViewModel
import com.seltanex.soltefen.views.pig2019.data.TimelineVideoData
import app.dialog.ToastUtils
import app.media.url.ImageLoader2
import app.mv.MvDownloadManager
import app.mv.PagImageHelper
import app.storage.CacheManager
import app.storage.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGFont
import org.libpag.PAGLayer
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.VideoTemplateBean
import java.util.Date

/**
 * 时光轴视频视图模型
 * 负责视频生成、保存、分享和同步功能
 */
class TimelineVideoViewModel(application: Application) : MVViewModel(application) {

    companion object {
        /**
         * Number of filled template copies handed to savePagToLocal, and the initial capacity of
         * pagFiles.
         */
        const val MAX_COUNT = 4
    }
    
    // 当前任务Job
    private var job: Job? = null
    
    // 待保存的PAG文件列表
    private var pagFiles = ArrayList<PAGFile>(MAX_COUNT)

    // LiveData定义
    val progress = MutableLiveData<Int>()     // 生成进度
    /**
     * Receives the exported local file path from the completion callback before any type-specific
     * result is posted.
     */
    val path = MutableLiveData<String>()      // 视频路径
    /**
     * Receives copyToGallery's result: a content URI string when isAndroid10OrLater is true,
     * otherwise the copied file's path, or null when the copy did not happen.
     */
    val share = MutableLiveData<String>()     // 分享结果
    val save = MutableLiveData<String>()      // 保存结果
    /**
     * Receives the unmodified local path; no gallery copy is made for sync.
     */
    val sync = MutableLiveData<String>()      // 同步结果
    /**
     * Gets 1 on an export error and also on cancelExport and onCleared.
     */
    val error = MutableLiveData<Int>()        // 错误状态

    /**
     * 保存视频
     * @param pagFile PAG文件
     * @param data 时光轴视频数据
     * @param type 操作类型：SAVE-保存到相册，SYNC-同步，SHARE-分享
     */
    // type: SAVE, SYNC, SHARE
    fun saveVideo(pagFile: PAGFile, data: TimelineVideoData?, type: String) {
        // The inner IO launch is stored in job so that cancelExport and onCleared can cancel the
        // export; the outer launch only ties it to viewModelScope.
        viewModelScope.launch {
            job = launch(Dispatchers.IO) {
                // 开始进度
                progress.postValue(1)
                
                // 生成多个PAG文件副本
                if (pagFiles.isEmpty()) {
                    // Each copy is filled from the same pagFile and data. If data is null,
                    // fillPagImages returns pagFile itself, so the list holds MAX_COUNT references
                    // to that one object.
                    for (index in 0 until MAX_COUNT) {
                        val copyFile = fillPagImages(this, data, pagFile)
                        pagFiles.add(copyFile)
                    }
                    // Cancellation is checked only after all copies are built; a cancelled run
                    // leaves pagFiles empty so the next call rebuilds it.
                    if (!isActive) {
                        pagFiles.clear()
                        return@launch
                    }
                }
                
                // 调用下载管理器保存PAG视频
                MvDownloadManager.requireViewModel().savePagToLocal(this, pagFiles, { progress ->
                    // 进度回调
                    this@TimelineVideoViewModel.progress.postValue(progress)
                }, { p ->
                    // 完成回调
                    path.postValue(p)
                    // Any type other than the three listed only gets the path post. For SAVE and
                    // SHARE, progress 100 is posted by copyToGallery on success, not here.
                    when (type) {
                        "SAVE" -> save.postValue(copyToGallery(File(p)))
                        "SYNC" -> {
                            progress.postValue(100)
                            sync.postValue(p)
                        }
                        "SHARE" -> share.postValue(copyToGallery(File(p)))
                    }
                }, { msg ->
                    // 错误回调
                    ToastUtils.showToastText(msg)
                    // Observers learn of the failure only through error; progress is left at its
                    // last value.
                    error.postValue(1)
                })
            }
        }
    }

    /**
     * 填充PAG文件中的图片和文本
     * @param scope 协程作用域
     * @param data    时光轴数据
     * @param file PAG文件
     */
    private fun fillPagImages(scope: CoroutineScope, data: TimelineVideoData?, file: PAGFile): PAGFile {
        // With no data there is nothing to fill, so the template is returned uncopied.
        if (data == null) {
            return file
        }
        val newFile = file.copyOriginal()
        for (index in 0 until file.numImages()) {
            // On cancellation the loop stops early, and the partly filled copy is still returned;
            // saveVideo then clears pagFiles.
            if (!scope.isActive) {
                break
            }
            // 5: 图片图层
            val name = file.getLayersByEditableIndex(index, 5)[0].layerName()
            // A layer named "photo_3" maps to data.info[2]. A name whose second part is not a
            // number, such as "photo_x", falls back to the layer's own editable index.
            if (name.startsWith("photo_")) {
                val i = try {
                    name.split("_")[1].toInt() - 1
                } catch (e: Exception) {
                    index
                }
                // When the mapped index is outside data.info, the layer keeps the template's
                // image.
                if (i !in data.info.indices) {
                    continue
                }
                // 获取图片并替换到PAG文件中
                val bitmap = ImageLoader2.getInstance()
                    .getBitmapDefault(
                        data.info[i].service,
                        data.info[i].getPicture(ImageLoader2.remainingHeight),
                        "TimelineVideoViewModel_copyPagFile"
                    )
                // If the bitmap cannot be loaded, the layer is left unchanged.
                bitmap?.let {
                    val pagImage = PAGImage.FromBitmap(it)
                    // 应用等比缩放模式
                    val processedImage = PagImageHelper.applyScaleMode(pagImage)
                    newFile.replaceImage(index, processedImage)
                }
            } else if (name == "app_logo") {
                val pagImage = PAGImage.FromBitmap(
                    BitmapFactory.decodeResource(
                        SolteFenApplication.getInstance().resources,
                        R.drawable.ic_logo_mv
                    )
                )
                // 应用等比缩放模式
                val processedImage = PagImageHelper.applyScaleMode(pagImage)
                newFile.replaceImage(index, processedImage)
            }
        }
        // Text layers are filled only when a template is present; otherwise the copy keeps the
        // template's texts.
        data.template?.let {
            val babyId = data.babyId
            replacePagTexts(babyId, it, newFile, data.info)
        }
        return newFile
    }

    /**
     * Fills the copy's text layers for the baby: the app name, the baby's name, the template's
     * title, the first moment's date, and the baby's age and date for "photo_age_N" /
     * "photo_date_N" (1-based, the last moment when N is past the list). The template's fonts are
     * registered first. Unknown layers keep the template's text.
     */
    private fun replacePagTexts(babyId: Long, template: VideoTemplateBean, file: PAGFile, moments: List<NMoment>) {
        // The fonts must be registered before the texts are replaced so that the new text can be
        // rendered in the template's fonts.
        for (font in loadFontFiles(template.url)) {
            PAGFont.RegisterFont(font)
        }
        val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
        for (index in 0 until file.numTexts()) {
            val name = file.getLayersByEditableIndex(index, PAGLayer.LayerTypeText)[0].layerName()
            val moment: NMoment? = when {
                name.startsWith("photo_date_") || name.startsWith("photo_age_") -> {
                    // "photo_age_2" splits into ["photo","age","2"], giving index 1. A missing or
                    // non-numeric third part gives 0.
                    val i = name.split("_").getOrNull(2)?.toIntOrNull()?.minus(1) ?: 0
                    // The index is clamped to the list. With 3 moments, "photo_date_9" gives 8,
                    // which is clamped to 2. With an empty list, the range is 0..0, getOrNull
                    // returns null, and the text becomes "".
                    moments.getOrNull(i.coerceIn(0, (moments.size - 1).coerceAtLeast(0)))
                }
                else -> moments.firstOrNull()
            }
            val text: String = when {
                name == "app_name" -> context.getString(R.string.app_name)
                name == "baby_name" -> member?.mName ?: ""
                name == "title" -> template.title
                name == "date" || name.startsWith("photo_date_") ->
                    moment?.let { DateUtils2.formatDateDefault(Date(it.taken_at_gmt)) } ?: ""
                name.startsWith("photo_age_") ->
                    moment?.let { DateUtils2.formatMemberBirthdayDate(babyId, Date(it.taken_at_gmt)) } ?: ""
                else -> continue
            }
            // Layers without text data are skipped rather than failing.
            val textData = file.getTextData(index) ?: continue
            textData.text = text
            file.replaceText(index, textData)
        }
    }

    /** Stops a running export; observers get error 1, as for a failed export. */
    fun cancelExport() {
        // job is null if saveVideo was never called, yet error is still posted so any waiting UI
        // stops.
        job?.cancel()
        error.postValue(1)
    }

    /**
     * ViewModel销毁时的清理工作
     */
    override fun onCleared() {
        super.onCleared()
        // Cancelling stops the IO export coroutine, since it would otherwise keep posting to
        // LiveData after the ViewModel is cleared.
        job?.cancel()
        error.postValue(1)
    }

    /**
     * 获取DCIM目录路径
     */
    private fun getDcimPath(): String {
        // Absolute public DCIM path, used by buildOutputPath when isPrivate is false.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
    }

    /**
     * 创建输出目录
     */
    private fun createOutputDir(childPath: String?, isR: Boolean): String?{
        // The result is the camera directory from FileUtils, or that directory joined with
        // childPath. For example, "/x/DCIM/Camera" and "a.mp4" give "/x/DCIM/Camera/a.mp4", which
        // copyToGallery opens as the output file.
        val buffer = StringBuilder()
        //存储卡挂载
        if (CacheManager.isExternalMounted() || isR && CacheManager.isExternalReadOnly()) {

        } else {
            if (!CacheManager.isExternalMounted()) {
                ToastUtils.showToastRes(R.string.lib_app_is_read_only)
            }
            ToastUtils.showToastRes(R.string.lib_ext_sdcard_is_not_usable)
            return null
        }

        buffer.append(FileUtils.getCameraDir())

        //创建目录
        val dir = File(buffer.toString())
        var result = true
        if (!dir.exists()) {
            try {
                // If mkdirs returns false, a toast is shown and null is returned. A
                // SecurityException is treated as success, and the path is returned anyway.
                result = dir.mkdirs()
            } catch (e: SecurityException) {
                result = true
            }


        }
        //创建目录失败
        if (!result) {
            ToastUtils.showToastRes(R.string.lib_ext_sdcard_is_not_usable)
            return null
        }
        //返回路径
        return if (TextUtils.isEmpty(childPath)) {
            buffer.toString()
        } else {
            buffer.toString() + File.separator + childPath
        }
    }

    /**
     * 构建输出路径
     * 根据存储位置和附加路径构建完整输出路径
     */
    private fun buildOutputPath(isPrivate: Boolean, path: String): String{
        // When isPrivate is true, the relative name "DCIM" is used, which suits MediaStore's
        // RELATIVE_PATH. Otherwise the absolute DCIM path is used. The app name string follows
        // after a separator, so copyToGallery's call yields "DCIM/" followed by that string.
        val parentPath = if (isPrivate) {
            Environment.DIRECTORY_DCIM
        }else {
            getDcimPath()
        }
        val buffer = StringBuilder()
        buffer.append(parentPath)
        buffer.append(File.separator)
        buffer.append(Global.getStringResource(com.github.penfeizhou.animation.gif.R.string.app_name))
        if (!TextUtils.isEmpty(path)) {
            buffer.append(path)
        }
        var outputPath = buffer.toString()
        //创建目录
        if (!DensityUtils.isAndroidQOrLater()) {
            val file = File(outputPath)
            if (!file.exists()) {
                //创建目录失败
                if (!file.mkdirs()) {
                    //如果创建失败,使用系统目录
                    outputPath = parentPath
                }
            }
        }
        return outputPath
    }

    /**
     * 将文件复制到相册
     * 支持Android 10及以上和以下版本的不同实现方式
     */
    private fun copyToGallery(source: File?): String? {
        // Files rejected by FileUtils.isValidMediaFile give null, which reaches the save or share
        // observers unchanged.
        val isSupport = FileUtils.isValidMediaFile(source.toString())
        if (!isSupport) {
            return null
        }
        val file = source
        val destPath =
            buildOutputPath(true, "")
        //android Q
        if (DensityUtils.isAndroid10OrLater()) {
            // The MediaStore row is created with the source file's name under destPath, and the
            // MIME type is fixed to video/mp4 whatever the file holds.
            val values = ContentValues()
            values.put(MediaStore.Video.Media.DISPLAY_NAME, source?.name)
            values.put(MediaStore.Video.Media.RELATIVE_PATH, destPath)
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            val resolver = SolteFenApplication.getInstance().contentResolver
            val uri =
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

            var outputStream: OutputStream? = null
            var inputStream: FileInputStream? = null
            try {
                // If insert returns null nothing is copied, and null is returned.
                if (uri != null) {
                    inputStream = FileInputStream(file)
                    outputStream = resolver.openOutputStream(uri)
                    if (outputStream != null) {
                        val buffer = ByteArray(1024)
                        inputStream.available()
                        inputStream.let {
                            var read = 0
                            // Bytes are copied in 1024-byte chunks until read returns 0 or less,
                            // which marks the end of the file.
                            while (it.read(buffer).also { i -> read = i } > 0) {
                                outputStream.write(buffer, 0, read)
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                ToastUtils.showToastText(t.message)
                t.printStackTrace()
                // Any throwable shows its message as a toast and yields null. The finally block
                // still closes both streams.
                return null
            } finally {
                try {
                    outputStream?.flush()
                    outputStream?.close()
                    inputStream?.close()
                } catch (e: Throwable) {
                    // 关闭失败时忽略
                }
            }
            // A null uri means no MediaStore row was created; null is returned without a success
            // toast.
            if (uri == null) {
                return null
            }
            // This is reached only when the copy ran without error, so progress 100 and the
            // success toast are posted.
            progress.postValue(100)
            ToastUtils.showToastRes(R.string.lib_save_success)
            
            return uri.toString()
        }

        // This branch runs when isAndroid10OrLater is false and copies the file directly into the
        // camera directory.
        var inStream: FileInputStream? = null
        var outStream: FileOutputStream? = null
        // When storage is unusable createOutputDir toasts, and null is returned here.
        val outputPath = createOutputDir(source?.name, false) ?: return null
        try {
            inStream = FileInputStream(file)
            val buf = ByteArray(1024)
            outStream = FileOutputStream(outputPath)
            inStream.available()
            var len = 0
            // The loop copies until read returns -1, at end of file.
            while (inStream.read(buf).also { len = it } != -1) {
                outStream.write(buf, 0, len)
            }
        } catch (e: IOException) {
            ToastUtils.showToastText(e.message)
            e.printStackTrace()
            // Only IOException is caught here; the streams are still closed in the finally block.
            return null
        } finally {
            if (inStream != null)
                try {
                    inStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            if (outStream != null)
                try {
                    outStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
        }
        // Success is reported with progress 100 and a toast, and the absolute output file path is
        // returned for observers.
        progress.postValue(100)
        ToastUtils.showToastRes(R.string.lib_save_success)
        return outputPath
    }
}
