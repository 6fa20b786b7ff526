/*
 * Shows a centered popup with a child's name and round avatar, built by chaining avatar, babyName
 * and onClick before show. onViewBindingCreated reads the stored fields, so values set after it
 * runs are not displayed. The delete button does not close the popup itself; the confirm callback
 * receives the popup and must dismiss it, as DeleteAccountChildrenActivity does. Cancel always
 * dismisses first, then runs the optional onCancel.
 */
package com.seltanex.soltefen.views.MyInfo

import android.content.Context
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.PopupMultiFamilyBinding
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.widgets.popup.CenterPopup

class MultiFamilyPopup(context: Context) : CenterPopup<PopupMultiFamilyBinding>(context, PopupMultiFamilyBinding::inflate) {

    private var mAvatar: String? = null
    private var mBabyName: String? = null
    private var mOnConfirm: ((MultiFamilyPopup) -> Unit)? = null
    private var mOnCancel: ((MultiFamilyPopup) -> Unit)? = null

    fun avatar(value: String?): MultiFamilyPopup {
        mAvatar = value
        return this
    }

    fun babyName(value: String): MultiFamilyPopup {
        mBabyName = value
        return this
    }

    fun onClick(onConfirm: (MultiFamilyPopup) -> Unit, onCancel: ((MultiFamilyPopup) -> Unit)? = null): MultiFamilyPopup {
        mOnConfirm = onConfirm
        mOnCancel = onCancel
        return this
    }

    override fun onViewBindingCreated(binding: PopupMultiFamilyBinding) {
        // The child's name fills the format string that tells the user the child has another
        // family.
        binding.contentTextView.text = Global.getString(R.string.format_child_has_other_family, mBabyName)
        binding.deleteFamilyBtn.setOnClickListener {
            mOnConfirm?.invoke(this)
        }
        binding.cancelTextView.setOnClickListener {
            dismiss()
            mOnCancel?.invoke(this)
        }
        // The avatar address gets the small-width suffix before loading, and
        // family_tree_baby_avatar is passed as the default image.
        ImageLoaderHelper.getInstance().showCircle(ImageLoaderHelper.getPictureSuffixWith(mAvatar, ImageLoaderHelper.IMG_WIDTH_SMALL), binding.avatarImageView, R.drawable.family_tree_baby_avatar)
    }
}
