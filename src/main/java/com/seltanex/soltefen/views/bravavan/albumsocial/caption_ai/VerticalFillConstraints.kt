/*
 * Constraint lambda tying a child's top and bottom to the anchor's, which centers it vertically on
 * the anchor and leaves horizontal placement unset.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class VerticalFillConstraints(
    private val anchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(anchor.top)
        constrainScope.bottom.linkTo(anchor.bottom)
    }
}
