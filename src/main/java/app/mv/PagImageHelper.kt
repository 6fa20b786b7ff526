/*
 * Sets a PAG image's scale mode to 3 and returns that same image.
 */
package app.mv

import org.libpag.PAGImage

object PagImageHelper {
    @JvmStatic
    fun applyScaleMode(image: PAGImage): PAGImage =
        image.apply {
            setScaleMode(3)
        }
}
