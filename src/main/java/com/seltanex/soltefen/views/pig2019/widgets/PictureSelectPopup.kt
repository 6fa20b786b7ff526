/*
 * Bottom popup with a cancel button and two picture-source buttons. Each source button passes its
 * Action to the callback given through onClick and then dismisses, while cancel only dismisses.
 * show creates and displays the popup and returns it, so onClick can be chained on the result
 * before any tap.
 */
package com.seltanex.soltefen.views.pig2019.widgets

import android.content.Context

import com.seltanex.soltefen.databinding.PopupPictureSelectBinding
import com.seltanex.soltefen.widgets.popup.BottomPopup

class PictureSelectPopup(context: Context) : BottomPopup<PopupPictureSelectBinding>(
    context,
    PopupPictureSelectBinding::inflate
) {

    companion object {
        fun show(context: Context) = PictureSelectPopup(context).apply { show() }
    }

    override fun onViewBindingCreated(binding: PopupPictureSelectBinding) {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.fromLocalButton.setOnClickListener {
            onClickAction?.invoke(Action.FromLocal)
            dismiss()
        }
        binding.fromOnlineButton.setOnClickListener {
            onClickAction?.invoke(Action.FromOnline)
            dismiss()
        }
    }

    enum class Action {
        FromLocal,
        FromOnline
    }


    /**
     * Null until onClick runs; a tap before then skips the callback but still dismisses.
     */
    private var onClickAction: ((Action) -> Unit)? = null
    fun onClick(action: (Action) -> Unit) = this.apply { onClickAction = action }
}
