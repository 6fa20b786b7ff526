/*
 * Shows a Snackbar that carries a custom inflated layout in place of its own message. The layout's
 * StickyTextView gets a base string, then a trailing tip segment whose ClickableSpan runs the
 * caller's action. The Snackbar is created with an empty message, its background is made
 * transparent, its margins are set in dp, and the custom layout is inserted before it is shown.
 */
package com.seltanex.soltefen.views.pig2019.widgets

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.widgets.StickyTextView
import com.raldevio.shop.R

object StickySnackbar {
    /**
     * 置顶说明
     */
    @JvmStatic
    fun showStickyTip(anchorView: View, action: () -> Unit) {
        val context = anchorView.context
        val tipLayout =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_snackbar_with_sticky_tip, null)
        val tipView = tipLayout.findViewById<StickyTextView>(R.id.layoutSnackbarSticky)!!

        // The span runs from 0 to length, so it covers the tip string and the two trailing spaces;
        // tapping anywhere in that segment runs action. SpannedString takes an immutable snapshot
        // of the builder.
        val tip = SpannableStringBuilder().run {
            append(context.getString(2131954438))
            append("  ")
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    action.invoke()
                }

                // Removes the link underline and draws the segment in navy_06 instead of the
                // default link colour.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = context.getColor(R.color.navy_06)
                }

            }, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            SpannedString(this)
        }
        tipView.run {
            text = context.getString(2131954439)
            appendStick(tip)
            // Without LinkMovementMethod, taps never reach the ClickableSpan. The transparent
            // highlight hides the press tint on the span.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        // The message is empty because the visible content comes from tipLayout.
        Snackbar.make(anchorView, "", Snackbar.LENGTH_LONG).apply {
            setTextColor(Color.WHITE)
        }.run {
            (view as Snackbar.SnackbarLayout).run {
                setBackgroundColor(Color.TRANSPARENT)
                // Each margin is converted from dp to px, so the bar sits 80dp above the bottom
                // with 10dp side insets. Reassigning layoutParams applies the change.
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = DensityUtils.dpToPx(80)
                params.leftMargin = DensityUtils.dpToPx(10)
                params.rightMargin = DensityUtils.dpToPx(10)
                layoutParams = params
            }
            (view as Snackbar.SnackbarLayout).addView(tipLayout, 0)
            show()
        }
    }
}
