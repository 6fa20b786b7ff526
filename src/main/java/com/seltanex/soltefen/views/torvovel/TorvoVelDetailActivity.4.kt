package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.stickerpack.WhatsAppStickerIntents
import analytics.EventTracker
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.wxapi.WXEntryActivity
import kotlinx.coroutines.flow.MutableStateFlow

class TorvoVelDetailActivity : ComposeActivity() {
    protected val dataFlow: MutableStateFlow<StickerState?> by lazy { MutableStateFlow(null) }
    private var currentAvatarId: String = ""

    @Composable
    fun StickerPreview(
        modifier: Modifier = Modifier,
        sticker: TorvoVel,
        avatar: TorvoVelAvatar,
        isEditable: Boolean,
        onClick: () -> Unit,
        onLongClick: () -> Unit
    ) {
        // The 33dp side padding is applied before aspectRatio, so the square uses the remaining
        // width. On a 360dp wide screen the box is 294dp square, and the 2dp inner padding leaves
        // 290dp for the sticker view inside the white border.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = modifier
                .padding(horizontal = 33.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(Color(0xFFECEBEB), RoundedCornerShape(11.dp))
                .border(2.dp, Color.White, RoundedCornerShape(11.dp))
                .padding(2.dp)
        ) {
            // The factory runs once per composition entry, update reruns on every recomposition
            // with the latest sticker, avatar and callbacks, and onRelease hands the view back
            // when it leaves composition.
            AndroidView(
                factory = { context -> createRoundedStickerView(context) },
                modifier = Modifier.Companion.fillMaxSize(),
                onRelease = { view -> recycleStickerView(view) },
                update = { view ->
                    onAvatarViewUpdated(
                        isEditable,
                        avatar,
                        this@TorvoVelDetailActivity,
                        sticker,
                        onLongClick,
                        onClick,
                        view
                    )
                }
            )
        }
    }

    fun reportGifExportError(message: String, mimeType: String, throwable: Throwable) {
        // Only GIF exports are reported; failures for any other MIME type are dropped without
        // tracking.
        if (mimeType == "image/gif") {
            trackEvent("sticker_export_gif_error", resolveErrorMessage(message, throwable))
        }
    }

    fun trackEvent(event: String, value: String) {
        EventTracker.trackFailureEvent(event, value)
    }

    @Composable
    fun ColumnScope.AvatarContent(
        avatars: List<TorvoVelAvatar>,
        sticker: TorvoVel,
        selectedId: String,
        listState: LazyListState,
        isEditable: Boolean,
        showAvatars: Boolean,
        onReplaceAvatar: () -> Unit,
        onAvatarSelected: (TorvoVelAvatar) -> Unit,
        onShareClick: () -> Unit,
        onSaveClick: () -> Unit,
        onSubmitClick: (() -> Unit)?
    ) {
        Spacer(Modifier.height(33.dp))

        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = 11.dp),
            modifier = Modifier.Companion.fillMaxWidth()
        ) {
            buildStickerRow(
                showAvatars,
                avatars,
                this@TorvoVelDetailActivity,
                isEditable,
                onReplaceAvatar,
                selectedId,
                onAvatarSelected,
                this
            )
        }

        // Branch order matters: a submit callback replaces every share/save action, and the Google
        // Play layout is chosen only when WhatsApp is also installed; all other cases fall through
        // to the share/save buttons.
        if (onSubmitClick != null) {
            // The weighted spacer takes the free height, which pushes the button to the bottom of
            // the column.
            Spacer(Modifier.weight(1f))
            AvatarReplacementConfirmButton(onClick = onSubmitClick)
        } else if (DensityUtils.isGooglePlayChannel() && WhatsAppStickerIntents.isWhatsAppInstalled()) {
            // 留白占位，其他按钮在后面
            Spacer(Modifier.weight(1f))
            StickerActionGoogleButtons(
                sticker = sticker,
                isEditable = isEditable,
                onClick = onShareClick
            )
        } else {
            // 留白占位，其他按钮在后面
            Spacer(Modifier.height(72.dp))

            stickerActionButtons(
                isEditable = isEditable,
                onShareClick = onShareClick,
                onSaveClick = onSaveClick
            )

            // Only non-Google Play channels show the unlock tip. This branch is also reached on
            // Google Play when WhatsApp is missing, and then no tip appears.
            if (!DensityUtils.isGooglePlayChannel()) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.sticker_create_unlock_tip),
                        modifier = Modifier.padding(16.dp),
                        color = colorResource(R.color.light_text_46),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    fun shareToWeChat() {
        WXEntryActivity.setEventHandler(WeChatShareListener())
    }

}
