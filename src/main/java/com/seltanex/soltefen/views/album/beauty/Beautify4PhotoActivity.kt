/*
 * Edits one photo of a moment with crop, quarter-turn rotation, mirror flip, colour filter,
 * stickers and a template frame, then saves the result as a JPEG and queues it for upload. `start`
 * posts a sticky `MomentSelection`, which `getIntentDataInActivityBase` reads before any view
 * exists. `initActivityBaseView` builds the views and `loadDataOnCreate` registers a layout
 * listener whose first firing runs `reloadBitmap`. That loads the original picture and restores
 * crop, flip, rotation and filter from the saved edits; the first `onCropRectUpdated` afterwards
 * restores stickers and template. Edit callbacks change shared fields (`filter`, `flipped`,
 * `rotation`, `aspectRatioMode`, `template`, `needsReload`), and each preview refresh reloads the
 * original bitmap on an IO thread before applying flip and filter again. The save button doubles
 * as a recover button, and its current text decides whether `resetAll` or `saveChanges` runs.
 */
package com.seltanex.soltefen.views.album.beauty

import app.beauty.editor.StickerColorAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.beauty.BeautyResDownloader
import beauty.FilterRenderer
import app.beauty.ResourcePaths
import album.sticker.StickerCache
import callback.ResultCallback
import callback.ResultCallback2
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.BitmapHelper2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ViewUtils
import com.seltanex.soltefen.helper.ext.applyTopPadding
import com.seltanex.soltefen.helper.ext.launchInLifecycleScope
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.ShortVideoEditMeta
import com.seltanex.soltefen.models.event.MomentDBEvent
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.uploader.beans.THImageUploadBeautyTask
import com.seltanex.soltefen.uploader.beans.THUploadTask
import com.seltanex.soltefen.views.album.beauty.bean.BBCustomProp
import com.seltanex.soltefen.views.album.beauty.bean.BBEffect
import com.seltanex.soltefen.views.album.beauty.bean.BBEffectPosition
import com.seltanex.soltefen.views.album.beauty.bean.BBEffectRotate
import com.seltanex.soltefen.views.album.beauty.bean.BBResInterface
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate
import com.seltanex.soltefen.views.album.beauty.bean.StickerColor
import com.seltanex.soltefen.views.album.beauty.bean.StickerRecord
import com.seltanex.soltefen.views.album.beauty.fragment.rect.RectFragment
import com.seltanex.soltefen.views.album.beauty.fragment.template.TemplateFragment
import com.seltanex.soltefen.views.album.beauty.view.BeautyEditView
import com.seltanex.soltefen.views.camera.sticker.BBStickerView
import com.soltefen.th_base.thread.ThreadHelper
import com.soltefen.ucrop.view.GestureCropImageView
import config.BuildFlags
import com.soltefen.ucrop.callback.CropChangeCallback
import com.soltefen.ucrop.callback.OverlayViewChangeListener
import app.support.EventLogger
import com.seltanex.soltefen.databinding.ActivityBeauty4PhotoBinding
import app.media.url.ImageLoader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.babies.FamilyMemberCache
import app.network.ServerCallback
import org.greenrobot.eventbus.EventBus
import analytics.EventTracker
import app.sticker.svg.StickerSvgHelper
import ui.camera.StickerActionListener
import app.dialog.ToastUtils
import upload.UploadTaskManager
import util.AIPhotoBatch
import java.util.HashMap

class Beautify4PhotoActivity : BaseActivityV2(), OverlayViewChangeListener, CropChangeCallback, BeautyCallback, BeautyEditView.OnBeautySelectListener {

    /**
     * Receives the bitmap that `FilterRenderer.renderFilter` produces in `loadFilterPreview` and
     * shows it on the UI thread, doing the same work as `showPreviewBitmap` for the filtered case.
     */
    class BitmapPreviewCallback(private val activity: Beautify4PhotoActivity) : ResultCallback<Bitmap> {
        override fun onResult(bitmap: Bitmap?) {
            ThreadHelper.runOnUI {
                this.activity.cropView?.setImageBitmap(bitmap)
                // A new bitmap may carry the view's old angle, so the current angle is undone
                // first and then `getDisplayRotation` is applied; repeated refreshes therefore do
                // not add up the rotation.
                if (this.activity.rotation != 0) {
                    activity.cropView?.postRotate(-(activity.cropView?.currentAngle ?: 0f)) // recover
                    activity.cropView?.postRotate(activity.getDisplayRotation()) // rotate
                }
            }
        }

    }
    /**
     * Taken from the sticky `MomentSelection` and set to null in `onDestroy`; most save and
     * restore paths read its edits, size and ids.
     */
    var moment: NMoment? = null
    // When set, the saved edits of the moment are ignored
    var skipEdits = false

    /**
     * Set in `initActivityBaseView` to the screen height minus the status bar, notch, navigation
     * bar and two fixed bars of 70 dp and 96 dp.
     */
    var cropAreaHeight = 0
    var cropAreaWidth = 0
    private var stickerColorAdapter: StickerColorAdapter? = null
    var template: BeautyTemplate? = null
    var selectedSticker: BBResServerBean? = null
    var selectedFilterBean: BBResServerBean? = null
    var filter: ShortVideoEditMeta.Filter? = null
    var baby: IMember? = null
    /**
     * Becomes true only in `resetAll`; filter, crop-tool, sticker and template selections set it
     * back to false. While it is true, saving removes the edits from the stored moment instead of
     * writing a picture, and back restores `savedEdits`.
     */
    var needsReload = false

    /**
     * Snapshot of the moment's edits taken by `resetAll` just before it clears them, so that
     * `onBackPressed` can put them back when the reset is not saved.
     */
    var savedEdits: ShortVideoEditMeta? = null
    var savedEditsStr: String? = null
    var paused = false

    /**
     * Mirror state, read by `loadProcessedBitmap` to choose the flip matrix and by
     * `getDisplayRotation` to choose the sign of the angle.
     */
    var flipped = false
    /**
     * Set on the first crop drag and cleared only by `resetAll`; it is one of the conditions
     * `saveChanges` checks to decide that nothing was edited.
     */
    private var cropMoved = false

