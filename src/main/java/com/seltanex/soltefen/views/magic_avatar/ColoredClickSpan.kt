/*
 * Makes a span of text clickable, forwarding taps to the fragment's onLinkClick and drawing the
 * text in the given color.
 */
package com.seltanex.soltefen.views.magic_avatar

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredClickSpan(
    private val fragment: MagicAvatarFragment,
    private val color: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.onLinkClick()
    }

    /** 使用指定的色值，带下划线并加粗显示。 */
    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so all three paint settings come only from here.
        ds.color = color
        ds.isUnderlineText = true
        ds.isFakeBoldText = true
    }
}
