/*
 * Callback pair that receives either the drawable or the wrapped error for one image load.
 */
package com.seltanex.soltefen.helper.ImageLoader

import android.graphics.drawable.Drawable

interface Tiger2022ImageLoaderListener {
    fun OnImageLoaderSuccess(imgUrl: String?, drawable: Drawable?)
    fun OnImageLoaderFail(imgUrl: String?, error: Tiger2022ImageLoaderError?)
}
