/*
 * Sets a PAGImage's scale mode and returns it for chaining.
 */
@file:JvmName("PagImageExtKt")

package com.seltanex.soltefen.views.mv.helper

import org.libpag.PAGImage

fun PAGImage.zoomScale(): PAGImage {
    // scale mode 3: zoom
    this.setScaleMode(3)
    return this
}
