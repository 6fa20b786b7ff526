/*
 * Draws the view's background, then draws its image drawable cut to a fraction of the view's
 * width, so the image fills from the left as progress grows. Each setProgress call stores the
 * fraction and forces a redraw. When hiding is on and progress is exactly 1, nothing at all is
 * drawn.
 */
package com.raldevio.shop.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ProgressView : AppCompatImageView {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )

    private val mRect: Rect = Rect()

    /**
     * When true, which is the default, a finished progress of 1 draws nothing.
     */
    private var mHideIfDone = true
    fun hideIfDone(flag: Boolean) {
        mHideIfDone = flag
    }

    private var mProgress = 0f
    var myDrawable: Drawable? = null

    override fun onDraw(canvas: Canvas) {
        // This is an exact float comparison, so a value such as 0.9999 still draws.
        if (mProgress == 1f && mHideIfDone) {
            return
        }

        // Super is never called, so this method alone paints the background and the drawable.
        myDrawable = background

        myDrawable?.draw(canvas)

        myDrawable = drawable
        if (myDrawable != null) {
            getDrawingRect(mRect)
            // Clip the foreground drawable to the progress fraction of the width
            mRect.right =
                mRect.left + Math.floor((mRect.width() * mProgress).toDouble()).toInt()
            // For example, a width of 200 at progress 0.37 gives floor(74.0), so the right edge is
            // left + 74.
            myDrawable!!.setBounds(mRect)
            myDrawable!!.draw(canvas)
        }
    }

    /**
     * The value is stored as given, with no clamping to the 0 to 1 range.
     */
    fun setProgress(progress: Float) {
        mProgress = progress
        invalidate()
    }
}
