/*
 * Hides the soft keyboard and clears focus when a touch-down lands outside the focused EditText;
 * it is meant to be called from an activity's touch dispatch. dispatchTouchClearFocus tests the
 * event with isTouchOutsideEditText, then calls hideSoftInput, and clears focus only when that
 * call returns true.
 */
package com.seltanex.soltefen.helper.ext

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun Activity.dispatchTouchClearFocus(event: MotionEvent, consumeTouch: Boolean = false): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
        val currentFocus = currentFocus
        if (isTouchOutsideEditText(currentFocus, event) && hideSoftInput(this, currentFocus)) {
            currentFocus?.clearFocus()
            // The tap that dismissed the keyboard is swallowed only if consumeTouch is true; every
            // other path returns false.
            return consumeTouch
        }
    }
    return false
}

fun hideSoftInput(context: Context, view: View?) =
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view?.windowToken, 0)

fun isTouchOutsideEditText(view: View?, event: MotionEvent): Boolean {
    if (view == null || view !is EditText) {
        return false
    }
    val location = intArrayOf(0, 0)
    view.getLocationInWindow(location)
    val left = location[0]
    val top = location[1]
    val bottom = top + view.height
    val right = left + view.width
    // Points exactly on an edge count as outside, because the comparisons use <= and >=.
    return event.x <= left ||
            event.x >= right ||
            event.y <= top ||
            event.y >= bottom
}
