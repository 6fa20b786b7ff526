/*
 * Edits one page of a photo album. It lays out up to three photo slots, a caption and, when the
 * album type is 4, a date icon with one date row per photo. Positions come from the page's format
 * info in the shared PhotoAlbumDataHelper.gAlbumData, scaled by screen height. The user can pan a
 * photo, which saves its offset as a fraction, tap a slot to pick a replacement, or long-press and
 * drag onto another slot to swap or onto the delete view to remove. Every change writes to the
 * album data first and then calls refresh, which rebuilds the whole page from that data. Bitmaps
 * load on the IO dispatcher and are shown on Main; isReplaceImg, set by taps and the add button,
 * decides how addPhotos applies the next picked photos.
 */
package com.raldevio.shop.ui.products.album

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.DragEvent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseFragment
import com.raldevio.shop.beans.PMPhoto
import com.raldevio.shop.beans.PMPosHolder
import com.raldevio.shop.databinding.FragmentShopAlbumEditBinding
import com.raldevio.shop.events.PMSelectImgsEvent
import com.raldevio.shop.ui.products.album.widgets.PhotoAlbumDataHelper
import com.raldevio.shop.ui.products.album.widgets.PhotoAlbumMaskPhotoView
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio
import java.util.Date
import java.util.Random
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eventbus.EventBus

/**
 * Implements View.OnDragListener so the fragment can register itself on the three slots for the
 * length of one long-press drag.
 */
