/*
 * Plays a timed emotion timeline scene. EmotionTimeline reads an elapsed-time value from
 * EmotionViewModel and loads the timeline configs for a baby. It passes the elapsed time to
 * Scenes, which picks a composable for each config by its runtime type. Each scene composable
 * compares that time with its config's showRange to decide whether it is shown, then runs its own
 * enter, exit or per-character animation. EmotionTimeline also owns a MediaPlayer for background
 * music and a rotating toggle button, and ties both the player and the view model timer to
 * lifecycle resume and pause events.
 */
package com.seltanex.soltefen.views.emotion

import android.app.Activity
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.emotion.data.AgeDateRemoteImageConfig
import com.seltanex.soltefen.views.emotion.data.BlurTextConfig
import com.seltanex.soltefen.views.emotion.data.GifImageConfig
import com.seltanex.soltefen.views.emotion.data.ImageTextButtonConfig
import com.seltanex.soltefen.views.emotion.data.InfiniteAlphaImageConfig
import com.seltanex.soltefen.views.emotion.data.LocalImageConfig
import com.seltanex.soltefen.views.emotion.data.NormalTextConfig
import com.seltanex.soltefen.views.emotion.data.SceneComponentConfig
import com.seltanex.soltefen.views.emotion.data.SummaryImagesConfig
import com.seltanex.soltefen.views.emotion.data.TimelinePartAgeDateConfig
import com.seltanex.soltefen.views.emotion.data.TimelinePartLeftImageConfig
import com.seltanex.soltefen.views.emotion.data.TimelinePartTitleConfig
import com.seltanex.soltefen.views.emotion.data.TimelinePartUserPhotoConfig
import com.seltanex.soltefen.views.emotion.data.TopToBottomTextConfig
import com.seltanex.soltefen.views.emotion.widgets.BlurInAnimationColumn
import com.seltanex.soltefen.views.emotion.widgets.jcRoundedBoldFontFamily
import com.seltanex.soltefen.views.emotion.widgets.jcRoundedLightFontFamily
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.soltefen.ai.SolteFenAI
import app.babies.FamilyMemberCache
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import uiutil.onThrottledClick
import analytics.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows a framed remote photo with age and date captions while msTime is inside the config's
 * showRange. The 294 by 315 dp frame is centred in the parent Box and pushed 46 dp down. It fades
 * in linearly over 2000 ms and fades out over 500 ms, so a frame leaving the range disappears four
 * times faster than it arrived.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun BoxScope.AgeDateImage(
    msTime: Long,
    ageDateRemoteImageConfig: AgeDateRemoteImageConfig,
) {
    val context = LocalContext.current
    AnimatedVisibility(
        visible = msTime in ageDateRemoteImageConfig.showRange,
        modifier = Modifier
            .align(Alignment.Center)
            .size(294.dp, 315.dp)
            .offset(y = 46.dp),
        enter = fadeIn(animationSpec = tween(durationMillis = 2000, easing = LinearEasing)),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 500,
                easing = LinearEasing,
            )
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The background is drawn first and stretched with FillBounds to the whole frame. The
            // Glide photo and the two texts that follow are stacked above it in Box order.
            Image(
                painter = painterResource(id = R.drawable.img_emotion_age_date_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // The remote photo is cropped to a 254 dp square at the top centre, 16 dp lower, which
            // leaves the bottom strip of the background free for the captions.
            GlideImage(
                model = ageDateRemoteImageConfig.url,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(254.dp, 254.dp)
                    .offset(y = 16.dp),
                contentScale = ContentScale.Crop,
            )

            // The age sits at the bottom-left corner and the date at the bottom-right, both lifted
            // 15 dp. The date is white at 66 percent alpha.
            Text(
                text = ageDateRemoteImageConfig.age,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = (18).dp, y = (-15).dp),
                color = colorResource(id = R.color.jc_emotion_age_text),
                fontSize = 14.sp,
                fontFamily = context.jcRoundedBoldFontFamily()
            )
            Text(
                text = ageDateRemoteImageConfig.date,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = (-26).dp, y = (-15).dp),
                color = colorResource(id = R.color.white).copy(alpha = 0.66f),
                fontSize = 12.6.sp,
                fontFamily = context.jcRoundedLightFontFamily()
            )
        }
    }
}