    /**
     * `applyAspectRatioMode` maps these same values back to the setters; restored edits set it
     * through `ViewUtils.matchAspectRatioIndex` from the saved crop size.
     */
    var aspectRatioMode: Int = -1 // -1=free, 0=1:1, 1=3:4, 4=16:9
    /**
     * Accumulated degrees that drop by 90 on each `rotateLeft` and are never wrapped here, so
     * readers take `% 360`. For example, three left turns give -270, and Kotlin's `-270 % 360`
     * stays -270.
     */
    private var rotation = 0
    var cropView: GestureCropImageView? = null
    /**
     * Guards `onLayoutReady` so that `reloadBitmap` runs on the first global layout and not on
     * later ones.
     */
    var layoutReady = false

    private lateinit var binding: ActivityBeauty4PhotoBinding

    /**
     * A null bean or a no-filter bean clears `filter`. The preview is then rendered again from the
     * bean's local file, or from the plain bitmap when that file is missing.
     */
    override fun onFilterSelected(bean: BBResServerBean?) {
        filter = if(bean != null && !bean.isNoFilter()) ShortVideoEditMeta.Filter(bean) else null
        needsReload = false
        resetSaveButton()
        applyFilterFromPath(bean?.getFinalLocalFilePath())
    }

    // ── Coordinate conversion ──────────────────────────────────────────

    fun cropToOriginal(crop: ShortVideoEditMeta.Crop?, rotate: Int): ShortVideoEditMeta.Crop? {
        // Converts a crop into picture pixels using `scale = picture_width / crop.width` and takes
        // its geometry from the crop view's current rect rather than from the crop's own x and y.
        // For example, `picture_width` 3000 and `crop.width` 1000 give a scale of 3, so a rect at
        // (20, 40) of size 900x600 becomes x 60, y 120, width 2700, height 1800. When the view has
        // no rect, width and height become null and x and y keep their copied values.
        if (crop == null || moment == null) return crop
        val scale = moment?.let { it.picture_width / crop.width } ?: 1f
        return ShortVideoEditMeta.Crop(crop).apply {
            val r = cropView?.getCurrentRectF(false)
            height = r?.height()?.times(scale)
            width = r?.width()?.times(scale)
            if (r != null) {
                x = r.left * scale
                y = r.top * scale
            }
        }
    }

    /**
     * Maps saved edits from picture pixels into crop-view coordinates for `restoreCrop`. The
     * crop's aspect sets the displayed size: the width fills the view and shrinks when the height
     * would overflow. The result is centred with padding, and the picture size and crop offsets
     * are scaled by the smaller of the two fit factors.
     */
    fun scaleMetaToView(ios: ShortVideoEditMeta, rotate: Int): ShortVideoEditMeta {
        // Without a crop the same instance is returned uncopied.
        if (ios.crop == null) return ios
        val scale = ios.crop.height / ios.crop.width
        val meta = ShortVideoEditMeta(ios)
        val maxWidth = cropView?.width?.toFloat() ?: 0f
        val maxHeight = cropView?.height?.toFloat() ?: 0f
        val w = DensityUtils.screenWidth.toFloat()
        // Before layout the view width is 0, so the screen width is used; the overflow test below
        // is then `0 > 0` and is skipped.
        var width = if (maxWidth == 0f) w else maxWidth
        if (maxWidth * scale > maxHeight) {
            width = Math.min(maxWidth, maxHeight / scale)
        }
        // Example: view 1080x1500 with a 3000x4000 crop gives scale 1.333, and 1080 × 1.333 = 1440
        // fits in 1500, so the display is 1080x1440 with 30 px vertical padding.
        val height = scale * width
        val paddingVertical = if (maxHeight > 0 && maxHeight > height) (maxHeight - height) / 2 else 0f
        // Horizontal padding is measured against the screen width, while vertical padding is
        // measured against the view height.
        val paddingHorizontal = if (width > 0 && width < w) (w - width) / 2 else 0f
        val scaleFactor = width / ios.crop.width
        // Continuing the example, 1080/3000 = 0.36 and 1500/4000 = 0.375, so 0.36 scales the
        // picture and offsets.
        val scaleFactor2 = scaleFactor.coerceAtMost(maxHeight / ios.crop.height)
        // True for 90, 270, -90 and -270 and false for 0 and 180, so the picture's width and
        // height are swapped only for a quarter turn.
        if (rotate % 180 != 0 && rotate % 90 == 0) {
            meta.crop.width = ios.height * scaleFactor2
            meta.crop.height = ios.width * scaleFactor2
        } else {
            meta.crop.width = ios.width * scaleFactor2
            meta.crop.height = ios.height * scaleFactor2
        }
        meta.width = width.toInt()
        meta.height = height.toInt()
        // Offsets are negated because the saved crop origin inside the picture becomes the
        // picture's offset relative to the view; padding then shifts it into the centred frame.
        meta.crop.x = -(ios.crop.x * scaleFactor2) + paddingHorizontal
        meta.crop.y = -(ios.crop.y * scaleFactor2) + paddingVertical
        return meta
    }

    // ── UI callbacks ─────────────────────────────────────────────────────

    override fun onCropToolSelected(type: Int) {
            // Types outside 0 to 5 change nothing here, but they are still tracked, still mark the
            // edits as unsaved and still update the template overlay's visibility.
            when (type) {
            0 -> setFreeAspect()  // Free
            1 -> setSquareAspect()  // 1:1
            2 -> set3x4Aspect()  // 3:4
            3 -> set16x9Aspect()  // 16:9
            4 -> rotateLeft()  // Rotate
            5 -> toggleFlip()  // Flip
        }
            EventTracker.trackUserEvent("beautify_size")
            needsReload = false
            resetSaveButton()
            // The template frame stays hidden while the crop-ratio fragment is showing.
            if (binding.beautyEditView.isRectFragment) {
                binding.templateRectView.visibility = View.GONE
            } else {
                binding.templateRectView.visibility = View.VISIBLE
            }
    }

    /**
     * Keeps the sticker layer aligned with the crop window; the first call also triggers the
     * restore in `updateStickerBounds`.
     */
    override fun onCropRectUpdated(cropRect: RectF?) {
        updateStickerBounds(cropRect)
    }

