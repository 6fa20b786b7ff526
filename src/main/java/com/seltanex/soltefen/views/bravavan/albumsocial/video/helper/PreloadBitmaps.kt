/*
 * Fills the exporter's two bitmap caches for every picture in a list of page items on the IO
 * dispatcher, and reports integer percent progress after each element. For the first element of
 * each item, it caches a small transformed bitmap as a quick fallback and then the full bitmap.
 * When the AI core reports busy, the full bitmap may be cropped to faces first.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video.helper

import android.graphics.RectF
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PageItemData
import com.soltefen.ai.SolteFenAI
import app.mv.FaceCropper
import app.media.url.ImageLoader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun preloadBitmaps(
    photoItems: List<PageItemData>,
    onProgress: (Int) -> Unit,
    exporter: VideoExporter
) = withContext(Dispatchers.IO) {
    val bitmapCache = exporter.bitmapCache
    val pictureCache = exporter.pictureCache

    // Progress is loaded*100/total; for example, 4 elements in all report 25, 50, 75 and 100. An
    // empty list never enters the loops, so the division is never reached.
    val total = photoItems.sumOf { it.elements.size }
    var loaded = 0
    photoItems.forEach { item ->
        item.elements.forEachIndexed { index, element ->
            try {
                element.picture?.let { picture ->
                    //先加载小的做fallback，用于更快出小图
                    if (index == 0 && !pictureCache.containsKey(picture)) {
                        ImageLoader2.getInstance().getTransformedBitmap(null, picture, 25, 3)
                            ?.let {
                                pictureCache[picture] = it
                            }
                    }
                    if (!bitmapCache.containsKey(picture)) {
                        ImageLoader2.getInstance().getBitmapDefault(null, picture, "video_exporter")
                            ?.let {
                                var bmp = it
                                if (SolteFenAI.getInstance().isCoreBusy) {
                                    // The face search is limited to a top strip whose height is
                                    // the bitmap height divided by the element count; a 900px
                                    // bitmap with 3 elements gives a 0..300 rect.
                                    val height = if (item.elements.size == 1) bmp.height else bmp.height / item.elements.size
                                    var rect = RectF(
                                        0f, 0f, it.width.toFloat(), height.toFloat()
                                    )
                                    var tmp = FaceCropper.cropToFaces(it, rect)
                                    // A null crop result keeps the uncropped bitmap.
                                    if (tmp != null) {
                                        bmp = tmp
                                    }
                                }
                                bitmapCache[picture] = bmp
                            }
                    }
                }
            } catch (e: Exception) {
                // Failures are handled per element: the loop goes on and loaded still increments,
                // so progress still reaches 100.
                e.printStackTrace()
            }
            loaded++
            onProgress(loaded * 100 / total)
        }
    }
}
