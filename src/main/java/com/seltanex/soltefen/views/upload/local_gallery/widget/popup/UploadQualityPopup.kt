/*
 * Lets the user pick FHD or ORIGINAL upload quality for a member's baby in a popup placed above an
 * anchor view. The chainable with-methods set member and quality, which bindContent reads to mark
 * the selected icon, show the default labels and enable the original row only for vip_plus babies.
 * They must be called before binding, as the click listeners keep the member read then. Each click
 * runs a companion function that sets quality, redraws the icons, saves the choice per baby id and
 * dismisses.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget.popup

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.PopupUploadQualityBinding
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.vipplus.data.UploadQuality
import app.popup2.BindingPopup
import quality.UploadQualityResolver
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 上传画质选择
 * */
class UploadQualityPopup(context: Context) :
    BindingPopup<PopupUploadQualityBinding>(
        context,
        PopupUploadQualityBinding::inflate
    ) {
    /**
     * Stays null until withMember; while null, clicks save nothing and the original row stays
     * disabled.
     */
    private var member: IMember? = null

    private var quality: UploadQuality = UploadQuality.FHD

    override fun onCreateShowAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(180))
            .withAlpha(AlphaConfig.IN.duration(180))
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(180))
            .withAlpha(AlphaConfig.OUT.duration(180))
            .toDismiss()
    }

    override fun onBindingCreated(binding: PopupUploadQualityBinding) {
        binding.bindContent()
    }

    override fun showPopupWindow(anchorView: View?) {
        setOutSideTouchable(true)
        setBackground(null)
        setWidth(DensityUtils.dpToPx(232))

        // A fresh binding is inflated on every show, and its root becomes the content view before
        // the base class shows the popup.
        binding = inflate(LayoutInflater.from(context), null, false)
        setPopupGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
        setOffsetY(-DensityUtils.dpToPx(10))
        setPopupGravityMode(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
        )

        contentView = binding.root
        super.showPopupWindow(anchorView)
    }

    private fun PopupUploadQualityBinding.bindContent() {
        refreshQualityIcons()
        // the listeners keep the member that was set when the content was bound
        val currentMember = member
        // Labels change only when a member with a non-null baby is set; e.g. vip_plus true shows
        // the original default label and hides the FHD default label and the vip-plus icon, and
        // false does the reverse.
        currentMember?.takeIf { it.baby != null }?.let {
            uploadQualityFhdDefault.isVisible = !it.baby.vip_plus
            uploadQualityOriginalDefault.isVisible = it.baby.vip_plus
            uploadQualityOriginalVipPlusIcon.isVisible = !it.baby.vip_plus
        }
        // The == true check turns a missing member or baby into false, which disables the footer
        // and greys the caption.
        val vipPlusEnable = currentMember?.baby?.vip_plus == true
        footerLayout.isEnabled = vipPlusEnable
        captionText.setTextColor(
            if (vipPlusEnable)
                context.getColor(R.color.colorPrimary)
            else
                context.getColor(R.color.gray_8c92a4)
        )

        rowLayout.setOnClickListener {
            selectFhd(this@UploadQualityPopup, currentMember, it)
        }
        footerLayout.setOnClickListener {
            selectOriginal(this@UploadQualityPopup, currentMember, it)
        }
    }

    /**
     * Both icons are reset first so only the option matching quality ends up marked; NONE is shown
     * like FHD.
     */
    private fun refreshQualityIcons() {
        binding.imageThumb.setImageResource(R.drawable.ic_upload_option_unselected_14dp)
        binding.imageBadge.setImageResource(R.drawable.ic_upload_option_unselected_14dp)
        when (quality) {
            UploadQuality.NONE,
            UploadQuality.FHD -> binding.imageThumb.setImageResource(R.drawable.ic_upload_option_selected_14dp)

            UploadQuality.ORIGINAL -> binding.imageBadge.setImageResource(R.drawable.ic_upload_option_selected_14dp)
        }
    }


    /**
     * 设置选择的宝宝
     * */
    fun withMember(member: IMember): UploadQualityPopup {
        // Returns this for chaining, e.g.
        // UploadQualityPopup(ctx).withMember(m).withQuality(q).showPopupWindow(anchor).
        this.member = member
        return this
    }

    /**
     * 设置画质
     * */
    fun withQuality(quality: UploadQuality): UploadQualityPopup {
        this.quality = quality
        return this
    }

    companion object {
        /**
         * 普通画质
         * */
        private fun selectFhd(
            popup: UploadQualityPopup,
            member: IMember?,
            view: View
        ) {
            // Quality is set before refreshQualityIcons, which reads it; the choice is saved under
            // the baby's id only when a member was captured, then the popup closes.
            popup.quality = UploadQuality.FHD
            popup.refreshQualityIcons()
            member?.let {
                UploadQualityResolver.saveUploadQuality(it.baby.id, popup.quality)
            }
            popup.dismiss()
        }

        /**
         * 原始画质
         * */
        private fun selectOriginal(
            popup: UploadQualityPopup,
            member: IMember?,
            view: View
        ) {
            popup.quality = UploadQuality.ORIGINAL
            popup.refreshQualityIcons()
            member?.let {
                UploadQualityResolver.saveUploadQuality(it.baby.id, popup.quality)
            }
            popup.dismiss()
        }
    }
}
