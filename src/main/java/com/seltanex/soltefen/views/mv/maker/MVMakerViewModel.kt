/*
 * Fills PAG animation templates with a baby's photos, avatar, app logo and captions, and produces
 * previews and video output from them. Layers are matched by name: image layers named like
 * "photo_N" take the N-th photo (1-based), and text layers get dates, ages, names and titles.
 * replacePag loads the downloaded template and replaces its texts, then its images, on an IO
 * coroutine, filling photoBitmaps and blurBitmaps by photo index as it goes. fillPagFile,
 * applyPhotoBitmaps and swapPhotos read those maps, so they rely on replacePag or the put methods
 * having run first. startPlay separately emits a 0–100 percentage through the progress flow.
 */
package com.seltanex.soltefen.views.mv.maker

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import app.babies.FamilyMemberCache
import app.media.url.ImageLoader2
import app.mv.PagImageHelper
import app.network.ServerCallback
import app.network.ServerCallback2
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.helper.ext.launchOnIo
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.repository.server.model.Photo
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.mv.MVViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.libpag.PAGFile
import org.libpag.PAGFont
import org.libpag.PAGImage
import org.libpag.PAGLayer
import java.io.File
import java.util.Date

class MVMakerViewModel(application: Application) : MVViewModel(application) {

    /**
     * Photo bitmaps keyed by zero-based photo index, so layer "photo_3" reads key 2. Written by
     * replaceImages, putPhotoBitmap and swapPhotos.
     */
    private val photoBitmaps = HashMap<Int, Bitmap>()
    /**
     * Blurred backgrounds keyed the same way as photoBitmaps; a photo is drawn over its background
     * only when the background matches the target size exactly.
     */
    private val blurBitmaps = HashMap<Int, Bitmap>()
    /**
     * Returns null when nothing is stored for index.
     */
    fun getBlurBitmap(index: Int): Bitmap? {
        return blurBitmaps[index]
    }

    fun putBlurBitmap(index: Int, bitmap: Bitmap?) {
        // A null bitmap is ignored, so an existing entry is kept rather than cleared.
        bitmap ?: return
        blurBitmaps[index] = bitmap
    }

    /**
     * Lets replaceBlurBitmaps start its background load at most once per view model.
     */
    private var blurBitmapsReplaced = false
    /**
     * Null or empty input returns without setting the flag, so a later call with data still loads.
     * The flag is set as soon as the coroutine is launched, so a second call returns at once even
     * while loading is still running.
     */
    fun replaceBlurBitmaps(data: List<Photo>?) {
        data ?: return
        if (data.isEmpty()) return
        if (!blurBitmapsReplaced) {
            launchOnIo {
                for (kk in data.indices) {
                    // The photo at list position kk overwrites the blurred entry at key kk.
                    blurBitmaps[kk] = ImageLoader2.getInstance().getTransformedBitmap(data[kk].service,
                        data[kk].picture,125,3)
                }
            }
            blurBitmapsReplaced = true
        }
    }

    /**
     * Enqueues the addUseVideo request for id asynchronously and routes the response to
     * ResponseCallback.
     */
    fun fetchMvFile(id: String) {
        @Suppress("UNCHECKED_CAST")
        NormalServerFactory.addUseVideo(id).enqueue(ServerCallback2(ResponseCallback()) as retrofit2.Callback<ResponseBody>)
    }

    /**
     * Both handlers have empty bodies, so success and error responses are discarded.
     */
    internal class ResponseCallback : ServerCallback<ResponseBody> {
        override fun onError(code: Int, error: ServerError?) {
        }

        override fun onSuccess(code: Int, data: ResponseBody?) {
        }

    }

