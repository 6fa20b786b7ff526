/*
 * Holds the add-baby button label as a RowScope composable lambda, which CalendarNoBabyScreen
 * passes straight to Button as its content.
 */
package com.seltanex.soltefen.views.calendar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.raldevio.shop.R

object CalendarNoBabyComposables {
    /**
     * The Text's own colour overrides any contentColor the button provides.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.add_new_baby),
            color = colorResource(id = 2131099770),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
