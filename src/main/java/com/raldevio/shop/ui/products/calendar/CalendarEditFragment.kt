/*
 * Shows one calendar page: a background image sized to the whole page, and a zoomable photo placed
 * inside the page's placeholder rectangle. newInstance packs the arguments,
 * getIntentDataInActivityBase reads them back, and loadDataOnCreate sizes the views, wires the
 * photo gestures and starts image loading. Each scale or drag builds a fresh PMPosHolder and
 * stores it in the host PMCalendarEditActivity under this page's index. When the photo finishes
 * loading, the stored holder is read back to restore the zoom and offset. The host activity is
 * cast to PMCalendarEditActivity throughout, so the fragment only works inside that activity.
 */
package com.raldevio.shop.ui.products.calendar

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.github.chrisbanes.photoview.PhotoView
import com.raldevio.shop.base.PMBaseFragment
import com.raldevio.shop.beans.PMAlbumTemplate
import com.raldevio.shop.beans.PMCalendarInfo
import com.raldevio.shop.beans.PMPosHolder
import com.raldevio.shop.databinding.ShopCalendarFragmentBinding
import com.raldevio.shop.events.PMSelectImgsEvent
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.PMImgUtils.load
import com.raldevio.shop.utils.PMStrUtils
import com.raldevio.shop.utils.RaldeVio
import coil.target.ViewTarget
import eventbus.EventBus
import kotlin.math.abs

