package com.raldevio.shop.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

/**
 * 按下时变透明的ImageView: the image counterpart of [PressTextView].
 */
class PressImageView(context: Context?, attrs: AttributeSet?) :
    AppCompatImageView(context!!, attrs) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            // Dims to 0.8 on press, stays dimmed while moving, and returns to 1 on up or cancel.
            if (event.action == MotionEvent.ACTION_DOWN) {
                alpha = 0.8f
            } else if (event.action == MotionEvent.ACTION_MOVE) {
            } else {
                alpha = 1f
            }
        }

        // Events this view does not handle go to the parent's onTouchEvent.
        return if (super.onTouchEvent(event)) true else (parent as? ViewGroup)?.onTouchEvent(event) ?: false
    }
}
