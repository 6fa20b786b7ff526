/*
 * Fixed-width dialog with two buttons that both close it. Only the start button reports back, by
 * passing true to the optional callback. The companion show method builds the dialog and shows it
 * on the given FragmentManager.
 */
package com.seltanex.soltefen.views.upload.autosync.dialog

import android.view.View

import androidx.fragment.app.FragmentManager

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.BaseDialog
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback
import com.seltanex.soltefen.widgets.PressImageView
import com.seltanex.soltefen.widgets.PressTextView

class AutoSyncTurnDialog(val callback: BBSimpleCallback<Boolean>?) : BaseDialog() {
    override fun getLayoutInflate(): Int {
        return R.layout.auto_sync_turn_dialog
    }

    override fun removeDimAmount(): Boolean {
        return false
    }

    override fun initView(view: View) {
        super.initView(view)
        // Back presses and outside taps do nothing, so the dialog closes only through its two
        // buttons.
        isCancelable = false


        // Width is fixed at 300dp; the height is passed as null.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(300.0), null)
        // Closing this way never calls the callback, so the caller hears nothing.
        view.findViewById<PressImageView>(R.id.auto_sync_turn_close)!!
            .setOnClickListener { dismiss() }
        view.findViewById<PressTextView>(R.id.auto_sync_turn_start)!!
            .setOnClickListener {
                // The dialog is dismissed first and then the callback runs; the callback always
                // receives true.
                dismiss()
                callback?.onCallback(true)
            }
    }

    companion object {
        fun show(fm: FragmentManager, callback: BBSimpleCallback<Boolean>?) {
            val dialog = AutoSyncTurnDialog(callback)
            dialog.show(fm)
        }
    }


}
