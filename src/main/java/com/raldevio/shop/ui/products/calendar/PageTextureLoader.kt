/*
 * Fetches one page texture bitmap by URI; the result may be null.
 */
package com.raldevio.shop.ui.products.calendar

import android.graphics.Bitmap

import com.raldevio.shop.utils.PMImgUtils

private suspend fun loadPageTexture(uri: String): Bitmap? {
    return PMImgUtils.loadBmpByUrl(uri)
}
