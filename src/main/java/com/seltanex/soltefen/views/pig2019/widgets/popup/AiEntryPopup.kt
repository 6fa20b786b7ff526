/*
 * Shows a 150dp-wide popup with no background, placed relative to an anchor view with top and
 * horizontal-center gravity and a 10dp vertical offset. Every call to showPopupWindow reapplies
 * these settings and re-inflates the content before the base class shows it.
 */
package com.seltanex.soltefen.views.pig2019.widgets.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.seltanex.soltefen.databinding.PopupAiEntryPopupBinding
import com.seltanex.soltefen.helper.DensityUtils
import app.popup2.BindingPopup
import razerdp.basepopup.BasePopupWindow

class AiEntryPopup(context: Context) : BindingPopup<PopupAiEntryPopupBinding>(context, PopupAiEntryPopupBinding::inflate) {

    override fun onBindingCreated(binding: PopupAiEntryPopupBinding) = Unit

    override fun showPopupWindow(v: View?) {
        setOutSideTouchable(true)
        setBackground(null)
        setWidth(DensityUtils.dpToPx(150))
        // A fresh binding is inflated on every show and set as the content view, so views from an
        // earlier show are not reused.
        binding = inflate(LayoutInflater.from(context), null, false)
        setPopupGravity(Gravity.CENTER_HORIZONTAL.let { Gravity.TOP or it })
        setOffsetY(DensityUtils.dpToPx(10))
        setPopupGravityMode(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
        )
        setContentView(binding.root)

        // All settings above must come before this call, because the base show uses them.
        super.showPopupWindow(v)
    }
}