    private var generateJob: Job? = null
    /**
     * On an IO coroutine, builds four templates from pag, fills each through fillPagFile with the
     * cached bitmaps and texts, and then passes the list to savePagToLocal. That function reports
     * through onProgress, onSuccess and onFailed. measuredWidth and measuredHeight are the size a
     * blurred background must match. The job is kept so that cancelGenerate can stop it.
     */
    fun generateVideo(
        measuredWidth: Int,
        measuredHeight: Int,
        babyId: Long,
        bean: VideoTemplateBean,
        pag: PAGFile,
        photos: List<Photo>,
        onProgress: (current: Int) -> Unit,
        onSuccess: (content: String) -> Unit,
        onFailed: (msg: String?) -> Unit
    ) {
        generateJob = launchOnIo {
            var list = ArrayList<PAGFile>(4)
            for (i in 0 until 4) {
                // copyOriginal gives each list entry its own PAGFile, which fillPagFile then edits
                // in place.
                val file = pag.copyOriginal()
                list.add(
                    fillPagFile(measuredWidth, measuredHeight,
                        babyId,
                        bean, file, photos)
                )
            }
            // Saving runs as a child of this IO coroutine, so cancelling `generateJob` also stops
            // the save.
            launch {
                savePagToLocal(this, list, onProgress, onSuccess, onFailed)
            }
        }
    }

    /** The downloaded template at [url] loaded fresh, or null when it is not downloaded. */
    private fun loadPagFile(url: String): PAGFile? =
        getPagCacheFile(url)?.let { PAGFile.Load(it.absolutePath) }

    /**
     * Holds the running replacement, so that a new replacePag call or cancelReplace can cancel it.
     */
    private var replaceJob: Job? = null
    /**
     * When the template is not cached, this returns through onFailed at once on the calling
     * thread. Otherwise it cancels any earlier replacement and starts a new one on IO.
     */
    fun replacePag(
        babyId: Long,
        item: VideoTemplateBean,
        photos: List<Photo>,
        onProgress: (current: Int) -> Unit,
        onSuccess: (PAGFile) -> Unit,
        onFailed: () -> Unit
    ) {
        val pagTemplate = loadPagFile(item.url)
        pagTemplate ?: return onFailed()
        replaceJob?.cancel()
        replaceJob = launchOnIo {
            // The coroutine's own Job is captured so the callbacks can check it later. Progress
            // and success are dropped once this job is cancelled, for example by cancelReplace or
            // a newer replacePag call.
            val job = coroutineContext[Job]
            // Texts are replaced before images, so onSuccess receives a template with both kinds
            // of layer already filled.
            replaceTexts(babyId, item, pagTemplate, photos)
            replaceImages(babyId, pagTemplate, photos,
                { if (job?.isCancelled != true) onProgress(it) },
                { if (job?.isCancelled != true) onSuccess(it) })
        }
    }

    /**
     * Also clears the reference, so a later cancel has nothing left to act on.
     */
    fun cancelReplace() {
        replaceJob?.cancel()
        replaceJob = null
    }

    fun cancelGenerate() {
        generateJob?.cancel()
        generateJob = null
    }

