/*
 * Bottom popup with two buttons. The left one only dismisses it. The right one hands the popup
 * itself to the callback, which then chooses whether to close it.
 */
package com.seltanex.soltefen.views.pig2019.dialog

import android.content.Context
import app.ui.binding.BLLinearBinding
import app.popup2.BottomBindingPopup

class DownloadBottomPopup(context: Context) : BottomBindingPopup<BLLinearBinding>(context, BLLinearBinding::inflate) {
    override fun onBindingCreated(binding: BLLinearBinding) = binding.bindClickListeners()

    @JvmField
    var callback: ((DownloadBottomPopup) -> Unit)? = null
    /**
     * Returns this popup, so the callback can be set in a chain.
     */
    fun setCallback(action: (DownloadBottomPopup) -> Unit) = apply { callback = action }

    private fun BLLinearBinding.bindClickListeners() {
        // The popup stays open here; the callback decides whether to dismiss it
        rightButton.setOnClickListener { callback?.invoke(this@DownloadBottomPopup) }
        leftButton.setOnClickListener { dismiss() }
    }
}
