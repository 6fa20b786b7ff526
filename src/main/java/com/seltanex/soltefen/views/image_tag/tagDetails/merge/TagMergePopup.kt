/*
 * A centered popup that asks for the name of the tag that several tags will be merged into. When
 * the binding is created, it shows the count in the title, wires the merge button to the stored
 * action and attaches a watcher that toggles the button. setCount and setAction return the popup
 * so they can be chained before show.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.merge

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.PopupTagMergeBinding
import com.seltanex.soltefen.helper.DensityUtils
import app.popup2.CenterBindingPopup

class TagMergePopup(context: Context) : CenterBindingPopup<PopupTagMergeBinding>(context,
    PopupTagMergeBinding::inflate) {
    /**
     * Read only in onBindingCreated, so changing it after the binding exists leaves the title
     * unchanged.
     */
    private var count: Int = 0
    private var action: ((String) -> Unit)? = null

    override fun onBindingCreated(binding: PopupTagMergeBinding) {
        binding.titleTextView.text = Global.getFormattedString(R.string.tag_merge_warning, count)

        binding.mergeBtn.setOnClickListener { view ->
            run {
                // The name is trimmed here; the watcher keeps the button disabled while the text is
                // blank. Nothing happens if no action was set.
                action?.invoke(binding.editText.text.toString().trim())
            }
        }

        binding.editText.addTextChangedListener(TagNameWatcher(binding))
    }

    override fun show() {
        // The height is set on every show before the base class displays the popup.
        setHeight(DensityUtils.dpToPxDouble(247.0))
        super.show()
    }

    fun setCount(count: Int): TagMergePopup {
        this.count = count
        return this
    }

    fun setAction(action: (String) -> Unit): TagMergePopup {
        this.action = action
        return this
    }

    // Enables the confirm button only while a tag name is entered
    private class TagNameWatcher(private val binding: PopupTagMergeBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Whitespace counts as empty, so "  " trims to length 0 and disables the button, while " a
         * " enables it.
         */
        override fun afterTextChanged(s: Editable?) {
            binding.mergeBtn.isEnabled = null != s && s.toString().trim().length > 0
        }

    }
}
