/*
 * Fetches a photo bitmap from a possibly null URL; the result may be null.
 */
package com.raldevio.shop.ui.products.calendar

import android.graphics.Bitmap

import com.raldevio.shop.utils.PMImgUtils

private suspend fun loadPhoto(pictureUrl: String?): Bitmap? {
    return PMImgUtils.loadBmpByUrl(pictureUrl)
}
