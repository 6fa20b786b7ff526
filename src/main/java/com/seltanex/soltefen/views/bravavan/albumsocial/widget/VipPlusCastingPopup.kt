/*
 * Shows a bottom popup offering a Vip Plus upgrade. The button opens VipPlusActivity with sourceId
 * and a "casting_dialog" tag and then closes the popup; imageFirst only closes it.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.widget

import android.content.Context
import com.seltanex.soltefen.databinding.PopupVipPlusCastingBinding
import com.seltanex.soltefen.helper.ext.applyInsets
import com.seltanex.soltefen.views.vipplus.VipPlusActivity
import app.popup2.BottomBindingPopup

internal class VipPlusCastingPopup(context: Context, private val sourceId: Long): BottomBindingPopup<PopupVipPlusCastingBinding>(context, PopupVipPlusCastingBinding::inflate) {

    override fun onBindingCreated(binding: PopupVipPlusCastingBinding) {
        val root = binding.root
        // Applies window insets to the root view.
        root.applyInsets()

        binding.button.setOnClickListener { onUpgradeClick() }
        binding.imageFirst.setOnClickListener { onCancelClick() }
    }

    private fun onUpgradeClick() {
        // The activity is started before dismiss() is called.
        VipPlusActivity.start(context, sourceId, "casting_dialog")
        dismiss()
    }

    private fun onCancelClick() = dismiss()
}