/**
 * Reveals multi-line text one character at a time while msTime is inside showRange. Each line
 * becomes a Row of single-character Texts. Every character waits 100 ms for each character before
 * it in reading order. It then becomes opaque at once and slides down from 12 dp above its place
 * over 600 ms. Characters of the first keyword match in a line get the keyword colour.
 */
@Composable
internal fun BoxScope.TopToBottomText(
    data: TopToBottomTextConfig,
    msTime: Long,
) {
    if (msTime in data.showRange) {
        // Splitting on newline gives one Row per line. The delays below count only characters, so
        // the newline itself adds no time.
        val lines = data.text.split("\n")
        Column(
            modifier = data.modifier.align(data.alignment),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The whole Column sits inside the range check. Leaving the range therefore removes
            // every character, and re-entering starts the reveal again from the first character.
            lines.forEachIndexed { outerIndex, item ->
                val keywordsIndex =
                    if (data.keywords != null) item.indexOf(data.keywords.text) else -1
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    item.forEachIndexed { innerIndex, char ->
                        val isShow = remember { mutableStateOf(false) }
                        // Keyed on Unit, the delay runs once per character when it first enters
                        // composition. Example for the text "ab\ncde": the character d has
                        // outerIndex 1 and innerIndex 1, so totalDelay is 2 and it appears after
                        // 2*100 + 1*100 = 300 ms.
                        LaunchedEffect(Unit) {
                            // Characters appear one after another across all previous lines
                            var totalDelay = 0
                            for (i in 0 until outerIndex) {
                                totalDelay += lines[i].length
                            }
                            delay(totalDelay * 100L + innerIndex * 100L)
                            isShow.value = true
                        }

                        // The offset animates from -12 dp to 0 dp when isShow flips, giving a
                        // short drop into place. Alpha has no animation and jumps to 1 at the same
                        // moment.
                        val animateDp by animateDpAsState(
                            targetValue = if (isShow.value) 0.dp else (-12).dp,
                            animationSpec = tween(
                                durationMillis = 600,
                                easing = LinearEasing,
                            )
                        )

                        // The colour test is a half-open range. For the line "hi baby" with
                        // keyword "baby", keywordsIndex is 3, so characters 3 to 6 take
                        // keywords.colorResId and the rest take data.colorResId.
                        val textColor =
                            if (data.keywords != null && keywordsIndex != -1 && keywordsIndex <= innerIndex && innerIndex < keywordsIndex + data.keywords.text.length) {
                                colorResource(id = data.keywords.colorResId)
                            } else {
                                colorResource(id = data.colorResId)
                            }

                        Text(
                            text = "${char}",
                            modifier = Modifier
                                .alpha(
                                    if (isShow.value) 1f else 0f
                                )
                                .offset {
                                    // The lambda form of offset reads the animated value during
                                    // placement and converts it to whole pixels there.
                                    IntOffset(x = 0, y = animateDp.roundToPx())
                                },
                            color = textColor,
                            fontSize = data.fontSize,
                            fontFamily = data.fontFamily,
                            lineHeight = 40.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a local drawable while msTime is inside showRange. It uses the config's enter and exit
 * transitions and falls back to plain fadeIn and fadeOut when either is null.
 */
@Composable
private fun BoxScope.AnimatedImage(
    msTime: Long,
    localImageConfig: LocalImageConfig,
) {
    val visible = msTime in localImageConfig.showRange

    AnimatedVisibility(
        visible = visible,
        modifier = localImageConfig.modifier.align(localImageConfig.alignment),
        enter = localImageConfig.enter ?: fadeIn(),
        exit = localImageConfig.exit ?: fadeOut(),
    ) {
        Image(
            painter = painterResource(id = localImageConfig.resId),
            contentDescription = null,
            contentScale = localImageConfig.contentScale
        )
    }
}

/** Phase of one character of [BottomToTopText]: waiting below, shown, then moved out above. */
enum class BottomToTopTextState { Normal, Show, Hide }

/**
 * Animates each character of text upward into view and then upward out again. Characters are
 * emitted straight into the caller's layout, so the caller must supply the Row. Each character
 * starts in Normal (4 dp below, transparent), switches to Show after index * 100 ms, and switches
 * to Hide 2000 ms later. Both changes run as 600 ms tweens. Example: the character at index 2
 * starts appearing at 200 ms, starts leaving at 2200 ms and is gone at about 2800 ms.
 */
@Composable
fun BottomToTopText(
    text: String,
    fontSize: TextUnit = TextUnit(15f, TextUnitType.Sp),
    color: Color = colorResource(id = R.color.jc_text_grey_dark),
    fontFamily: FontFamily? = null,
) {
    text.forEachIndexed { index, item ->
        val currentState = remember { mutableStateOf(BottomToTopTextState.Normal) }

        // One transition drives both the offset and the alpha from the same state value, so the
        // two always move together.
        val transition = updateTransition(targetState = currentState.value, label = "box state")
        val animateDp by transition.animateDp(
            label = "DpAnimation",
            transitionSpec = {
                when {
                    // Both branches return the same 600 ms tween; the when only singles out the
                    // Normal-to-Show case.
                    BottomToTopTextState.Normal isTransitioningTo BottomToTopTextState.Show ->
                        tween(durationMillis = 600)

                    else ->
                        tween(durationMillis = 600)
                }
            }
        ) { state ->
            when (state) {
                BottomToTopTextState.Show -> 0.dp
                BottomToTopTextState.Hide -> (-4).dp
                BottomToTopTextState.Normal -> 4.dp
            }
        }
        val animateFloat by transition.animateFloat(
            label = "FloatAnimation",
            transitionSpec = {
                when {
                    BottomToTopTextState.Normal isTransitioningTo BottomToTopTextState.Show ->
                        tween(durationMillis = 600)

                    else ->
                        tween(durationMillis = 600)
                }

            }
        ) { state ->
            when (state) {
                BottomToTopTextState.Show -> 1f
                BottomToTopTextState.Normal, BottomToTopTextState.Hide -> 0f
            }
        }

        // Runs once per character when it enters composition. Nothing sets the state back to
        // Normal, so each character shows a single time per composition and then stays hidden.
        LaunchedEffect(Unit) {
            delay(index * 100L)
            currentState.value = BottomToTopTextState.Show
            delay(2000)
            currentState.value = BottomToTopTextState.Hide
        }
        Text(
            text = item.toString(),
            color = color,
            fontSize = fontSize,
            fontFamily = fontFamily,
            modifier = Modifier
                .alpha(animateFloat)
                .offset(y = animateDp),
        )
    }
}

/**
 * Hosts the whole timeline. It requests the timeline for babyId, starts the view model timer once
 * data exists, and pauses the timer when elapsed reaches 38000. The elapsed value is passed to
 * Scenes as msTime. It also plays the emotion_bgm.mp3 asset through a remembered MediaPlayer and
 * shows a spinning music button that pauses and resumes it. Lifecycle pause and resume events stop
 * and restart both the player and the timer, so the scene does not advance in the background.
 */
@Composable
internal fun BoxScope.EmotionTimeline(
    viewModel: EmotionViewModel = viewModel(),
    babyId: Long = 0L,
) {
    val currentTime by viewModel.elapsed
    // The MediaPlayer is remembered so one player is reused across recompositions. This effect
    // releases it when the composable leaves composition.
    val mediaPlayer = remember {
        MediaPlayer()
    }
    DisposableEffect(Unit) {
        onDispose {
            mediaPlayer.release()
        }
    }
    // isPlaying holds the user's choice from the music button. It starts as true, so music plays
    // by default once loaded.
    val isPlaying = remember {
        mutableStateOf(true)
    }
    val lifecycleOwner = LocalLifecycleOwner.current

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Playback resumes only if the button state in isPlaying says playing, the
                    // player is stopped and it has not reached the end of the track, so a track
                    // paused by the user stays paused on ON_RESUME.
                    if (isPlaying.value && !mediaPlayer.isPlaying && mediaPlayer.currentPosition < mediaPlayer.duration) {
                        mediaPlayer.start()
                    }
                    // On ON_RESUME the timer restarts only while elapsed is still below the 38000
                    // limit checked further down, so a finished timeline is not started again.
                    if (currentTime < 38000) {
                        viewModel.startTimer()
                    }
                }

                // On pause both the player and the timer stop, which keeps music and scene time in
                // step while the screen is not visible.
                Lifecycle.Event.ON_PAUSE -> {
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                    }
                    viewModel.pauseTimer()
                }

                else -> {}
            }
        }

        // The observer is removed in onDispose. Because the effect is keyed on lifecycleOwner, a
        // new owner gets a fresh observer.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Keyed on the timeline value, so it fires again whenever a new list is set. It starts the
    // timer only when the list is non-empty.
    LaunchedEffect(viewModel.timeline.value) {
        if (viewModel.timeline.value.isNotEmpty()) {
            viewModel.startTimer()
        }
    }

    // Loading is requested once. The result arrives through viewModel.timeline, which triggers the
    // effect above.
    LaunchedEffect(Unit) {
        viewModel.initTimelineData(babyId)
    }

    // Runs again on every elapsed change. Once elapsed reaches or passes 38000 the timer is
    // paused, which freezes the scene at its last frame.
    LaunchedEffect(currentTime) {
        if (currentTime >= 38000) {
            viewModel.pauseTimer()
        }
    }

    // Until the timeline has entries, nothing but the effects above is composed. Music, scenes and
    // the button all wait for the data.
    if (viewModel.timeline.value.isNotEmpty()) {
        val context = LocalContext.current
        val rotation = remember { Animatable(0f) }

        // Keyed on isPlaying, so each toggle cancels the previous run. While playing, the icon
        // turns 360 degrees every 10000 ms and restarts from 0. When paused, the running animation
        // is cancelled and the icon snaps back upright.
        LaunchedEffect(isPlaying.value) {
            if (isPlaying.value) {
                rotation.animateTo(
                    targetValue = 360f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(10000, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart
                    ),
                )
            } else {
                rotation.snapTo(0f)
            }
        }

        // Music is set up once, when the timeline first has data. The asset descriptor becomes the
        // data source, prepare runs synchronously, and then playback starts. An exception while
        // opening or preparing is printed, and the scene runs on without music.
        LaunchedEffect(Unit) {
            try {
                val afd: AssetFileDescriptor = context.assets.openFd("emotion_bgm.mp3")
                mediaPlayer.setDataSource(afd)
                mediaPlayer.prepare()
                mediaPlayer.start()
                afd.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        DisposableEffect(Unit) {
            onDispose {
                mediaPlayer.stop()
                mediaPlayer.reset()
                mediaPlayer.release()
            }
        }

        // Scenes receives the same elapsed value on every recomposition, and each component
        // decides on its own whether it is visible.
        Scenes(
            msTime = currentTime,
            data = viewModel.timeline.value
        )
        // The music button is placed last in the Box, so it is drawn above every scene component.
        // It sits 16 dp in from the right and 38 dp down from the top.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset((-16).dp, 38.dp)
        ) {
            // The icon follows isPlaying rather than asking the player for its state.
            val music = if (isPlaying.value) {
                R.drawable.img_emotion_music
            } else {
                R.drawable.img_no_emotion_music
            }
            Image(
                painter = painterResource(id = music),
                contentDescription = null,
                modifier = Modifier
                    .graphicsLayer {
                        rotationZ = rotation.value
                        transformOrigin = TransformOrigin.Center
                    }
                    .drawWithCache {
                        onDrawWithContent { drawContent() }
                    }
                    .onThrottledClick {
                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.pause()
                            isPlaying.value = false
                        } else {
                            mediaPlayer.start()
                            isPlaying.value = true
                        }
                    }
                    .padding(6.dp)
            )
        }
    }
}

/**
 * Shows a Glide-loaded resource while msTime is inside showRange. With a positive loopCount, the
 * request skips Glide's memory cache and gets a listener that caps the GIF's loops and stores the
 * drawable. A loopCount of zero or below leaves the request unchanged, so the GIF keeps Glide's
 * default looping.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun BoxScope.GifImage(
    gifImageConfig: GifImageConfig,
    msTime: Long,
) {
    val aniDrawable = remember {
        mutableStateOf<GifDrawable?>(null)
    }
    // On leaving composition the stored GifDrawable, if any, is stopped. With loopCount zero or
    // below nothing is ever stored, so nothing is stopped.
    DisposableEffect(Unit) {
        onDispose {
            aniDrawable.value?.stop()
        }
    }

    val visible = msTime in gifImageConfig.showRange

    AnimatedVisibility(
        visible = visible,
        modifier = gifImageConfig.modifier.align(gifImageConfig.alignment),
        enter = gifImageConfig.enter ?: fadeIn(),
        exit = gifImageConfig.exit ?: fadeOut(),
    ) {
        GlideImage(
            model = gifImageConfig.resId,
            contentDescription = null,
            requestBuilderTransform = if (gifImageConfig.loopCount <= 0) {
                {
                    it
                }
            } else {
                {
                    val listener = GifAnimationEndListener(
                        aniDrawable = aniDrawable,
                        loopCount = gifImageConfig.loopCount,
                    )
                    // skipMemoryCache(true) means the drawable whose loop count the listener sets
                    // comes from this load, not from Glide's memory cache.
                    it.apply {
                        skipMemoryCache(true)
                    }.addListener(listener)
                }
            }
        )
    }
}

/**
 * Shows a background image with a label on top while msTime is inside showRange. Tapping it runs
 * onImageTextButtonClick with the composition's context and a coroutine scope tied to this
 * composable.
 */
@Composable
private fun BoxScope.ImageTextButton(
    imageTextButtonConfig: ImageTextButtonConfig,
    msTime: Long,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The click handler is attached to the AnimatedVisibility modifier, outside the animated
    // content, after the config's own modifier and alignment.
    val buttonModifier = imageTextButtonConfig.modifier
        .align(imageTextButtonConfig.alignment)
        .onThrottledClick {
            onImageTextButtonClick(
                context = context,
                coroutineScope = coroutineScope,
            )
        }
    AnimatedVisibility(
        visible = msTime in imageTextButtonConfig.showRange,
        modifier = buttonModifier,
        enter = imageTextButtonConfig.enter ?: fadeIn(),
        exit = imageTextButtonConfig.exit ?: fadeOut(),
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = imageTextButtonConfig.backgroundResId),
                contentDescription = null
            )
            Text(
                text = imageTextButtonConfig.text,
                modifier = Modifier.offset(y = (-2).dp),
                color = colorResource(id = imageTextButtonConfig.colorResId),
                fontSize = imageTextButtonConfig.fontSize,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Sends the user to the photo upload screen for the current family member. Without a current
 * member, the host activity is simply finished. When SolteFenAI reports its core busy and an
 * authenticated user model exists, the upload launch is posted to coroutineScope and runs later.
 * In every other case it runs at once.
 */
private fun onImageTextButtonClick(
    context: Context,
    coroutineScope: CoroutineScope,
) {
    val member = FamilyMemberCache.getInstance().getCurrentMember() ?: run {
        finishHostActivity(context)
        return
    }
    val userModel = Global.getAuthUserModel()
    val isSolteFenCoreBusy = SolteFenAI.getInstance().isCoreBusy()
    if (isSolteFenCoreBusy && userModel != null) {
        // The scope comes from rememberCoroutineScope. If the composable leaves composition before
        // this coroutine runs, the coroutine is cancelled and no upload screen opens.
        coroutineScope.launch {
            launchPhotoUpload(
                context = context,
                member = member,
            )
        }
    } else {
        launchPhotoUpload(
            context = context,
            member = member,
        )
    }
}

/**
 * Records the upload_add_photos event with source timeline_card for the member's babyId. It then
 * opens the local photo grid for member.mId with the same source and finishes the host activity,
 * which removes the timeline from the back stack.
 */
private fun launchPhotoUpload(
    context: Context,
    member: IMember,
) {
    EventTracker.trackEventWithSource(
        member.babyId,
        "upload_add_photos",
        "from",
        "timeline_card",
    )
    SimplePhotoLocalGridActivity.startWithSource(context, member.mId, "timeline_card")
    finishHostActivity(context)
}

/**
 * Shows the tree image at the position given by datum.modifier while msTime is inside showRange.
 * It fades in over repeatDuration ms. After the same delay, the image switches from full alpha to
 * a pulse between 0.5 and 1, each direction taking 1000 ms. The infinite transition starts when
 * this composable enters composition, not when the image appears, so the pulse can be at any phase
 * when it takes over. No exit is given, so AnimatedVisibility's default exit applies.
 */
@Composable
internal fun InfiniteAlphaImage(
    msTime: Long,
    datum: InfiniteAlphaImageConfig,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "tree_infinite")
    val infiniteAlphaAnim = infiniteTransition.animateFloat(
        initialValue = 0.5f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "tree_infinite_float"
    )
    val visible = msTime in datum.showRange

    AnimatedVisibility(
        visible = visible,
        modifier = datum.modifier,
        enter = fadeIn(
            tween(
                durationMillis = datum.repeatDuration,
                easing = LinearEasing,
            )
        ),
    ) {
        // isShow is remembered inside the animated content. It resets to false each time the image
        // re-enters after fully exiting, so the fade-in and then the pulse start over.
        val isShow = remember {
            mutableStateOf(false)
        }
        LaunchedEffect(Unit) {
            delay(datum.repeatDuration.toLong())
            isShow.value = true
        }
        Image(
            painter = painterResource(id = R.drawable.img_tree),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(
                    if (isShow.value) {
                        infiniteAlphaAnim.value
                    } else {
                        1f
                    }
                ),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Shows a text label while msTime is inside showRange; tapping it finishes the host activity. The
 * font size is fixed at 15 sp whatever the config holds.
 */
@Composable
internal fun BoxScope.NormalText(
    datum: NormalTextConfig,
    msTime: Long,
) {
    val context = LocalContext.current
    val normalModifier = datum.modifier
        .align(datum.alignment)
        .onThrottledClick {
            finishHostActivity(context)
        }
    AnimatedVisibility(
        visible = msTime in datum.showRange,
        modifier = normalModifier,
        enter = datum.enter ?: fadeIn(),
        exit = datum.exit ?: fadeOut(),
    ) {
        Text(
            text = datum.text,
            color = colorResource(id = datum.colorResId),
            fontSize = 15.sp,
        )
    }
}

/**
 * Finishes the context only when it is an Activity instance; for any other Context the call does
 * nothing.
 */
private fun finishHostActivity(context: Context) {
    val hostActivity = context as? Activity ?: return
    hostActivity.finish()
}

/**
 * Maps each config to its composable by runtime type, in list order, and passes every entry the
 * same msTime. List order decides stacking in the parent Box, so later entries are drawn above
 * earlier ones. Config types that match no branch draw nothing.
 */
@Composable
internal fun BoxScope.Scenes(
    msTime: Long,
    data: List<SceneComponentConfig>,
) {
    data.forEach {
        when (it) {
            is AgeDateRemoteImageConfig ->
                AgeDateImage(
                    msTime = msTime,
                    ageDateRemoteImageConfig = it,
                )

            is BlurTextConfig ->
                BlurInAnimationColumn(
                    time = msTime,
                    data = it,
                )

            is GifImageConfig ->
                GifImage(
                    gifImageConfig = it,
                    msTime = msTime,
                )

            is ImageTextButtonConfig ->
                ImageTextButton(
                    imageTextButtonConfig = it,
                    msTime = msTime,
                )

            is InfiniteAlphaImageConfig ->
                InfiniteAlphaImage(
                    msTime = msTime,
                    datum = it,
                )

            is LocalImageConfig ->
                AnimatedImage(
                    msTime = msTime,
                    localImageConfig = it,
                )

            is NormalTextConfig ->
                NormalText(
                    datum = it,
                    msTime = msTime,
                )

            is SummaryImagesConfig ->
                SummaryImages(
                    summaryImagesConfig = it,
                    msTime = msTime,
                )

            is TimelinePartAgeDateConfig ->
                TimelinePartAgeDateText(
                    data = it,
                    msTime = msTime,
                )

            is TimelinePartLeftImageConfig ->
                TimelinePartLeftImage(
                    data = it,
                    msTime = msTime
                )

            is TimelinePartTitleConfig ->
                TimelinePartTitleText(
                    timelinePartTitle = it,
                    msTime = msTime,
                )

            is TimelinePartUserPhotoConfig ->
                TimelinePartUserPhoto(
                    data = it,
                    msTime = msTime,
                )

            is TopToBottomTextConfig ->
                TopToBottomText(
                    data = it,
                    msTime = msTime
                )

            else -> {

            }
        }
    }
}

/**
 * Shows a horizontal row of remote images once msTime enters showRange. The row starts fully
 * transparent, waits 1000 ms, then fades linearly to 0.6 alpha over 3000 ms. It therefore reaches
 * its final alpha about 4000 ms after entering the range.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
@Composable
private fun BoxScope.SummaryImages(
    summaryImagesConfig: SummaryImagesConfig,
    msTime: Long,
) {
    if (msTime in summaryImagesConfig.showRange) {
        val context = LocalContext.current
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        val isShow = remember { mutableStateOf(false) }
        val animateFloat by animateFloatAsState(
            targetValue = if (isShow.value) 0.6f else 0f,
            animationSpec = tween(
                durationMillis = 3000,
                easing = LinearEasing,
            ),
        )

        // The scroll to the first item runs in its own coroutine, so the 1000 ms delay and the
        // alpha change do not wait for the scroll to finish.
        LaunchedEffect(Unit) {
            coroutineScope.launch {
                listState.animateScrollToItem(0)
            }
            delay(1000)
            isShow.value = true
        }
        // Providing null for LocalOverscrollConfiguration turns off the overscroll effect at both
        // ends of the row.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyRow(
                modifier = summaryImagesConfig.modifier
                    .alpha(
                        animateFloat
                    ),
                state = listState,
            ) {
                val data = summaryImagesConfig.data
                items(data) { item ->
                    GlideImage(
                        model = item.image,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}

/**
 * Shows the age and date side by side while msTime is inside showRange, each through
 * BottomToTopText. Both texts start together with their own per-character delays, so the first
 * date character appears with the first age character. Each character hides about 2000 ms after it
 * appears. The age uses jcRoundedBoldFontFamily at 15 sp; the date uses the default family at 13
 * sp.
 */
@Composable
internal fun BoxScope.TimelinePartAgeDateText(
    data: TimelinePartAgeDateConfig,
    msTime: Long,
) {
    val context = LocalContext.current
    if (msTime in data.showRange) {
        Row(
            modifier = data.modifier.align(data.alignment),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            BottomToTopText(
                text = data.age,
                fontSize = 15.sp,
                color = colorResource(id = R.color.google_display),
                fontFamily = context.jcRoundedBoldFontFamily()
            )
            Spacer(modifier = Modifier.width(8.dp))
            BottomToTopText(
                text = data.date,
                fontSize = 13.sp,
                color = colorResource(id = R.color.google_display),
            )
        }
    }
}

/**
 * The outer Box keeps its place in the parent while only the inner image fades. The image is
 * stretched to the 321 dp height with FillBounds.
 */
@Composable
internal fun BoxScope.TimelinePartLeftImage(
    data: TimelinePartLeftImageConfig,
    msTime: Long,
) {
    Box(
        modifier = data.modifier.align(data.alignment)
    ) {
        val visible = msTime in data.showRange

        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .height(321.dp),
            enter = data.enter ?: fadeIn(),
            exit = data.exit ?: fadeOut(),
        ) {
            Image(
                painter = painterResource(
                    id = data.resId
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight(),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}


/**
 * Reveals a title line by line with the same 100 ms per-character stagger as TopToBottomText. Here
 * each character only switches from transparent to opaque, with no movement. All characters use
 * one fixed colour, 20 sp size and centred text. The split into lines happens on every call, even
 * outside the range.
 */
@Composable
private fun BoxScope.TimelinePartTitleText(
    timelinePartTitle: TimelinePartTitleConfig,
    msTime: Long,
) {
    val context = LocalContext.current
    val lines = timelinePartTitle.text.split("\n")
    if (msTime in timelinePartTitle.showRange) {
        Column(
            modifier = timelinePartTitle.modifier.align(timelinePartTitle.alignment),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            lines.forEachIndexed { outerIndex, item ->
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    item.forEachIndexed { innerIndex, char ->
                        val isShow = remember { mutableStateOf(false) }
                        // Example: for the title "Hi\nyou", the character y waits 2*100 = 200 ms
                        // and u waits 2*100 + 2*100 = 400 ms.
                        LaunchedEffect(Unit) {
                            // Characters appear one after another across all previous lines
                            var totalDelay = 0
                            for (i in 0 until outerIndex) {
                                totalDelay += lines[i].length
                            }
                            delay(totalDelay * 100L + innerIndex * 100L)
                            isShow.value = true
                        }
                        Text(
                            text = "${char}",
                            modifier = Modifier
                                .alpha(
                                    if (isShow.value) 1f else 0f
                                ),
                            color = colorResource(id = R.color.jc_emotion_title_text),
                            fontSize = 20.sp,
                            fontFamily = context.jcRoundedLightFontFamily(),
                            textAlign = TextAlign.Center,
                            lineHeight = 32.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a remote photo inside a stretched frame image while msTime is inside showRange. It falls
 * back to fadeIn and fadeOut when the config gives no transitions. The photo is a 224 dp square at
 * the top centre, moved 6 dp down and clipped to 4 dp rounded corners.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun BoxScope.TimelinePartUserPhoto(
    data: TimelinePartUserPhotoConfig,
    msTime: Long,
) {
    val visible = msTime in data.showRange

    AnimatedVisibility(
        visible = visible,
        modifier = data.modifier.align(data.alignment),
        enter = data.enter ?: fadeIn(),
        exit = data.exit ?: fadeOut(),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_emotion_summary_photo_frame),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            GlideImage(
                model = data.url,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(224.dp, 224.dp)
                    .offset(y = 6.dp)
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Limits a loaded GIF to [loopCount] loops and keeps it in [aniDrawable], so it can be stopped
 * when the image leaves composition.
 */
private class GifAnimationEndListener(
    private val aniDrawable: androidx.compose.runtime.MutableState<GifDrawable?>,
    private val loopCount: Int,
) : RequestListener<android.graphics.drawable.Drawable> {
    /**
     * Returning false lets Glide carry on with its normal failure handling; nothing is stored.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<android.graphics.drawable.Drawable>,
        isFirstResource: Boolean,
    ): Boolean = false

    /**
     * Only GifDrawable results are changed. The loop count is set and the drawable is kept for the
     * stop call in GifImage. Returning false lets Glide still deliver the drawable to its target
     * as usual.
     */
    override fun onResourceReady(
        resource: android.graphics.drawable.Drawable,
        model: Any,
        target: Target<android.graphics.drawable.Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        if (resource is GifDrawable) {
            resource.setLoopCount(loopCount)
            aniDrawable.value = resource
        }
        return false
    }
}
