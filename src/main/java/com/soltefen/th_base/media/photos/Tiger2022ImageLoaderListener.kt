/*
 * Reports, per URL, a loaded drawable or a classified Tiger2022ImageLoaderError.
 */
package com.soltefen.th_base.media.photos

import android.graphics.drawable.Drawable

interface Tiger2022ImageLoaderListener {

  fun OnImageLoaderSuccess(imgUrl: String?, drawable: Drawable?)

  fun OnImageLoaderFail(imgUrl: String?, error: Tiger2022ImageLoaderError)

}
