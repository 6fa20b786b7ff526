/*
 * Constraint lambda that ties all four of a child's edges to the matching parent edges, so the
 * whole parent bounds and centers it.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.constraintlayout.compose.ConstrainScope

object FillParentConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