    /**
     * positionX and positionY serve as the target width and height. For example, with a target of
     * 720×1280, layer "photo_2" and a 720×1280 blurBitmaps[1], the photo is drawn over a copy of
     * that background and the result replaces the layer.
     */
    fun fillPagFile(
        positionX: Int,
        positionY: Int,
        babyId: Long,
        bean: VideoTemplateBean,
        pagFile: PAGFile,
        photos: List<Photo>,
    ): PAGFile {
        val num = pagFile.numImages()
        for (i in 0 until num) {
            // Takes the first layer at each editable image index, so each index must have at least
            // one layer.
            val layerName = pagFile.getLayersByEditableIndex(i, PAGLayer.LayerTypeImage)[0].layerName()
            if (layerName.startsWith("photo_")) {
                // A name such as "photo_3" gives index 2. If the part after the underscore is
                // missing or not a number, the loop index i is used instead.
                var photoIndex =
                    try {
                        val items = layerName.split("_")
                        items[1].toInt() - 1
                    } catch (e: Exception) {
                        i
                    }
                // Indexes past the number of stored bitmaps fall back to the last slot; for
                // example, "photo_5" with three bitmaps reads key 2.
                if(photoIndex >= photoBitmaps.size) photoIndex = photoBitmaps.size - 1
                var bitmap = photoBitmaps[photoIndex]
                // Layers whose photo has no bitmap keep the template's own image.
                bitmap ?: continue
                val blurBitmap = blurBitmaps[photoIndex]
                var finalBitmap: Bitmap? = null
                if (blurBitmap != null && blurBitmap.width == positionX && blurBitmap.height == positionY) {
                    finalBitmap = Bitmap.createBitmap(blurBitmap, 0, 0, blurBitmap.width, blurBitmap.height)
                    val canvas = Canvas(finalBitmap)
                    val paint = Paint()
                    // The photo is drawn unscaled with its top-left corner at the origin of the
                    // background.
                    canvas.drawBitmap(bitmap, 0F, 0F, paint)
                }
                // The composite is used when at least one of its dimensions is no smaller than the
                // photo's; otherwise the raw photo is used.
                if (finalBitmap != null && (finalBitmap!!.width >= bitmap.width || finalBitmap.height >= bitmap.height)) {
                    bitmap = finalBitmap
                }
                val pgaImage = PAGImage.FromBitmap(bitmap)
                pagFile.replaceImage(i, PagImageHelper.applyScaleMode(pgaImage))
            }
            // The logo layer is filled with the bundled podcast_card drawable.
            if (layerName == "app_logo") {
                val pgaImage = PAGImage.FromBitmap(
                    BitmapFactory.decodeResource(
                        SolteFenApplication.getInstance2().resources, R.drawable.podcast_card
                    )
                )
                pagFile.replaceImage(i, PagImageHelper.applyScaleMode(pgaImage))
            }
            // The avatar is loaded from the member's mAvatar using the "mv_maker" tag.
            if (layerName == "baby_avatar") {
                val pgaImage = PAGImage.FromBitmap(
                    ImageLoader2.getInstance().getBitmapDefault(null, FamilyMemberCache.getInstance().getMemberByBabyId(babyId).mAvatar, "mv_maker")
                )
                pagFile.replaceImage(i, PagImageHelper.applyScaleMode(pgaImage))
            }

        }

        // Text layers are filled after all image layers.
        replaceTexts(babyId, bean, pagFile, photos)
        return pagFile
    }



    /**
     * Registers the fonts shipped with the template at item.url before editing, so the new text
     * can use them. Each text layer is then filled according to its name.
     */
    fun replaceTexts(
        babyId: Long,
        item: VideoTemplateBean,
        pagFile: PAGFile,
        photos: List<Photo>
    ) {
        val fonts = loadFontFiles(item.url)
        for (file in fonts) {
            PAGFont.RegisterFont(file)
        }
        val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
        val num = pagFile.numTexts()
        for (i in 0 until num) {
            val layerName = pagFile.getLayersByEditableIndex(i, PAGLayer.LayerTypeText)[0].layerName()
            if (layerName == "app_name") {
                val textData = pagFile.getTextData(i)
                textData.text = context.getString(R.string.app_name)
                pagFile.replaceText(i, textData)
            } else if (layerName.startsWith("photo_date_")) {
                val items = layerName.split("_")
                var photoIndex = items[2].toInt() - 1
                if(photoIndex >= photos.size) photoIndex = photos.size - 1
                val textData = pagFile.getTextData(i)
                textData.text = DateUtils2.formatDateDefault(Date(photos[photoIndex].taken_at_gmt))
                pagFile.replaceText(i, textData)
            } else if (layerName.startsWith("photo_age_")) {
                val items = layerName.split("_")
                var photoIndex = items[2].toInt() - 1
                if(photoIndex >= photos.size) photoIndex = photos.size - 1
                val textData = pagFile.getTextData(i)
                textData.text = getAgeText(babyId, photos[photoIndex].taken_at_gmt)
                pagFile.replaceText(i, textData)
            } else if (layerName == "baby_name") {
                val textData = pagFile.getTextData(i)
                // Becomes an empty string when no member is found for babyId.
                textData.text = member?.mName ?: ""
                pagFile.replaceText(i, textData)
            } else if (layerName == "title") {
                val textData = pagFile.getTextData(i)
                textData.text = item.title
                pagFile.replaceText(i, textData)
            } else if (layerName == "title_2") {
                val textData = pagFile.getTextData(i)
                textData.text = ""
                pagFile.replaceText(i, textData)
            } else if (layerName == "description") {
                val textData = pagFile.getTextData(i)
                textData.text = SolteFenApplication.getInstance2().resources.getString(
                    R.string.mv_video_title,
                    FamilyMemberCache.getInstance().getMemberByBabyId(babyId).baby.nickname
                )
                pagFile.replaceText(i, textData)
            } else if (layerName == "date") {
                val textData = pagFile.getTextData(i)
                textData.text = DateUtils2.formatDateDefault(Date(photos[0].taken_at_gmt))
                pagFile.replaceText(i, textData)
            } else if (layerName == "baby_yesteryear") {
                val textData = pagFile.getTextData(i)
                var txt = ""
                if (DensityUtils.isEnglishLocale()) {
                    txt = "'s"
                } else if (Global.isChineseLocale()) {
                    txt = "的"
                } else if (Global.isJapaneseLocale()) {
                    txt = "の"
                }
                textData.text =
                    member.baby.nickname + txt + context.getString(R.string.baby_film_yesteryear)
                pagFile.replaceText(i, textData)
            }
        }
    }

