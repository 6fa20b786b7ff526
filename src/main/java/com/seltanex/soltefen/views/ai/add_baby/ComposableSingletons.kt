/*
 * Holds fixed composable content lambdas for buttons: one plain grey cancel label and three white
 * labels drawn on a diagonal gradient of the app's main colours. Each has a RowScope receiver,
 * matching the content slot of Material 3 buttons, and is kept in a val so every use shares one
 * instance. The three gradient variants are identical except for the string resource they show.
 */
package com.seltanex.soltefen.views.ai.add_baby

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

object ComposableSingletons {
    /**
     * Text only, with no background, so the button's own styling shows behind the 15sp grey cancel
     * label.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            color = colorResource(id = R.color.text_light_grey_999),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    /**
     * Brush.linearGradient with no start or end runs from the top-left to the bottom-right corner
     * of the box, and fillMaxSize stretches that box over the whole area the button gives its
     * content.
     */
    val gradientButtonLambda1: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            colorResource(id = R.color.main_color),
                            colorResource(id = R.color.main_color_gradient_final)
                        ),
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Centred by the Box's contentAlignment; the string and colours are resolved during
            // composition, so these lambdas work only when invoked inside a composable.
            Text(
                text = stringResource(R.string.label_i_have_read_and_understand),
                color = colorResource(id = R.color.color_white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }

    /**
     * Same gradient box as gradientButtonLambda1, showing the not-now label.
     */
    val gradientButtonLambda2: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            colorResource(id = R.color.main_color),
                            colorResource(id = R.color.main_color_gradient_final)
                        ),
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.label_not_now),
                color = colorResource(id = R.color.color_white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }

    /**
     * Same gradient box again, showing the next label.
     */
    val gradientButtonLambda3: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            colorResource(id = R.color.main_color),
                            colorResource(id = R.color.main_color_gradient_final)
                        ),
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.next),
                color = colorResource(id = R.color.color_white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
