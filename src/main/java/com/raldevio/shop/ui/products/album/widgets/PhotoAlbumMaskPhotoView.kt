/*
 * A PhotoView that, while its private mask flag is true, paints a translucent overlay from the
 * black_30 color resource over its whole area after the normal image drawing.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.github.chrisbanes.photoview.PhotoView
import com.raldevio.shop.R

class PhotoAlbumMaskPhotoView : PhotoView {
    private var mask: Boolean = false
    private var mDrawable: Drawable? = null

    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {

    }

    constructor(context: Context?, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mask) {
            if (mDrawable == null) {
                // Loaded on the first masked draw and reused afterwards.
                mDrawable = context.getResources().getDrawable(R.color.black_30)
            }
            // Bounds are reset on each draw so the overlay follows the current view size.
            mDrawable!!.setBounds(0, 0, width, height)
            mDrawable!!.draw(canvas)
        }
    }
}
