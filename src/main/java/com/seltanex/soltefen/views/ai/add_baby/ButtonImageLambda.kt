/*
 * Draws a full-size image inside a Row, choosing the drawable from an observed integer state.
 */
package com.seltanex.soltefen.views.ai.add_baby

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.seltanex.soltefen.R

class ButtonImageLambda(private val state: State<Int>) {
    @Composable
    fun RowScope.Content() {
        // Reading state.value here makes Compose recompose when it changes; zero or negative picks
        // ai_add_button, and any positive value, such as 1, picks ai_add_button2.
        Image(
            painter = painterResource(if (state.value <= 0) R.drawable.ai_add_button else R.drawable.ai_add_button2),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
