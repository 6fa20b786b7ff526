/*
 * Shows the AI search start screen: a looping Lottie loader and a one-shot APNG greeting, then a
 * typed-out title, four suggested questions that fade in one by one, and finally the input
 * container. Control runs through one LaunchedEffect keyed on showContent. It first plays the
 * APNG, and the APNG's end callback flips showContent, which restarts the effect to type the title
 * and then raise visibleItemCount step by step. QuestionItem reads that count to decide which
 * questions show, and the input appears once it reaches 5.
 */
package com.seltanex.soltefen.views.ai_search.widgets

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.views.ai_search.AISearchViewModel
import kotlinx.coroutines.delay

@Composable
fun StartScreen(viewModel: AISearchViewModel, onSelectPhoto: () -> Unit) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.public_loading)
    )
    val keyboardOpen by rememberKeyboardState()
    val context = LocalContext.current
    var showContent by remember { mutableStateOf(false) }
    var visibleItemCount by remember { mutableIntStateOf(0) }
    var typingText by remember { mutableStateOf("") }
    // Strings are read once through the captured context and kept across recompositions. The four
    // entries fix how many QuestionItem rows exist, which is why the reveal loop counts to 5.
    val items = remember {
        listOf(
            context.getString(R.string.ai_album_question_start_01),
            context.getString(R.string.ai_album_question_start_02),
            context.getString(R.string.ai_album_question_start_03),
            context.getString(R.string.ai_album_question_start_04),
        )
    }
    // The drawable is built once and shared with the ImageView below, so the effect that starts it
    // and the view that draws it act on the same instance.
    val helloDrawable = remember {
        APNGDrawable(
            ResourceStreamLoader(
                context,
                R.drawable.bg_search_placeholder
            )
        ).apply {
            registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    // This is the only place showContent becomes true. Changing the LaunchedEffect
                    // key cancels the playback branch and relaunches the effect into the typing
                    // branch.
                    showContent = true
                }
            })
            // With autoplay off, playback begins only from the effect's start() call, and the loop
            // limit of 1 ends the animation after one pass so onAnimationEnd can fire.
            setAutoPlay(false)
            setLoopLimit(1)
        }
    }

    LaunchedEffect(showContent) {
        if (!showContent) {
            // 动画播放逻辑
            helloDrawable.reset()
            helloDrawable.start()
        } else {
            // 逐字打字效果
            val titleText = ResourceUtils.getFormattedString(R.string.ai_album_question_start_title, viewModel.getBabyName())
            // Timing example: a 20-character title takes 20 × 50 ms = 1000 ms to type. An empty
            // title skips the loop, so typingText stays empty and the title Text is never
            // composed.
            for (i in titleText.indices) {
                delay(TYPING_DELAY_MS)
                // take(i + 1) grows the visible prefix by one character per step and ends with the
                // full text on the last index.
                typingText = titleText.take(i + 1)
            }
            // 动画结束后，开始依次显示元素
            // Counts one step past the four questions; the input appears at 5
            repeat(5) {
                // Each step waits 300 ms, increments, then waits 300 ms more. After typing ends,
                // the first question appears at 300 ms, the fourth at 2100 ms, and the count
                // reaches 5 at 2700 ms.
                delay(ITEM_SHOW_DELAY_MS)
                visibleItemCount++
                delay(ITEM_SHOW_DELAY_MS)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With the keyboard open, the greeting and questions leave composition and a weighted
        // spacer takes their place, pushing the input container to the bottom.
        if (keyboardOpen) {
            Spacer(modifier = Modifier.weight(1f))
        } else {
            // The negative offsets here and below only shift drawing, not measured size, so these
            // elements overlap visually while still reserving their own layout space.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(150.dp)
                    .offset(x = (-17).dp, y = (-12).dp),
                iterations = LottieConstants.IterateForever
            )
            // factory only attaches the remembered drawable; playback is driven by the effect, not
            // by this view.
            AndroidView(
                modifier = Modifier.width(159.dp).height(62.dp).offset(y = (-43).dp),
                factory = { context ->
                    ImageView(context).apply {
                        setImageDrawable(helloDrawable)
                    }
                }
            )
            Spacer(modifier = Modifier.height(4.dp))

            // Column1: 下面的内容区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)  // 占据剩余空间
                    .offset(y = (-39).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (typingText.isNotEmpty()) {
                    Text(
                        text = typingText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 23.dp, end = 16.dp),
                        color = colorResource(R.color.color_gray_999999),
                        fontSize = 15.sp,
                        lineHeight = 24.sp,  // 行间距
                    )
                    Spacer(modifier = Modifier.height(27.dp))
                }

                // index < visibleItemCount means a count of 1 shows only the first question and 4
                // shows all. Each question's text is also its query: curly quotes or corner
                // brackets are trimmed from both ends only, so “Show beach photos” becomes Show
                // beach photos, while inner quotes stay.
                items.forEachIndexed { index, item ->
                    QuestionItem(
                        text = item,
                        visible = index < visibleItemCount,
                        onClick = { query ->
                            viewModel.search(query.trim('“', '”', '「', '」'))
                        }
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }

        // Nothing in this screen sets showContent back to false, so once the count reaches 5 the
        // input stays visible.
        val showBottomInput = (visibleItemCount >= 5)
        AnimatedVisibility(
            visible = showBottomInput,
            enter = fadeIn(
                animationSpec = tween(durationMillis = 300)
            )
        ) {
            InputContainer(viewModel, onSelectPhoto)
        }
    }
}

@Composable
private fun QuestionItem(text: String, visible: Boolean, onClick: (String) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // While not visible, AnimatedVisibility composes no button, so a hidden question cannot be
        // tapped. The fade-in lasts 300 ms.
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(animationSpec = tween(durationMillis = 300))
        ) {
            TextButton(
                onClick = { onClick(text) },
                contentPadding = PaddingValues(0.dp)
            ) {
                // The translucent white fill and the opaque white border use the same 20 dp
                // rounding so their edges line up.
                Text(
                    modifier = Modifier
                        .background(
                            color = Color(0xB3FFFFFF),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = Color(0xFFFFFFFF),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    text = text,
                    color = colorResource(R.color.color_gray_333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

// 每个文字出现的间隔时间（毫秒）- 第一个元素即显出现的时间 - 后续元素出现的时间
private const val ITEM_SHOW_DELAY_MS = 300L

// 每个字符的显示间隔（毫秒）
private const val TYPING_DELAY_MS = 50L
