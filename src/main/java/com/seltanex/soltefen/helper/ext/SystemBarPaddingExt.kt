@file:JvmName("WindowInsetsExtKt")
@file:JvmMultifileClass

package com.seltanex.soltefen.helper.ext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps an edge-to-edge view clear of the status bar and the navigation bar: a ViewGroup gets the
 * bars' insets as padding on all four sides, any other view gets them as margins (its
 * layoutParams must be MarginLayoutParams). The insets are consumed.
 */
@JvmOverloads
fun View.applySystemBarPadding(topOffset: Int = 0, bottomOffset: Int = 0) =
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val bars = windowInsets.getInsets(systemBarInsetTypes)
        if (v is ViewGroup) {
            v.setPadding(bars.left, bars.top + topOffset, bars.right, bars.bottom + bottomOffset)
        } else {
            (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = bars.left
                topMargin = bars.top + topOffset
                rightMargin = bars.right
                bottomMargin = bars.bottom + bottomOffset
            }
            v.layoutParams = v.layoutParams
        }
        WindowInsetsCompat.CONSUMED
    }

/** The same as [applySystemBarPadding]. */
fun View.applyInsets() = applySystemBarPadding()

/** The same as [applySystemBarPadding]. */
fun View.applyWindowInsets() = applySystemBarPadding()

/** The same as [applySystemBarPadding]. */
fun View.applyInsetPadding() = applySystemBarPadding()

/**
 * Only the navigation bar's height as bottom padding (bottom margin for a plain view), for
 * panels that sit at the bottom of the screen; the other sides are left as they are.
 */
@JvmOverloads
fun View.applyBottomPadding(bottomOffset: Int = 0) =
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val bars = windowInsets.getInsets(systemBarInsetTypes)
        if (v is ViewGroup) {
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom + bottomOffset)
        } else {
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bars.bottom + bottomOffset
            v.layoutParams = v.layoutParams
        }
        WindowInsetsCompat.CONSUMED
    }

/**
 * For the content root of a screen that keeps its action bar: only the navigation bar (sides and
 * bottom) is kept clear, as [applyNavigationBarPadding] does.
 */
fun View.adjustRootView() = applyNavigationBarPadding()
