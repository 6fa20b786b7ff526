/*
 * A FrameLayout that passes the height spec as both measure specs, so its width is constrained
 * exactly like its height.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareLandscapeFrameLayout : FrameLayout {
    /**
     * A null context throws at the non-null assertion before FrameLayout is constructed.
     */
    constructor(context: Context?) : super(context!!) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Square layout sized by the height
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
