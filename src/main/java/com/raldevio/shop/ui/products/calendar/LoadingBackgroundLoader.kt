/*
 * Fetches the loading background bitmap from its URI string; the result may be null.
 */
package com.raldevio.shop.ui.products.calendar

import android.graphics.Bitmap

import com.raldevio.shop.utils.PMImgUtils

private suspend fun loadLoadingBackground(loadingTextureUri: String): Bitmap? {
    return PMImgUtils.loadBmpByUrl(loadingTextureUri)
}
