/*
 * Draws one lazy-list entry by looking up the server image at the index and passing it, with the
 * shared tapped flag, to the activity's renderer.
 */
package com.seltanex.soltefen.views.vipplus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.seltanex.soltefen.server.model.ServerImage

internal class ImageItemContent(
    private val images: List<ServerImage>,
    private val activity: VipPlusActivity,
    private val tapped:MutableState<Boolean>,
) {

    @Composable
    fun LazyItemScope.renderImageItem(index: Int) {
        // Throws if index is outside images, so the item count must match images.size.
        val image = images[index]
        activity.renderVipImage(index, image, tapped)
    }
}