    override fun onTemplateSelected(bbBeautyTemplate: BeautyTemplate?, oldRatio: Float, notReload: Boolean) {
        // When the template is cleared and the active filter is the old template's filter, the
        // preview falls back to the plain bitmap.
        if (bbBeautyTemplate == null && template != null && template?.filter != null && filter != null) {
            if (template?.filter?.getFId() == filter?.fId) {
                applyFilterFromPath(null)
            }
        }
        this.template = bbBeautyTemplate
        // The restore path passes `notReload` as true so that restoring a template does not switch
        // the button away from recover.
        if (!notReload) {
            needsReload = false
            resetSaveButton()
        }
        // `init` returns the ratio actually applied, which is pushed to whichever fragment is
        // current so its selection matches.
        val mRealAspectRatio = binding.templateRectView.init(this, cropView, template, oldRatio)
        // A filter in the saved edits takes precedence, and the template's own filter is requested
        // only when the edits carry none.
        if (getEdits()?.filter != null) {
            getEdits()?.filter?.let {
                BeautyResDownloader.requestResource(it, object:BeautyResDownloader.ProgressListener{
                    override fun onProgress(
                        bean: BBResInterface,
                        progress: Int,
                        errorMsg: String?,
                        animProgress: Float) {
                        // Progress 200 is the value after which the downloaded file is applied;
                        // other progress reports are ignored.
                        if(progress == 200){
                            filter = it
                            applyFilterFromPath(filter?.finalLocalFilePath)
                        }
                    }
                })
            }
        } else if (bbBeautyTemplate != null) {
            bbBeautyTemplate.getFilter()?.let {
                BeautyResDownloader.requestResource(it, object:BeautyResDownloader.ProgressListener{
                    override fun onProgress(
                        bean: BBResInterface,
                        progress: Int,
                        errorMsg: String?,
                        animProgress: Float) {
                        if(progress == 200){
                            filter = ShortVideoEditMeta.Filter(it)
                            applyFilterFromPath(filter?.finalLocalFilePath)
                        }
                    }
                })
            }
        }
        val fragment = binding.beautyEditView.getCurrentFragment()
        if (fragment != null) {
            if (fragment is TemplateFragment) {
                fragment.updateSelection(mRealAspectRatio)
            } else if (fragment is RectFragment) {
                fragment.selectRatio(mRealAspectRatio)
            }
        }
    }

    /**
     * Collapses the panel and adds the sticker. A colour-changeable sticker replaces the pager
     * with the colour strip, and the choice is reported through `ServerApi.saveStickerRecord`.
     */
    override fun onStickerSelected(bean: BBResServerBean?) {
        selectedSticker = bean
        needsReload = false
        resetSaveButton()
        binding.beautyEditView.collapsed()
        addStickerView(bean)
        if (bean?.can_change_color == true) {
            binding.beautyEditView.showViewPager(false)
            binding.beauty4ChangeStickerColor.visibility = View.VISIBLE
        }
        ServerApi.saveStickerRecord(StickerRecord.choose(baby, moment, bean))
    }

    /**
     * The public entry point animates the positioning; `restoreStickers` calls
     * `addStickerWithOptions` directly with the animation skipped.
     */
    fun addStickerView(prop: BBResServerBean?): BBStickerView? {
        return addStickerWithOptions(prop, false)
    }

