/*
 * Constraint lambda placing a child 32 dp below the anchor's bottom and centering it horizontally
 * between the anchor's start and end edges.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowAnchor32ConstraintsAlt(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(anchor.bottom, 32.dp)
        constrainScope.start.linkTo(anchor.start)
        constrainScope.end.linkTo(anchor.end)
    }
}
