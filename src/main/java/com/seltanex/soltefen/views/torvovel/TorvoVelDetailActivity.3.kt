package com.seltanex.soltefen.views.torvovel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.SocialShareHelper
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPack
import com.seltanex.soltefen.views.torvovel.widget.TorvoVelView
import app.stickerpack.WhatsAppStickerPackStore
import app.dialog.ToastUtils
import uiutil.clickableItem
import java.io.File

@OptIn(ExperimentalGlideComposeApi::class)
class TorvoVelDetailActivity : ComposeActivity() {
    var gifExporting = false
    var exporting = false
    var lastAction: String? = null
    var pendingAction: String? = null

    /**
     * Lazy because the intent is not yet available while the activity is being constructed; the id
     * is 0 when the extra is absent.
     */
    private val dataFlow: Lazy<Long> = lazy {
        intent.getLongExtra("sticker_id", 0L)
    }

    private val currentAvatarId: Lazy<String> = lazy {
        intent.getStringExtra("avatar_id") ?: ""
    }
    private val avatarReplacementMode: Lazy<Boolean> = lazy {
        intent.getBooleanExtra("avatar_replacement_mode", false)
    }
    private val cachedAvatarIds = mutableSetOf<String>()
    private val selectedAvatar = mutableStateOf<TorvoVelAvatar?>(null)

    /**
     * Created once, on first use, and reused for every export from this activity.
     */
    private val exportContext: Lazy<TorvoVelView> = lazy { TorvoVelView(this) }

    private val exportInProgress = mutableStateOf(false)
    @Composable
    override fun ComposeContent() {
        // Collection pauses while the activity is below STARTED, so the detail does not update in
        // the background.
        val sticker by viewModel.stickerDetailFlow().collectAsStateWithLifecycle()
        TorvoVelDetailContent(sticker = sticker)

    }

    /**
     * Falls back in order: a non-blank message, then a non-blank throwable message, then the
     * throwable's toString, then "unknown".
     */
    fun resolveErrorMessage(message: String?, throwable: Throwable? = null): String {
        return message?.takeIf { it.isNotBlank() }
            ?: throwable?.message?.takeIf { it.isNotBlank() }
            ?: (throwable?.toString() ?: "unknown")
    }

    /**
     * A missing or non-regular file is reported with its MIME type before returning false, so
     * callers need not report it again.
     */
    fun isShareFileValid(file: File, mimeType: String): Boolean {
        if (file.exists() && file.isFile) {
            return true
        }
        reportGifExportError(
            message = "share file missing",
            mimeType = mimeType
        )
        return false
    }

    fun getShareUri(file: File, mimeType: String): Uri? {
        if (!isShareFileValid(file, mimeType)) {
            return null
        }
        // If FileProvider cannot map the file, the error is reported and a plain file Uri is
        // returned instead of null, so sharing still gets a Uri.
        return try {
            FileProvider.getUriForFile(this, "com.seltanex.soltefen.provider", file)
        } catch (t: Throwable) {
            reportGifExportError("file provider failed", mimeType, t)
            Uri.fromFile(file)
        }
    }

