package com.seltanex.soltefen.views.bravavan.albumsocial.widget

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.seltanex.soltefen.databinding.PopupAlbumVipPlusBinding
import com.seltanex.soltefen.helper.DensityUtils
import app.popup2.BindingPopup
import razerdp.util.animation.c_2
import razerdp.util.animation.f_2

class AlbumVipPlusPopup(context: Context) :
    BindingPopup<PopupAlbumVipPlusBinding>(context, PopupAlbumVipPlusBinding::inflate) {

    /**
     * These stay null until setActions is called, and then a click only dismisses the popup.
     */
    var castingAction: (() -> Unit)? = null
    var deduplicateAction: (() -> Unit)? = null

    // ✅ 绑定点击事件
    override fun onBindingCreated(binding: PopupAlbumVipPlusBinding) {
        // Case A：点击 titleText，回调 onCasting
        binding.titleText.setOnClickListener {
            castingAction?.invoke()
            // The callback runs before the popup dismisses.
            dismiss()
        }
        // Case B：点击 subtitleText，回调 onDeduplicate
        binding.subtitleText.setOnClickListener {
            deduplicateAction?.invoke()
            dismiss()
        }
    }

    /**
     * Returns this so it can be chained before showAt.
     */
    fun setActions(onCasting: () -> Unit, onDeduplicate: () -> Unit): AlbumVipPlusPopup {
        this.castingAction = onCasting
        this.deduplicateAction = onDeduplicate
        return this
    }

    fun showAt(anchor: View) {
        setBackground(null)
        // A fresh binding is inflated on every showAt, and the width is fixed at 190dp converted
        // to pixels.
        binding = inflater.invoke(LayoutInflater.from(context), null, false)
        contentView = binding.root
        width = DensityUtils.dpToPx(190)
        showPopupWindow(anchor)
    }

    override fun onCreateShowAnimator(): Animator {
        return c_2.b().c(f_2.v.q(0.2f, 1f).h(180L)).g()
    }

    override fun onCreateDismissAnimator(): Animator {
        return c_2.b().c(f_2.w.q(0.2f, 1f).h(180L)).e()
    }
}
