/*
 * Shows a bottom sheet that, once started, always opens fully expanded and never stops at the
 * collapsed state. onStart clears the sheet's own background, paints a white layer onto the window
 * background below the screen height, and routes every dismissal to an optional listener.
 * Subclasses can use getPeekHeight to turn a fraction into a pixel height.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seltanex.soltefen.R

open class BaseDialogFragment: BottomSheetDialogFragment() {

    var dismissListener: OnDialogDismissListener? = null

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog?
        dialog!!.window!!.findViewById<View>(R.id.design_bottom_sheet)!!.background = ColorDrawable(Color.TRANSPARENT)
        val layout = dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        setWhiteNavigationBar(dialog)
        // Registered each time the dialog starts; the fragment is removed first, then
        // dismissListener is notified, and a missing listener is skipped.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
            dismissAllowingStateLoss()
            dismissListener?.dismiss()
        })
        if (layout != null) {
            val behavior = BottomSheetBehavior.from(layout)
            // With skipCollapsed set, hiding an expanded sheet goes straight to hidden instead of
            // stopping at the collapsed peek height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun setWhiteNavigationBar(dialog: Dialog) {
        val window = dialog.window
        if (window != null) {
            val dm = DisplayMetrics()
            val windowManager = window.windowManager
            windowManager.defaultDisplay.getMetrics(dm)
            val outDrawable = GradientDrawable()
            val inDrawable = GradientDrawable()
            inDrawable.shape = GradientDrawable.RECTANGLE
            inDrawable.setColor(Color.WHITE)
            // Layer 0 is an uncoloured GradientDrawable, and layer 1 is a white rectangle.
            val drawable = LayerDrawable(
                arrayOf<Drawable>(
                    outDrawable,
                    inDrawable
                )
            )
            // Insetting the white layer's top by the full display height leaves it painting only
            // below that height, which is where the navigation bar can sit; the area above stays
            // uncoloured.
            drawable.setLayerInsetTop(1, dm.heightPixels)
            window.setBackgroundDrawable(drawable)
        }
    }

    /**
     * A positive h is a fraction of the screen height, for example 1800 px with h = 0.5 gives 900.
     * Zero or a negative h gives two-thirds using integer division, so 1800 gives 1800 - 600 =
     * 1200.
     */
    open fun getPeekHeight(h: Double): Int {
        val peekHeight = resources.displayMetrics.heightPixels
        if (h > 0) {
            return (peekHeight * h).toInt()
        }
        return peekHeight - peekHeight / 3
    }

    /**
     * Called after the dialog has been dismissed and the fragment removed.
     */
    interface OnDialogDismissListener {
        fun dismiss()
    }
}
