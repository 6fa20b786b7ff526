/*
 * Popup shown in the centre of the screen, built from its view binding; its only wired control
 * dismisses it.
 */
package com.seltanex.soltefen.views.album.widgets

import android.content.Context
import com.seltanex.soltefen.databinding.PopupAlbumCopyOrMoveBinding
import app.popup2.CenterBindingPopup

class AlbumCopyOrMovePopup(context: Context) :
    CenterBindingPopup<PopupAlbumCopyOrMoveBinding>(context, { li, p, a -> PopupAlbumCopyOrMoveBinding.inflate(li, p, a) }) {

    override fun onBindingCreated(binding: PopupAlbumCopyOrMoveBinding) {
        with(binding) {
            bindView()
        }
    }

    // Extension on the binding, so the button is reached without a prefix.
    private fun PopupAlbumCopyOrMoveBinding.bindView() {
        actionButton.setOnClickListener {
            dismiss()
        }
    }
}
