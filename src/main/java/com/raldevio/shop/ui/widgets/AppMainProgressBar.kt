/*
 * Tints the bar's indeterminate drawable with the primary colour when it is constructed. MULTIPLY
 * blends the colour into the drawable's own pixels, so white areas take the colour and dark areas
 * stay dark. setProgressBarColor later swaps in a different colour the same way.
 */
package com.raldevio.shop.ui.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar
import com.raldevio.shop.R

class AppMainProgressBar : ProgressBar {
    constructor(context: Context?) : super(context) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Skipped in the layout editor's preview.
        if (isInEditMode) return
        indeterminateDrawable.setColorFilter(
            context.getColor(R.color.colorPrimary),
            PorterDuff.Mode.MULTIPLY
        )
    }

    fun setProgressBarColor(color: Int) {
        indeterminateDrawable.setColorFilter(
            color,
            PorterDuff.Mode.MULTIPLY
        )
    }
}
