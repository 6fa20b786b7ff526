package app.mv

import org.libpag.PAGImage

/**
 * Returns the same instance so the call can be chained after creating the image.
 */
fun PAGImage.applyScaleMode(): PAGImage =
    apply {
        setScaleMode(3)
    }