class CalendarEditFragment : PMBaseFragment<ShopCalendarFragmentBinding>(ShopCalendarFragmentBinding::inflate) {
    companion object {
        /**
         * Stores the page index, the page size in pixels and both serializable beans under the
         * keys that getIntentDataInActivityBase reads back.
         */
        fun newInstance(num: Int, width: Int, height: Int, calendarInfo: PMCalendarInfo?, template: PMAlbumTemplate?): CalendarEditFragment {
            val fragment = CalendarEditFragment()
            val args = Bundle()
            args.putInt("num", num)
            args.putInt("width", width)
            args.putInt("height", height)
            args.putSerializable("info", calendarInfo)
            args.putSerializable("template", template)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Is null only when there are no arguments, and is used as the key for this page's position
     * holder in the activity.
     */
    private var mNum: Int? = null
    private var mWidth: Int? = null
    private var mHeight: Int? = null
    private var mCalendarInfo: PMCalendarInfo? = null
    private var mTemplate: PMAlbumTemplate? = null

    override fun getIntentDataInActivityBase(args: Bundle?) {
        super.getIntentDataInActivityBase(args)
        mNum = args?.getInt("num")
        mWidth = args?.getInt("width")
        mHeight = args?.getInt("height")
        mCalendarInfo = if (args != null) {
            // API 33 and above use the typed getSerializable, while older releases fall back to an
            // unchecked cast of the untyped result.
            if (Build.VERSION.SDK_INT > 32) {
                args.getSerializable("info", PMCalendarInfo::class.java)
            } else if (args.getSerializable("info") != null) {
                args.getSerializable("info") as PMCalendarInfo
            } else {
                null
            }
        } else {
            null
        }
        mTemplate = if (args != null) {
            if (Build.VERSION.SDK_INT > 32) {
                args.getSerializable("template", PMAlbumTemplate::class.java)
            } else if (args.getSerializable("template") != null) {
                args.getSerializable("template") as PMAlbumTemplate
            } else {
                null
            }
        } else {
            null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun loadDataOnCreate() {
        // A missing page size gives 0 here, but the photo area below force-unwraps the sizes, the
        // info and its placeholder. With a 1000-pixel-wide page and a placeholder of w 0.8 and x
        // 0.1, the photo area is 800 wide with a left margin of 100.
        RaldeVio.resetLayoutParams(binding.calendarRoot).setHeight(mHeight ?: 0).setWidth(mWidth ?: 0).requestLayout()
        // The photo area is placed by the placeholder's relative size and offset within the page
        RaldeVio.resetLayoutParams(binding.calendarPhotoLayout).setWidth((mWidth!! * mCalendarInfo!!.placeholder!!.w).toInt())
            .setHeight((mHeight!! * mCalendarInfo!!.placeholder!!.h).toInt())
            .setLeftMargin((mWidth!! * mCalendarInfo!!.placeholder!!.x).toInt())
            .setTopMargin((mHeight!! * mCalendarInfo!!.placeholder!!.y).toInt())
            .requestLayout()

        binding.photoView.apply {
            isZoomable = true
            setAllowParentInterceptOnEdge(false)
            // Both scale and drag rewrite the stored holder, so the activity always sees the
            // latest zoom and offset.
            maximumScale = 2f
            setOnScaleChangeListener { _, _, _ ->
                refreshPositions()
            }
            setOnViewDragListener { _, _ ->
                refreshPositions()
            }
            // A tap on the photo opens the picker instead of zooming, just as the button below
            // does.
            setOnViewTapListener { _, _, _ ->
                pickPhotos()
            }
        }
        binding.btnCalendarPickPhoto.setOnClickListener { pickPhotos() }
        // With no template, an empty name or "calendar_normal", the photo area is raised above the
        // background; any other template name keeps the order from the layout.
        mTemplate?.let {
            if ("calendar_normal" == it.name) {
                binding.calendarPhotoLayout.bringToFront()
            } else if (TextUtils.isEmpty(it.name)) {
                binding.calendarPhotoLayout.bringToFront()
            }
        } ?: binding.calendarPhotoLayout.bringToFront()
        loadImage()
    }

    /**
     * The event is tagged with this class name, and a baby id that is not numeric becomes null.
     */
    private fun pickPhotos() {
        EventBus.getDefault().post(PMSelectImgsEvent(
            fromWhere = CalendarEditFragment::class.java.name,
            thBabyId = (activity as PMCalendarEditActivity).mBabyId.toLongOrNull(),
        ))
    }

    /**
     * Loads the photo first, and then the background, which is preferred from a local cache entry
     * when one exists.
     */
    private fun loadImage() {
        val photoUrl = mCalendarInfo?.photo?.picture?.let { RaldeVio.getUrl(it, "large") }
        PMImgUtils.load(binding.photoView,
            url = photoUrl,
            target = object : ViewTarget<PhotoView> {
                override fun onSuccess(result: Drawable) {
                    super.onSuccess(result)
                    view.setImageDrawable(result)
                    val holder = getPosHolder()
                    val zoom = holder.zoom
                    // Restore the saved zoom and offset once the image has been laid out
                    view.apply {
                        // Posting defers the restore until after layout, so the view width, view
                        // height and displayRect are valid.
                        post {
                            val width = view.width
                            val height = view.height
                            view.displayRect?.let {
                                // Converts the stored fraction back to a pixel offset. For
                                // example, with a left of 0, an image width of 1200, a view width
                                // of 1000, zoom 1 and x 0.5, left is 100 and the image shifts 100
                                // pixels left, which centres it.
                                val left = it.left * zoom + holder.x * (it.width() * zoom - width)
                                val top = it.top * zoom + holder.y * (it.height() * zoom - height)
                                val matrix = Matrix()
                                view.getDisplayMatrix(matrix)
                                view.setImageDrawable(result)
                                // setScale replaces whatever was read from getDisplayMatrix, so
                                // only the saved zoom and the translation remain.
                                matrix.setScale(zoom, zoom)
                                matrix.postTranslate(-left, -top)
                                view.setDisplayMatrix(matrix)
                            }
                        }
                    }
                }

                override val view: PhotoView
                    get() = binding.photoView
            }
        )

        val url = mCalendarInfo?.url
        val activity = this.activity as PMCalendarEditActivity
        // The cache key combines the baby id with the MD5 of the URL's query string, so each
        // distinct query maps to its own cached background.
        val key = "Calendar_" + activity.mBabyId + '_' + Uri.parse(url).query?.let { with(PMStrUtils) { it.md5() } }
        if (PMImgUtils.isCacheExists(key)) {
            PMImgUtils.load(binding.calendarBackground, PMImgUtils.getCustomKey(key))
        } else {
            PMImgUtils.load(binding.calendarBackground, url)
        }
    }

    // Stores the photo offset as a fraction of the scrollable range, plus the current zoom
    private fun createPosHolder(): PMPosHolder {
        val w = binding.photoView.width
        val h = binding.photoView.height
        val rect = binding.photoView.displayRect
        val posHolder = PMPosHolder()
        if (rect != null) {
            // When the image exactly fills the width there is nothing to scroll, and x is set to 0
            // to avoid dividing by zero. Otherwise a left of -100 on a 1200-wide image in a
            // 1000-wide view gives 100 / 200 = 0.5.
            if (rect.width() == w.toFloat()) {
                posHolder.x = 0f
            } else {
                posHolder.x = abs(rect.left / (rect.width() - w))
            }
            if (rect.height() == h.toFloat()) {
                posHolder.y = 0f
            } else {
                posHolder.y = abs(rect.top / (rect.height() - h))
            }
        }
        // The current PhotoView scale is saved as the zoom that loadImage later reapplies.
        posHolder.zoom = binding.photoView.scale
        return posHolder
    }

    private fun getPosHolder(): PMPosHolder {
        return (activity as PMCalendarEditActivity).getPosHolder(mNum!!)
    }

    /**
     * Replaces this page's holder in the activity with one measured from the current display.
     */
    private fun refreshPositions() {
        (activity as PMCalendarEditActivity).setPosHolder(mNum!!, createPosHolder())
    }
}
