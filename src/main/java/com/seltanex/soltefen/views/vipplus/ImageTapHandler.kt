/*
 * Pointer-input handler that tests each tap on a server image against a hit rectangle carried in
 * the image's open_url. A hit inside that rectangle sets the shared tapped flag and logs an
 * analytics event. The rectangle is given as fractions of the image, so it is scaled by the
 * pointer scope's size when the tap happens.
 */
package com.seltanex.soltefen.views.vipplus

import android.net.Uri

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope

import analytics.Analytics

import com.seltanex.soltefen.server.model.ServerImage

internal class ImageTapHandler(
    private val image: ServerImage,
    private val tapped:MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(p1: PointerInputScope) = with(p1) {
        detectTapGestures(onTap = {
            // handle image tap
            handleTap(image, p1, tapped, it)
        })
    }

    companion object {
        private fun handleTap(
            image: ServerImage,
            scope: PointerInputScope,
            tapped:MutableState<Boolean>,
            offset: Offset,
        ) {
            try {
                // handle image tap
                val open_url = image.open_url
                if (open_url.isNullOrEmpty()) return;
                val uri = Uri.parse(open_url);
                val type = uri.getQueryParameter("type")
                val clickRect = uri.getQueryParameter("touch_rect")
                // Only a more_benefits link with a non-empty touch_rect has a hit area, so taps on
                // any other link do nothing.
                if (type == "more_benefits" && !clickRect.isNullOrEmpty()) {
                    val rect = clickRect.split(",")
                    // rx ry rw rh
                    val rx = rect.getOrNull(0)?.toFloat() ?: 0f
                    val ry = rect.getOrNull(1)?.toFloat() ?: 0f
                    val rw = rect.getOrNull(2)?.toFloat() ?: 0f
                    val rh = rect.getOrNull(3)?.toFloat() ?: 0f
                    val x1 = rx * scope.size.width
                    val y1 = ry * scope.size.height
                    // Example: touch_rect=0.1,0.5,0.8,0.2 on a 1000x400 image gives the rect
                    // (100,200)-(900,280).
                    val x2 = x1 + rw * scope.size.width
                    val y2 = y1 + rh * scope.size.height
                    val r = Rect(x1, y1, x2, y2)
                    if (r.contains(offset)) {
                        tapped.value = true
                        Analytics.trackFailureEvent("vip_page_image_touch", "more_benefits")
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
