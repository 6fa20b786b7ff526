/*
 * Constraint lambda placing a child 9 dp below the anchor and centering it horizontally across the
 * whole parent rather than the anchor.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowAnchor9ParentConstraints(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(anchor.bottom, 9.dp)
        // Start and end go to the parent, so the horizontal position ignores the anchor's width.
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
