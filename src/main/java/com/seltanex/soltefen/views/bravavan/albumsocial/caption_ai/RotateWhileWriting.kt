/*
 * Graphics-layer block that flips the layer 180 degrees around the Y axis only while the result
 * state is WRITING, and otherwise uses zero.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.ui.graphics.GraphicsLayerScope

class RotateWhileWriting(private val result: CaptionAiViewModel.CaptionAiResult) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.rotationY = if (result.state == CaptionAiViewModel.CaptionAiState.WRITING) 180.0f else 0.0f
    }
}
