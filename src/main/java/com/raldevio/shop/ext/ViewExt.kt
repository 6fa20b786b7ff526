/*
 * Keeps a view clear of the system bars by installing an insets listener that rewrites its padding
 * (ViewGroups) or margins (other views), then forcing an insets pass via applyInsetsOnAttach. Each
 * listener consumes the insets, so descendants receive none. Top space uses
 * RaldeVio.statusBarHeight, and bottom space comes from navigationBarBottomInset.
 */
package com.raldevio.shop.ext

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.raldevio.shop.utils.RaldeVio
import kotlin.math.max

@JvmOverloads
fun View.insetsTop(addTop: Int = 0) {
    // A view holds one insets listener, so calling two of these functions on the same view keeps
    // only the last.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val systemBarInsets = windowInsets.getInsets(systemBarTypes())
        // The cast throws if the view lacks margin layout params; a landscape navigation bar of
        // 126 px on the right gives rightMargin 126.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = systemBarInsets.left
        layoutParams.rightMargin = systemBarInsets.right
        // The cached status bar height is used instead of systemBarInsets.top, so the margin stays
        // even while the bar is hidden.
        layoutParams.topMargin = RaldeVio.statusBarHeight + addTop
        view.layoutParams = layoutParams
        WindowInsetsCompat.CONSUMED
    }
    applyInsetsOnAttach()
}

@JvmOverloads
fun View.insetsBottom(addBottom: Int = 0) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val systemBarInsets = windowInsets.getInsets(systemBarTypes())
        val bottomInset = navigationBarBottomInset(windowInsets)
        // ViewGroups get padding so their children move inward; top padding is forced to 0,
        // overwriting any existing value.
        if (view is ViewGroup) {
            view.setPadding(systemBarInsets.left, 0, systemBarInsets.right, bottomInset + addBottom)
        } else {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = bottomInset + addBottom
            layoutParams.leftMargin = systemBarInsets.left
            layoutParams.rightMargin = systemBarInsets.right
            view.layoutParams = layoutParams
        }
        WindowInsetsCompat.CONSUMED
    }
    applyInsetsOnAttach()
}

@JvmOverloads
fun View.insetsFull(addTop: Int = 0, addBottom: Int = 0, includeIme: Boolean = false) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val systemBarInsets = windowInsets.getInsets(systemBarTypes())
        var bottomInset = navigationBarBottomInset(windowInsets)
        // The larger of navigation and keyboard bottom wins, not their sum: navigation 48 and
        // keyboard 800 give 800, plus addBottom.
        if (includeIme) {
            bottomInset = max(bottomInset, windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
        }
        val statusBarVisible = windowInsets.isVisible(WindowInsetsCompat.Type.statusBars())
        val topSpace = if (statusBarVisible) RaldeVio.statusBarHeight else 0
        if (view is ViewGroup) {
            view.setPadding(systemBarInsets.left, addTop + topSpace, systemBarInsets.right, bottomInset + addBottom)
        } else {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = bottomInset + addBottom
            layoutParams.leftMargin = systemBarInsets.left
            layoutParams.rightMargin = systemBarInsets.right
            layoutParams.topMargin = addTop + topSpace
            view.layoutParams = layoutParams
        }
        WindowInsetsCompat.CONSUMED
    }
    applyInsetsOnAttach()
}

@JvmOverloads
fun View.insetsFullWithActionBarHeight(addTop: Int = 0) {
    insetsFull(
        addTop = addTop + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            0
        } else {
            RaldeVio.actionBarHeight
        }
    )
}

// Requests insets now if attached, otherwise once the view gets attached.
private fun View.applyInsetsOnAttach() {
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(attachedView: View) {
                // Removing itself first means only the first attach requests insets.
                removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(attachedView)
            }

            override fun onViewDetachedFromWindow(detachedView: View) = Unit
        })
    }
}

/**
 * Tries sources in order: a bottom navigation bar height, 0 for a side bar, then the mandatory
 * gesture bottom, 0 if navigation bars are hidden, then the same bar checks ignoring visibility,
 * and finally RaldeVio.navigationBarHeight.
 */
private fun navigationBarBottomInset(windowInsets: WindowInsetsCompat): Int {
    val navigationInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
    if (navigationInsets.bottom > 0) {
        return navigationInsets.bottom
    }
    if (navigationInsets.left > 0 || navigationInsets.right > 0) {
        return 0
    }

    val gestureInsets = windowInsets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
    if (gestureInsets.bottom > 0) {
        return gestureInsets.bottom
    }

    if (!windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())) {
        return 0
    }

    val ignoringVisibilityInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
    if (ignoringVisibilityInsets.bottom > 0) {
        return ignoringVisibilityInsets.bottom
    }
    if (ignoringVisibilityInsets.left > 0 || ignoringVisibilityInsets.right > 0) {
        return 0
    }

    return RaldeVio.navigationBarHeight
}

/**
 * With both types, getInsets returns the largest inset per side among them.
 */
private fun systemBarTypes(): Int {
    return WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
}
