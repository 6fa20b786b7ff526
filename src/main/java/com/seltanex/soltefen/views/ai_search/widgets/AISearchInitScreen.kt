/*
 * Shows a loading screen while the AI search prepares, driven by the view model's prepareState
 * flow. The progress value feeds a water-wave indicator, shown above an image and a carousel of
 * four string resources. A true error flag finishes the hosting activity.
 */
package com.seltanex.soltefen.views.ai_search.widgets

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.ai_search.AISearchViewModel
import com.seltanex.soltefen.widgets.compose.TextCarousel
import com.seltanex.soltefen.widgets.compose.WaterWaveLoading

@Composable 
fun InitScreen(
    viewModel: AISearchViewModel,
) {
    // Reading state.value in the body subscribes this composable, so each new prepareState
    // emission recomposes it with fresh progress and error values.
    val state = viewModel.prepareState.collectAsState()
    val context = LocalContext.current
    // Resolved once and kept across recompositions, so TextCarousel receives the same list
    // instance on every progress update.
    val texts = remember {
        listOf(
            context.getString(R.string.ai_search_init_text1),
            context.getString(R.string.ai_search_init_text2),
            context.getString(R.string.ai_search_init_text3),
            context.getString(R.string.ai_search_init_text4),
        )
    }
    // Remembered so progress updates don't rebuild the brush. The gradient's last stop matches
    // outlineColor.
    val waterGradientBrush = remember {
        Brush.verticalGradient(
            listOf(
                Color(0xFFFFF07E),
                Color(0xFFFFCC23),
            )
        )
    }

    // Close the hosting activity when preparation fails
    LaunchedEffect(state.value.error) {
        // The effect restarts only when the error value changes. If the context is not an
        // Activity, the safe cast yields null and nothing is finished.
        if(state.value.error) {
            (context as? Activity)?.finish()
        }
    }

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WaterWaveLoading(
            state.value.progress,
            size = 54.dp,
            outlineColor = Color(0xFFFFCC23),
            waterColor = waterGradientBrush
        )
        Spacer(Modifier.height(16.dp))
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(painter = painterResource(id = R.drawable.clone_perfect), contentDescription = null)
        Spacer(Modifier.height(32.dp))
        // The text color comes from a color resource, unlike the hard-coded yellows above.
        TextCarousel(texts, color = colorResource(id = R.color.aiSearchInitTextColor))
    }
}
