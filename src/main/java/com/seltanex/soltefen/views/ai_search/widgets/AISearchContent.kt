/*
 * Renders the AI search page as a top bar above a content area that fills the remaining height and
 * shows one of three screens. The choice reads two things from the view model: the progress in
 * prepareState and whether showData is empty. Progress below 1.0 shows InitScreen. Full progress
 * with no data shows StartScreen, and otherwise SearchScreen is shown. The photo-selection
 * callback is passed through to the last two screens, and ripple feedback is turned off for the
 * whole page.
 */
package com.seltanex.soltefen.views.ai_search.widgets

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.ai_search.AISearchViewModel
import analytics.EventTracker

// AI 页面
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AISearchContent(viewModel: AISearchViewModel, onSelectPhoto: () -> Unit) {
    // collectAsState recomposes this function on each prepareState emission, so progress changes
    // re-run the screen choice below.
    val prepareState = viewModel.prepareState.collectAsState()
    // Read directly on every composition; it drives both the title animation and the choice
    // between StartScreen and SearchScreen.
    val noresult = viewModel.showData.isEmpty()
    // Keyed on progress, the effect relaunches only when progress changes and tracks only on an
    // exact 1.0f; for example, going from 0.5 to 1.0 tracks once, and further recompositions at
    // 1.0 do not relaunch it.
    LaunchedEffect(prepareState.value.progress) {
        if (prepareState.value.progress == 1.0f) {
            EventTracker.trackFailureEvent("ai_agent_search_page", "")
        }
    }
    // Providing null for LocalRippleConfiguration disables the Material ripple for every clickable
    // inside this subtree.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The animated title appears only once showData has entries.
            TopBar(!noresult)
            // weight(1f) gives this box all the column height left under the 52dp top bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), contentAlignment = Alignment.TopStart
            ) {
                // Branch order matters: progress is checked first, so unfinished preparation shows
                // InitScreen even when data exists.
                when {
                    prepareState.value.progress < 1.0f -> {
                        InitScreen(viewModel)
                    }

                    noresult -> {
                        StartScreen(viewModel, onSelectPhoto)
                    }

                    else -> {
                        SearchScreen(viewModel, onSelectPhoto)
                    }
                }
            }
        }
    }
}

@Composable
private fun TitleWithAnimation() {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ai_sparkles))
    // The 32dp box clips the animation, which is scaled 2.4 times (about 77dp), so only its centre
    // stays visible.
    Box(modifier = Modifier.size(32.dp).clipToBounds(), contentAlignment = Alignment.Center) {
        LottieAnimation(
            composition,
            modifier = Modifier
                .scale(2.4f)
                // mirror the animation horizontally
                .graphicsLayer { scaleX = -1f }
                .offset(y = (-1).dp),
            iterations = LottieConstants.IterateForever
        )
    }
    Text(
        text = stringResource(id = R.string.aiSparklesTitle),
        color = colorResource(id = R.color.black84),
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
private fun TopBar(showAnimation: Boolean) {
    val ctx = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Remembered so the same source survives recomposition; together with indication = null,
        // the tap gives no visual feedback.
        val interactionSource = remember { MutableInteractionSource() }
        // Tapping finishes the hosting Activity; if the context is not an Activity, the as? cast
        // yields null and the tap does nothing.
        Image(
            painter = painterResource(id = R.drawable.search_share_back),
            contentDescription = null,
            contentScale = ContentScale.Inside,
            modifier = Modifier
                .width(56.dp)
                .height(50.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    (ctx as? Activity)?.finish()
                }
        )
        if (showAnimation) {
            TitleWithAnimation()
        }
    }
}