class PMAlbumEditFragment : PMBaseFragment<FragmentShopAlbumEditBinding>(FragmentShopAlbumEditBinding::inflate),
    View.OnDragListener {

    companion object {
        /**
         * The page number is stored under "PAGE", which getIntentDataInActivityBase reads back,
         * falling back to 0.
         */
        fun newInstance(page: Int): PMAlbumEditFragment {
            val fragment = PMAlbumEditFragment()
            val bundle = Bundle()
            bundle.putInt("PAGE", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Slot i shows photo i of this page; refresh, getPosHolder and the drag handlers all rely on
     * that index match.
     */
    private lateinit var mImages: Array<PhotoAlbumMaskPhotoView>
    /**
     * Each row holds an age TextView at child 0 and a date TextView at child 1, as refresh casts
     * them.
     */
    private lateinit var mDateLayouts: Array<ViewGroup>
    /**
     * Separator i sits between date rows i and i+1 in the horizontal date layout.
     */
    private lateinit var mDateSplits: Array<View>
    private var mPage = 0
    /**
     * Screen height in pixels, used as the unit for every format fraction: a width of 0.5 on a
     * 1920 px screen gives 960 px.
     */
    private var mSideLength = 0
    /**
     * -1 makes the next addPhotos append; 0 or more makes it replace that slot. Only photoTap and
     * the add-button click change it.
     */
    private var isReplaceImg = -1

    /**
     * Shows the bitmap in image slot i at its stored offset, or a placeholder colour when there is no usable bitmap.
     */
    private fun displayPhoto(bmp: Bitmap?, i: Int) {
        // Null and recycled bitmaps both fall to the placeholder branch.
        if (bmp?.isRecycled == false) {
            val view = mImages[i]
            view.setImageBitmap(bmp)
            // Before layout the size is zero, so the saved offset is skipped and the image keeps
            // the view's own matrix.
            if (view.width != 0 && view.height != 0) {
                val posHolder = PhotoAlbumDataHelper.gAlbumData?.posHoldersOfPage(mPage)?.get(i)
                posHolder?.let {
                    val centerCropSize = getCenterCropSize(view, bmp)
                    val matrix = Matrix()
                    // Overflow of the center-cropped image past the view. For a 300x300 view and a
                    // 600x400 bitmap the crop is 450x300, so xOffset is 150 and the shift is 75 -
                    // 150*x: x 0 gives +75, 0.5 gives 0 and 1 gives -75. xOffset / 2 is integer
                    // division.
                    val xOffset = (centerCropSize.width() - view.width)
                    val yOffset = (centerCropSize.height() - view.height)
                    matrix.postTranslate(
                        xOffset / 2 - xOffset * posHolder.x,
                        yOffset / 2 - yOffset * posHolder.y
                    )
                    view.setDisplayMatrix(matrix)
                    view.requestLayout()
                }
            }
        } else {
            // refresh also calls this with null to blank a slot while its bitmap loads.
            mImages[i].setImageDrawable(resources.getDrawable(R.color.divider))
        }
    }

    override fun getIntentDataInActivityBase(bundle: Bundle?) {
        super.getIntentDataInActivityBase(bundle)
        mPage = bundle?.getInt("PAGE") ?: 0
    }

    override fun loadDataOnCreate() {
        val outMetrics = DisplayMetrics()
        // If there is no activity, the metrics stay zero and every size computed in refresh
        // becomes 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)

        // Height, not width, is the single unit used for all sizes and margins in refresh.
        mSideLength = outMetrics.heightPixels

        // The order of these bindings defines the slot indices; date rows 1 to 3 map to indices 0
        // to 2.
        mImages = arrayOf(binding.photoAlbumImage0, binding.photoAlbumImage1, binding.photoAlbumImage2)
        mDateLayouts = arrayOf(binding.photoAlbumDateLayout1, binding.photoAlbumDateLayout2, binding.photoAlbumDateLayout3)
        mDateSplits = arrayOf(binding.photoAlbumDateSplit1, binding.photoAlbumDateSplit2)

        for (i in mImages.indices) {
            val view = mImages[i]
            view.run {
                // The three scale levels sit between 0.99 and just above 1, leaving almost no zoom
                // range.
                setScaleLevels(0.99f, 1f, 1.0000001f)
                // Double taps are consumed and do nothing. A confirmed single tap opens the picker
                // to replace this slot.
                setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        // The slot index is looked up at tap time from this view's place in
                        // mImages.
                        photoTap(mImages.indexOf(this@run))
                        return false
                    }

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        return true
                    }

                    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                        return true
                    }
                })

                // Passes false to setAllowParentInterceptOnEdge, so the parent is not allowed to
                // take over the gesture when the image reaches an edge.
                setAllowParentInterceptOnEdge(false)
                // After each pan the offset is read back from the display rect and stored for this
                // page and slot.
                setOnViewDragListener { _, _ ->
                    val posHolder = getPosHolder(mImages.indexOf(this@run))
                    PhotoAlbumDataHelper.gAlbumData?.setPosHolder(mPage, mImages.indexOf(this@run), posHolder)
                    // 处理拖动
                    (activity as PMAlbumEditActivity).markCurrentPageAsEdited()
                }
                // Drag listeners go onto the three slots only here and come off in
                // ACTION_DRAG_ENDED. The pressed view travels as the drag's local state, and its
                // slot is blanked until the drop redraws the page.
                setOnLongClickListener {
                    for (imageView in mImages) {
                        imageView.setOnDragListener(this@PMAlbumEditFragment)
                    }
                    // The shadow is two thirds of the slot's size.
                    val dragShadowBuilder = ScaledDragShadowBuilder(it)
                    it.startDrag(null, dragShadowBuilder, it, 0)
                    if (it is ImageView) it.setImageDrawable(this@PMAlbumEditFragment.resources.getDrawable(R.color.divider))
                    (activity as PMAlbumEditActivity).dragStart()
                    true
                }
                setOnPhotoTapListener { _, _, _ ->
                    photoTap(mImages.indexOf(this@run))
                }
            }
        }

        // Resets isReplaceImg so the picked photos are appended. The event differs from photoTap's
        // only in passing 3 instead of 1.
        binding.photoAlbumAddPhoto.setOnClickListener {
            isReplaceImg = -1
            EventBus.getDefault().post(PMSelectImgsEvent(
                PMAlbumEditActivity::class.java.name,
                PhotoAlbumDataHelper.gAlbumData?.getSelectedPhotoIDs(),
                1, 3, thBabyId = PhotoAlbumDataHelper.gAlbumData?.babyId?.toLongOrNull()
            )
            )
        }

        // Lays out the page from album data once the views are bound.
        refresh()
    }


    /**
     * Records how far the image is panned inside its slot, as a fraction of the overflowing size, plus its zoom.
     */
    private fun getPosHolder(index: Int): PMPosHolder {
        val view = mImages[index]
        val w = view.width
        val h = view.height
        val curPos = view.displayRect
        val posHolder = PMPosHolder()
        // With no horizontal overflow the fraction is 0, which also avoids dividing by zero.
        if (curPos.width() == w.toFloat()) {
            posHolder.x = 0f
        } else {
            // Example: for a 300 px view whose display rect has left -60 and width 450, x = |-60 /
            // 150| = 0.4; displayPhoto then shifts by 75 - 60 = 15.
            posHolder.x = abs(curPos.left.toFloat() / (curPos.width() - w).toFloat())
        }
        if (curPos.height() == h.toFloat()) {
            posHolder.y = 0f
        } else {
            posHolder.y = abs(curPos.top.toFloat() / (curPos.height() - h).toFloat())
        }
        // Zoom is stored, but displayPhoto reads only x and y.
        posHolder.zoom = view.scale
        return posHolder
    }

    /**
     * v is one of the slots or the view with id delete. localState is the long-pressed slot.
     */
    override fun onDrag(v: View?, event: DragEvent): Boolean {
        val imageView = event.localState as ImageView
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {}
            DragEvent.ACTION_DRAG_ENTERED -> {
                // Tints a slot other than the dragged one with R.color.black_30, and switches the
                // delete view to its focus background.
                if (v != imageView && v is PhotoAlbumMaskPhotoView) {
                    (v as ImageView).setColorFilter(resources.getColor(R.color.black_30))
                    v.invalidate()
                } else {
                    if (v!!.id == R.id.delete) {
                        (v as ImageView).setBackgroundResource(R.mipmap.bg_photo_album_delete_focus)
                    }
                }
            }

            DragEvent.ACTION_DRAG_LOCATION -> {}
            // Reverses the highlight set on ACTION_DRAG_ENTERED.
            DragEvent.ACTION_DRAG_EXITED -> {
                if (v != imageView && v is PhotoAlbumMaskPhotoView) {
                    (v as ImageView).clearColorFilter()
                    v.invalidate()
                } else {
                    if (v!!.id == R.id.delete) {
                        (v as ImageView).setBackgroundResource(R.mipmap.bg_photo_album_delete_normal)
                    }
                }
            }

            // A drop on another slot swaps the two photos in album data, and a drop on the dragged
            // slot itself changes nothing. A drop on delete removes the photo and reports
            // rearrange as true. In every case refresh redraws the page from album data.
            DragEvent.ACTION_DROP -> {
                var rearrange = false
                if (v is PhotoAlbumMaskPhotoView) {
                    if (v != imageView) {
                        // Both indices come from the slots' positions in mImages.
                        val draggedIndex = getViewIndex(mImages, imageView)
                        val droppedIndex = getViewIndex(mImages, v)
                        PhotoAlbumDataHelper.gAlbumData?.swapPhotos(mPage, draggedIndex, droppedIndex)
                    }
                } else {
                    if (v!!.id == R.id.delete) {
                        val draggedIndex = getViewIndex(mImages, imageView)
                        PhotoAlbumDataHelper.gAlbumData?.deletePhoto(mPage, draggedIndex)
                        rearrange = true
                    }
                }
                refresh()
                (activity as PMAlbumEditActivity).dragEnd(rearrange)
            }

            // Android sends this to every view that accepted ACTION_DRAG_STARTED. event.result is
            // false when no drop was handled, so the source slot, blanked at long press, is
            // reloaded.
            DragEvent.ACTION_DRAG_ENDED -> {
                // Removing the listeners means the next drag needs a fresh long press.
                mImages[0].setOnDragListener(null)
                mImages[1].setOnDragListener(null)
                mImages[2].setOnDragListener(null)
                if (!event.result) {
                    val index = getViewIndex(mImages, imageView)
                    val album = PhotoAlbumDataHelper.gAlbumData?.photosOfPage(mPage)
                    val photo = album?.get(index)
                    // Reloads the large bitmap off the main thread, then shows it on Main.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val loadPhoto: Bitmap? = PMImgUtils.fastLoad4Album(photo?.picture?.let {
                            RaldeVio.getUrl(
                                it,
                                "large"
                            )
                        })
                        lifecycleScope.launch(Dispatchers.Main) {
                            displayPhoto(loadPhoto, index)
                        }
                    }
                    // Posting defers dragEnd until the current drag event has finished
                    // dispatching.
                    v!!.post { (activity as PMAlbumEditActivity).dragEnd(false) }
                }
            }
        }
        return true
    }

    /**
     * Matches by equality and returns -1 when the view is not in the array.
     */
    private fun getViewIndex(views: Array<out View>, view: View): Int {
        for (i in 0 until views.size) {
            if (views[i] == view) return i
        }
        return -1
    }

    /**
     * Remembers the tapped slot so the picked photo replaces it. The event passes 1, 1 where the
     * add button passes 1, 3.
     */
    private fun photoTap(imageIndex: Int) {
        isReplaceImg = imageIndex
        EventBus.getDefault().post(PMSelectImgsEvent(
            PMAlbumEditActivity::class.java.name,
            PhotoAlbumDataHelper.gAlbumData?.getSelectedPhotoIDs(), 1, 1,
            thBabyId = PhotoAlbumDataHelper.gAlbumData?.babyId?.toLongOrNull()
            )
        )
    }

    /**
     * An empty array changes nothing. In replace mode only the first photo is used, and
     * isReplaceImg keeps its value afterwards.
     */
    fun addPhotos(photos: Array<PMPhoto>) {
        if (photos.isEmpty()) {
            return
        }
        if (isReplaceImg >= 0) {
            PhotoAlbumDataHelper.gAlbumData?.changePhoto(mPage, isReplaceImg, photos.first())
        } else {
            PhotoAlbumDataHelper.gAlbumData?.addPhotos(mPage, photos)
        }
        refresh()
    }

    private fun hideViews(views: Array<out View>) {
        for (view in views) {
            view.visibility = View.GONE
        }
    }

    /**
     * Returns the size of the bitmap scaled to cover the view with its aspect ratio kept. Example:
     * a 300x200 view (ratio 1.5) and a 400x400 bitmap (ratio 1.0) compare as greater, so
     * cropHeight = 300/400*400 = 300, giving 300x300. With equal ratios the else branch runs and
     * cropWidth works out to the view width, apart from truncation.
     */
    fun getCenterCropSize(view: View, bmp: Bitmap): Rect {
        val vWidth = view.width
        val vHeight = view.height
        var cropWidth = vWidth
        var cropHeight = vHeight
        val bWidth = bmp.width
        val bHeight = bmp.height
        // Holds only the sign of the ratio comparison, not a scale factor.
        val scale = (view.width * 1.0f / view.height).compareTo(1.0f * bWidth / bHeight)
        if (scale > 0) {
            cropHeight = (1.0f * vWidth / bWidth * bHeight).toInt()
        } else {
            cropWidth = (1.0f * vHeight / bHeight * bWidth).toInt()
        }
        return Rect(0, 0, cropWidth, cropHeight)
    }

    fun refresh() {
        // Every slot, row and separator starts hidden, so anything left from an earlier state
        // stays gone unless this pass shows it again.
        hideViews(mImages)
        hideViews(mDateLayouts)
        hideViews(mDateSplits)
        binding.photoAlbumDateIcon.visibility = View.GONE
        binding.photoAlbumText.visibility = View.GONE
        binding.photoAlbumText.text = null

        // Becomes 1 when compareByYMD matches any photo's date with the birthday; it then picks
        // the cake icon.
        var isBirthday = 0
        val album = PhotoAlbumDataHelper.gAlbumData?.photosOfPage(mPage)
        val formatInfo = PhotoAlbumDataHelper.gAlbumData?.formatInfoOfPage(mPage)
        // An empty page shows only the add button, with no caption or date icon.
        if (album.isNullOrEmpty()) {
            binding.photoAlbumAddPhoto.visibility = View.VISIBLE
        } else {
            binding.photoAlbumAddPhoto.visibility = View.GONE
            for (index in album.indices) {
                val photo = album[index]
                // A photo is laid out only if the format has a non-null image entry at its index;
                // other photos get no slot.
                if (index < (formatInfo?.images?.size ?: 0) && formatInfo != null && formatInfo.images != null && formatInfo.images?.get(index) != null) {
                    val imageLayoutParams = mImages[index].layoutParams as RelativeLayout.LayoutParams
                    val imgFormatInfo = formatInfo.images!![index]
                    // Each format value is a fraction of mSideLength; w, h, x and y become width,
                    // height and left and top margins.
                    imageLayoutParams.width = (mSideLength * imgFormatInfo!!.w).toInt()
                    imageLayoutParams.height = (mSideLength * imgFormatInfo.h).toInt()
                    imageLayoutParams.leftMargin = (mSideLength * imgFormatInfo.x).toInt()
                    imageLayoutParams.topMargin = (mSideLength * imgFormatInfo.y).toInt()
                    mImages[index].visibility = View.VISIBLE

                    // The placeholder shows until the background load for this slot finishes.
                    displayPhoto(null, index)
                    val childFrgIndex = index
                    lifecycleScope.launch(Dispatchers.IO){
                        val loadPhoto: Bitmap? = PMImgUtils.fastLoad4Album(photo.picture?.let {
                            RaldeVio.getUrl(
                                it,
                                "large"
                            )
                        })
                        lifecycleScope.launch(Dispatchers.Main) {
                            displayPhoto(loadPhoto, childFrgIndex)
                        }
                    }

                    // 周岁
                    if (PhotoAlbumDataHelper.gAlbumData?.type == 4) {
                        val ageLayout = mDateLayouts[index].getChildAt(0) as TextView
                        val dateLayout = mDateLayouts[index].getChildAt(1) as TextView
                        // taken_at_gmt is passed to Date(Long), so it is read as milliseconds
                        // since the epoch.
                        val date = Date(photo.taken_at_gmt)
                        ageLayout.text = PhotoAlbumDataHelper.gAlbumData?.getAge(
                            PhotoAlbumDataHelper.gAlbumData?.mBaby?.birthday_2, date
                        )
                        dateLayout.text = PhotoAlbumDataHelper.prettifyDateForAlbum(date)
                        val b = PhotoAlbumDataHelper.gAlbumData?.mBaby?.birthday_2
                        if (b != null && PhotoAlbumDataHelper.compareByYMD(date, b)) isBirthday = 1
                    }
                }
            }
        }

        // Caption placement is tried in order: formatInfo.text if its width is above 0, then
        // fake_texts[0] for formats "20301" and "30101", then fake_texts picked by page parity.
        if (album?.size ?: 0 > 0) {
            val textLayoutParams = binding.photoAlbumText.layoutParams as RelativeLayout.LayoutParams
            if ((formatInfo?.text?.w ?: 0f) > 0) {
                textLayoutParams.width = (mSideLength * formatInfo!!.text!!.w).toInt()
                textLayoutParams.height = (mSideLength * formatInfo.text!!.h).toInt()
                textLayoutParams.leftMargin = (mSideLength * formatInfo.text!!.x).toInt()
                textLayoutParams.topMargin = (mSideLength * formatInfo.text!!.y).toInt()
            } else if (formatInfo?.name.equals("20301") || formatInfo?.name.equals("30101")) {
                textLayoutParams.width = (mSideLength * formatInfo?.fake_texts!![0]!!.w).toInt()
                textLayoutParams.height = (mSideLength * formatInfo.fake_texts!![0]!!.h).toInt()
                textLayoutParams.leftMargin = (mSideLength * formatInfo.fake_texts!![0]!!.x).toInt()
                textLayoutParams.topMargin = (mSideLength * formatInfo.fake_texts!![0]!!.y).toInt()
            } else {
                // Even pages use entry 0 and odd pages entry 1, so page 3 uses entry 1.
                val index = if (mPage % 2 == 0) 0 else 1
                textLayoutParams.width = (mSideLength * formatInfo?.fake_texts!![index]!!.w).toInt()
                textLayoutParams.height = (mSideLength * formatInfo.fake_texts!![index]!!.h).toInt()
                textLayoutParams.leftMargin = (mSideLength * formatInfo.fake_texts!![index]!!.x).toInt()
                textLayoutParams.topMargin = (mSideLength * formatInfo.fake_texts!![index]!!.y).toInt()
            }
            // Single line is the default when the format has no text info.
            binding.photoAlbumText.isSingleLine = formatInfo?.text?.single_line ?: true
            binding.photoAlbumText.setOnClickListener {
                (activity as PMAlbumEditActivity).editText()
            }
            val text = PhotoAlbumDataHelper.gAlbumData?.textOfPage(mPage)
            // An empty caption shows the hint at 12sp. Otherwise the size depends on whether the
            // album type is 4.
            if (TextUtils.isEmpty(text)) {
                binding.photoAlbumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                binding.photoAlbumText.setTextColor(resources.getColor(R.color.deputy_text_color))
                binding.photoAlbumText.setText(R.string.photo_album_editor_hint_4)
            } else {
                if (PhotoAlbumDataHelper.gAlbumData?.type == 4) {
                    binding.photoAlbumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        PhotoAlbumDataHelper.getFloatValue(context?.resources, R.dimen.album_font_high_standard)
                    )
                } else {
                    binding.photoAlbumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        PhotoAlbumDataHelper.getFloatValue(context?.resources, R.dimen.album_font_high_small)
                    )
                }
                binding.photoAlbumText.setTextColor(resources.getColor(R.color.deputy_text_color))
                binding.photoAlbumText.setText(text)
            }
            binding.photoAlbumText.visibility = View.VISIBLE
        }

        // The date icon and rows appear only for type 4 albums with at least one photo on the
        // page.
        if (PhotoAlbumDataHelper.gAlbumData?.type == 4 && album?.size ?: 0 > 0) {
            val iconLayoutParams = binding.photoAlbumDateIcon.layoutParams as RelativeLayout.LayoutParams
            // The horizontal layout moves the icon 2dp left before the rows read its margins.
            iconLayoutParams.leftMargin = (mSideLength * formatInfo!!.date!!.x).toInt()
            iconLayoutParams.topMargin = (mSideLength * formatInfo.date!!.y).toInt()
            if ("horizontal" == formatInfo.date!!.orientation) {
                iconLayoutParams.leftMargin -= context?.let { RaldeVio.dpToPx(it,2f) } ?:0
            }
            if (isBirthday != 0) {
                binding.photoAlbumDateIcon.setImageResource(R.mipmap.icon_photo_album_date_cake)
            } else {
                // nextInt(3) gives 0 to 2, so only the first three DATE_ICONS entries can be
                // chosen.
                val index = Random().nextInt(3)
                binding.photoAlbumDateIcon.setImageResource(PhotoAlbumDataHelper.DATE_ICONS[index])
            }
            for (index in album!!.indices) {
                if (index < mDateLayouts.size) {
                    val layoutParams = mDateLayouts[index].layoutParams as RelativeLayout.LayoutParams
                    if ("horizontal" == formatInfo.date!!.orientation) {
                        // Horizontal rows sit 9dp (4dp + 5dp) right of whatever they are placed
                        // after, level with the icon.
                        layoutParams.leftMargin = (context?.let { RaldeVio.dpToPx(it, 4f) } ?: 0) + (context?.let { RaldeVio.dpToPx(it, 5f) } ?: 0)
                        layoutParams.topMargin = iconLayoutParams.topMargin
                        // Builds a chain: row 0 goes right of the icon, separator i-1 right of row
                        // i-1, and row i right of that separator.
                        if (index == 0) {
                            layoutParams.addRule(RelativeLayout.RIGHT_OF, binding.photoAlbumDateIcon.id)
                        } else {
                            val split = mDateSplits[index - 1]
                            val layoutParams1 = split.layoutParams as RelativeLayout.LayoutParams
                            layoutParams1.addRule(RelativeLayout.RIGHT_OF, mDateLayouts[index - 1].id)
                            layoutParams1.leftMargin = context?.let { RaldeVio.dpToPx(it,4f)} ?:0
                            layoutParams1.topMargin = (context?.let { RaldeVio.dpToPx(it,1f)} ?:0) + iconLayoutParams.topMargin
                            layoutParams.addRule(RelativeLayout.RIGHT_OF, split.id)
                            split.visibility = View.VISIBLE
                        }
                    } else {
                        // Vertical rows align with the icon and sit 5dp below the top of their
                        // photo. Row 0 gets 13.5dp more, and row 2 of format "304" gets 15dp more.
                        layoutParams.leftMargin = iconLayoutParams.leftMargin
                        layoutParams.topMargin = (mSideLength * formatInfo.images!![index]!!.y).toInt() + (context?.let { RaldeVio.dpToPx(it,5f)} ?:0) // 相对于图片有5dp偏移（向下）
                        // A subject of 0 clears any RIGHT_OF rule left over from a horizontal
                        // layout.
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
                        if (index == 0) {
                            layoutParams.topMargin += context?.let { RaldeVio.dpToPx(it,13.5f)} ?:0
                        }
                        if ("304" == formatInfo.name && index == 2) {
                            layoutParams.topMargin += context?.let { RaldeVio.dpToPx(it,15f)} ?:0
                        }
                    }
                    mDateLayouts[index].visibility = View.VISIBLE
                }
            }

            // The vertical shift runs after the loop, so the rows keep the icon's unshifted left
            // margin.
            if ("vertical" == formatInfo.date?.orientation) {
                iconLayoutParams.leftMargin -= context?.let { RaldeVio.dpToPx(it,2f)} ?:0
            }

            binding.photoAlbumDateIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Builds a drag shadow at two thirds of the view's size, touched at its center: a 300x240 view
     * gives a 200x160 shadow held at (100, 80).
     */
    inner class ScaledDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {
        val scaledWidth: Int
        val scaledHeight: Int

        init {
            scaledWidth = view.width * 2 / 3
            scaledHeight = view.height * 2 / 3
        }

        override fun onProvideShadowMetrics(shadowSize: Point, shadowTouchPoint: Point) {
            shadowSize.set(scaledWidth, scaledHeight)
            shadowTouchPoint.set(scaledWidth / 2, scaledHeight / 2)
        }
    }
}