    private fun addStickerWithOptions(prop: BBResServerBean?, skipPositioningAnimation: Boolean): BBStickerView? {
        // The date picks the date-dependent local path and URL: "sign" stickers use the current
        // time, others use the moment's taken time, or 0 without a moment.
        val createDate: Long = if (prop?.category == "sign") {
            System.currentTimeMillis()
        } else {
            moment?.taken_at_gmt ?: 0L
        }
        // A null `prop` throws `NullPointerException` here.
        prop!!
        if (!prop.isPNG()) {
            val svgPath = prop.getV2StickerLocalPath(createDate)
            // A non-PNG sticker needs its SVG on disk; if the file is absent it is downloaded,
            // this method is called again from the callback and null is returned, so the first
            // call yields no view.
            if (!fileExists(svgPath)) {
                // Add the sticker again once its resource is downloaded
                StickerSvgHelper.downloadSvgRes(prop, createDate, object : ResultCallback2<BBResServerBean> {
                    override fun onResult(bbResBean: BBResServerBean?) {
                        addStickerWithOptions(bbResBean, skipPositioningAnimation)
                    }
                })
                return null
            }
        }
        val effect = BBEffect(
            prop.getV2StickerLocalPath(createDate),
            prop.getFId(),
            prop.name)
        with (effect) {
            // The position is fitted while `prop.size` still holds its value before the size
            // itself is fitted on the next line.
            prop.position?.fitToDevice(prop.size)
            prop.size?.fitToDevice(null)
            l_category = prop.category
            count_num = prop.count_num
            size = prop.size
            position = prop.position
            isPng = prop.isPNG()
            rotate = prop.rotate
            color = prop.color
            can_change_color = prop.can_change_color
            can_cache = prop.can_cache
            default_color = prop.default_color
            if (prop.isDynamicSticker()) {
                dynamic = true
            }

            // PNG stickers render from their PNG URL and others from the date-based V2 URI.
            render_url = if(prop.isPNG()) prop.getPNGUrl(createDate) else prop.getV2StickerUriByDate(createDate)
        }

        // While a sticker is being edited the colour strip replaces the pager and the adapter is
        // bound to that sticker; the bind is skipped when colours have not loaded and the adapter
        // is still null.
        val stickerView = BBStickerView(this, effect, object:StickerActionListener{
            override fun onStickerToggled(view: View?,  isEditingSticker: Boolean?) {
                if(isEditingSticker == true) {
                    binding.beauty4ChangeStickerColor.visibility = View.VISIBLE
                    binding.beautyEditView.showViewPager(false)
                    stickerColorAdapter?.attachStickerView(view as BBStickerView)
                } else {
                    binding.beauty4ChangeStickerColor.visibility = View.GONE
                    binding.beautyEditView.showViewPager(true)
                }
            }

            // Sent only by the sticker's delete button.
            override fun onStickerSelected(bg: View?,  stickerView: BBStickerView) {
                    removeSticker(stickerView)
                    binding.beauty4ChangeStickerColor.visibility = View.GONE
                    binding.beautyEditView.showViewPager(true)
            }

        })
        // First try to use actual crop rect for sticker; fallback to the saved edits or the screen size
        val rectF = cropView?.getCurrentRectF(true)
        // `skipPositioningAnimation` is passed through, so restored stickers are placed without
        // animation.
        binding.beauty4Sticker.addStickerView(stickerView,
            rectF?.width()?.toInt() ?: getEdits()?.initWidth ?: DensityUtils.screenWidth,
            rectF?.height()?.toInt() ?: getEdits()?.initHeight ?: DensityUtils.screenHeight,
            skipPositioningAnimation)
        // A newly chosen colour-changeable sticker becomes the only one in edit state; restored
        // stickers stay unselected.
        if(prop.can_change_color == true && !skipPositioningAnimation) {
            binding.beauty4Sticker.clearCurrentStickerForce()
            stickerView.setEditState(true)
        }
        return stickerView
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    override fun onCropMoveStart() {
        // The overlay is told a move started, and the button leaves recover mode.
        cropMoved = true
        binding.ivCropImage.overlayView.startMove()
        resetSaveButton()
    }

    /**
     * Sizes and places the sticker layer to the crop rect, using 0 for every dimension when the
     * rect is null, and repositions stickers for the new size.
     */
    fun updateStickerBounds(rect: RectF?) {
        ViewUtils.wrapMargins(binding.beauty4Sticker)
            .width(rect?.width()?.toInt() ?: 0)
            .height(rect?.height()?.toInt() ?: 0)
            .leftMargin(rect?.left?.toInt() ?: 0)
            .topMargin(rect?.top?.toInt() ?: 0)
            .commit()

        binding.beauty4Sticker.resetAllStickerPosition(rect?.width()?.toInt() ?: 0, rect?.height()?.toInt() ?: 0)
        // The restore waits for the first crop rect because `addStickerWithOptions` sizes stickers
        // from the crop view's rect; `firstLoad` is cleared first so the restore does not run
        // twice.
        if (firstLoad) {
            firstLoad = false
            restoreStickers()

            if (getEdits() != null) {
                // An existing `template` is reapplied; otherwise the saved template is adopted.
                // Both calls pass `notReload` as true.
                val currentTemplate = template
                if (currentTemplate == null) {
                    getEdits()?.template?.let {
                        template = it
                        onTemplateSelected(it, cropView?.targetAspectRatio ?: 0f, true)
                    }
                } else {
                    onTemplateSelected(currentTemplate, cropView?.targetAspectRatio ?: 0f, true)
                }

                val cropWidth = getEdits()?.crop?.width
                val cropHeight = getEdits()?.crop?.height
                if (cropWidth != null && cropHeight != null) {
                    // Restores the ratio mode from the saved crop size so a later `rotateLeft`
                    // reapplies the same ratio.
                    aspectRatioMode = ViewUtils.matchAspectRatioIndex(
                        cropWidth.toInt(),
                        cropHeight.toInt()
                    )
                }
            }
        } else {
            resetSaveButton()
        }
    }

    /**
     * Sets a text different from the recover string compared in `onSaveOrRecoverClick`, so the
     * next click saves. Every edit path calls this method.
     */
    fun resetSaveButton() {
        binding.beauty4PhotoSaveBtn.setText(2131952040)
        binding.beauty4PhotoSaveBtn.setTextColor(Global.getColor(2131100898))
    }

    // ── Core helpers ──────────────────────────────────────────────────────

    /** Set aspect ratio to 1:1. */
    fun setSquareAspect() {
        aspectRatioMode = 0
        // A free ratio of 0 is replaced by 1, the template frame is forced to the same ratio when
        // a template exists, and an open `TemplateFragment` is synced.
        cropView?.setTargetAspectRatioWrapBound(1f)
        if (template != null) {
            binding.templateRectView.forceRect(cropView, template, 1f)
        }
        val fragment = binding.beautyEditView.getCurrentFragment()
        if (fragment != null && fragment is TemplateFragment) {
            (fragment as TemplateFragment).setRatio(1f)
        }
    }

    /** Set aspect ratio to 3:4 (portrait). */
    fun set3x4Aspect() {
        aspectRatioMode = 1
        // 0.75 is width over height for portrait 3:4; as with 1:1, the frame and the template
        // fragment follow.
        cropView?.setTargetAspectRatioWrapBound(0.75f)
        if (template != null) {
            binding.templateRectView.forceRect(cropView, template, 0.75f)
        }
        val fragment = binding.beautyEditView.getCurrentFragment()
        if (fragment != null && fragment is TemplateFragment) {
            (fragment as TemplateFragment).setRatio(0.75f)
        }
    }

    /** Set aspect ratio to 16:9 (landscape). */
    fun set16x9Aspect() {
        aspectRatioMode = 4
        // 1.7777778 is 16/9; as with 1:1, the frame and the template fragment follow.
        cropView?.setTargetAspectRatioWrapBound(1.7777778f)
        if (template != null) {
            binding.templateRectView.forceRect(cropView, template, 1.7777778f)
        }
        val fragment = binding.beautyEditView.getCurrentFragment()
        if (fragment != null && fragment is TemplateFragment) {
            (fragment as TemplateFragment).setRatio(1.7777778f)
        }
    }

    /** Free aspect mode — no restrictions. */
    fun setFreeAspect() {
        aspectRatioMode = -1
        // A target ratio of 0 means free, and `saveChanges` treats 0 as an unchanged ratio. The
        // template frame and fragment are left as they were.
        cropView?.setTargetAspectRatioWrapBound(0f)
    }

    /** Toggle the mirror flip. */
    fun toggleFlip() {
        // The filter is rendered again because the flip is applied while the original bitmap is
        // reloaded in `loadProcessedBitmap`.
        flipped = !flipped
        applyFilterFromPath(filter?.finalLocalFilePath)
    }

    /**
     * Both branches reload the original on an IO thread, so flip changes take effect. A null,
     * empty or missing path shows the plain bitmap.
     */
    private fun applyFilterFromPath(filterPath: String?) {
        if (!fileExists(filterPath)) {
            // No filter file: show the plain bitmap
            ThreadHelper.runOnIO { refreshPreviewBitmap() }
        } else {
            ThreadHelper.runOnIO { loadFilterPreview(filterPath) }
        }
    }

    /**
     * Returns the editor to the unedited picture and clears the moment's edits, keeping a copy in
     * `savedEdits`.
     */
    fun resetAll() {
        // Reset everything to original state
        binding.beauty4Sticker.removeAllViews()
        filter = null
        selectedFilterBean = null
        selectedSticker = null
        // Undoes the view angle and zooms out to the minimum scale before the bitmap is reloaded.
        cropView?.postRotate(-(cropView?.currentAngle ?: 0f))
        cropView?.zoomOutImage(cropView?.minScale ?: 1f)
        setFreeAspect()
        rotation = 0
        flipped = false
        cropMoved = false
        applyFilterFromPath(null)
        // The snapshot has to come before the edits are cleared below, or back could not restore
        // them.
        savedEdits = moment?.edits
        savedEditsStr = moment?.edits_str
        // With `notReload` false this call sets `needsReload` to false, so the flag is set to true
        // only afterwards.
        onTemplateSelected(null, 0f, false)
        moment?.edits = null
        moment?.edits_str = ""
        needsReload = true
        resetSaveButton()
    }

    override fun finish() {
        hideSoftInput()
        super.finish()
    }

    /**
     * The sticky event is read but not removed here. Without a moment, the member lookup uses id
     * -1 and falls back to the current member.
     */
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        val selection = EventBus.getDefault().getStickyEvent(
            MomentSelection::class.java
        )
        moment = selection?.moment
        // Resolve the moment's baby, fallback to current baby
        baby = FamilyMemberCache.getInstance().getMemberByBabyId(
            moment?.babyId ?: -1L
        )
        if (baby == null) {
            baby = FamilyMemberCache.getInstance().getCurrentMember()
        }
        // With no selection event `skipEdits` is true, so no saved edits are restored.
        skipEdits = selection?.selected ?: true
    }

