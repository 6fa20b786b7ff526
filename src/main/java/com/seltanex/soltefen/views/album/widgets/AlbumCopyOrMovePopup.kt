package com.seltanex.soltefen.views.album.widgets

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.seltanex.soltefen.databinding.PopupAlbumCopyOrMoveBinding
import app.popup2.CenterBindingPopup

/**
 * Centered popup whose binding is inflated by the lambda handed to the base class.
 */
class AlbumCopyOrMovePopup(context: Context) :
    CenterBindingPopup(context, { li, p, a -> PopupAlbumCopyOrMoveBinding.inflate(li, p, a) }) {

    override fun onBindingCreated(binding: ViewBinding) {
        with(binding as PopupAlbumCopyOrMoveBinding) {
            bindView()
        }
    }

    private fun PopupAlbumCopyOrMoveBinding.bindView() {
        // The button only closes the popup.
        actionButton.setOnClickListener {
            dismiss()
        }
    }
}
