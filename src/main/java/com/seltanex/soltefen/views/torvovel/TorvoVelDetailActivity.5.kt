package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.SocialShareHelper
import com.seltanex.soltefen.helper.BitmapHelper2
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPack
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPackExporter
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage

import app.stickerpack.WhatsAppStickerPackStore
import app.dialog.ToastHelper
import uiutil.debounceClickable
import analytics.EventTracker

import java.io.File
import java.util.LinkedHashMap

class TorvoVelDetailActivity : ComposeActivity() {
    var selectedAvatar by mutableStateOf<TorvoVelAvatar?>(null)
    val cachedAvatarIds = mutableSetOf<String>()
    val exportProgress = mutableFloatStateOf(0f)
    val exportInProgress = mutableStateOf(false)
    var exporter: WhatsAppStickerPackExporter? = null

    fun exportToWhatsApp(sticker: TorvoVel, selectedPack: WhatsAppStickerPack?, fallbackCategoryIconUrl: String?) {
        // The sticker's own avatar wins, and the selected avatar only fills in when it is null.
        // Export is refused if neither exists.
        val stickerToExport = sticker.copy(avatar = sticker.avatar ?: selectedAvatar)
        if (stickerToExport.avatar == null) {
            ToastHelper.showToastRes(R.string.baby_sticker_select_avatar)
            return
        }
        // A pack that already holds this sticker's id will have that entry replaced, so the pack
        // does not grow and the size cap below must not block it.
        val reuseCurrentSticker = selectedPack?.stickers?.any { it.originalSticker?.id == stickerToExport.id } == true
        // The 30-sticker cap only refuses adding a new sticker to an existing pack. For example, a
        // pack with 30 stickers that already contains this id still exports and stays at 30.
        if (selectedPack != null &&
            !reuseCurrentSticker &&
            selectedPack.stickers.size >= 30
        ) {
            ToastHelper.showToastText(
                getString(R.string.baby_sticker_whatsapp_pack_full, 30)
            )
            return
        }

        val packStickers = if (selectedPack == null) {
            listOf(stickerToExport)
        } else {
            // LinkedHashMap keeps the pack's existing order. putIfAbsent keeps the first of any
            // duplicate ids, and entries without an originalSticker are dropped.
            val merged = LinkedHashMap<Long, TorvoVel>()
            selectedPack.stickers.forEach { item ->
                item.originalSticker?.let { merged.putIfAbsent(it.id, it) }
            }
            // Assigning to an existing key replaces the value but keeps its position. So exporting
            // B into [A, B, C] gives [A, B', C], and exporting D gives [A, B, C, D].
            merged[stickerToExport.id] = stickerToExport
            merged.values.toList()
        }

        // This falls back to the sticker's category when no pack is chosen or when the store
        // returns null for the pack.
        val categoryId = selectedPack
            ?.let { WhatsAppStickerPackStore.getPackCategoryId(it) }
            ?: stickerToExport.category_id
        val categoryName = selectedPack
            ?.name
            ?.takeIf { it.isNotBlank() }
            ?: if (selectedPack == null) stickerToExport.category_name else stickerToExport.category_name
        // The fallback category icon is used only for a new pack. An existing pack without a tray
        // image gets null.
        val trayImageUrl = selectedPack
            ?.trayImageUrl
            ?: if (selectedPack == null) fallbackCategoryIconUrl else null
        val category = TorvoVelCategory(
            categoryId,
            categoryName,
            null,
            trayImageUrl,
            null,
            null,
            false,
            packStickers.size,
            stickerToExport.updated_at
        )

        // Progress state is reset before the exporter starts, so a previous export's value is
        // never shown.
        exportInProgress.value = true
        exportProgress.floatValue = 0f
        EventTracker.trackFailureEvent("sticker_whatsapp_export_start", "")
        exporter = WhatsAppStickerPackExporter(this, getStickerView()).apply {
            // A null identifier means no existing pack was chosen.
            val identifier = selectedPack?.identifier
            export(
                getBabyId(),
                category,
                packStickers,
                getString(com.github.penfeizhou.animation.gif.R.string.app_name),
                identifier,
                { value -> setScaleValue(value) },
            ) { result ->
                onWhatsAppExportResult(category, result)
            }
        }
    }

    @Composable
    fun TopBar(sticker: TorvoVel?) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = sticker?.name ?: "",
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.c1c271c),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .debounceClickable {
                        finishIfIdle()
                    }
            )
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun AvatarItem(
        avatar: TorvoVelAvatar?,
        selected: Boolean,
        onClick: () -> Unit
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .size(72.dp)
                .border(
                    width = 2.dp,
                    color = if (selected) colorResource(R.color.c5DA58C) else Color.Transparent,
                    shape = CircleShape
                )
                .debounceClickable {
                    runIfNotBusy(onClick)
                },
            contentAlignment = Alignment.Center
        ) {
            // A null avatar shows the default preview drawable.
            GlideImage(
                model = avatar?.image_url ?: R.drawable.avatar_default_preview,
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .padding(if (avatar == null) 0.dp else 5.dp)
            )
        }
    }

    fun shareGifToWechat(file: File) {
        val shared = shareImage(file, "image/gif")
        trackEvent("sticker_gif_share_wechat", shared.toString())
    }

    /**
     * Returns false when there is no share path, when the request fails checkArgs, when sendReq
     * reports failure, or when any step throws.
     */
    fun sendGifToWechat(file: File): Boolean {
        return runCatching {
            SocialShareHelper.registerWeChat(this)
            shareToWeChat()
            // This is a non-local return: it leaves sendGifToWechat directly because runCatching
            // is inline.
            val shareFilePath = getShareFilePath(file) ?: return false
            val emojiObject = WXEmojiObject(shareFilePath)
            val thumbData = BitmapHelper2.loadCompressedBytes(file.absolutePath)
            val msg = WXMediaMessage().apply {
                mediaObject = emojiObject
                this.thumbData = thumbData
            }
            val req = SendMessageToWX.Req().apply {
                // A millisecond timestamp keeps the transaction id distinct between sends.
                transaction = "emoji${System.currentTimeMillis()}"
                message = msg
                scene = SendMessageToWX.Req.WXSceneSession
            }
            // Sizes and path are logged here so a rejected request can be told apart from a failed
            // send.
            if (!req.checkArgs()) {
                logShareError(
                    "share gif req invalid, fileSize=${file.length()}, thumbSize=${thumbData?.size ?: 0}, path=$shareFilePath"
                )
                return false
            }

            SocialShareHelper.wxApi.sendReq(req).also { sent ->
                if (!sent) {
                    logShareError(
                        "share gif sendReq failed, fileSize=${file.length()}, thumbSize=${thumbData?.size ?: 0}, path=$shareFilePath"
                    )
                }
            }
        }.getOrElse { throwable ->
            logShareError("share gif to wechat failed", throwable = throwable)
            false
        }
    }
}
