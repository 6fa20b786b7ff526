/*
 * Bottom-anchored popup built on BasePopup. show() inflates a new binding, sets it as the content
 * view at bottom gravity with the navigation bar overlaid, and then displays it. The two animator
 * overrides slide the content in from the bottom edge and back out to it, each over 180 ms.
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
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

abstract class BottomPopup<VB : ViewBinding> : BasePopup<VB> {
    constructor(context: Context, inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : super(context, inflate)

    constructor(fragment: Fragment, inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : super(fragment, inflate)

    constructor(dialog: Dialog, inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : super(dialog, inflate)

    fun show() {
        // The binding is inflated with no parent, so each call to show() builds a fresh view tree
        // and replaces the previous binding. It must come before the contentView assignment so
        // that onViewCreated finds binding already set.
        binding = inflate(LayoutInflater.from(context), null, false)
        setPopupGravity(Gravity.BOTTOM)
        contentView = binding.root
        setOverlayNavigationBar(true)
        // This fixed mode value is passed to the library unchanged, together with the overlay flag
        // set just above.
        setOverlayNavigationBarMode(0x30000000)
        showPopupWindow()
    }

    override fun onCreateShowAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(180))
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(180))
            .toDismiss()
    }
}
