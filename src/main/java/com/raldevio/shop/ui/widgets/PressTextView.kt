/*
 * Text view that dims to 0.8 alpha on press down while enabled and returns to full alpha on any
 * later action other than move, such as up or cancel.
 */
package com.raldevio.shop.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

/**
 * 按下时变透明的TextView
 */
class PressTextView(context: Context?, attrs: AttributeSet?) :
    AppCompatTextView(context!!, attrs) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                alpha = 0.8f
            } else if (event.action == MotionEvent.ACTION_MOVE) {
            } else {
                alpha = 1f
            }
        }

        // If the text view does not consume the event, the parent's onTouchEvent gets it; the cast
        // requires the parent to be a ViewGroup.
        return if (super.onTouchEvent(event)) true else (parent as ViewGroup).onTouchEvent(event)
    }
}