    fun getAspectRatio(): Float = cropView?.targetAspectRatio ?: 0f

    override fun initActivityBaseView() {
        // Finishes before inflating, so `binding` stays uninitialised; `loadDataOnCreate` returns
        // early on the same check.
        if (baby == null) {
            ToastUtils.show(2131954056)
            finish()
            return
        }
        window.statusBarColor = -0x1000000
        setStatusBarLightColor()
        hideActionBar()
        binding = ActivityBeauty4PhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The debug-only button toggles drawing of sticker bounds.
        if (BuildFlags.isDebug) {
            binding.btnShowRect.visibility = View.VISIBLE
            binding.btnShowRect.setOnClickListener { onToggleStickerRect(this, it) }
        }

        setNavBarColorRes(2131099684)

        ViewUtils.wrapMargins(binding.beauty4PhotoSb)
            .height(DensityUtils.statusBarHeight)
            .commit()

        cropAreaHeight = DensityUtils.screenHeight -
            DensityUtils.statusBarHeight -
            DensityUtils.getNotchHeight() -
            DensityUtils.getNavigationBarHeight(this) -
            DensityUtils.dpToPx(70.0) -
            DensityUtils.dpToPx(96.0)

        cropAreaWidth = DensityUtils.screenWidth
        cropView = binding.ivCropImage.getCropImageView()
        // Setup callbacks
        binding.ivCropImage.setOverlayViewChangeListener(this)
        cropView?.setCropChangeListener(this)
        binding.beauty4Sticker.setMListener(this)
        binding.beauty4PhotoCancelBtn.setOnClickListener {
            onCloseClick(this, it)
        }
        binding.beauty4PhotoSaveBtn.setOnClickListener {
            onSaveOrRecoverClick(this, it)
        }

        // The tabs load resources for the member and for the moment's taken time, or for the
        // current time when there is no moment.
        binding.beautyEditView.initTab(baby?.babyId ?: -1L, moment?.taken_at_gmt ?: System.currentTimeMillis())
        binding.beautyEditView.setOnBeautySelectListener(this)

        binding.beautify4PhotoRoot.applyTopPadding()
    }

    override fun changeImage() {
        resetSaveButton()
    }

    /**
     * Shows progress until `reloadBitmap` finishes and starts the button in recover mode when the
     * moment has edits.
     */
    override fun loadDataOnCreate() {
        if (baby == null) return

        binding.beauty4PhotoPb.visibility = View.VISIBLE

        // Reads `moment.getEdits()` directly rather than `getEdits()`, so the recover label
        // appears even when `skipEdits` is set.
        if (moment?.getEdits() != null) {
            binding.beauty4PhotoSaveBtn.setText(2131953168)
            binding.beauty4PhotoSaveBtn.setTextColor(Global.getColor(2131100862))
        }

        if (cropView != null) {
            val viewTreeObserver = cropView!!.viewTreeObserver
            // The listener stays registered; `onLayoutReady` makes only the first firing load the
            // bitmap.
            viewTreeObserver?.addOnGlobalLayoutListener { onLayoutReady(this) }
        }

        loadStickerData()
    }

