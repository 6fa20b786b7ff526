/*
 * Builds a memory video from a list of moments by filling a PAG template and saving the result to
 * the gallery. getMomentData resolves the entry data and posts it to dataLoadData. Once data is
 * assigned, getVideoTemp picks a template through dealData, which posts its path to pagFilePath.
 * dealVideo then fills the template's photo layers, caching each bitmap in bitmapList, and calls
 * getPagVoice when all are done. saveVideo makes four copies with copyPagFile from that cache,
 * renders them through PagHelper's view model, then copies the output into the gallery with
 * saveFileToDCIM. Text layers read enterBean, which the first dealText call with a non-empty id
 * sets.
 */
package com.seltanex.soltefen.views.ImageTag.ltd

import android.app.Application
import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.SolteFenApplication
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.network.THRetrofitCallback
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity
import com.seltanex.soltefen.views.mv.MVViewModel
import com.seltanex.soltefen.views.mv.helper.PagHelper
import com.seltanex.soltefen.views.mv.helper.zoomScale
import com.seltanex.soltefen.widgets.THToast

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import velvenor.freedom.os.io.FileUtils
import velvenor.freedom.os.io.IOHelper

import org.libpag.PAGFile
import org.libpag.PAGImage

import rx.android.schedulers.AndroidSchedulers

class LastTheDayNewViewModel(application: Application) : MVViewModel(application) {

    /**
     * Bitmaps keyed by the zero-based photo slot taken from the layer name. dealVideo fills this
     * map and copyPagFile reads it, so save copies show the same photos as the preview.
     */
    val bitmapList =HashMap<Int,Bitmap>()
    /**
     * Must be assigned before getVideoTemp and dealVideo. dealData dereferences it with !!, and
     * createPAGImage returns without calling either callback when it is null.
     */
    var data: List<NMoment>? = null
    /**
     * Set together with enterBean on the first effective dealText call.
     */
    private var id = ""
    /**
     * Filled once with four copies by saveVideo and reused on later saves; nothing here clears it.
     */
    val pagList = ArrayList<PAGFile>(4)

    val pagFilePath = MutableLiveData<String>()
    /**
     * Percent progress from 0 to 100, shared by template download, image filling and saving.
     */
    val progressData = MutableLiveData<Int>()
    val loadFinishData = MutableLiveData<String>()
    val saveFinishData = MutableLiveData<String>()

    /** 保存视频分享 */
    val shareVideoData  = MutableLiveData<String>()
    val saveToLocal  = MutableLiveData<String>()
    val syncToTimeLine  = MutableLiveData<String>()

    /**
     * 0 is posted for loading failures, 1 for a failed or cancelled save.
     */
    val loadingFailedData = MutableLiveData<Int>()
    val dataLoadData = MutableLiveData<LastTheDayActivity.EnterBean>()

    /**
     * When true, dealVideo maps image filling onto 5–100%; otherwise onto 95–100%, because the
     * download phase already took progress to 95.
     */
    var getTemplateFromLocal = false//模板是否来自本地

    /**
     * The inner IO job of the latest save, kept so cancelSave can stop it.
     */
    private var saveJob: Job? = null

    /**
     * Source of the title and date texts. It is only assigned while still null, so the first
     * non-null value stays.
     */
    private var enterBean: LastTheDayActivity.EnterBean? = null
    /**
     * A non-null template list goes to dealData and a null list is ignored. A failure posts 0 and
     * shows the server message, or the generic loading-failed string if there is none.
     */
    fun getVideoTemp() {
        NormalServerFactory.getVideoTemplates().enqueue(
            THRetrofitCallback(object : THDataCallback<List<VideoTemplateBean>> {
                override fun dataLoadSuccess(code: Int, t: List<VideoTemplateBean>?) {
                    t?.let {
                        dealData(it)
                    }
                }

                override fun dataLoadFail(code: Int, serverError: ServerError?) {
                    loadingFailedData.postValue(0)
                    THToast.show(serverError?.error?:context.getString(R.string.prompt_loading_failed))
                }

            })
        )
    }

