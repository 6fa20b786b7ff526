/*
 * A centered popup that asks for a name when merging tags and shows in its title how many tags are
 * involved. Callers chain count and onMerge. The count is read only when the binding is created,
 * so it has to be set before that. The merge button passes the trimmed text to the callback.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.merge

import android.content.Context
import android.text.Editable
import android.text.TextWatcher

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.PopupTagMergeBinding
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.widgets.popup.CenterPopup

class TagMergePopup(context: Context) : CenterPopup<PopupTagMergeBinding>(context, PopupTagMergeBinding::inflate) {
    /**
     * Read only in onViewBindingCreated, so a later change does not update the title.
     */
    private var count = 0
    /**
     * Receives the trimmed name; while it is unset, tapping merge does nothing.
     */
    private var onMergeAction:((String)->Unit)? = null

    override fun onViewBindingCreated(binding: PopupTagMergeBinding) {
        binding.titleTextView.text = Global.getString(R.string.format_merge_tags_count, count)
        binding.mergeBtn.setOnClickListener {
            // The name is trimmed here; the button stays disabled while the text is blank.
            onMergeAction?.invoke(binding.editText.text.toString().trim())
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Blank text disables merging.
                binding.mergeBtn.isEnabled = !s.isNullOrBlank()
            }
        })
    }

    fun count(count: Int): TagMergePopup {
        this.count = count
        return this
    }

    fun onMerge(action: (String) -> Unit): TagMergePopup {
        onMergeAction = action
        return this
    }

    override fun show() {
        // A fixed height of 247 dp, converted to pixels, is set before the base show runs.
        setHeight(DeviceUtils.dpToPx(247.0))
        super.show()
    }
}
