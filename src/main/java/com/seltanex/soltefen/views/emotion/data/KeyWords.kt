/*
 * Describes one keyword of text with a color resource, an optional font family, and a font size
 * that defaults to 21sp.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.annotation.ColorRes
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class KeyWords(
    val text: String,
    @ColorRes val colorResId: Int,
    val fontSize: TextUnit = 21.sp,
    val fontFamily: FontFamily? = null,
)
