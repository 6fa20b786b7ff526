/*
 * Shows a screen where the user picks one source avatar from a three-column grid and then starts a
 * generation step shown as a blocking progress dialog. onCreate asks the view model to load local
 * stickers for the baby id from the launching intent and registers on EventBus, and a matching
 * TorvoVelAvatarsLoadedEvent triggers a reload. ComposeContent filters the view model's stickers,
 * draws the top bar, grid and button, and overlays the dialog once the generating flag is set. The
 * selection and the generating flag are Compose state held on the activity, so changing them
 * redraws the screen. The dialog's 30-second progress animation ends by finishing the activity.
 */
package com.seltanex.soltefen.views.torvovel

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.models.event.TorvoVelAvatarsLoadedEvent
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel
import com.raldevio.shop.R
import eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import uiutil.onThrottledClick
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself on EventBus for its whole lifetime, from onCreate to onDestroy, so onEvent only
 * runs while the screen exists.
 */
class TorvoVelMakeAIAvatarActivity : ComposeActivity() {

    companion object

    private val viewModel: TorvoVelViewModel by viewModels()
    /**
     * Read from the intent the first time it is used, which is the load call in onCreate;
     * getLongExtra returns -1 when the "baby_id" extra is absent.
     */
    private val babyId by lazy { readBabyIdFromIntent() }
    /**
     * Stays null until the first tap on a grid cell. It drives the button colours and the check
     * marks, and onGenerateClick does nothing while it is null.
     */
    private val selectedAvatar = mutableStateOf<TorvoVelAvatar?>(null)
    /**
     * Only onGenerateClick sets this, and nothing in this class sets it back to false, so once
     * shown the dialog stays until the activity finishes.
     */
    private val generating = mutableStateOf(false)

