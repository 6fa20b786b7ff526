/*
 * Adds a Context extension that reads a whole asset as text.
 */
package com.seltanex.soltefen.base

import android.content.Context

fun Context.assetsText(path: String) =
        assets.open(path).reader().readText()