    /**
     * Formats the baby's age on the date the photo was taken, based on the member's birthday.
     */
    fun getAgeText(babyId: Long, takenAtGmt: Long): String {
        return DateUtils2.formatMemberBirthdayDate(babyId, Date(takenAtGmt))
    }

    /**
     * Runs on replacePag's IO coroutine. It loads each photo, caches the photo and its blurred
     * version under photoIndex, and posts progress to the main thread. The value reported is the
     * editable image index i, not the photo index.
     */
    private fun replaceImages(
        babyId: Long,
        pagTemplate: PAGFile,
        photos: List<Photo>,
        progress: (current: Int) -> Unit,
        callback: (PAGFile) -> Unit
    ) {
        val num = pagTemplate.numImages()
        for (i in 0 until num) {
            val layerName = pagTemplate.getLayersByEditableIndex(i, PAGLayer.LayerTypeImage)[0].layerName()
            if (layerName.startsWith("photo_")) {
                var photoIndex =
                    try {
                        val items = layerName.split("_")
                        items[1].toInt() - 1
                    } catch (e: Exception) {
                        i
                    }
                // Clamps to the last photo, as in replaceTexts.
                if(photoIndex >= photos.size) photoIndex = photos.size - 1
                val picture = photos[photoIndex].picture
                val service = photos[photoIndex].service
                val bitmap = ImageLoader2.getInstance().getBitmapDefault(service, picture, "MVMakerViewModel_replaceImg")
                // If loading fails, the layer is skipped and no progress is reported for it.
                bitmap ?: continue
                val pgaImage = PAGImage.FromBitmap(bitmap)
                pagTemplate.replaceImage(i, PagImageHelper.applyScaleMode(pgaImage))
                // These cache entries let fillPagFile and applyPhotoBitmaps reuse the photos later
                // without loading them again.
                photoBitmaps[photoIndex] = bitmap
                blurBitmaps[photoIndex] = ImageLoader2.getInstance()
                    .getTransformedBitmap(service, picture, 125, 3)
                launchInViewModelScope(Dispatchers.Main) {
                    progress(i)
                }
            } else if (layerName == "app_logo") {
                val pgaImage = PAGImage.FromBitmap(
                    BitmapFactory.decodeResource(
                        context.resources, R.drawable.podcast_card
                    )
                )
                pagTemplate.replaceImage(i, PagImageHelper.applyScaleMode(pgaImage))
            } else if (layerName == "baby_avatar") {
                val pgaImage = PAGImage.FromBitmap(
                    ImageLoader2.getInstance().getBitmapDefault(null, FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.mAvatar, "mv_maker")
                )
                pagTemplate.replaceImage(i, PagImageHelper.applyScaleMode(pgaImage))
            }
        }
        // Launched after every progress launch, so the finished template is delivered last.
        launchInViewModelScope(Dispatchers.Main) {
            callback(pagTemplate)
        }
    }

