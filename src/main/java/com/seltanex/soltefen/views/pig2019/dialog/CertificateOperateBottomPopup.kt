/*
 * Bottom popup built on a LinearRowBinding that offers three option rows and a cancel text. Any
 * tap first dismisses the popup. A row tap then passes the popup's MediaItem2 to the matching
 * listener callback. Set the listener before the user taps, because a null listener makes the taps
 * only close the popup.
 */
package com.seltanex.soltefen.views.pig2019.dialog

import android.content.Context
import app.ui.binding.LinearRowBinding
import app.media5.MediaItem2
import app.popup2.BottomBindingPopup

class CertificateOperateBottomPopup(context: Context, @JvmField val data: MediaItem2) : BottomBindingPopup<LinearRowBinding>(context, LinearRowBinding::inflate) {
    interface OperateListener {
        fun onFirstOption(data: MediaItem2)
        fun onSecondOption(data: MediaItem2)
        fun onThirdOption(data: MediaItem2)
    }

    override fun onBindingCreated(binding: LinearRowBinding) = binding.bindClickListeners()

    @JvmField
    var listener: OperateListener? = null
    /**
     * Returns this popup, so the listener can be set in the same chain as construction.
     */
    fun setListener(action: OperateListener) = apply { listener = action }

    private fun LinearRowBinding.bindClickListeners() {
        linearLayout3.setOnClickListener {
            dismiss()
            listener?.onFirstOption(data)
        }
        linearLayout4.setOnClickListener {
            dismiss()
            listener?.onSecondOption(data)
        }
        linearLayout5.setOnClickListener {
            dismiss()
            listener?.onThirdOption(data)
        }

        pressText.setOnClickListener { dismiss() }
    }
}
