/*
 * Full-screen mask shown while a video is saved, with a clamped percentage and a cancel button.
 * show() sets the layout and opens the popup. progress(), error() and onCancel() return the popup
 * so calls can be chained. The stored cancel action runs with the popup as receiver when cancel is
 * tapped.
 */
package com.seltanex.soltefen.views.mv.maker

import android.animation.Animator
import android.content.Context
import android.view.View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.PopupFullScreenMaskBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper

class FullScreenMaskPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Null until the content view is created through setContentView in show().
     */
    private var binding: PopupFullScreenMaskBinding? = null

    override fun onViewCreated(contentView: View) {
        binding = PopupFullScreenMaskBinding.bind(contentView)
        binding?.cancelTextView?.setOnClickListener {
            onCancelAction?.invoke(this)
        }
    }

    fun progress(progress: Int): FullScreenMaskPopup {
        // Progress updates made before the view is bound are dropped.
        if (binding == null) return this

        // Clamps to 0..100, e.g. 130 becomes 100 and -5 becomes 0.
        val realProgress = 0.coerceAtLeast(100.coerceAtMost(progress))

        binding?.linearLoadingView?.setProgress(realProgress)
        binding?.progressTextView?.text = "${context.getString(R.string.label_on_this_day_save_video_tip)} ${realProgress}%"

        return this
    }

    fun error(text: String?): FullScreenMaskPopup {
        binding?.progressTextView?.text = text

        return this
    }

    fun onCancel(action: FullScreenMaskPopup.() -> Unit): FullScreenMaskPopup {
        onCancelAction = action

        return this
    }

    private var onCancelAction: (FullScreenMaskPopup.() -> Unit)? = null

    override fun onCreateShowAnimator(): Animator = AnimationHelper.asAnimator().toShow()

    override fun onCreateDismissAnimator(): Animator = AnimationHelper.asAnimator().toDismiss()

    fun show() {
        // Back press does not dismiss the mask.
        setBackPressEnable(false)
        setContentView(R.layout.popup_full_screen_mask)
        setOverlayNavigationBar(true)
        setOverlayStatusbar(true)
        setOverlayNavigationBarMode(805306368)
        setOverlayStatusbarMode(805306368)
        showPopupWindow()
    }
}
