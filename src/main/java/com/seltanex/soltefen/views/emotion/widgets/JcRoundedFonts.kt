/*
 * Loads the JCRounded light and bold typefaces from the app's assets on first use and keeps each
 * in a file-level cache, so later calls from any Context get the same Typeface. The FontFamily
 * helpers wrap these typefaces for Compose text.
 */
package com.seltanex.soltefen.views.emotion.widgets

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily

/**
 * 从应用内 `assets/fonts/` 加载 JCRounded 字体，并按字重分别缓存。
 */
private var cachedLightTypeface: Typeface? = null
private var cachedBoldTypeface: Typeface? = null

fun Context.jcRoundedLightTypeface(): Typeface =
    cachedLightTypeface ?: Typeface.createFromAsset(
        assets,
        "fonts/JCRounded-Light.ttf",
    ).also { cachedLightTypeface = it }

/**
 * Builds a new FontFamily on every call; only the Typeface inside it is cached.
 */
fun Context.jcRoundedLightFontFamily(): FontFamily =
    FontFamily(jcRoundedLightTypeface())

fun Context.jcRoundedBoldTypeface(): Typeface =
    cachedBoldTypeface ?: Typeface.createFromAsset(
        assets,
        "fonts/JCRounded-Bold.ttf",
    ).also { cachedBoldTypeface = it }

fun Context.jcRoundedBoldFontFamily(): FontFamily =
    FontFamily(jcRoundedBoldTypeface())
