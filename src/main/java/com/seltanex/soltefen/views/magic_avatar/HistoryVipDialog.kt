/*
 * A bottom popup built from a binding inflater. Once the binding exists, it pads the root at the
 * bottom and wires the button. The button dismisses the popup, then opens the VIP policy activity
 * for this baby with the "avatar_timeline_history" source tag.
 */
package com.seltanex.soltefen.views.magic_avatar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.popup2.BottomBindingPopup
import com.seltanex.soltefen.databinding.PopupMagicAvatarHistoryVipBinding
import com.seltanex.soltefen.helper.ext.applyBottomPadding
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity
import functions.ComposableFunction3

/**
 * HistoryVipInflater has exactly this inflater type and can be passed here.
 */
class HistoryVipDialog(
    private val context: Context,
    private val babyId: Long,
    inflater: ComposableFunction3<LayoutInflater, ViewGroup?, Boolean, PopupMagicAvatarHistoryVipBinding>
): BottomBindingPopup<PopupMagicAvatarHistoryVipBinding>(context, inflater) {

    override fun onBindingCreated(binding: PopupMagicAvatarHistoryVipBinding) {
        bindView(binding)
    }

    private fun bindView(binding: PopupMagicAvatarHistoryVipBinding) {
        binding.root.applyBottomPadding()
        binding.button.setOnClickListener {
            dismiss()
            CyteTro_PolicyV2_Activity.launch(context, babyId, "avatar_timeline_history")
        }
    }
}
