@file:JvmName("WindowInsetsExtKt")
@file:JvmMultifileClass

package com.seltanex.soltefen.helper.ext

import android.view.View

/*
 * The names the Java screens call on the WindowInsetsExtKt facade for the two cases a screen
 * has: it keeps its action bar (only the navigation bar is kept clear) or it draws under the
 * status bar too (both bars are kept clear).
 */

/** For a screen that shows its action bar: the same as [applyNavigationBarPadding]. */
fun View.applyNavigationBarInsets() = applyNavigationBarPadding()

/** For a screen without an action bar: the same as [applySystemBarPadding]. */
fun View.applySystemBarInsets() = applySystemBarPadding()

/** For a screen without an action bar: the same as [applySystemBarPadding]. */
fun View.fitWindowsInsets() = applySystemBarPadding()
