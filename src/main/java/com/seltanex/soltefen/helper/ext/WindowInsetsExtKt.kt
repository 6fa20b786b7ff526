/*
 * Installs window-insets listeners that turn status and navigation bar insets into padding or
 * margins. Each function sets one listener, which replaces any earlier one on that view. A
 * ViewGroup receives padding. Any other view receives margins and then has its layoutParams
 * reassigned so the change is laid out. Every listener returns CONSUMED, so children get no
 * insets. Top spacing comes from DensityUtils.statusBarHeight plus an offset rather than from
 * bars.top.
 */
@file:JvmName("WindowInsetsExtKt")
@file:JvmMultifileClass

package com.seltanex.soltefen.helper.ext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.seltanex.soltefen.helper.DensityUtils
import kotlin.math.max

fun View.clearWindowInsets() =
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, _ ->
        if (v is ViewGroup) {
            v.setPadding(0, 0, 0, 0)
        } else {
            (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = 0
                topMargin = 0
            }
            // Assigning the same params object back triggers a layout pass, so the new margins
            // take effect.
            v.layoutParams = v.layoutParams
        }
        WindowInsetsCompat.CONSUMED
    }

@JvmOverloads
fun View.applyNavigationBarPadding(bottomOffset: Int = 0) =
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val bars = windowInsets.getInsets(systemBarInsetTypes)
            if (v is ViewGroup) {
                // For example, bars.bottom 48 with bottomOffset 16 gives a bottom padding of 64.
                // The top padding is always reset to 0.
                v.setPadding(bars.left, 0, bars.right, bars.bottom + bottomOffset)
            } else {
                (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = bars.bottom + bottomOffset
                    leftMargin = bars.left
                    rightMargin = bars.right
                }
                v.layoutParams = v.layoutParams
            }
            WindowInsetsCompat.CONSUMED
        }

fun View.applyMinBottomPadding(bottomOffset: Int = 0) =
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val bars = windowInsets.getInsets(systemBarInsetTypes)
        if (v is ViewGroup) {
            // The larger of the virtual navigation bar height and bars.bottom is used. For
            // example, 48 and 0 with an offset of 8 give 56.
            v.setPadding(bars.left, 0, bars.right,
                max(DensityUtils.getVirtualNavigationBarHeight(), bars.bottom) + bottomOffset)
        } else {
            (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Only the bottom margin changes here; the left and right margins keep their
                // values.
                bottomMargin = max(DensityUtils.getVirtualNavigationBarHeight(), bars.bottom) + bottomOffset
            }
            v.layoutParams = v.layoutParams
        }
        WindowInsetsCompat.CONSUMED
    }

@JvmOverloads
fun View.applyStatusBarAndBottomPadding(topOffset: Int = 0, bottomOffset: Int = 0) =
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val bars = windowInsets.getInsets(systemBarInsetTypes)
        if (v is ViewGroup) {
            // For example, statusBarHeight 24 with topOffset 8 gives a top padding of 32, whatever
            // bars.top reports.
            v.setPadding(bars.left, DensityUtils.statusBarHeight + topOffset, bars.right, bars.bottom + bottomOffset)
        } else {
            (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = bars.bottom + bottomOffset
                leftMargin = bars.left
                rightMargin = bars.right
                topMargin = DensityUtils.statusBarHeight + topOffset
            }
            v.layoutParams = v.layoutParams
        }
        WindowInsetsCompat.CONSUMED
    }

@JvmOverloads
fun View.applyTopInset(offset: Int = 0) {
    // The offset becomes topOffset, and bottomOffset stays 0.
    if (DensityUtils.isAndroid15OrLater()) {
        applyStatusBarAndBottomPadding(offset)
    } else {
        // Before Android 15 the action bar height is added as well. For example, 56 plus an offset
        // of 8 gives a topOffset of 64.
        applyStatusBarAndBottomPadding(DensityUtils.getActionBarHeight() + offset)
    }
}

@JvmOverloads
fun View.applyTopPadding(topOffset: Int = 0) =
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val bars = windowInsets.getInsets(systemBarInsetTypes)
        if (v is ViewGroup) {
            // Bottom padding is forced to 0; the navigation bar inset is not applied.
            v.setPadding(bars.left, DensityUtils.statusBarHeight + topOffset, bars.right, 0)
        } else {
            (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = bars.left
                rightMargin = bars.right
                topMargin = DensityUtils.statusBarHeight + topOffset
            }
            v.layoutParams = v.layoutParams
        }
        WindowInsetsCompat.CONSUMED
    }

/**
 * Recomputed on every read. The bitwise or merges both type masks, so getInsets returns the
 * combined insets.
 */
val systemBarInsetTypes: Int
    get() = WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
