/*
 * A text view that keeps a base text and a suffix. It puts the suffix after two tabs on the same
 * line when that does not change the estimated line count, and on a new line otherwise.
 * appendStick records the current text as the base and lays the text out at once. Because the
 * choice depends on measuredWidth, onSizeChanged repeats it after every width change. The setText
 * override and the isResetting flag keep the view's own rewrite from being stored as the new base.
 */
package com.seltanex.soltefen.widgets

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.seltanex.soltefen.helper.DensityUtils

class StickyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : AppCompatTextView(context, attrs, defStyle) {
    private var baseText: CharSequence? = null
    private var appendedText: CharSequence? = null
    /**
     * Set just before resetText writes the combined text and cleared when that setText returns.
     * This stops the combined text from replacing baseText.
     */
    private var isResetting = false

    // Appends the text after two tabs, or on a new line when that would change the base text's line count
    private fun resetText() {
        val base = baseText
        val appended = appendedText
        if (base != null && appended != null && !isResetting) {
            val withBlankSpace = SpannableStringBuilder().apply {
                append(base)
                append("\t\t")
                append(appended)
            }.let {
                SpannedString(it)
            }

            val spacePx = DensityUtils.dpToPx(SPACING)
            val baseTextWidth = paint.measureText(base, 0, base.length)
            // An extra 8dp is added to the combined width as a margin before the line counts are
            // compared.
            val textWidth = paint.measureText(withBlankSpace, 0, withBlankSpace.length) + spacePx

            // Line counts are width divided by view width, truncated. With a 500px view, a 480px
            // base gives 0 and a 560px combined text gives 1, so the suffix goes on a new line.
            val baseLines = (baseTextWidth / measuredWidth).toInt()
            val textLines = (textWidth / measuredWidth).toInt()
            isResetting = true
            val newText = if (baseLines == textLines) withBlankSpace else {
                SpannableStringBuilder().apply {
                    append(base)
                    append("\n")
                    append(appended)
                }.let {
                    SpannedString(it)
                }
            }
            this.text = newText
        }
    }

    fun appendStick(text: CharSequence): StickyTextView {
        this.baseText = this.text
        this.appendedText = text
        resetText()
        return this
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reflows only when the width actually changes, posted to run after this callback returns.
        if (w != oldw) post { resetText() }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Outside calls replace the base, and the old suffix stays stored, so a later width change
        // will append that suffix to the new text.
        if (!isResetting) baseText = text
        super.setText(text, type)
        isResetting = false
    }

    companion object {
        private const val SPACING = 8
    }
}
