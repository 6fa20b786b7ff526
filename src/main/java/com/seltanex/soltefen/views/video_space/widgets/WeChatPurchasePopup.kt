/*
 * Shows a centered popup built from an inflated binding whose confirm and cancel buttons notify an
 * optional listener, then dismiss the popup. Set the listener through withListener before clicks
 * arrive; without one, clicks only close it.
 */
package com.seltanex.soltefen.views.video_space.widgets

import android.content.Context
import android.view.View
import com.seltanex.soltefen.databinding.PopupWechatPurchaseBinding
import app.popup2.CenterBindingPopup

class WeChatPurchasePopup(
    context: Context
) : CenterBindingPopup<PopupWechatPurchaseBinding>(context, PopupWechatPurchaseBinding::inflate) {

    override fun onBindingCreated(binding: PopupWechatPurchaseBinding) {
        binding.cancelButton.setOnClickListener(::onCancelClicked)
        binding.confirmButton.setOnClickListener(::onConfirmClicked)
    }

    interface PurchaseListener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: PurchaseListener? = null

    /**
     * Returns this popup for chaining; a second call replaces the first listener.
     */
    fun withListener(listener: PurchaseListener): WeChatPurchasePopup = apply { this.listener = listener }

    private fun onConfirmClicked(view: View) {
        listener?.onConfirm()
        dismiss()

    }

    private fun onCancelClicked(view: View) {
        listener?.onCancel()
        dismiss()

    }

}
