/*
 * Keeps every SpanStyle attribute in a private mutable field that setters overwrite one at a time.
 * toSpanStyle copies the current values into an immutable SpanStyle. Each call returns a new
 * SpanStyle, so later setter calls do not change styles already produced. Unspecified and null
 * defaults leave the matching attribute unset.
 */
package ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

/**
 * Mutable builder for [SpanStyle].
 */
class MutableSpanStyle(
    private var color: Color = Color.Unspecified,
    private var fontSize: TextUnit = TextUnit.Unspecified,
    private var fontWeight: FontWeight? = null,
    private var fontStyle: FontStyle? = null,
    private var fontSynthesis: FontSynthesis? = null,
    private var fontFamily: FontFamily? = null,
    private var fontFeatureSettings: String? = null,
    private var letterSpacing: TextUnit = TextUnit.Unspecified,
    private var baselineShift: BaselineShift? = null,
    private var textGeometricTransform: TextGeometricTransform? = null,
    private var localeList: LocaleList? = null,
    private var background: Color = Color.Unspecified,
    private var textDecoration: TextDecoration? = null,
    private var shadow: Shadow? = null
) {

    fun setColor(color: Color) {
        this.color = color
    }

    /**
     * Passing TextUnit.Unspecified puts the size back to unset.
     */
    fun setFontSize(textUnit: TextUnit) {
        this.fontSize = textUnit
    }

    fun setFontWeight(fontWeight: FontWeight?) {
        this.fontWeight = fontWeight
    }

    fun setFontStyle(fontStyle: FontStyle?) {
        this.fontStyle = fontStyle
    }

    fun setFontSynthesis(fontSynthesis: FontSynthesis?) {
        this.fontSynthesis = fontSynthesis
    }

    fun setFontFeatureSettings(fontFeatureSettings: String?) {
        this.fontFeatureSettings = fontFeatureSettings
    }

    fun setLetterSpacing(letterSpacing: TextUnit) {
        this.letterSpacing = letterSpacing
    }

    fun setBaselineShift(baselineShift: BaselineShift?) {
        this.baselineShift = baselineShift
    }

    fun setTextGeometricTransform(textGeometricTransform: TextGeometricTransform?) {
        this.textGeometricTransform = textGeometricTransform
    }

    fun setBackground(color: Color) {
        this.background = color
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        this.textDecoration = textDecoration
    }

    fun setShadow(shadow: Shadow?) {
        this.shadow = shadow
    }

    /**
     * Arguments are positional and must follow SpanStyle's parameter order. Several neighbours
     * share a type, such as color and background or fontSize and letterSpacing, so a reordering
     * would still compile but swap values. fontFamily and localeList have no setter and keep their
     * constructor values.
     */
    fun toSpanStyle() = SpanStyle(
        color,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow
    )
}
