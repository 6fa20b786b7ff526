/*
 * Shows a dialog without a title that offers two choices: start new work or continue existing
 * work. onCreate loads the layout and routes both buttons to onClick. onClick reports the choice
 * to the optional listener and then closes the dialog. Tapping outside the dialog cancels it
 * without calling the listener.
 */
package com.raldevio.shop.ui.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import com.raldevio.shop.R

class ShopNewWorkDialog : Dialog, View.OnClickListener {
    private var mListener: OnItemClickListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onClick(v: View) {
        if (mListener != null) {
            // Only the dialog_new id counts as new work, so any other clicked view is reported as
            // continue.
            if (v.id == R.id.dialog_new) {
                mListener!!.newWork()
            } else {
                mListener!!.continueWork()
            }
        }
        // The dialog closes even when no listener is set.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_shop_new_work)
        val window = window!!
        // A fully transparent window background leaves only the layout's own shapes visible.
        window.setBackgroundDrawable(ColorDrawable(0x00000000))

        setCanceledOnTouchOutside(true)

        findViewById<View>(R.id.dialog_new)!!.setOnClickListener(this)
        findViewById<View>(R.id.dialog_continue)!!.setOnClickListener(this)
    }

    interface OnItemClickListener {
        fun newWork()
        fun continueWork()
    }

    fun setListener(listener: OnItemClickListener?) {
        mListener = listener
    }
}