    /**
     * WeChat gets a content Uri string with read access granted to its package; every other path
     * returns the absolute file path. Null only when the Uri could not be built.
     */
    fun getShareFilePath(file: File): String? {
        if (SocialShareHelper.isWeChatApiSupported(this@TorvoVelDetailActivity) &&
            SocialShareHelper.isShareSupported()
        ) {
            val shareUri = getShareUri(file, "image/gif") ?: return null
            grantUriPermission("com.tencent.mm", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return shareUri.toString()
        }
        return file.absolutePath
    }
    fun downloadStickerView(view: TorvoVelView){
        view.download(
            updateScale = { scale ->
                updateScaleValue(scale)
            },
            callback = { result ->
                onGifExportResult(result)

            }
        )
    }

    // Routes the exported file to upload, sharing or saving, depending on the current mode.
    fun onStickerFileReady(stickerDetail: TorvoVel?, outputFile: File?) {
        // With no output, lastAction is still reported and cleared, so the action is recorded
        // exactly once even on failure.
        if (outputFile == null) {
            trackEvent("sticker_export_gif_error", resolveErrorMessage("output file is null"))
            lastAction?.let { action -> reportStickerAction(stickerDetail, action) }
            lastAction = null
            ToastUtils.showToastRes(com.seltanex.soltefen.R.string.error_system)
            return
        }
        lastAction?.let { action -> reportStickerAction(stickerDetail, action) }
        lastAction = null
        // Branch order matters: exporting wins over gifExporting, and only when neither is set
        // does the sticker style choose between saving as static or as GIF.
        if (exporting) {
            uploadLocalFile(outputFile)
        } else if (gifExporting) {
            if ("static" == stickerDetail?.style) {
                sharePng(outputFile)
            } else {
                shareGifToWechat(outputFile)
            }
        } else if ("static" == stickerDetail?.style) {
            if (!shareStickerFile(outputFile)) {
                ToastUtils.showToastRes(com.seltanex.soltefen.R.string.share_failed)
            } else {
                // The avatar is remembered only after a successful save, never after a failure.
                selectedAvatar.value?.id?.let { avatarId ->
                    cachedAvatarIds.add(avatarId)
                }
                ToastUtils.showToastRes(com.seltanex.soltefen.R.string.action_save_success)
            }
        } else {
            if (!saveStickerToFile(outputFile)) {
                val errorMessage = "sync gif to album failed"
                trackEvent("sticker_gif_save_error", resolveErrorMessage(errorMessage))
                ToastUtils.showToastRes(com.seltanex.soltefen.R.string.share_failed)


            } else {
                selectedAvatar.value?.id?.let { avatarId ->
                    cachedAvatarIds.add(avatarId)
                }
                ToastUtils.showToastRes(com.seltanex.soltefen.R.string.action_save_success)
            }
        }
    }
    /**
     * Hands the sticker id and chosen avatar id back to the caller and closes this screen.
     */
    fun returnAvatarResult(avatar: TorvoVelAvatar) {
        val resultIntent = Intent().apply {
            putExtra("result_sticker_id", getStickerId())
            putExtra("result_avatar_id", avatar.id)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
    /**
     * Returns the avatar_id extra, not a title.
     */
    fun getStickerTitle(): String {
        return currentAvatarId.value
    }

    fun getStickerId(): Long {
        return dataFlow.value
    }

    fun getStickerView(): TorvoVelView {
        return exportContext.value
    }
    /**
     * Reflects the avatar_replacement_mode extra, false when absent; it does not read the
     * exporting fields.
     */
    fun isExporting(): Boolean {
        return avatarReplacementMode.value
    }

    @Composable
    fun StickerPackSelector(
        currentAvatarId: String,
        selectedAvatar: TorvoVelAvatar?,
        avatars: List<TorvoVelAvatar>,
        isExporting: Boolean,
        onSelectedAvatarChange: (TorvoVelAvatar?) -> Unit,
        onExportingChange: (Boolean) -> Unit,
        onStickerClick: () -> Unit
    ) {
        // BoxWithConstraints passes its size constraints to the selector so it can lay itself out
        // to the available width.
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            newStickerSelectBox(
                onExportingChange = onExportingChange,
                isExporting = isExporting,
                selectedAvatar = selectedAvatar,
                currentAvatarId = currentAvatarId,
                avatars = avatars,
                context = this@TorvoVelDetailActivity,
                onSelectedAvatarChange = onSelectedAvatarChange,
                onStickerClick = onStickerClick
            ).drawSelectorBox(this@BoxWithConstraints)
        }
    }

    @Composable
    fun StickerPackMenuItem(
        pack: WhatsAppStickerPack,
        onClick: () -> Unit
    ) {
        // Keyed on identifier and tray file so the store lookup reruns only when either changes,
        // not on every recomposition.
        val trayImageFile = remember(pack.identifier, pack.trayImageFile) {
            WhatsAppStickerPackStore.getStickerFile(
                this@TorvoVelDetailActivity,
                pack.identifier,
                pack.trayImageFile
            )
        }
        // Prefers the local tray file, then the tray URL, then the first sticker's preview; null
        // when the pack has none of these.
        val trayImageSource = trayImageFile ?: pack.trayImageUrl ?: pack.stickers.firstOrNull()?.originalSticker?.preview_url

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clickableItem(onClick = onClick)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlideImage(
                model = trayImageSource,
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = pack.name,
                color = colorResource(R.color.static_color_3F3F40),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
    @Composable
    fun StickerPackMenuDivider() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = colorResource(R.color.color_EAEAEC))
        )
    }
}
