package com.seltanex.soltefen.views.torvovel

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.SocialShareHelper
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.widgets.compose.DownloadLoading
import modifier.customClickable
import app.stickerpack.WhatsAppStickerIntents
import toast.ToastHelper
import java.io.File

class TorvoVelDetailActivity : ComposeActivity() {

    private val exportInProgress = mutableStateOf(false)
    val exportProgress = mutableFloatStateOf(0f)

    @Composable
    fun TorvoVelDetailContent(sticker: TorvoVel) {
        val density = LocalDensity.current
        // Converts 512 pixels to dp so the view always measures 512 px on any screen. At density
        // 2.0 this is 256.dp.
        val stickerViewSize = with(density) { 512.toDp() }

        Scaffold(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .background(colorResource(R.color.main_bg))
                .windowInsetsPadding(WindowInsets.safeDrawing),
            containerColor = colorResource(R.color.main_bg),
            topBar = {
                SolteFenToolBar(sticker)
            },
            content = { padding ->
                Surface(
                    modifier = androidx.compose.ui.Modifier.padding(padding),
                    color = androidx.compose.ui.graphics.Color.Transparent
                ) {
                    BoxWithConstraints(modifier = androidx.compose.ui.Modifier.fillMaxSize()) {
                        val maxHeightDp = maxHeight
                        // The preview takes 40% of the available height, e.g. 320.dp when 800.dp
                        // is available.
                        val previewSize = (maxHeightDp.value * 0.4f).dp
                        Column(
                            modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The weights are relative (0.2 : 0.4 : 0.2), so the preview box gets
                            // half the column and equal spacers center it.
                            androidx.compose.foundation.layout.Spacer(
                                modifier = androidx.compose.ui.Modifier.weight(0.2f)
                            )
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = androidx.compose.ui.Modifier.weight(0.4f)
                            ) {
                                TorvoVelPreview(
                                    sticker = sticker,
                                    expanded = true,
                                    previewSize = previewSize,
                                    animatePreview = true
                                ) {}
                            }
                            androidx.compose.foundation.layout.Spacer(
                                modifier = androidx.compose.ui.Modifier.weight(0.2f)
                            )
                        }
                    }
                }
            }
        )

        // The view is attached only while no export runs and all three checks pass. onRelease
        // frees it whenever it leaves composition.
        if (!isExporting() && DensityUtils.isStickerViewEnabled() && WhatsAppStickerIntents.instance.isWhatsAppInstalled()) {
            // Kept off-screen and almost transparent
            AndroidView(
                factory = { context -> getStickerView(context) },
                modifier = androidx.compose.ui.Modifier.size(stickerViewSize).offset(x = (-1000).dp).alpha(0.01f),
                onRelease = { view -> releaseStickerView(view) }
            )
        }

        // This is placed after the Scaffold so the loading overlay draws on top of the screen.
        if (exportInProgress.value) {
            DownloadLoading(
                tipText = stringResource(R.string.in_exporting),
                progress = exportProgress.floatValue
            )
        }
    }

    /**
     * Always shares with the PNG MIME type, whatever the file's extension.
     */
    fun sharePng(file: File?) {
        shareImage(file, "image/png")
    }

    @Composable
    private fun AvatarReplacementConfirmButton(
        onClick: () -> Unit
    ) {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 20.dp)
                .height(50.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(R.color.color_ff4895),
                            colorResource(R.color.color_ff9148)
                        )
                    ),
                    shape = RoundedCornerShape(25.dp)
                )
                .customClickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.confirm),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = colorResource(R.color.white)
            )
        }
    }

    private fun shareImage(file: File?, mimeType: String): Boolean {
        // When shouldUseWechatShare() is true, WeChat is skipped entirely and only the system
        // chooser is used.
        return if (shouldUseWechatShare()) {
            shareWithChooser(file, mimeType)
        } else {
            // WeChat is tried first. If it returns false, for an invalid file or a failed send,
            // the chooser is used as a fallback.
            shareToWechat(file, mimeType) || shareWithChooser(file, mimeType)
        }
    }

    private fun shareWithChooser(file: File?, mimeType: String): Boolean {
        // A missing URI returns false without starting anything.
        val uri = getShareUri(file, mimeType) ?: return false
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read the content URI without holding its own storage
            // permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // A failure is reported and toasted, and then false is returned instead of throwing.
        return runCatching {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_gif)))
        }.onFailure { throwable ->
            reportGifExportError("share gif failed", mimeType, throwable)
            ToastHelper.showToastRes(R.string.share_gif_failed)
        }.isSuccess
    }

    private fun shareToWechat(file: File?, mimeType: String): Boolean {
        if (!isShareFileValid(file, mimeType)) {
            return false
        }
        // GIFs take their own WeChat path and bypass SocialShareHelper.
        if (mimeType == "image/gif") {
            return sendGifToWechat(file)
        }
        // A failure is only reported, with no toast, because the caller falls back to the chooser.
        return runCatching {
            SocialShareHelper.shareImageToWeChat(
                this,
                file!!.absolutePath,
                "weixin"
            )
        }.onFailure { throwable ->
            reportGifExportError("share gif to wechat failed", mimeType, throwable)
        }.isSuccess
    }

    /**
     * Returns true when the chooser is forced or WeChat sharing is not supported.
     */
    private fun shouldUseWechatShare(): Boolean {
        return DensityUtils.isChooserShareForced() || !DensityUtils.isWechatShareSupported()
    }
}
