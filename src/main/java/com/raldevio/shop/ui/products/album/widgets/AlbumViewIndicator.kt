/*
 * Draws a horizontal track with a thumb that marks the current page of an attached AlbumView and
 * lets the user drag to pick a page. setAlbumView makes this view the album's animation listener,
 * so onAnimationRunning feeds the fractional page offset into drawing and onAnimationEnd sets the
 * page and its label. While dragging, onTouchEvent sets isMoving and moveX, and onDraw puts the
 * thumb under the finger instead of at the page-based position. On release the page is sent back
 * to the album and the move-done listener is called, and upOffset raises the thumb only while it
 * is pressed.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred

import com.raldevio.shop.R
import com.raldevio.shop.utils.RaldeVio

import kotlin.math.abs

@StabilityInferred(parameters = 0)
class AlbumViewIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), AlbumView.AlbumAnimationListener {
    /**
     * Zero-based page index that sets both the thumb position and its label; it is set from the
     * album when an animation ends and from the finger on every move.
     */
    private var mCurrentPage = 0

    /** 用于滚动动画中指示当前正确的页码  */
    private var mPositionOffset = 0f

    /** 当前的AlbumView  */
    private var mAlbumView: AlbumView? = null
    private var moveDoneListener: OnMoveDoneListener? = null

    /**
     * 按下时滑块上移的距离
     */
    private var upOffset = 0

    /* 用于绘图  */
    /** 画笔  */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 目标矩形  */
    private val mDest = Rect()
    /**
     * Left edge of the thumb in view pixels during a drag; onDraw clamps it into the padded track
     * before using it.
     */
    private var moveX = 0f
    /**
     * Label drawn centred in the thumb; it starts as the cover string and is rewritten when an
     * animation ends and on every move.
     */
    private var mText: String? = null
    /**
     * Thumb width in pixels, used for clamping, for centring the label and for centring the thumb
     * on the finger.
     */
    private val blockWidth: Int
    private var thumbHeight: Int
    /**
     * True from the first ACTION_MOVE until ACTION_UP or ACTION_CANCEL, and it selects the drag
     * branch in onDraw.
     */
    private var isMoving = false

    interface OnMoveDoneListener {
        fun moveDone()
    }

    /**
     * Text size, thumb width and thumb height are converted from dp once, at construction.
     */
    init {
        mPaint.color = resources.getColor(R.color.deputy_text_color)
        mPaint.textSize = RaldeVio.dpToPx(context, 12f).toFloat()
        blockWidth = RaldeVio.dpToPx(context, 85f)
        thumbHeight = RaldeVio.dpToPx(context, 22f)
        mText = context.getString(R.string.photo_album_cover)
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        // Reads the settled page back from the album and clears the fractional offset, so the
        // thumb rests on a whole page.
        mCurrentPage = mAlbumView!!.getCurrentPage()
        mPositionOffset = 0f

        val pageCount = mAlbumView!!.getPageCount()

        // Page 0 is the cover, the last page or beyond is the back cover, page 1 is the front
        // flyleaf, and any other page shows the counter 2·page−3, so page 4 shows 5. The last-page
        // test runs before the page-1 test, so with two pages, page 1 gets the back-cover label.
        when {
            mCurrentPage == 0 -> mText = context.getString(R.string.photo_album_cover)
            mCurrentPage >= pageCount - 1 -> mText = context.getString(R.string.photo_album_back_cover)
            mCurrentPage == 1 -> mText = context.getString(R.string.photo_album_flyleaf_front)
            else -> mText = "${mCurrentPage * 2 - 3}/37"
        }
        this.postInvalidate()
    }

    override fun onAnimationRunning() {
        // Uses the album's running offset, or 0 with no album, so the thumb slides between pages
        // while the animation plays.
        mPositionOffset = mAlbumView?.posOffset ?: 0f
        this.postInvalidate()
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onDraw( canvas: Canvas) {
        // Draws nothing with no album or no pages, which also guards the division by page count
        // further down.
        if ((mAlbumView?.getPageCount() ?: 0) < 1) return

        // 进度条背景和滑块的图片
        val drawableBg = context.resources.getDrawable(R.mipmap.bg_photo_album_progress)
        val drawableCurrent = context.resources.getDrawable(R.mipmap.icon_photo_album_progress_button)

        val xpaddingLeft = paddingLeft // 进度条左端的位置
        val xpaddingRight = getPaddingRight() // 进度条右端的位置

        // The track is a strip 2dp tall, centred half a thumb height above the bottom edge, and
        // spans the padded width.
        mDest.left = xpaddingLeft
        mDest.right = width - xpaddingRight
        mDest.top = height - RaldeVio.dpToPx(context, 1f) - thumbHeight / 2
        mDest.bottom = height + RaldeVio.dpToPx(context, 1f) - thumbHeight / 2
        drawableBg.bounds = mDest
        drawableBg.draw(canvas)
        if (isMoving) {
            // Clamps the dragged thumb so its whole width stays between the left and right
            // padding.
            if (moveX < xpaddingLeft) {
                moveX = xpaddingLeft.toFloat()
            } else if (moveX > width - xpaddingRight - blockWidth) {
                moveX = (width - xpaddingRight - blockWidth).toFloat()
            }
            mDest.left = moveX.toInt()
            mDest.right = mDest.left + blockWidth
            // The thumb is 36dp tall, reaches 6dp below the bottom edge and is raised by upOffset
            // while pressed.
            mDest.top = height - RaldeVio.dpToPx(context, 30f) - upOffset
            mDest.bottom = height + RaldeVio.dpToPx(context, 6f) - upOffset
            drawableCurrent.bounds = mDest
            drawableCurrent.draw(canvas)
            // 绘制文字
            if ((mText?.length ?: 0) > 0) {
                // mDest also receives the text bounds, so the thumb's left edge is saved first and
                // the text is then centred within blockWidth.
                val itemWidth = mDest.left
                mPaint.getTextBounds(mText!!, 0, mText!!.length, mDest)
                val textWidth = mDest.width()
                mDest.left = itemWidth + (blockWidth - textWidth) / 2
                mDest.top = height - drawableCurrent.intrinsicHeight / 2 + RaldeVio.dpToPx(context, 10f) - upOffset
                canvas.drawText(mText!!, mDest.left.toFloat(), mDest.top.toFloat(), mPaint)
            }
        } else {
            // Travel available to the thumb's left edge, plus 10dp.
            val availableWidth = width - xpaddingRight - xpaddingLeft - blockWidth + RaldeVio.dpToPx(context, 10f)
            // Pixel position in proportion to the fractional page, then clamped to the padded
            // track; for example, availableWidth 500 with 10 pages at page 3 and offset 0.5 gives
            // 500/10·3.5 = 175.
            val percent = (availableWidth / mAlbumView!!.getPageCount().toFloat() * (mCurrentPage + mPositionOffset)).toInt()
            if (percent < xpaddingLeft) {
                mDest.left = xpaddingLeft
            } else if (percent > width - xpaddingRight - blockWidth) {
                mDest.left = width - xpaddingRight - blockWidth
            } else {
                mDest.left = percent
            }
            mDest.right = mDest.left + blockWidth
            mDest.top = height - RaldeVio.dpToPx(context, 30f) - upOffset
            mDest.bottom = height + RaldeVio.dpToPx(context, 6f) - upOffset

            drawableCurrent.bounds = mDest
            drawableCurrent.draw(canvas)
            // 绘制文字
            if ((mText?.length ?: 0) > 0) {
                val itemWidth = mDest.left

                // 测量TEXT宽度
                mPaint.getTextBounds(mText!!, 0, mText!!.length, mDest)
                val textWidth = mDest.width()
                mDest.left = itemWidth + (blockWidth - textWidth) / 2
                mDest.top = height - drawableCurrent.intrinsicHeight / 2 + RaldeVio.dpToPx(context, 10f) - upOffset

                canvas.drawText(mText!!, mDest.left.toFloat(), mDest.top.toFloat(), mPaint)
            }
        }
    }

    override fun onTouchEvent( ev: MotionEvent): Boolean {
        // If the base ImageView consumes the event, this view does not handle it.
        if (super.onTouchEvent(ev)) return true
        val xpaddingLeft = paddingLeft
        val xpaddingRight = getPaddingRight()
        val pageCount = mAlbumView?.getPageCount() ?: 0
        // Returning false leaves the event unclaimed.
        if (mAlbumView == null || pageCount == 0) return false

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press starts a drag only when it lands within one view height, horizontally,
                // of the page-based x; for example, width 1000 with 10 pages at page 4 gives 400,
                // so a view 60 tall accepts presses from 340 to 460.
                val realWidth = width * ((mCurrentPage + mPositionOffset) / pageCount)
                if (abs(ev.x - realWidth) > height) return false

                // Raises the thumb 30dp while it is held.
                upOffset = RaldeVio.dpToPx(context, 30f)
                this.postInvalidate()
            }
            // Release and cancel do the same work: send the page to the album, tell the listener,
            // end the drag and lower the thumb.
            MotionEvent.ACTION_UP -> {
                mAlbumView?.setCurrentIndex(mCurrentPage)
                moveDoneListener?.moveDone()
                isMoving = false
                upOffset = 0
                this.postInvalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                mAlbumView?.setCurrentIndex(mCurrentPage)
                moveDoneListener?.moveDone()
                isMoving = false
                upOffset = 0
                this.postInvalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                val realWidth = width - xpaddingLeft - xpaddingRight
                // Maps the finger to a page by rounding its share of the padded width, then clamps
                // it to 1..pageCount−1; for example, x 370 across 1000 with 10 pages gives 3.7,
                // which rounds to 4.
                var index = Math.round(ev.x / realWidth * pageCount)
                isMoving = true
                // Centres the thumb on the finger.
                moveX = ev.x - blockWidth / 2.0f
                if (index > pageCount - 1) {
                    index = pageCount - 1
                } else if (index < 1) {
                    index = 1
                }
                mPositionOffset = 0f
                // Uses the same label rules as onAnimationEnd but applies them to index, which is
                // one above the stored page.
                when {
                    index >= pageCount - 1 -> mText = context.getString(R.string.photo_album_back_cover)
                    index == 1 -> mText = context.getString(R.string.photo_album_flyleaf_front)
                    else -> mText = "${index * 2 - 3}/37"
                }
                // Stores index − 1, so after the clamp the page is never below 0; for example,
                // index 4 stores page 3.
                mCurrentPage = index - 1
                this.postInvalidate()
            }
        }

        return true
    }

    /**
     * 设置当前的AlbumView  
     *
     * @param albumView
     */
    fun setAlbumView(albumView: AlbumView?) {
        mAlbumView = albumView
        // Registering as the listener is what lets album animations move the thumb and redraw it.
        mAlbumView?.setAnimationListener(this)
        this.postInvalidate()
    }

    fun setMoveDoneListener(moveDoneListener: OnMoveDoneListener?) {
        this.moveDoneListener = moveDoneListener
    }
}