    fun releaseResources() {
    }

    fun putPhotoBitmap(index: Int, bitmap: Bitmap) {
        // Overwrites any bitmap already stored at index.
        photoBitmaps[index] = bitmap
    }

    /**
     * Applies the same compositing as fillPagFile, except that indexes are not clamped. Any
     * exception on a layer, such as a name that cannot be parsed, skips only that layer.
     */
    fun applyPhotoBitmaps(pagFile: PAGFile, width: Int, height: Int) {
        var blurBitmap: Bitmap?
        val num = pagFile.numImages()
        for (i in 0 until num) {
            val layerName = pagFile.getLayersByEditableIndex(i, PAGLayer.LayerTypeImage)[0].layerName()
            if (layerName.startsWith("photo_")) {
                try {
                    val items = layerName.split("_")
                    val photoIndex = items[1].toInt() - 1
                    var bitmap = photoBitmaps[photoIndex]
                    bitmap ?: continue
                    var finalBitmap: Bitmap?
                    blurBitmap = blurBitmaps[photoIndex]
                    if (blurBitmap != null && blurBitmap.width == width && blurBitmap.height == height) {
                        finalBitmap =
                            Bitmap.createBitmap(blurBitmap, 0, 0, blurBitmap.width, blurBitmap.height)
                        val canvas = Canvas(finalBitmap)
                        val paint = Paint()
                        canvas.drawBitmap(bitmap, 0F, 0F, paint)
                        if (finalBitmap.width >= bitmap.width || finalBitmap.height >= bitmap.height) {
                            bitmap = finalBitmap
                        }
                    }

                    val pgaImage = PAGImage.FromBitmap(bitmap)
                    pagFile.replaceImage(i, PagImageHelper.applyScaleMode(pgaImage))
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Exchanges entries in both maps. A missing side is not removed from the other: swapping 0 and
     * 4 when only key 0 exists copies its bitmap to key 4 and leaves key 0 unchanged.
     */
    fun swapPhotos(indexFrom: Int, indexTo: Int) {
        if (indexFrom == indexTo) return

        val tempBitmap = photoBitmaps[indexFrom]
        if (photoBitmaps[indexTo] != null) {
            photoBitmaps[indexFrom] = photoBitmaps[indexTo]!!
        }
        if (tempBitmap != null) {
            photoBitmaps[indexTo] = tempBitmap
        }
        val tempBlurBitmap = blurBitmaps[indexFrom]
        if (blurBitmaps[indexTo] != null) {
            blurBitmaps[indexFrom] = blurBitmaps[indexTo]!!
        }
        if (tempBlurBitmap != null) {
            blurBitmaps[indexTo] = tempBlurBitmap
        }
    }

    /**
     * Has no replay, so values emitted while nothing is collecting are lost.
     */
    private val mutableProgress = MutableSharedFlow<Int>()
    val progress: Flow<Int> = mutableProgress
    private var playJob: Job? = null
    /**
     * current and total must be in the same unit. The start percentage is current*100/total, and
     * each step waits total/100 milliseconds. For example, current=3000 and total=10000 emits 30
     * through 100 at 100 ms intervals. Returns without playing when current is greater than total.
     */
    fun startPlay(current: Int, total: Int) {
        if (current > total) return

        val startProgress = current * 100 / total
        val delayTime = total / 100
        playJob = launchInViewModelScope(Dispatchers.IO) {
            (startProgress..100).asFlow().collect { value ->
                delay(delayTime.toLong())
                mutableProgress.emit(value)
            }
        }
    }

    /**
     * Cancelling the job stops the emissions at whatever percentage was reached.
     */
    fun cancelPlay() {
        playJob?.cancel()
        playJob = null
    }

    /**
     * Places the cover image beside the template file. For path "a/b/t.pag" and index 0, this
     * returns "a/b" + separator + "photo_cover_1.png".
     */
    fun getCoverPath(pagFile: PAGFile, index: Int): String {
        val targetDir =
            pagFile.path().substringBeforeLast("/")
        return targetDir + File.separator + "photo_cover_" + (index + 1) + ".png"
    }
}
