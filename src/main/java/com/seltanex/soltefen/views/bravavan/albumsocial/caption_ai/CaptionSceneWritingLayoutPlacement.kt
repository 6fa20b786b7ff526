/*
 * Placement callback that hands the placement scope, the children and their measured placeables to
 * the ConstraintLayout measurer, which positions them.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class CaptionSceneWritingLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The placeable map must already hold measure results, because this step only places.
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
