/*
 * Image view whose onTouchEvent always returns false, so it never consumes a touch and the event
 * goes back up to its parent.
 */
package com.raldevio.shop.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

class NoTouchImageView : AppCompatImageView{

    /**
     * Every constructor forces the context to be non-null with !!.
     */
    constructor(context: Context?):super(context!!)

    constructor(context: Context?, attrs: AttributeSet?):super(context!!,attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr:Int):super(context!!,attrs,defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
