/*
 * Base for popups shown at screen centre. Each show() inflates a fresh binding, makes its root the
 * content and opens the popup at a fixed width. Opening scales the popup from half size to full
 * while it fades in over 180 ms, and dismissing pairs the same scale with a fade out.
 */
package app.popup2

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.seltanex.soltefen.helper.DensityUtils
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

abstract class CenterBindingPopup<VB : ViewBinding>(
    context: Context,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BindingPopup<VB>(context, inflate) {
    open fun show() {
        // The width is 270 dp turned into pixels, so the popup keeps its physical size on every
        // screen density.
        setWidth(DensityUtils.dpToPxDouble(270.0))
        // A new binding is made on every call, so views from an earlier show are not reused.
        binding = inflate(LayoutInflater.from(context), null, false)
        setPopupGravity(Gravity.CENTER)
        contentView = binding.root
        showPopupWindow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER.scale(0.5f, 1f).duration(180L))
            .withAlpha(AlphaConfig.OUT.duration(180L))
            .toDismiss()
    }

    override fun onCreateShowAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER.scale(0.5f, 1f).duration(180L))
            .withAlpha(AlphaConfig.IN.duration(180L))
            .toShow()
    }
}
