package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.seltanex.soltefen.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class FullHeightBottomSheet : BottomSheetDialogFragment() {

    /**
     * Layers the window background: an uncolored GradientDrawable over the whole window, then a
     * white layer inset from the top by the full screen height. Returns with no change when the
     * dialog has no window.
     */
    fun setTopInsetBackground(dialog: Dialog) {
        val window = dialog.window ?: return

        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        window.windowManager.defaultDisplay.getMetrics(metrics)

        // Full screen height, used as the top inset of the white layer.
        val bottomGap = metrics.heightPixels

        // A transparent layer and a white one.
        val topSpace = GradientDrawable()
        topSpace.shape = GradientDrawable.RECTANGLE
        topSpace.setColor(Color.WHITE)

        val layerDrawable = LayerDrawable(arrayOf<Drawable>(GradientDrawable(), topSpace))
        // Pushes the white layer down by the screen height, below the visible area.
        layerDrawable.setLayerInsetTop(1, bottomGap)
        window.setBackgroundDrawable(layerDrawable)
    }

    override fun onStart() {
        super.onStart()

        // Throws if the dialog is not a BottomSheetDialog or has no window.
        val dialog = dialog as BottomSheetDialog
        val window = dialog.window!!

        // Get rid of the current background.
        window.findViewById<View>(R.id.design_bottom_sheet)!!.background = ColorDrawable(Color.TRANSPARENT)

        // Set a new background.
        val bottomSheet = dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        setTopInsetBackground(dialog)

        // dismissAllowingStateLoss lets the fragment be removed even after its state has been
        // saved.
        dialog.setOnDismissListener {
            dismissAllowingStateLoss()
        }

        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens fully, and a downward drag hides the sheet instead of stopping at a collapsed
            // height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
