/*
 * Anchored popup offering two choices, each tied to a callback supplied through setActions.
 * Tapping titleText runs the casting action and tapping subtitleText runs the deduplicate action,
 * and each tap then dismisses the popup. showAt rebuilds the content from a freshly inflated
 * binding, fixes the width at 190dp and shows the popup against the anchor with a vertical scale
 * animation.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.widget

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.seltanex.soltefen.databinding.PopupAlbumVipPlusBinding
import com.seltanex.soltefen.helper.DensityUtils
import app.popup2.BindingPopup
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class AlbumVipPlusPopup(context: Context) :
    BindingPopup<PopupAlbumVipPlusBinding>(context, PopupAlbumVipPlusBinding::inflate) {

    var castingAction: (() -> Unit)? = null
    var deduplicateAction: (() -> Unit)? = null

    // ✅ 绑定点击事件
    override fun onBindingCreated(binding: PopupAlbumVipPlusBinding) {
        // Case A：点击 titleText，回调 onCasting
        binding.titleText.setOnClickListener {
            // With no action set, the tap only dismisses the popup.
            castingAction?.invoke()
            dismiss()
        }
        // Case B：点击 subtitleText，回调 onDeduplicate
        binding.subtitleText.setOnClickListener {
            deduplicateAction?.invoke()
            dismiss()
        }
    }

    /**
     * Returns this so the call can be chained with showAt.
     */
    fun setActions(onCasting: () -> Unit, onDeduplicate: () -> Unit): AlbumVipPlusPopup {
        this.castingAction = onCasting
        this.deduplicateAction = onDeduplicate
        return this
    }

    fun showAt(anchor: View) {
        setBackground(null)
        binding = inflate.invoke(LayoutInflater.from(context), null, false)
        contentView = binding.root
        width = DensityUtils.dpToPx(190)
        showPopupWindow(anchor)
    }

    override fun onCreateShowAnimator(): Animator {
        // Both animators scale Y between 0.2 and 1 over 180 ms; showing uses the TOP_TO_BOTTOM
        // config and dismissing uses BOTTOM_TO_TOP.
        return AnimationHelper.asAnimator().withScale(ScaleConfig.TOP_TO_BOTTOM.sclaeY(0.2f, 1f).duration(180L)).toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator().withScale(ScaleConfig.BOTTOM_TO_TOP.sclaeY(0.2f, 1f).duration(180L)).toDismiss()
    }
}
