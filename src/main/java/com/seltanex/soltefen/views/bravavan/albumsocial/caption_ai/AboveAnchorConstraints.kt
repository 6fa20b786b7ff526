/*
 * Constraint lambda for a ConstraintLayout child that pins only its bottom edge to the anchor's
 * top, leaving the other edges unconstrained.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AboveAnchorConstraints(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(anchor.top)
    }
}
