/*
 * This constraint block places the child 9dp below the header and centres it between the parent's
 * edges, whereas BelowHeaderConstraint uses the header's edges.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ParentEdgeConstraint(
    private val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(header.bottom, 9.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
