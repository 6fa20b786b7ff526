package com.seltanex.soltefen.views.pig2019.widgets.popup

import android.content.Context
import com.seltanex.soltefen.databinding.PopupPictureSelectBinding
import com.seltanex.soltefen.widgets.popup.BottomPopup

/**
 * Bottom popup asking where pictures come from: the phone's gallery ([Action.FromLocal]) or the
 * baby's album online ([Action.FromOnline]), with a cancel button. The chosen action goes to
 * [onActionSelected] before the popup closes.
 */
class PictureSelectPopup(context: Context) : BottomPopup<PopupPictureSelectBinding>(
    context,
    PopupPictureSelectBinding::inflate
) {

    enum class Action {
        FromLocal,
        FromOnline
    }

    /** Receives the chosen source; set before or after the popup is shown. */
    var onActionSelected: ((Action) -> Unit)? = null

    companion object {
        /** Creates and shows the popup; attach [onActionSelected] to the returned popup. */
        fun show(context: Context): PictureSelectPopup = PictureSelectPopup(context).apply { show() }
    }

    /** Creates the popup without showing it. */
    object PictureSelectPopupFactory {
        fun create(context: Context): PictureSelectPopup = PictureSelectPopup(context)
    }

    /** Shows the popup with the callback for the chosen source. */
    fun show(action: (Action) -> Unit): PictureSelectPopup {
        onActionSelected = action
        show()
        return this
    }

    /** Same as [show] with a callback. */
    fun onAction(action: (Action) -> Unit): PictureSelectPopup = show(action)

    override fun onViewBindingCreated(binding: PopupPictureSelectBinding) {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.fromLocalButton.setOnClickListener {
            onActionSelected?.invoke(Action.FromLocal)
            dismiss()
        }
        binding.fromOnlineButton.setOnClickListener {
            onActionSelected?.invoke(Action.FromOnline)
            dismiss()
        }
    }
}