    /** 获取视频的原始图片 */
    fun dealVideo(pagFile: PAGFile) {
        // Atomic because bitmap callbacks complete in separate IO coroutines.
        val taskFinish = AtomicInteger(0)
        // Counts editable image layers not filled from moments, so the finish target is numImages
        // minus this count.
        var notImageLayerCount = 0// 不是图片的数量
        var exception = false
        for (i in 0 until pagFile.numImages()) {
            // After a failure, no further layers are requested.
            if (exception) return
            // 通过图层名字找到具体图片位置（5：图片图层）
            val layerName = pagFile.getLayersByEditableIndex(i, 5)[0].layerName()
            if (layerName.startsWith("photo_")) {
                var index = i
                try {
                    // For example, "photo_3" gives slot 2. If the suffix is missing or not a
                    // number, the layer's own index i is kept.
                    index = layerName.split("_")[1].toInt() - 1
                } catch (e: Exception) {
                }
                // createPAGImage may clamp the slot to the last moment, and index is cached under
                // that requested slot.
                createPAGImage(index, {
                    if (exception) {
                        return@createPAGImage
                    }
                    viewModelScope.launch(Dispatchers.IO) {
                        it?.let { bitmap ->
                            try {
                                 bitmapList.put(index,bitmap)
                                val image = PAGImage.FromBitmap(bitmap)
                                pagFile.replaceImage(i, image.zoomScale())
                            } catch (e: Exception) {
                                exception = true
                                loadingFailedData.postValue(0)
                                return@launch
                            }
                        }
                        // A null bitmap still counts as finished, so one missing moment does not
                        // stall completion.
                        val finished = taskFinish.incrementAndGet()
                        if(getTemplateFromLocal){
                            // The denominator includes non-photo layers. With 4 layers of which 3
                            // are photos, after 2 photos the local case posts (5 + 95*2/4) = 52,
                            // and the remote case posts 97.
                            progressData.postValue((5 + 95f * finished / pagFile.numImages()).toInt())
                        } else {
                            progressData.postValue((95 + 5f * finished / pagFile.numImages()).toInt())
                        }

                        // When the last photo layer is done, audio extraction starts and 99 is
                        // posted; getPagVoice later posts 100.
                        if (finished == pagFile.numImages() - notImageLayerCount) {
                            getPagVoice(pagFile)
                            progressData.postValue(99)
                        }
                    }
                }, {
                    // The failure flag also makes later success callbacks return without touching
                    // the template.
                    exception = true
                    loadingFailedData.postValue(0)
                })
            } else if (layerName == "app_logo") {
                // The logo layer is replaced synchronously with the app icon and is excluded from
                // the finish target.
                pagFile.replaceImage(
                        i,
                        PAGImage.FromBitmap(
                                BitmapFactory.decodeResource(
                                        SolteFenApplication.getInstance().resources,
                                        R.drawable.round_app_icon
                                )
                        ).zoomScale()
                )
                notImageLayerCount++
            } else {
                notImageLayerCount++
            }
        }
    }

    /**
     * type is one of TYPE_SAVE, TYPE_SHARE or TYPE_SYNC and selects which LiveData receives the
     * result.
     */
    fun saveVideo(pagFile: PAGFile, type : String) {
        viewModelScope.launch {
            saveJob = launch(Dispatchers.IO){
                progressData.postValue(1)
                // 拷贝4份pagFile交给saveToLocal使用
                if (pagList.size == 0) {
                    val copies = ArrayList<PAGFile>(4)
                    for (i in 0 until 4) {
                        copies.add(copyPagFile(this, pagFile))
                    }
                    if (!isActive) return@launch
                    pagList.addAll(copies)
                }
                val viewModel = PagHelper.getViewModel()
                // Runs in this job's scope with a progress callback, a success callback receiving
                // the rendered file path, and a failure callback receiving a message.
                viewModel.saveToLocal(this, pagList, {
                    progressData.postValue(it)
                }, { path ->
                    saveFinishData.postValue(path)
                    when(type){
                        // SAVE and SHARE post the gallery location from saveFileToDCIM, which is
                        // null if the copy failed. SYNC skips the gallery and posts the raw path.
                        TYPE_SAVE-> saveToLocal.postValue(saveFileToDCIM(File(path)))
                        TYPE_SHARE -> shareVideoData.postValue(saveFileToDCIM(File(path)))
                        TYPE_SYNC -> {
                            progressData.postValue(100)
                            syncToTimeLine.postValue(path)
                        }
                    }
                }, {
                    // On failure, shows the message and posts 1 like a cancelled save.
                    THToast.show(it)
                    loadingFailedData.postValue(1)
                })
            }
        }
    }

