/*
 * Hides the soft keyboard when a touch goes down outside the focused EditText, for an Activity to
 * call from its touch dispatch. autoHideInput checks the touch with isShouldHideInput, asks the
 * InputMethodManager to hide the keyboard, and clears focus only when that succeeds.
 */
package com.seltanex.soltefen.helper.ext

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 点击输入框以外的区域时隐藏软键盘，隐藏成功时返回 viewResponse
 */
fun Activity.autoHideInput(event: MotionEvent, viewResponse: Boolean=false): Boolean {
    val action = event.action
    if (action == MotionEvent.ACTION_DOWN) {
        val v = currentFocus
        // Having no focus, or focus on anything other than an EditText, gives false here, so the
        // event is left alone.
        if (isShouldHideInput(v, event)) {
            if(hideInputMethod(this, v)){
                v?.clearFocus()

                if(viewResponse){
                    return true
                }
            }
        }
    }
    return false
}

/**
 * 判断事件是否在输入框外面
 */
private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
    if (v != null && v is EditText) {
        val location = intArrayOf(0, 0)
        v.getLocationInWindow(location)
        val top = location[1]
        val bottom = top + v.height
        val left = location[0]
        val right = left + v.width
        // The comparisons are strict, so a touch exactly on an edge counts as outside.
        return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
    }
    return false
}

/**
 * 隐藏键盘
 */
private fun hideInputMethod(context: Context, v: View?): Boolean {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return imm.hideSoftInputFromWindow(v?.windowToken, 0)
}
