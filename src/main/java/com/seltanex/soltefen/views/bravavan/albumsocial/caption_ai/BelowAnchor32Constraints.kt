/*
 * Constraint lambda placing a child 32 dp below the anchor's bottom edge and bounding it
 * horizontally by the anchor's start and end.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowAnchor32Constraints(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(anchor.bottom, 32.dp)
        constrainScope.start.linkTo(anchor.start)
        // Linking both start and end centers the child within the anchor's width.
        constrainScope.end.linkTo(anchor.end)
    }
}
