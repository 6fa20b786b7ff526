/*
 * Constraint lambda centering a child vertically on the first reference's top and bottom and
 * aligning its end with the second reference's end.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class RefAlignConstraints(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(first.top)
        constrainScope.bottom.linkTo(first.bottom)
        // With no start link, the child sits against the second reference's end.
        constrainScope.end.linkTo(second.end)
    }
}
