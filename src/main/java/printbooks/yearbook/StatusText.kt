/*
 * Holds a status label together with the color integer used to draw it.
 */
package printbooks.yearbook

import androidx.annotation.ColorInt

data class StatusText(
    val text: String,
    @ColorInt
    val color: Int
)
