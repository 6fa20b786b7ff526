/*
 * Reads a font attribute from a styled attribute array as a Typeface, and throws if the attribute
 * yields no font.
 */
package font

import android.content.res.TypedArray
import android.graphics.Typeface
import androidx.annotation.StyleableRes

object FontLoader {
  @JvmStatic
  fun loadFont(
    array: TypedArray,
    @StyleableRes styleableResId: Int
  ): Typeface = array.getFont(styleableResId)!!
}
