/*
 * Asks for a password in a bottom sheet. processData relabels the button and text, shows the input
 * field and enables the button only while the field is non-empty. A button press passes the typed
 * text to the listener, then dismisses the dialog.
 */
package com.seltanex.soltefen.views.MyInfo.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback

class DeleteAccountDialog(context: Context, val listener: BBSimpleCallback<String>?): BottomBaseDialog(context) {

    companion object {
        fun showIt(context: Context, listener: BBSimpleCallback<String>): BottomBaseDialog {
            val dialog = DeleteAccountDialog(context, listener)
            dialog.show()
            return dialog
        }
    }

    override fun setContentViewRes(): Int {
        return R.layout.delete_account_dialog
    }

    override fun processData() {
        // Without the button nothing else is set up.
        val submitBtn: TextView? = findViewById(R.id.tag_delete_btn) ?: return
        submitBtn?.setText(R.string.delete)
        val content: TextView? = findViewById(R.id.tag_delete_content)
        content?.setText(R.string.text_input_password)
        // If the field is missing, the labels are already set but no watcher or click handler is
        // added.
        val passT: TextView? = findViewById(R.id.tag_delete_et) ?: return
        passT?.visibility = View.VISIBLE
        passT?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Until the first edit, the button keeps whatever enabled state the layout gives
                // it.
                submitBtn?.isEnabled = !s.isNullOrEmpty()
            }
        })

        submitBtn?.setOnClickListener {
            // The callback runs before dismiss, so the base dismiss listener fires after it.
            listener?.onCallback(passT?.text?.toString())
            dismiss()
        }
    }
}
