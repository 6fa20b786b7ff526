/*
 * This constraint block for a Compose ConstraintLayout child is passed to constrainAs.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 自定义约束：将元素约束在 header 下方
 */
class BelowHeaderConstraint(
    private val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The child sits 32dp below the header and is centred between the header's start and end
        // edges.
        constrainAs.top.linkTo(header.bottom, 32.dp)
        constrainAs.start.linkTo(header.start)
        constrainAs.end.linkTo(header.end)
    }
}
