/*
 * Centered popup built on BasePopup. show() fixes the width, inflates a new binding, sets it as
 * centered content and displays it. Both animators scale the content about its center over 180 ms,
 * so opening and closing mirror each other.
 */
package com.seltanex.soltefen.widgets.popup

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.seltanex.soltefen.helper.DeviceUtils
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

abstract class CenterPopup<VB : ViewBinding> : BasePopup<VB> {
    constructor(context: Context, inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : super(context, inflate)

    constructor(fragment: Fragment, inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : super(fragment, inflate)

    constructor(dialog: Dialog, inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : super(dialog, inflate)

    /**
     * This method is open, so subclasses can change or extend the display steps. The width is set
     * before the content view is attached, and binding is assigned before contentView so that
     * onViewCreated can read it.
     */
    open fun show() {
        // Only the width is set here, from 270 dp converted to pixels by DeviceUtils.dpToPx.
        setWidth(DeviceUtils.dpToPx(270.0))
        binding = inflate(LayoutInflater.from(context), null, false)
        setPopupGravity(Gravity.CENTER)
        contentView = binding.root
        showPopupWindow()
    }

    override fun onCreateShowAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER.duration(180))
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER.duration(180))
            .toDismiss()
    }
}