    private fun readBabyIdFromIntent(): Long {
        return intent.getLongExtra("baby_id", -1L)
    }

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initial load for this baby. Later reloads come only from onEvent, when a loaded event
        // with the same baby id arrives.
        viewModel.loadLocalStickers(babyId)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }
    // endregion

    // region event handlers
    private fun onBackClick() {
        finish()
    }

    private fun selectAvatar(avatar: TorvoVelAvatar) {
        // Compares by id, so tapping the already selected avatar, or an equal-id instance after a
        // reload, writes no state. There is no way to deselect.
        if (selectedAvatar.value?.id != avatar.id) {
            selectedAvatar.value = avatar
        }
    }

    private fun onGenerateClick() {
        // Needs a selection, and ignores taps while the dialog is already up, so the view model is
        // called at most once per screen.
        if (selectedAvatar.value == null || generating.value) return
        viewModel.removeAvatar(babyId, selectedAvatar.value!!.id)

        // Setting the flag makes ComposeContent add the generating dialog on the next
        // recomposition, which starts the progress animation.
        generating.value = true
    }

    private fun finishActivity() {
        finish()
    }
    private fun onGeneratingFinished(progress: Float) {
        // The confirm button may already have finished the activity before the animation ends;
        // this check avoids calling finish a second time.
        if (!isFinishing) {
            finish()
        }
    }

    private fun progressOf(state: State<Float>): Float = state.value
    // endregion

    // region render
    @Composable
    override fun ComposeContent() {
        // Keeps only avatars whose source_type is not "ai_emotion" and whose ai_more and
        // create_ai_by_user are both false. For example, an avatar with ai_more true is left out
        // even if its source_type is ordinary.
        val sourceAvatars = viewModel.getLocalStickers().filter {
            it.source_type != "ai_emotion" && !it.ai_more && !it.create_ai_by_user
        }
        renderContent(sourceAvatars)
        if (generating.value) {
            renderGeneratingDialog()
        }
    }

    @Composable
    fun renderContent(sourceAvatars: List<TorvoVelAvatar>) {
        // The safeDrawing insets keep content clear of the system bars. The Scaffold's padding
        // values then push the panel below the 44 dp top bar.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing),
            topBar = { TopBar() }
        ) { paddingValues ->
            Surface(modifier = Modifier.padding(paddingValues)) {
                renderBottomPanel(sourceAvatars)
            }
        }
    }

    @Composable
    private fun TopBar() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
        ) {
            Text(
                text = stringResource(R.string.baby_sticker_make_choose_source_title),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.gray_deep),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Back arrow pinned to the left edge; the throttled click calls finish through
            // onBackClick.
            Image(
                painter = painterResource(R.drawable.navigation_back),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .onThrottledClick { onBackClick() }
            )
        }
    }

    @Composable
    private fun renderBottomPanel(sourceAvatars: List<TorvoVelAvatar>) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.baby_sticker_make_source_tip),
                modifier = Modifier
                    .padding(16.dp)
                    .background(
                        color = colorResource(R.color.divider),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 9.dp, vertical = 13.dp),
                color = colorResource(R.color.red_light),
                fontSize = 12.sp,
                letterSpacing = 0.sp,
                lineHeight = 17.sp
            )
            Text(
                text = stringResource(R.string.baby_sticker_choose_source_label),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 5.dp),
                color = colorResource(R.color.gray_ligntdeep),
                fontSize = 14.sp
            )
            // renderGrid is a ColumnScope extension so it can use weight(1f). The grid takes the
            // height left over, which keeps the divider and button at the bottom.
            renderGrid(sourceAvatars)
            HorizontalDivider(color = colorResource(R.color.divider_grey))
            val selected = selectedAvatar.value
            // Always clickable. Its grey or orange colour only reflects whether something is
            // selected, while onGenerateClick enforces the rule.
            Box(
                modifier = Modifier
                    .padding(horizontal = 40.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(
                        color = colorResource(
                            if (selected == null) {
                                R.color.gray_ccc_alpha_30
                            } else {
                                R.color.btn_color_orange
                            }
                        ),
                        shape = RoundedCornerShape(25.dp)
                    )
                    .onThrottledClick { onGenerateClick() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.bookshelf_create_now),
                    color = colorResource(
                        if (selected == null) R.color.gray_ligntdeep else R.color.gray_deep
                    ),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }

    @Composable
    private fun ColumnScope.renderGrid(sourceAvatars: List<TorvoVelAvatar>) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(5.dp)
        ) {
            // Cells are addressed by index, with no stable keys, straight from the filtered list.
            items(sourceAvatars.size) { index ->
                avatarItem(sourceAvatars[index])
            }
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun avatarItem(avatar: TorvoVelAvatar) {
        // aspectRatio(1f) on a full-width cell makes every tile square within its third of the
        // row, inside an 11 dp margin.
        Box(
            modifier = Modifier
                .padding(11.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .onThrottledClick { selectAvatar(avatar) }
        ) {
            val shape = RoundedCornerShape(10.dp)
            // Clipping comes before the background so both follow the 10 dp rounded shape. The
            // inner 10 dp padding insets the loaded image from the white tile.
            GlideImage(
                model = avatar.image_url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .background(color = colorResource(R.color.white_item), shape = shape)
                    .padding(10.dp)
            )
            // The on or off check mark in the top-right corner depends only on whether this
            // avatar's id matches the selected id.
            Image(
                painter = painterResource(
                    if (selectedAvatar.value?.id == avatar.id) {
                        R.drawable.plushie_choose_on
                    } else {
                        R.drawable.plushie_choose_off
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(4.dp)
                    .size(24.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }

    @Composable
    fun renderGeneratingDialog() {
        // Starts false and is flipped to true just after the first composition.
        // animateFloatAsState therefore sees its target change from 0 to 1 and animates. Starting
        // at 1 would jump straight to the end with no animation.
        val animationStarted = remember { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            animationStarted.value = true
        }
        // Linear over 30,000 ms, so progress equals elapsed time divided by 30 s. After 12 s the
        // bar is at 0.4. When it reaches 1, finishedListener calls onGeneratingFinished, which
        // closes the screen.
        val progressValue = animateFloatAsState(
            targetValue = if (animationStarted.value) 1f else 0f,
            animationSpec = tween(
                durationMillis = 30_000,
                easing = LinearEasing
            ),
            label = "torvoVelAiAvatarGeneratingProgress",
            finishedListener = { onGeneratingFinished(it) }
        )
        // Back press and outside taps are disabled. The only ways out are the confirm button and
        // the end of the animation.
        Dialog(
            onDismissRequest = { doNothing() },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            renderGeneratingContent(progressValue)
        }
    }

    @Composable
    private fun renderGeneratingContent(progress: State<Float>) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 50.dp)
                .background(color = Color.White, shape = RoundedCornerShape(20.dp))
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.plushie_illustration),
                contentDescription = null,
                modifier = Modifier.size(72.dp)
            )
            Text(
                text = stringResource(R.string.baby_sticker_make_choose_source_title),
                modifier = Modifier.padding(top = 24.dp),
                color = colorResource(R.color.gray_deep),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp
            )
            Text(
                text = stringResource(R.string.baby_sticker_ai_avatar_generating_tip),
                modifier = Modifier.padding(top = 14.dp),
                color = colorResource(R.color.gray_deep),
                fontSize = 14.sp,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            // The progress lambda reads the animated state inside the indicator, so each frame's
            // value is read there rather than in this function.
            LinearProgressIndicator(
                progress = { progressOf(progress) },
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = colorResource(R.color.btn_color_orange),
                trackColor = colorResource(R.color.gray_ccc_alpha_30)
            )
            // The confirm button finishes the activity at once without waiting for the animation;
            // the dialog goes away with the screen.
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .width(126.dp)
                    .height(44.dp)
                    .background(
                        color = colorResource(R.color.btn_color_orange),
                        shape = RoundedCornerShape(22.dp)
                    )
                    .onThrottledClick { finishActivity() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.baby_sticker_generating_confirm),
                    color = colorResource(R.color.gray_deep),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.sp
                )
            }
        }
    }
    // endregion

    // region events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorvoVelAvatarsLoadedEvent) {
        // Events for other babies are ignored. A match reloads the local stickers that
        // ComposeContent filters and shows.
        if (event.babyId == babyId) {
            viewModel.loadLocalStickers(babyId)
        }
    }
    // endregion
}
