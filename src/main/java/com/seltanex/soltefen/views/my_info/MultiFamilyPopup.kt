/*
 * Centered popup naming a child shared with other family members, showing its avatar with a
 * confirm button and a cancel link. The setters return the popup so they chain, and bindView reads
 * name and avatar when the binding is created, so both must be set before show.
 */
package com.seltanex.soltefen.views.my_info

import android.content.Context
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.PopupMultiFamilyBinding
import app.imageloader.ImageLoader2
import app.popup2.CenterBindingPopup

class MultiFamilyPopup(context: Context) : CenterBindingPopup<PopupMultiFamilyBinding>(context, PopupMultiFamilyBinding::inflate) {

   var onConfirm: ((MultiFamilyPopup) -> Unit)? = null
   var onCancel: ((MultiFamilyPopup) -> Unit)? = null

   private var name: String? = null
   fun setName(name: String) = apply { this.name = name }

   private var avatar: String? = null
   fun setAvatar(avatar: String?) = apply { this.avatar = avatar }

   /**
    * onCancel may be left null, in which case cancel only dismisses the popup.
    */
   fun setCallbacks(
      onConfirm: ((MultiFamilyPopup) -> Unit),
      onCancel: ((MultiFamilyPopup) -> Unit)? = null
   ) = apply {
      this.onConfirm = onConfirm
      this.onCancel = onCancel
   }

   override fun onBindingCreated(binding: PopupMultiFamilyBinding) {
      bindView(binding)
   }

   fun bindView(binding: PopupMultiFamilyBinding) {

      binding.contentTextView.text = Global.getFormattedString(R.string.delete_delete_baby, name)

      binding.deleteFamilyBtn.setOnClickListener {
         // Confirm does not dismiss; closing is left to the onConfirm callback.
         onConfirm?.invoke(this)
      }

      binding.cancelTextView.setOnClickListener {
         dismiss()
         onCancel?.invoke(this)
      }


      // The avatar is requested at quarter size, with bg_baby_default shown as the placeholder.
      ImageLoader2.getInstance().displayWithPlaceholderId(
         ImageLoader2.appendSizeSuffix(avatar, ImageLoader2.QUARTER_SIZE),
         binding.avatarImageView,
         R.drawable.bg_baby_default
      )
   }
}