    override fun onTabSelected(index: Int) {
        // Crop gestures are enabled only on tabs 0 and 3.
        binding.ivCropImage.isEnabled = index == 0 || index == 3
        // Leaving tab 1 while the colour strip is visible deselects the sticker being edited.
        if (index != 1 && binding.beauty4ChangeStickerColor.visibility == View.VISIBLE) {
            binding.beauty4Sticker.clearCurrentStickerForce()
        }
        if (index == 3) {
            binding.templateRectView.visibility = View.GONE
        } else {
            binding.templateRectView.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the sticker colour strip from the cache and from the server.
     */
    fun loadStickerData() {
        val key = "getStickersColor"
        StickerCache.loadFromCache(key, object: EventLogger<String> {
            override fun logEvent(o1: String?, vararg info: Any?) {
                // The cached list is used only while no adapter exists, so it is skipped if the
                // server reply arrived first.
                if (!TextUtils.isEmpty(o1) && stickerColorAdapter == null) {
                    val mBgList = Global.getGson().fromJson<Any?>(o1,
                        object : TypeToken<List<StickerColor>>() {}.type
                    ) as List<StickerColor>
                    stickerColorAdapter = StickerColorAdapter(mBgList)
                    binding.rvChooseColor.adapter = stickerColorAdapter
                }
            }

            override fun logDefault(vararg info: Any?) {
            }

        })

        ServerApi.getStickersColor(object : ServerCallback<List<StickerColor>> {
            override fun onError(i: Int, error: ServerError?) {
            }

            override fun onSuccess(i: Int, mBgList: List<StickerColor>?) {
                // A server reply replaces any cached adapter; errors leave the current colours
                // untouched.
                stickerColorAdapter = StickerColorAdapter(mBgList)
                binding.rvChooseColor.adapter = stickerColorAdapter
            }
        })
    }

    override fun onBackPressed() {
        // A reset left unsaved is undone so the moment keeps its previous edits.
        if (needsReload && moment != null) {
            moment!!.edits = savedEdits
            moment!!.edits_str = savedEditsStr
        }
        hideSoftInput()
        super.onBackPressed()
    }

    // ── Lifecycle ───────────────────────────────────────────────────────────

    public override fun onDestroy() {
        super.onDestroy()
        // The template and the snapshot are recycled after the view's sticker binding is released.
        moment = null
        stickerColorAdapter?.releaseStickerView()
        template?.recycle()
        savedEdits?.recycle()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    // ── Rotate preview ──────────────────────────────────────────────────────

    fun rotateLeft() {
        // The sticker layer receives the current ratio mode, and the ratio is reapplied so the
        // crop window fits the turned image; the bitmap itself is not reloaded.
        rotation -= 90
        binding.beauty4Sticker.setCameraRatio(aspectRatioMode)
        cropView?.postRotate(-90f)
        applyAspectRatioMode()
    }

    fun applyAspectRatioMode() {
        // Modes other than 0, 1 and 4 fall back to free.
        when (aspectRatioMode) {
            0 -> setSquareAspect()
            1 -> set3x4Aspect()
            4 -> set16x9Aspect()
            else -> setFreeAspect()
        }
        if (binding.beautyEditView.isRectFragment) {
            binding.templateRectView.visibility = View.GONE
        } else {
            binding.templateRectView.visibility = View.VISIBLE
        }
    }

    // ── Save ──────────────────────────────────────────────────────────────

    private fun loadProcessedBitmap(): Bitmap? {
        // Runs on IO threads via its callers and returns the full picture with the flip applied,
        // or null when there is no URL or the bitmap is missing or recycled.
        val picUrl = moment?.getPicture(false, true, 0) // size 0: the original
        if (TextUtils.isEmpty(picUrl)) return null

        var bitmap = ImageLoader2.getInstance().getBitmapDefault(moment?.service, picUrl, "Beauty4PhotoActivity_getProcessedOriginalBmp")

        if (bitmap != null && !bitmap.isRecycled) {
            // Apply flip transformation if needed
            var flipMatrix: Matrix? = null
            // With the image turned a quarter, flipping vertically before rotation gives a
            // left-right mirror on screen. `mirrored` records this for the rotation stored by
            // `saveEditedBitmap`; for example, rotation -90 gives `-90 % 180 ≠ 0`, so the flip is
            // vertical and `mirrored` is true.
            if (flipped) {
                flipMatrix = Matrix()
                if (rotation % 180 == 0) {
                    mirrored = false
                    flipMatrix.postScale(-1f, 1f)
                } else {
                    mirrored = true
                    flipMatrix.postScale(1f, -1f)
                }
            } else mirrored = false

            if (flipMatrix != null) {
                // With a matrix, `createBitmap` returns a transformed copy; the loaded bitmap is
                // not changed.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, flipMatrix, true)
            }
            return bitmap
        }
        return null
    }

    /**
     * Written by each successful `loadProcessedBitmap` and read when saving the rotation.
     */
    private var mirrored: Boolean = false

    /**
     * Follows one of three paths: a pending reset removes edits from the stored moment; no edits
     * clears old edits or simply finishes; otherwise the layers are captured and composited.
     */
    private fun saveChanges() {
        showDataLoadProgressDialog()
        if (needsReload) {
            ThreadHelper.runOnIO { removeEditsAsync(this@Beautify4PhotoActivity) }
        } else {
            // Unchanged means no filter, no stickers, a free ratio, no flip, no rotation and no
            // crop drag.
            if (filter == null && binding.beauty4Sticker.childCount == 0 &&
                cropView?.targetAspectRatio == 0f && !flipped && rotation == 0 && !cropMoved
            ) {
                // Nothing edited: only drop the saved edits, if any
                if (moment?.edits_str != null && moment?.edits != null) {
                    ThreadHelper.runOnIO { clearEditsAndFinish(this@Beautify4PhotoActivity) }
                } else {
                    finish()
                }
                return
            }
            // The sticker selection is cleared, and both layers are captured on the UI thread
            // before the work moves to IO.
            binding.beauty4Sticker.clearCurrentStickerForce()
            val stickerBitmap = BitmapHelper2.captureView(binding.beauty4Sticker)
            val overlayBitmap = BitmapHelper2.captureView(binding.templateRectView)
            ThreadHelper.runOnIO { saveEditedBitmap(stickerBitmap, overlayBitmap) }
        }
    }

    /**
     * Composites the sticker and template layers over the cropped bitmap, writes a timestamped
     * JPEG and stores edit metadata on the moment. It then replaces any pending upload task with a
     * new beauty-image task.
     */
    private fun saveEditedBitmap(bf: Bitmap?, overlay: Bitmap?) {
        val cropBitmap = try {
            val cropView = cropView
            cropView?.croppedBitmap
        } catch (e: Throwable) {
            // A failing crop hides the progress dialog; a null crop or a missing sticker capture
            // returns without saving.
            runOnUiThread { hideProgressDialog() }
            return
        } ?: return

        if (bf == null || bf.isRecycled) {
            return
        }

        // The template capture is cropped with the same crop as the photo, so both layers cover
        // the same region.
        val overlayBitmap = cropView?.cropBitmap(overlay)

        // Composite: draw the layers on top of the cropped bitmap
        val canvas = Canvas(cropBitmap)
        val srcRect = Rect(0, 0, cropBitmap.width, cropBitmap.height)
        val dstRect = RectF(0f, 0f, srcRect.width().toFloat(), srcRect.height().toFloat())

        // Draw the sticker layer
        canvas.drawBitmap(bf, null, dstRect, null)

        // Draw the template overlay (none when the template view was never laid out)
        overlayBitmap?.let { canvas.drawBitmap(it, null, dstRect, null) }

        // Save to filesystem
        val beautyPath = ResourcePaths.getMediaRootDir(applicationContext) + System.currentTimeMillis() + ".jpg"
        BitmapHelper2.saveBitmapOptionalScan(
            cropBitmap, beautyPath, false)

        val b = this.cropView?.getImageRectF(false)

        // Build edits metadata
        val crop = ShortVideoEditMeta.Crop().apply {
            x = b?.left
            y = b?.top
            width = b?.width()
            height = b?.height()
        }

        // The rotate argument comes from the saved edits, not from the current `rotation`.
        val editsCrop = cropToOriginal(crop, ((getEdits()?.rotate?:0) % 360))

        // Extract stickers; null when there are none
        val stickerList = binding.beauty4Sticker.getStickerList()
        val stickers =
        stickerList?.takeIf { it.isNotEmpty() }?.let { list ->
            Array(list.size) { ShortVideoEditMeta.Sticker(list[it]) }
        }
        val task = UploadTaskManager.getInstance()
            .findTask(moment!!.clientId)
        // Tasks in state 200 or 201 are left alone; others for the same client id are paused and
        // deleted before the new task is queued.
        if (task != null && task.state != 200 && task.state != 201) {
            task.pauseTask()
            task.deleteTask()
        }
        // The picture size falls back to the cropped bitmap's size when the moment has none.
        val meta = ShortVideoEditMeta(
            moment!!.babyId,
            moment?.picture_width ?: srcRect.width(),
            moment?.picture_height ?: srcRect.height(),
            (rotation%360) - (if(mirrored) 180 else 0),
            flipped,
            filter,
            editsCrop,
            stickers,
            template
        )

        val editsString = meta.toString()

        ServerApi.saveStickerRecord(StickerRecord.use(baby, moment, filter, stickerList))

        // Store the beauty picture and edits locally
        moment?.isLocal = true
        moment?.beauty_picture = beautyPath
        moment?.edits_str = editsString
        moment?.edits = null
        // The remove paths call the same method with empty strings in place of the path and the
        // edits string.
        MomentManager.instance.existsByKeys(moment?.id, beautyPath, editsString)

        val uploadTask = THImageUploadBeautyTask(moment)
        uploadTask.addUploadTaskListener { _: String, _: Double, stateVal: Int, _: String? ->
            if (stateVal == 201) {
                runOnUiThread {
                    EventBus.getDefault().post(MomentDBEvent(2, moment, null))
                    hideProgressDialog()
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            } else if (THUploadTask.isErrorState(stateVal)) {
                runOnUiThread { ToastUtils.show(2131955047) }
            }
        }
        UploadTaskManager.getInstance().uploadBeautyImage(uploadTask)

        moment?.isLocal = false
    }

    // Saved edits of the moment, unless they are to be skipped
    private fun getEdits(): ShortVideoEditMeta?{
        // Every restore path reads through here, so `skipEdits` disables restoring crop, flip,
        // rotation, filter, stickers and template together.
        if (skipEdits) return null
        return moment?.getEdits()
    }

    /**
     * Runs once, from `onLayoutReady`. It sets flip and rotation, loads the original on IO inside
     * the lifecycle scope, then restores crop, image and filter on the main thread.
     */
    fun reloadBitmap() {
        // Restore the flip state from the saved edits
        val editsMeta = getEdits()
        flipped = editsMeta?.flip == true
        // A mirrored save stored the rotation shifted by 180, so that shift is undone here.
        val savedRotate = editsMeta?.rotate ?: 0
        // Example: a saved -270 with a flip gives `-270 % 180 = -90`, which is non-zero, so
        // rotation becomes -90.
        rotation = if (flipped && savedRotate % 180 != 0) savedRotate + 180 else savedRotate

        launchInLifecycleScope(Dispatchers.IO) {
            val bmpOriginal = loadProcessedBitmap()

            withContext(Dispatchers.Main) {
                binding.beauty4PhotoPb.visibility = View.GONE

                if (bmpOriginal == null || bmpOriginal.isRecycled) {
                    // A missing or recycled original shows a toast and closes the editor.
                    ToastUtils.show(2131953342)
                    finish()
                    return@withContext
                }

                val meta = getEdits()
                // The crop uses the saved rotate wrapped by 360, independent of the rotation
                // adjusted above.
                val r = (meta?.rotate ?: 0) % 360

                val meta1 = meta?.let { scaleMetaToView(it, r) }
                if (meta1?.getCrop() != null) {
                    // Restore crop position first
                    val crop = meta1.getCrop()
                    cropView?.restoreCrop(
                            crop.x,
                            crop.y,
                            meta1.width.toFloat(),
                            meta1.height.toFloat(),
                            r,
                            crop.width,
                            crop.height
                        )
                    }

                cropView?.setImageBitmap(bmpOriginal)

                // Restore filter
                if (filter == null) {
                    meta1?.filter?.let { originalFilter ->
                        filter = originalFilter
                        val targetFilterId = originalFilter.fId
                        BeautyResDownloader.requestResource(originalFilter, object : BeautyResDownloader.ProgressListener {
                            override fun onProgress(bean: BBResInterface, progress: Int, errorMsg: String?, animProgress: Float) {
                                if (progress == 200) {
                                    val currentFilter = filter
                                    // The download result is applied only if the user has not
                                    // switched to another filter in the meantime.
                                    if (currentFilter != null && currentFilter.fId == targetFilterId) {
                                        applyFilterFromPath(filter?.finalLocalFilePath)
                                    }
                                }
                            }
                        })
                    }
                } else {
                    applyFilterFromPath(filter?.finalLocalFilePath)
                }
            }
        }
    }

    private fun getDisplayRotation() = when {
        // Example: rotation -90 displays as -90, or as 90 when flipped, matching the vertical flip
        // applied in `loadProcessedBitmap`.
        flipped -> -(rotation % 360).toFloat()
        else -> (rotation % 360).toFloat()
    }

    /**
     * Cleared by the first `updateStickerBounds`, which restores stickers and template at that
     * point.
     */
    private var firstLoad = true

    /**
     * Null or empty paths count as missing.
     */
    private fun fileExists(path: String?): Boolean = !path.isNullOrEmpty() && java.io.File(path).exists()

    private fun onToggleStickerRect(activity: Beautify4PhotoActivity, view: View) {
        activity.binding.beauty4Sticker.showStickRect = !activity.binding.beauty4Sticker.showStickRect
    }

    private fun onCloseClick(activity: Beautify4PhotoActivity, view: View) {
        activity.finish()
    }

    private fun onSaveOrRecoverClick(activity: Beautify4PhotoActivity, view: View) {
        // Rapid repeat clicks are ignored. The label decides the action: `loadDataOnCreate` sets
        // the recover text and `resetSaveButton` replaces it.
        if (AIPhotoBatch.isFastClick(view)) return
        if (activity.binding.beauty4PhotoSaveBtn.text.toString() == Global.getString(2131953168)) {
            EventTracker.trackUserEvent("beautify_recover")
            activity.resetAll()
        } else {
            EventTracker.trackUserEvent("beautify_save")
            activity.saveChanges()
        }
    }

    /** Global layout fires repeatedly; the bitmap is loaded only once. */
    private fun onLayoutReady(activity: Beautify4PhotoActivity) {
        if (!activity.layoutReady) {
            // `reloadBitmap` only launches a coroutine, so the flag is set right after launch,
            // before the bitmap arrives.
            activity.reloadBitmap()
            activity.layoutReady = true
        }
    }

    /**
     * Runs on an IO thread; the freshly loaded, flipped original is filtered and handed to
     * `BitmapPreviewCallback`.
     */
    fun loadFilterPreview(filterPath: String?) {
        FilterRenderer.renderFilter(loadProcessedBitmap(), filterPath, BitmapPreviewCallback(this))
    }

    fun refreshPreviewBitmap() {
        // Loads on the calling IO thread and shows the bitmap on the UI thread.
        val bitmap = loadProcessedBitmap()
        ThreadHelper.runOnUI { showPreviewBitmap(bitmap) }
    }

    private fun showPreviewBitmap(bitmap: Bitmap?) {
        this.cropView?.setImageBitmap(bitmap)
        if (rotation != 0) {
            cropView?.postRotate(-(cropView?.currentAngle ?: 0f)) // recover
            cropView?.postRotate(getDisplayRotation()) // rotate
        }
    }

    override fun onCreateBase(): Int = 0

    // ── Remove operations ───────────────────────────────────────────────────

    private fun removeEditsAsync(activity: Beautify4PhotoActivity) {
        // Requests the moment with `remove_edits`; when a moment comes back, the local edits are
        // cleared and the change is posted. The editor finishes with `RESULT_OK` either way.
        val params = HashMap<String, Any>()
        params["remove_edits"] = true
        val dbMoment = MomentManager.instance.fetchMomentWithParams(
            activity.moment?.id, params)
        if (dbMoment != null) {
            activity.moment?.edits_str = null
            activity.moment?.edits = null
            MomentManager.instance.existsByKeys(
                activity.moment?.id, "", "")
            EventBus.getDefault().post(MomentDBEvent(
                2, dbMoment, null))
        }
        ThreadHelper.runOnUI {
            activity.hideProgressDialog()
            activity.setResult(RESULT_OK, Intent())
            activity.finish()
        }
    }

    private fun clearEditsAndFinish(activity: Beautify4PhotoActivity) {
        // Makes the same `remove_edits` request and clears the local edits in the same way when a
        // moment is returned.
        val params = HashMap<String, Any>()
        params["remove_edits"] = true
        val dbMoment = MomentManager.instance.fetchMomentWithParams(
            activity.moment?.id, params)
        if (dbMoment != null) {
            activity.moment?.edits_str = null
            activity.moment?.edits = null
            MomentManager.instance.existsByKeys(
                activity.moment?.id, "", "")
            EventBus.getDefault().post(MomentDBEvent(
                2, dbMoment, null))
        }
        activity.hideProgressDialog()
        activity.setResult(RESULT_OK, Intent())
        activity.finish()
    }

    // ── Sticker management ──────────────────────────────────────────────────

    fun restoreStickers() {
        // Recreates stickers from the saved edits, skipping entries with an empty `render_url`.
        if (getEdits() != null && getEdits()?.stickers?.isNotEmpty() == true) {
            getEdits()!!.stickers?.let {
                for(i in it.indices) {
                    val b = it[i]
                    if (!TextUtils.isEmpty(b.render_url)) {
                        val size = BBCustomProp.BBPosition().apply {
                            width = b.size.width
                            height = b.size.height
                        }
                        val position = BBCustomProp.BBPosition().apply {
                            x = b.position.x
                            y = b.position.y
                        }
                        // One saved position, size and rotate fills all four slots of each
                        // `BBEffect` holder.
                        val bbeffectPosition = BBEffectPosition(position, position, position, position)
                        val sizePosition = BBEffectPosition(size, size, size, size)
                        val rotate = b.rotate
                        val rotate2 = BBEffectRotate(rotate, rotate, rotate, rotate)
                        // `render_url` fills several URL fields of the bean.
                        val bean = BBResServerBean(
                            b.id,
                            b.id,
                            b.name
                            , ""
                            , ""
                            , ""
                            , b.render_url
                            , b.render_url
                            , ""
                            , ""
                            , ""
                            , b.render_url
                            , b.category
                            , null
                            , b.render_url
                            , bbeffectPosition
                            , sizePosition
                            , rotate2
                            , null
                            , null
                            , null
                            , "sticker"
                            , null
                            , b.count_num
                            , null
                            , true
                            , null
                            , null
                            , null
                            , b.color
                            , null
                            , b.can_change_color
                            , b.can_cache
                            , b.render_type
                            , null
                        )
                        // Skips the positioning animation and edit state, so restored stickers
                        // keep their saved places.
                        addStickerWithOptions(bean, true)
                    }
                }
            }
        }
    }

    fun removeSticker(stickerView: BBStickerView) = binding.beauty4Sticker.removeSticker(stickerView)

    companion object {
        fun start(context: Context, moment: NMoment?, selected:Boolean) {
                    // The sticky post must precede the launch so that
                    // `getIntentDataInActivityBase` finds the selection.
                    EventBus.getDefault().postSticky(
                MomentSelection(moment, selected)
            )
            // From an Activity it starts for a result with request code 776; from other contexts a
            // plain start is used, which returns no result.
            if (context is Activity) {
                context.startActivityForResult(
                    Intent(context, Beautify4PhotoActivity::class.java),
                    776)
            } else {
                context.startActivity(Intent(context,
                    Beautify4PhotoActivity::class.java))
            }
        }
    }
}