    /**
     * Three sources: a yyd value is used as is, an empty tagId loads a video cover by dataId, and
     * otherwise the tag's moments are loaded. Every success fills enterBean and posts it to
     * dataLoadData.
     */
    fun getMomentData(enterBean: LastTheDayActivity.EnterBean){
        if(enterBean.yyd != null){
            //去年今天，直接拿到的，不需要重新获取
            dataLoadData.postValue(enterBean)
        } else if(TextUtils.isEmpty(enterBean.tagId)){
            // A missing dataId is sent as 0.
            ImageTagServiceFactory.getVideoCover(enterBean.dataId?:0L, object : THDataCallback<VideoCoverServerItem>{
                override fun dataLoadSuccess(code: Int, t: VideoCoverServerItem?) {
                    enterBean.vcsi = t
                    dataLoadData.postValue(enterBean)
                }

                override fun dataLoadFail(code: Int, serverError: ServerError?) {
                    loadingFailedData.postValue(0)
                }

            })

        } else {
            // The tag query is keyed by the baby id looked up from memberId. Results are delivered
            // on the main thread.
            ImageTagServiceFactory.getMomentsByTag(enterBean.tagId,MemberProvider.getInstance().getBabyIdByMemberId(enterBean.memberId))
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxSubscriber<TagDetailEntity>(){
                    override fun onNext(t: TagDetailEntity?) {
                        enterBean.tag = t
                        dataLoadData.postValue(enterBean)
                    }

                    override fun onError(e: Throwable?) {
                        loadingFailedData.postValue(0)
                    }
                })
        }

    }

    /** 获取Pag的音效,交给UI执行逻辑 */
    internal fun getPagVoice(pagFile: PAGFile) {
        viewModelScope.launch(Dispatchers.IO) {
            val viewModel = PagHelper.getViewModel()
            val path = pagFile.path()
            // Receives the template path with its extension removed.
            viewModel.getPagFileVoice(pagFile,path.substringBeforeLast("."), {
                // Posts 100, then waits 200 ms before posting loadFinishData.
                launch {
                    progressData.postValue(100)
                    delay(200)
                    loadFinishData.postValue(it)
                }
            }, {
                THToast.show(it)
            })
        }
    }

    /**
     * Clamps an out-of-range slot to the last moment. For example, slot 6 with 5 moments becomes
     * 4, so extra template slots reuse the last photo. Assumes data is non-empty, since an empty
     * list gives index -1.
     */
    private fun createPAGImage(index: Int, onSuccess: (Bitmap?) -> Unit, onFailed: () -> Unit) {
        var index = index

        val data = data ?: return
        if (index >= data.size) index = data.size - 1
        data[index].getBitmap(object : DataCallback<Bitmap> {
            override fun dataLoadSuccess(t: Bitmap?, vararg objects: Any) {
                onSuccess(t)
            }

            override fun dataLoadFail(vararg objects: Any) {
                onFailed()
            }
        })
    }

 /**
  * Only "yesteryear" templates needing no more photos than there are moments qualify. Among those,
  * the one with the most slots wins, and the earliest wins ties because the comparison is strict.
  * With 6 moments and counts 4, 6 and 8, the count-8 template is skipped and the count-6 one is
  * chosen.
  */
 private fun dealData(data: List<VideoTemplateBean>) {
        // 获取所有年份模板
        val videoEs = ArrayList<VideoTemplateBean>(5)
        for (i in data) {
            if (i.category == "yesteryear") {
                if (i.count > this.data!!.size) continue
                videoEs.add(i)
            }
        }
        // With no fitting template, nothing is posted, neither a path nor a failure.
        if (videoEs.size < 1) return
        // 寻找当前模板中占位数量最多的那个模板
        var video = videoEs[0]
        for (i in videoEs) {
            if (video.count < i.count) video = i
        }
        // A template already available through PagHelper is posted immediately, and
        // getTemplateFromLocal is left unchanged.
        val pagFile = PagHelper.getViewModel().getOriginalPagFile(video.url)
        if (pagFile != null) {
            pagFilePath.postValue(pagFile.path)
        } else {
            // Download progress is shifted down by 5. On completion, 95 is posted and image
            // filling covers the rest.
            PagHelper.getViewModel().downloadPagFile(video.url,{ url, progress ->
                progressData.postValue(progress - 5)
            }, { url, path ->
                pagFilePath.postValue(path)
                getTemplateFromLocal = false
                progressData.postValue(95)
            }, { url, msg -> THToast.show(msg) })
        }
    }

    /**
     * Cancels only the save job. Template loading and audio coroutines keep running.
     */
    fun cancelSave(){
        saveJob?.cancel()
        loadingFailedData.postValue(1)
    }

    /** 保存视频到相册 */
    internal fun saveFileToDCIM(file : File) : String?{
        file.run {
            if(!FileUtils.isFileExists(toString())) return null
            // With relativePath true this is "DCIM" plus a separator and the app name, the form
            // RELATIVE_PATH expects.
            var dir : String? = getDownloadFileDir(true,"")
            if(DeviceUtils.isUpAsQ()){
                val relativePath = MediaStore.MediaColumns.RELATIVE_PATH
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                contentValues.put(relativePath, dir)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                val resolver: ContentResolver = SolteFenApplication.getInstance().contentResolver
                val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                if(uri == null){
                    THToast.show(R.string.io_exception)
                    return null
                }
                // Copies in 1 KB blocks until read returns 0 or -1.
                if(uri != null){
                    var stream : OutputStream ?= null
                    var reade : InputStream ?= null
                    try {
                        reade = FileInputStream(file)
                        stream = resolver.openOutputStream(uri)
                        if(stream != null){
                            val buffer = ByteArray(1024)
                            var read : Int
                            reade.available()
                            while (reade.read(buffer).also { read = it } > 0) {
                                stream.write(buffer, 0, read)
                            }
                        }
                    } catch (e : Throwable) {
                        THToast.show(e.message)
                        e.printStackTrace()
                        return null
                    } finally {
                        try {
                            stream?.flush()
                            stream?.close()
                            reade?.close()
                        } catch (e : Throwable){}
                    }
                }
                progressData.postValue(100)
                THToast.show(R.string.saveDraftSuccess)
                return uri.toString()
            }
            //低于Q 使用老流程
            dir = getDCIMPathOld(file.name,false)
            if (dir == null) return null
            var reader: FileInputStream? = null
            var out: FileOutputStream? = null
            try {
                reader = FileInputStream(file)
                val buffer = ByteArray(1024)
                out = FileOutputStream(dir!!)
                reader.available()
                var read: Int
                while (reader.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }
            } catch (e: IOException) {
                THToast.show(e.message)
                e.printStackTrace()
                return null
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            progressData.postValue(100)
            THToast.show(R.string.saveDraftSuccess)
            return dir
        }
    }

    /**
     * Appends folderName right after the app name without a separator. Outside Q storage mode it
     * creates the directory and falls back to the bare DCIM path if creation fails.
     */
    private fun getDownloadFileDir(relativePath : Boolean, folderName : String ?) : String{
        val dcim = if(relativePath) Environment.DIRECTORY_DCIM else getDCIM()
        val sb = StringBuilder()
        sb.append(dcim).append(File.separator).append(Global.getString(R.string.app_name))
        if (!TextUtils.isEmpty(folderName)) { sb.append(folderName) }
        val ret = sb.toString()
        if (!DeviceUtils.isAndroidQStorageMode()) {
            val dirs = File(ret)
            if (!dirs.exists() && !dirs.mkdirs()) { return dcim!! }
        }
        return ret
    }
    /**
     * Fails with a toast when storage is not writable, unless allowReadonly is set and storage is
     * readable. A SecurityException while creating the directory is treated as success. Returns
     * the directory path, plus the file name when one is given.
     */
    private fun getDCIMPathOld(filename: String?, allowReadonly: Boolean): String? {
        var ret: String? = null
        val sb = StringBuilder()
        if (!IOHelper.isExternalStorageWriteable()) {
            if (!allowReadonly || !IOHelper.isExternalStorageReadable()) {
                if (!IOHelper.isExternalStorageWriteable()) { THToast.show(R.string.prompt_sd_card_error) }
                THToast.show(R.string.io_exception)
                return null
            }
        }
        sb.append(
            FileUtils.getSystemCameraTakePhotoFilePath())
        var filePath = File(sb.toString())
        var sucess = true
        if (!filePath.exists()) {
            sucess = try { filePath.mkdirs() } catch (e: SecurityException) { true }
        }
        if (sucess) {
            ret =
                if (TextUtils.isEmpty(filename)) { sb.toString() } else { sb.toString() + File.separator + filename }
        } else { THToast.show(R.string.io_exception) }
        return ret
    }
    private fun getDCIM(): String? {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath }

    /**拷贝创建一个新的PagFile*/
    internal fun copyPagFile(ctx: CoroutineScope,pagFile: PAGFile): PAGFile {
        val file = pagFile.copyOriginal()
        for (i in 0 until pagFile.numImages()) {
            if (!ctx.isActive) break
            // 5：图片图层
            val layerName = pagFile.getLayersByEditableIndex(i, 5)[0].layerName()
            if (layerName.startsWith("photo_")) {
                var index = i
                try {
                    index = layerName.split("_")[1].toInt() - 1
                } catch (e: Exception) {
                }
                bitmapList[index]?.let {
                    val image = PAGImage.FromBitmap(it)
                    file.replaceImage(i, image.zoomScale())
                }
            } else if (layerName == "app_logo") {
                val image = PAGImage.FromBitmap(
                    BitmapFactory.decodeResource(
                        SolteFenApplication.getInstance().resources,
                        R.drawable.round_app_icon
                    )
                )
                file.replaceImage(i, image.zoomScale())
            }
        }
        // Passes a fixed non-empty id with a null entry bean, so the texts are filled only if
        // enterBean was already set by an earlier call.
        dealText(file,"12456",null)
        return file
    }

     /**
      * An empty newId returns at once. Only the first call with a null enterBean stores its
      * arguments, and nothing happens while enterBean stays null. Text layers are matched by name
      * and unknown names are left untouched.
      */
     fun dealText(pagFile: PAGFile, newId: String, enter : LastTheDayActivity.EnterBean?) {
        if(newId == "") return
        if(enterBean == null) {
            id = newId
            enterBean = enter
        }
        if(enterBean == null) return
        for (i in 0 until pagFile.numTexts()) {
            // 3：文字图层
            val layerName = pagFile.getLayersByEditableIndex(i, 3)[0].layerName()
            layerName ?: continue
            when (layerName) {
                "title" -> {
                    val textData = pagFile.getTextData(i)
                    // Title fallback order: tag name, then video cover title, then the first yyd
                    // tag name, then an empty string.
                    val title = enterBean!!.tag?.tag?.tagName?:enterBean!!.vcsi?.title?:enterBean!!.yyd?.tags?.getOrNull(0)?.tag_name?:""
                    textData.text = title
                    pagFile.replaceText(i, textData)
                }
                "date" -> {
                    val textData = pagFile.getTextData(i)
                    var date : String?= null
                    if(enterBean!!.yyd != null){
                        if(enterBean!!.yyd!!.moments?.getOrNull(0) != null){
                            // A timestamp below 10^10 is treated as seconds and multiplied in
                            // place, for example 1600000000 becomes 1600000000000. Because the
                            // moment itself is changed, a later call does not scale it again.
                            if (enterBean!!.yyd!!.moments!![0].taken_at_gmt < 10000000000L) {
                                enterBean!!.yyd!!.moments!![0].taken_at_gmt = enterBean!!.yyd!!.moments!![0].taken_at_gmt * 1000
                            }
                            date = enterBean!!.yyd!!.moments!![0].ageDateStr
                        }
                    } else if(enterBean!!.tagId != null){
                        // Shows a localized photo count only when the tag has at least one
                        // picture; otherwise date stays null.
                        val picturesCount = enterBean!!.tag?.tag?.pictures_count ?: 0
                        if (picturesCount > 0) {
                            date = Global.getQuantityString(R.plurals.label_photo_num_normal, picturesCount, picturesCount)
                        }
                    } else if(enterBean!!.vcsi != null){
                        date = enterBean!!.vcsi?.subtitle
                    }
                    // The date can be null when no branch produced a value.
                    textData.text = date
                    pagFile.replaceText(i, textData)
                }
                "description" -> {
                    val textData = pagFile.getTextData(i)
                    // Builds the description from the nickname of the baby belonging to memberId.
                    textData.text = Global.getString(R.string.text_exclusive_memory,MemberProvider.getInstance().getMemberById(enterBean!!.memberId).baby.nickname)
                    pagFile.replaceText(i, textData)
                }
                "app_name" -> {
                    val textData = pagFile.getTextData(i)
                    textData.text = Global.getString(R.string.app_name)
                    pagFile.replaceText(i, textData)
                }
            }
        }
    }

    /**
     * Values accepted as the type argument of saveVideo.
     */
    companion object{
        const val TYPE_SAVE = "SAVE"
        const val TYPE_SHARE = "SHARE"
        const val TYPE_SYNC = "SYNC"
    }
}
