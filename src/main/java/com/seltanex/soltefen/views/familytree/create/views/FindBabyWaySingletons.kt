/*
 * Keeps the composable lambdas for the find-baby-way screen as properties of one object, so each
 * call site reuses the same lambda instance instead of creating a new one. The lambdas cover an
 * empty slot, a small validation icon and two bold labels, all read from app resources.
 */
package com.seltanex.soltefen.views.familytree.create.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

/**
 * Singleton composable lambdas used by FindBabyWayActivity.
 */
internal object FindBabyWaySingletons {

    /**
     * Draws nothing, for slots that require a composable but should stay empty.
     */
    val lambda1: @Composable () -> Unit = {}

    /**
     * With a null contentDescription, accessibility services treat the icon as decorative.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_validate),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
    }

    /**
     * The RowScope receiver means it fits only Row-scoped slots, such as a Material3 Button's
     * content.
     */
    val lambda3: (@Composable RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.familytree_find_baby_way_own_baby),
            color = colorResource(R.color.black),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Same size and weight as lambda3, but grey instead of black.
     */
    val lambda4: (@Composable RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.familytree_find_baby_way_others_baby),
            color = colorResource(R.color.grey),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
