/*
 * Shows one sticker, fetched by the id in the launch intent, together with the baby's avatars, and
 * turns the chosen avatar into an exported file that is saved to the album, shared, uploaded or
 * added to a WhatsApp sticker pack. ComposeContent collects the view model's sticker flow into
 * TorvoVelDetailContent and Content. The save and share buttons set routing flags, lastAction and
 * showSettings. The next update of StickerPreview's AndroidView then either reuses a file cached
 * in avatarMap or asks the view to download one. onGifExportResult passes the file to
 * onStickerFileReady, which picks upload, share or save from the flags and the sticker style.
 * exportInProgress blocks back navigation, avatar taps and the back arrow while any export runs,
 * and shows the progress overlay. In avatar replacement mode a confirm button returns the chosen
 * avatar id through setResult, and the companion's parseResult reads it back.
 */
package com.seltanex.soltefen.views.torvovel

import analytics.EventTracker
import android.content.Context
import androidx.activity.viewModels
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPack
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPackExporter
import com.seltanex.soltefen.views.torvovel.widget.TorvoVelView
import java.io.File
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.stickerpack.WhatsAppStickerIntents
import dialog.ToastHelper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.stickerpack.WhatsAppStickerPackStore
import uiutil.onThrottledClick
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.helper.SocialShareHelper
import app.dialog.ToastUtils
import uiutil.clickableItem
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import com.seltanex.soltefen.wxapi.WXEntryActivity
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.draw.clip
import com.seltanex.soltefen.helper.BitmapHelper2
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import uiutil.debounceClickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import com.seltanex.soltefen.widgets.compose.DownloadLoading
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableFloatState
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.views.torvovel.viewmodel.StickerSaver
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.MutableIntState
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.event.TorvoVelAvatarsLoadedEvent
import com.seltanex.soltefen.repository.server.factory.CollaborationServerFactory
import com.seltanex.soltefen.repository.server.model.Photo
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager
import com.seltanex.soltefen.views.image_tag.upload.UploadSettingActivity
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.soltefen.lego.entity.MediaEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 表情包详情页
 */
@OptIn(ExperimentalGlideComposeApi::class)
class TorvoVelDetailActivity : ComposeActivity() {
    /**
     * Set to true by the share button and to false by the save button. onStickerFileReady then
     * shares the file instead of saving it, and every export result or cached hit clears it again.
     */
    private var gifExporting: Boolean = false
    /**
     * When true, onStickerFileReady uploads the finished file, and this takes precedence over
     * gifExporting and the style checks. Every export result and every cached hit resets it to
     * false.
     */
    var exporting = false
    /**
     * Holds "save" or "share" for the export in progress. It is reported through
     * reportStickerAction when the file is handled and then set to null, so each button press is
     * reported at most once.
     */
    private var lastAction: String? = null
    var pendingAction: String? = null
    /**
     * Sticker id read from the "sticker_id" extra on first use, with 0 as the default.
     * getStickerId returns this value.
     */
    private val dataFlow: Lazy<Long> = lazy {
        intent.getLongExtra("sticker_id", 0L)
    }
    /**
     * The running WhatsApp exporter, kept so that onDestroy can cancel it. onWhatsAppExportResult
     * sets it back to null once the export has finished.
     */
    private var exporter: WhatsAppStickerPackExporter? = null
    /**
     * Set from the "new_avatar_id" result of request 1000. onEvent reads it after the
     * avatars-loaded event for this baby and selects that avatar; nothing in this class clears it.
     */
    @Suppress("PrivatePropertyName")
    private var currentAvatarId2: String? = null // 缓存导入后的形象 ID

    /**
     * Reads the same "sticker_id" extra as dataFlow, but defaults to -1 instead of 0.
     */
    private val stickerIdExtra: Long by lazy { intent.getLongExtra("sticker_id", -1L) }
    /**
     * Baby id from the intent, or -1 when the extra is missing. It keys the pack store lookups,
     * avatar loading, the family member lookup and reportStickerAction.
     */
    private val babyId: Long by lazy { intent.getLongExtra("baby_id", -1L) }
    /**
     * Avatar id passed by launch or createAvatarReplacementIntent, or an empty string when absent.
     * getStickerTitle returns it.
     */
    private val currentAvatarId: String by lazy { intent.getStringExtra("cur_avatar_id") ?: "" }
    /**
     * True only for intents built by createAvatarReplacementIntent. isExporting() returns it, and
     * it switches the screen to a confirm button and hides the off-screen export view.
     */
    private val avatarReplacementMode: Lazy<Boolean> = lazy {
        intent.getBooleanExtra("avatar_replacement_mode", false)
    }
    private val viewModel: TorvoVelViewModel by viewModels()
    /**
     * A lazily created view that only createStickerView returns.
     */
    private val sharedStickerView: TorvoVelView by lazy { TorvoVelView(this) }

    /**
     * The single view instance shared by the off-screen AndroidView in TorvoVelDetailContent and
     * by WhatsAppStickerPackExporter through getStickerView. Because it is lazy, both get the same
     * object.
     */
    private val exportContext: Lazy<TorvoVelView> = lazy { TorvoVelView(this) }

    /**
     * The avatar currently chosen, shared by Compose and the callbacks. Content edits it directly,
     * onGifExportResult uses its id as the avatarMap key, exportToWhatsApp falls back to it, and
     * onEvent overwrites it.
     */
    private val selectedAvatar = mutableStateOf<TorvoVelAvatar?>(null)
    /**
     * A counter used only as a remember key. Raising it in onResume or after a successful WhatsApp
     * export makes StickerActionGoogleButtons reload the packs from the store.
     */
    private val importCount = mutableIntStateOf(0)

    // avatar id -> local gif file
    private val avatarMap = LinkedHashMap<String, File>()
    /**
     * Ids of avatars whose exported file has already been saved to the album. When the cached file
     * is hit again through the save path, the screen only shows a hint instead of saving a second
     * time.
     */
    private val cachedAvatarIds = LinkedHashSet<String>()

    /**
     * True while a render or a WhatsApp export is running. Back press, the back arrow and avatar
     * taps are ignored while it is set, and DownloadLoading is drawn on top.
     */
    private val exportInProgress = mutableStateOf(false)
    /**
     * Progress reported by the export callbacks as an Int and stored as a Float. Each button press
     * and each WhatsApp export resets it to 0 first.
     */
    private val exportProgress = mutableFloatStateOf(0f)

    private var stickerSharing: Boolean = false
    // ── 状态 ──
    /** 进入页面的时间戳，用于统计停留时长 */
    private var memberId: Long = 0

    private var isGifExporting = false

    /**
     * Pack picker, pack-full warning, upload circle and "add to WhatsApp" button used on the
     * Google Play channel. The selected pack is tracked by identifier and defaults to the pack for
     * the sticker's category.
     */
    @Composable
    fun StickerActionGoogleButtons(sticker: TorvoVel?, isExporting: Boolean, onAction: () -> Unit) {
        // Category icon URL, filled asynchronously by loadDefaultCategoryIcon whenever the
        // category changes. It is the last fallback for the picker icon and is passed on as the
        // tray URL for a brand-new pack.
        val categoryIconUrl = remember(sticker?.category_id) { mutableStateOf<String?>(null) }
        LaunchedEffect(sticker?.category_id) { loadDefaultCategoryIcon(sticker, this@TorvoVelDetailActivity, categoryIconUrl) }

        // Re-reads the stored packs when importCount or babyId changes. Any exception turns into
        // an empty list, so the picker still renders.
        val packs = remember(importCount.intValue, babyId) {
            runCatching { WhatsAppStickerPackStore.loadPacksForBaby(this, babyId) }.getOrDefault(emptyList())
        }
        // Identifier of the baby's pack for this sticker's category. It is null while the sticker
        // is still null.
        val defaultPackIdentifier = remember(babyId, sticker?.category_id) {
            sticker?.let { WhatsAppStickerPackStore.createCategoryIdentifier(babyId, it.category_id) }
        }
        // Resets the selection to the default pack whenever the sticker id or the default
        // identifier changes, so a manual pick lasts only as long as the current sticker.
        val selectedPackIdentifier = remember(sticker?.id, defaultPackIdentifier) { mutableStateOf(defaultPackIdentifier) }
        val showPackPicker = remember { mutableStateOf(false) }
        // Horizontal offset of the pack-full warning. handleStickerAction moves it out by
        // translationPx and back to produce a shake.
        val animatable = remember { Animatable(0f) }
        val coroutineScope = rememberCoroutineScope()
        // Shake distance in pixels; for example, 6dp at a density of 3 is 18px.
        val translationPx = with(LocalDensity.current) { 6.dp.toPx() }

        // This is null when no stored pack has the selected identifier, for example before the
        // category's first export. exportToWhatsApp then builds a new pack.
        val selectedPack = packs.find { it.identifier == selectedPackIdentifier.value }
        // A pack is full when it already holds 30 stickers and the current one is not among them
        val isPackFull = selectedPack != null && selectedPack.stickers.size >= 30 &&
                selectedPack.stickers.find { it.originalSticker?.id == sticker?.id } == null

        // Label fallback: the pack name, then the sticker's category name, then the default pack
        // string. Blank strings count as missing.
        val name = selectedPack?.name?.takeIf { it.isNotBlank() } ?: sticker?.category_name?.takeIf { it.isNotBlank() } ?:               stringResource(R.string.sticker_default_pack_name)
        // Local tray image for the selected pack from the store. It is recomputed only when the
        // pack identifier or its tray file name changes.
        val trayFile = remember(selectedPack?.identifier, selectedPack?.trayImageFile) {
            selectedPack?.let { WhatsAppStickerPackStore.getStickerFile(this, it.identifier, it.trayImageFile) }
        }
        // Icon priority: local tray file, then pack tray URL, then the first sticker's preview
        // URL, then the category icon URL.
        val img = trayFile ?: selectedPack?.trayImageUrl ?: selectedPack?.stickers?.firstOrNull()?.originalSticker?.preview_url ?: categoryIconUrl.value

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            Text(text = stringResource(R.string.add_to_pack_btn_text), color = colorResource(R.color.main_text_title), fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Spacer(modifier = Modifier.height(4.dp))
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // The pack menu. onDismiss closes the menu and opens a single-sticker WhatsApp
                // preview, while onSelect stores the picked pack's identifier and closes the menu.
                PackSelectorBox(
                    onToggle = { showPackPicker.value = it },
                    expanded = showPackPicker.value,
                    iconModel = img,
                    label = name,
                    packs = packs,
                    activity = this@TorvoVelDetailActivity,
                    onDismiss = { openWhatsAppPreview(sticker, showPackPicker, this@TorvoVelDetailActivity) },
                    onSelect = { pack -> onPackSelected(selectedPackIdentifier, showPackPicker, pack) }
                ).drawSelectorBox(this)
            }
            // The warning appears only while the selected pack is full. Its offset is applied
            // inside graphicsLayer, so the shake changes only the layer and not the layout.
            if (isPackFull) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = stringResource(R.string.pack_full_message, 30), color = colorResource(R.color.warning_red), fontSize = 12.sp, fontWeight = FontWeight.SemiBold, lineHeight = 14.sp,
                    modifier = Modifier.graphicsLayer { applyTranslationX(animatable, this) })
            }
            Spacer(modifier = Modifier.height(16.dp))

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Upload circle: onAction runs only while isExporting is false, and throttling
                // drops rapid repeat taps.
                Box(modifier = Modifier
                    .size(50.dp)
                    .background(colorResource(R.color.background_color), CircleShape)
                    .border(1.dp, colorResource(R.color.separate_line), CircleShape)
                    .onThrottledClick { runIfFalse(isExporting, onAction) }, contentAlignment = Alignment.Center) {
                    Image(painter = painterResource(R.drawable.sticker_ic_upload), contentDescription = null, modifier = Modifier.size(20.dp))
                }
                Spacer(modifier = Modifier.width(16.dp))
                Box(modifier = Modifier
                    .height(50.dp)
                    .weight(1f)
                    .background(colorResource(R.color.colorPrimary), shape = RoundedCornerShape(25.dp))
                    .onThrottledClick {
                        // When the pack is full the warning shakes and nothing is exported.
                        // Otherwise the sticker goes to exportToWhatsApp with the selected pack
                        // and the category icon URL as fallback.
                        handleStickerAction(
                            isExporting,
                            isPackFull,
                            coroutineScope,
                            sticker,
                            animatable,
                            translationPx,
                            this@TorvoVelDetailActivity,
                            selectedPack,
                            categoryIconUrl
                        )
                    }, contentAlignment = Alignment.Center) {
                    Text(text = stringResource(R.string.add_to_google_btn_text), color = colorResource(R.color.background_white), fontSize = 15.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }

    /**
     * Collects the sticker detail with lifecycle awareness. The value is null until the view model
     * has loaded it, and every child composable handles that case.
     */
    @Composable
    override fun ComposeContent() {
        val sticker by viewModel.stickerDetailFlow().collectAsStateWithLifecycle()
        TorvoVelDetailContent(sticker = sticker)

    }

    /**
     * Returns the first non-blank of message and throwable.message, then throwable.toString(),
     * then "unknown". For example, ("", IOException("disk")) gives "disk", and (null, null) gives
     * "unknown".
     */
    fun resolveErrorMessage(message: String?, throwable: Throwable? = null): String {
        return message?.takeIf { it.isNotBlank() }
            ?: throwable?.message?.takeIf { it.isNotBlank() }
            ?: (throwable?.toString() ?: "unknown")
    }

    /**
     * Checks that the file exists and is a regular file. When it is not, the failure is logged
     * through reportGifExportError, which records only GIF mime types.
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
        return try {
            FileProvider.getUriForFile(this, "com.seltanex.soltefen.provider", file)
        } catch (t: Throwable) {
            reportGifExportError("file provider failed", mimeType, t)
            Uri.fromFile(file)
        }
    }

    /**
     * When the WeChat API and sharing are both supported, this grants "com.tencent.mm" read access
     * and returns the content Uri string. Otherwise it returns the absolute path. It returns null
     * only when no Uri could be made.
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
    /**
     * Starts a render on the given view. Progress values go into exportProgress, and the result
     * goes to onGifExportResult, which caches the file and routes it.
     */
    fun downloadStickerView(view: TorvoVelView){
        view.download(
            onProgress = { scale ->
                updateScaleValue(this, scale)
            },
            onResult = { result ->
                onGifExportResult(this, result)

            }
        )
    }

    // Routes the exported file to upload, sharing or saving, depending on the current mode.
    fun onStickerFileReady(stickerDetail: TorvoVel?, outputFile: File?) {
        // A null file still reports the pending action before the error toast, so the button press
        // is counted even when the export produced nothing.
        if (outputFile == null) {
            trackEvent("sticker_export_gif_error", resolveErrorMessage("output file is null"))
            lastAction?.let { action -> reportStickerAction(stickerDetail, action) }
            lastAction = null
            ToastUtils.showToastRes(com.seltanex.soltefen.R.string.error_system)
            return
        }
        // The action is reported and cleared before routing, so a later export that fails cannot
        // report it twice.
        lastAction?.let { action -> reportStickerAction(stickerDetail, action) }
        lastAction = null
        // Routing order: upload wins over share, and share wins over save. Within share and save,
        // the sticker style "static" picks the PNG path and anything else takes the GIF path.
        if (exporting) {
            uploadLocalFile(outputFile)
        } else if (gifExporting) {
            if ("static" == stickerDetail?.style) {
                sharePng(outputFile)
            } else {
                shareGifToWechat(outputFile)
            }
        } else if ("static" == stickerDetail?.style) {
            // Static stickers are written to the album by shareStickerFile. On success the avatar
            // joins cachedAvatarIds, so a repeat save with the same avatar only shows a hint.
            if (!shareStickerFile(outputFile)) {
                ToastUtils.showToastRes(com.seltanex.soltefen.R.string.share_failed)
            } else {
                selectedAvatar.value?.id?.let { avatarId ->
                    cachedAvatarIds.add(avatarId)
                }
                ToastUtils.showToastRes(com.seltanex.soltefen.R.string.action_save_success)
            }
        } else {
            // Animated stickers are written to the album by saveStickerToFile. A failure is
            // tracked and shown with the share_failed text.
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
     * Ends replacement mode by returning the sticker id and the chosen avatar id under the keys
     * that parseResult reads.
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
     * Returns the "cur_avatar_id" extra, which is empty when the intent has none.
     */
    fun getStickerTitle(): String {
        return currentAvatarId
    }

    /**
     * Returns the id from dataFlow, which is 0 when the extra is missing.
     */
    fun getStickerId(): Long {
        return dataFlow.value
    }

    /**
     * Always returns the same lazily created exportContext view.
     */
    fun getStickerView(): TorvoVelView {
        return exportContext.value
    }
    /**
     * Returns the avatar replacement flag, not exportInProgress. Callers use it to switch between
     * replacement mode and normal mode.
     */
    fun isExporting(): Boolean {
        return avatarReplacementMode.value
    }

    /**
     * Wraps StickerSelectBox in a BoxWithConstraints so it can size itself. isExporting is used
     * here as the menu's expanded state, and onExportingChange as its toggle.
     */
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
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            StickerSelectBox(
                onToggle = onExportingChange,
                expanded = isExporting,
                selectedAvatar = selectedAvatar,
                currentAvatarId = currentAvatarId,
                avatars = avatars,
                activity = this@TorvoVelDetailActivity,
                onSelect = onSelectedAvatarChange,
                onCreate = onStickerClick
            ).drawSelectorBox(this@BoxWithConstraints)
        }
    }

    /**
     * One row in the pack menu. The icon uses the same priority as the picker (tray file, tray
     * URL, first sticker preview) but has no category fallback.
     */
    @Composable
    fun StickerPackMenuItem(
        pack: WhatsAppStickerPack,
        onClick: () -> Unit
    ) {
        val trayImageFile = remember(pack.identifier, pack.trayImageFile) {
            WhatsAppStickerPackStore.getStickerFile(
                this@TorvoVelDetailActivity,
                pack.identifier,
                pack.trayImageFile
            )
        }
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

    /**
     * Square preview card. The factory creates a rounded TorvoVelView once, onRelease recycles it,
     * and each update hands the view to onAvatarViewUpdated. With isEditable true that starts an
     * export; otherwise it rebinds the sticker.
     */
    @Composable
    fun StickerPreview(
        modifier: Modifier = Modifier,
        sticker: TorvoVel,
        avatar: TorvoVelAvatar,
        isEditable: Boolean,
        onClick: () -> Unit,
        onLongClick: () -> Unit
    ) {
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
            // onLongClick is passed as onExportHandled and onClick as onSelected. Their order in
            // the call below decides which one clears exportInProgress and which one clears
            // showSettings.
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

    /**
     * Only errors for "image/gif" are tracked; errors for any other mime type are dropped without
     * a record.
     */
    fun reportGifExportError(message: String, mimeType: String, throwable: Throwable? = null) {
        if (mimeType == "image/gif") {
            trackEvent("sticker_export_gif_error", resolveErrorMessage(message, throwable))
        }
    }

    /**
     * All of this screen's error and usage events go through EventTracker.trackFailureEvent.
     */
    fun trackEvent(event: String, value: String) {
        EventTracker.trackFailureEvent(event, value)
    }

    /**
     * Lays out one of three footers. onSubmitClick non-null gives the confirm button. Google Play
     * with WhatsApp installed gives the pack buttons. Otherwise the two action buttons appear,
     * plus an unlock tip when not on Google Play.
     */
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
            // showAvatars adds the default placeholder item, and isEditable (an export in
            // progress) marks that placeholder as selected and deselects every real avatar.
            avatarRowContent(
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

        // Replacement mode: the weighted spacer pushes the confirm button to the bottom of the
        // column.
        if (onSubmitClick != null) {
            Spacer(Modifier.weight(1f))
            AvatarReplacementConfirmButton(onClick = onSubmitClick)
        } else if (DensityUtils.isGooglePlayChannel() && WhatsAppStickerIntents.isWhatsAppInstalled()) {
            // 留白占位，其他按钮在后面
            Spacer(Modifier.weight(1f))
            // On this branch only onShareClick is wired, to the circle button. The large button
            // exports to WhatsApp inside StickerActionGoogleButtons.
            StickerActionGoogleButtons(
                sticker = sticker,
                isExporting = isEditable,
                onAction = onShareClick
            )
        } else {
            // 留白占位，其他按钮在后面
            Spacer(Modifier.height(72.dp))

            // Left button runs onShareClick and right button runs onSaveClick. Both are disabled
            // while isEditable is true.
            StickerActionButtons(
                enabled = !isEditable,
                onAvatarReplaceProcess = onShareClick,
                onStickerUse = onSaveClick
            )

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

    /**
     * Installs a new WxEventHandler on WXEntryActivity before each WeChat send.
     */
    fun shareToWeChat() {
        WXEntryActivity.setEventHandler(WxEventHandler())
    }


    /**
     * Builds the pack contents and category for a WhatsApp export, then starts
     * WhatsAppStickerPackExporter on the off-screen view. It returns early with a toast when no
     * avatar is known or when the pack is full.
     */
    fun exportToWhatsApp(sticker: TorvoVel, selectedPack: WhatsAppStickerPack?, fallbackCategoryIconUrl: String?) {
        // A sticker without its own avatar takes the selected avatar. The copy leaves the original
        // object untouched.
        val stickerToExport = sticker.copy(avatar = sticker.avatar ?: selectedAvatar.value)
        if (stickerToExport.avatar == null) {
            ToastHelper.showToastRes(R.string.baby_sticker_select_avatar)
            return
        }
        // A pack already holding this sticker id may be rewritten even at 30 stickers. For
        // example, 30 stickers containing this id are allowed, while 30 without it are rejected.
        val reuseCurrentSticker = selectedPack?.stickers?.any { it.originalSticker?.id == stickerToExport.id } == true
        if (selectedPack != null &&
            !reuseCurrentSticker &&
            selectedPack.stickers.size >= 30
        ) {
            ToastHelper.showToastText(
                getString(R.string.baby_sticker_whatsapp_pack_full, 30)
            )
            return
        }

        // The order of existing stickers is kept and duplicate ids are dropped. The current
        // sticker then replaces its old entry in place or goes last; for example, [A, B] plus B'
        // gives [A, B'], and [A, B] plus C gives [A, B, C].
        val packStickers = if (selectedPack == null) {
            listOf(stickerToExport)
        } else {
            val merged = LinkedHashMap<Long, TorvoVel>()
            selectedPack.stickers.forEach { item ->
                item.originalSticker?.let { merged.putIfAbsent(it.id, it) }
            }
            merged[stickerToExport.id] = stickerToExport
            merged.values.toList()
        }

        // An existing pack keeps its own category id; only a new pack uses the sticker's category.
        val categoryId = selectedPack
            ?.let { WhatsAppStickerPackStore.getPackCategoryId(it) }
            ?: stickerToExport.category_id
        // A non-blank pack name wins; otherwise both branches fall back to the sticker's category
        // name.
        val categoryName = selectedPack
            ?.name
            ?.takeIf { it.isNotBlank() }
            ?: if (selectedPack == null) stickerToExport.category_name else stickerToExport.category_name
        // The fallback icon URL is used only for a new pack. An existing pack without a tray URL
        // passes null.
        val trayImageUrl = selectedPack
            ?.trayImageUrl
            ?: if (selectedPack == null) fallbackCategoryIconUrl else null
        // The sticker count field is packStickers.size after the merge, so a pack of 29 plus a new
        // sticker reports 30.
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

        // Shows the overlay from 0 before the exporter reports any progress.
        exportInProgress.value = true
        exportProgress.floatValue = 0f
        EventTracker.trackFailureEvent("sticker_whatsapp_export_start", "")
        // The exporter is kept in a field so onDestroy can cancel it. A null identifier lets the
        // exporter create a new pack rather than update one.
        exporter = WhatsAppStickerPackExporter(this, getStickerView()).apply {
            val identifier = selectedPack?.identifier
            export(
                babyId,
                category,
                packStickers,
                getString(com.github.penfeizhou.animation.gif.R.string.app_name),
                identifier,
                { value -> setScaleValue(this@TorvoVelDetailActivity, value) },
            ) { result ->
                onWhatsAppExportResult(this@TorvoVelDetailActivity, category, result)
            }
        }
    }

    /**
     * Centered sticker name, empty while loading. The back arrow finishes the activity only while
     * no export runs.
     */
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
                        finishIfIdle(this@TorvoVelDetailActivity)
                    }
            )
        }
    }

    /**
     * Circular avatar cell. A null avatar shows the default drawable without inner padding, the
     * selected cell gets a colored ring, and taps are ignored during an export.
     */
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
                    runIfNotBusy(this@TorvoVelDetailActivity, onClick)
                },
            contentAlignment = Alignment.Center
        ) {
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

    /**
     * Shares through shareImage and records the boolean outcome as "true" or "false".
     */
    fun shareGifToWechat(file: File) {
        val shared = shareImage(file, "image/gif")
        trackEvent("sticker_gif_share_wechat", shared.toString())
    }

    /**
     * Sends the GIF to a WeChat chat as an emoji message. Any exception is reported and becomes
     * false; otherwise the result of sendReq is returned.
     */
    fun sendGifToWechat(file: File): Boolean {
        return runCatching {
            SocialShareHelper.registerWeChat(this)
            shareToWeChat()
            // The return inside runCatching leaves the whole method with false when no share path
            // could be built.
            val shareFilePath = getShareFilePath(file) ?: return false
            val emojiObject = WXEmojiObject(shareFilePath)
            // Compressed thumbnail bytes read from the same file. A null result is logged as size
            // 0 in the error messages below.
            val thumbData = BitmapHelper2.loadCompressedBytes(file.absolutePath)
            val msg = WXMediaMessage().apply {
                mediaObject = emojiObject
                this.thumbData = thumbData
            }
            val req = SendMessageToWX.Req().apply {
                // The current time in milliseconds makes each transaction string distinct between
                // sends.
                transaction = "emoji${System.currentTimeMillis()}"
                message = msg
                scene = SendMessageToWX.Req.WXSceneSession
            }
            // Requests that fail the SDK's own argument check are logged with the file size,
            // thumbnail size and path, and are never sent.
            if (!req.checkArgs()) {
                reportGifExportError(
                    mimeType = "image/gif", message = "share gif req invalid, fileSize=${file.length()}, thumbSize=${thumbData?.size ?: 0}, path=$shareFilePath"
                )
                return false
            }

            SocialShareHelper.wxApi.sendReq(req).also { sent ->
                if (!sent) {
                    reportGifExportError(
                        mimeType = "image/gif", message = "share gif sendReq failed, fileSize=${file.length()}, thumbSize=${thumbData?.size ?: 0}, path=$shareFilePath"
                    )
                }
            }
        }.getOrElse { throwable ->
            reportGifExportError("share gif to wechat failed", "image/gif", throwable)
            false
        }
    }

    /**
     * Hosts the top bar and Content inside a Scaffold padded by the safe drawing insets, plus the
     * hidden export view and the progress overlay.
     */
    @Composable
    fun TorvoVelDetailContent(sticker: TorvoVel?) {
        val density = LocalDensity.current
        // Converts 512 pixels to dp, so the hidden view measures 512 physical pixels on any
        // density; for example, density 2 gives 256.dp.
        val stickerViewSize = with(density) { 512.toDp() }

        Scaffold(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .background(colorResource(R.color.main_bg))
                .windowInsetsPadding(WindowInsets.safeDrawing),
            containerColor = colorResource(R.color.main_bg),
            topBar = {
                TopBar(sticker)
            },
            content = { padding ->
                Surface(
                    modifier = androidx.compose.ui.Modifier.padding(padding),
                    color = androidx.compose.ui.graphics.Color.Transparent
                ) {
                    // The detail body: sticker preview, avatar row and the share/save actions.
                    Content(sticker)
                }
            }
        )

        // Added only outside replacement mode, when the sticker view flag is on and WhatsApp is
        // installed. This is the same instance that exportToWhatsApp hands to the exporter.
        if (!isExporting() && DensityUtils.isStickerViewEnabled() && WhatsAppStickerIntents.isWhatsAppInstalled()) {
            // Kept off-screen and almost transparent
            AndroidView(
                factory = { getStickerView() },
                modifier = androidx.compose.ui.Modifier.size(stickerViewSize).offset(x = (-1000).dp).alpha(0.01f),
                onRelease = { view -> releaseStickerView(view) }
            )
        }

        // Drawn after the Scaffold, so the overlay sits above the content while it is shown.
        if (exportInProgress.value) {
            DownloadLoading(
                text = stringResource(R.string.in_exporting),
                progress = exportProgress.floatValue
            )
        }
    }

    /**
     * Shares a static sticker with the PNG mime type; the boolean result is ignored.
     */
    fun sharePng(file: File?) {
        shareImage(file, "image/png")
    }

    /**
     * Full-width gradient confirm button used in replacement mode; debounceClickable drops repeat
     * taps.
     */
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
                .debounceClickable(onClick = onClick),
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

    /**
     * When shouldUseWechatShare returns true, only the system chooser is used. Otherwise WeChat is
     * tried first, and the chooser runs only if that returns false.
     */
    private fun shareImage(file: File?, mimeType: String): Boolean {
        return if (shouldUseWechatShare()) {
            shareWithChooser(file, mimeType)
        } else {
            shareToWechat(file, mimeType) || shareWithChooser(file, mimeType)
        }
    }

    /**
     * Returns false for a null file or a missing Uri. Otherwise it grants read access on the
     * intent and returns whether startActivity ran without throwing, showing a toast on failure.
     */
    private fun shareWithChooser(file: File?, mimeType: String): Boolean {
        val uri = getShareUri(file ?: return false, mimeType) ?: return false
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return runCatching {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_gif)))
        }.onFailure { throwable ->
            reportGifExportError("share gif failed", mimeType, throwable)
            ToastHelper.showToastRes(R.string.share_gif_failed)
        }.isSuccess
    }

    /**
     * GIFs take the emoji path in sendGifToWechat. Other types go through
     * SocialShareHelper.shareImageToWeChat, and success there means only that no exception was
     * thrown.
     */
    private fun shareToWechat(file: File?, mimeType: String): Boolean {
        if (file == null || !isShareFileValid(file, mimeType)) {
            return false
        }
        if (mimeType == "image/gif") {
            return sendGifToWechat(file)
        }
        return runCatching {
            SocialShareHelper.shareImageToWeChat(
                this,
                file.absolutePath,
                "weixin"
            )
        }.onFailure { throwable ->
            reportGifExportError("share gif to wechat failed", mimeType, throwable)
        }.isSuccess
    }

    /**
     * True when the chooser is forced or WeChat sharing is not supported.
     */
    private fun shouldUseWechatShare(): Boolean {
        return DensityUtils.isChooserShareForced() || !DensityUtils.isWechatShareSupported()
    }

    /**
     * Main body: preview card, avatar row and footer. It also chooses the initial avatar and
     * drives the export triggers.
     */
    @Composable
    fun Content(sticker: TorvoVel? = null) {

        // Remembers the activity's own selectedAvatar state, so writes from onEvent and from the
        // callbacks reach the UI.
        val avatarSel = remember { selectedAvatar }
        // Set by the save and share buttons; StickerPreview's update sees it and starts the
        // export, then clears it through onSelected.
        var showSettings by remember { mutableStateOf(false) }
        // The same state object as exportInProgress.
        val isExporting = remember { exportInProgress }
        val listState = rememberLazyListState()

        // An empty handler swallows back presses only while an export runs; when disabled, the
        // normal back behavior applies.
        BackHandler(enabled = isExporting.value) {}

        // Adopts the sticker's own avatar and reloads the avatar list each time the sticker object
        // changes.
        LaunchedEffect(sticker) {
            sticker?.avatar?.let { avatarSel.value = it }
            viewModel.loadAvatars(this@TorvoVelDetailActivity, babyId)
        }

        val avatars = viewModel.avatars
        val avatarIds = avatars.map { it.id }

        // Select an avatar when the sticker or the avatar list changes and none is selected yet
        val stickerId = sticker?.id
        // Keyed on the id list, so a reload re-runs it. An existing selection is kept; otherwise
        // the sticker's avatar is chosen if listed, then the first avatar, or null when the list
        // is empty.
        LaunchedEffect(stickerId, avatarIds) {
            if (avatarSel.value == null) {
                val aId = sticker?.avatar?.id
                avatarSel.value = avatars.firstOrNull { it.id == aId } ?: avatars.firstOrNull()
            }
        }

        // Scroll the avatar list to the selected avatar
        val avatarId = avatarSel.value?.id
        // Scrolls the row to the selected avatar's index in avatars; no scroll happens when it is
        // not found.
        LaunchedEffect(avatarId, avatarIds) {
            val selId = avatarSel.value?.id
            val idx = avatars.indexOfFirst { it.id == selId }
            if (idx >= 0) {
                listState.animateScrollToItem(idx)
            }
        }

        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {

            // Card width limit: 45% of the available height plus the 66dp of horizontal padding in
            // StickerPreview. For example, a height of 800dp gives 360dp plus 66dp, which is
            // 426dp.
            val sCardW = (maxHeight * 0.45f).coerceAtLeast(1.dp) + 66.dp

            // The column is at least one screen tall yet scrolls when its content is taller.
            val headMdfr = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .heightIn(min = maxHeight)
            Column(
                modifier = headMdfr,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(44.dp))

                val wMdfr = Modifier.widthIn(max = sCardW)
                val sAv = avatarSel.value
                val sShow = showSettings
                // The preview appears only once both the sticker and an avatar are known.
                if (sticker != null && sAv != null) StickerPreview(
                    wMdfr,
                    sticker,
                    sAv,
                    sShow,
                    { showSettings = false },
                    { isExporting.value = false }
                )

                // With no avatars, an empty message and a create button are shown; the button only
                // reloads the avatar list.
                if (avatars.isNotEmpty()) {
                    // The footer gets a copy of the sticker carrying the selected avatar, so a
                    // WhatsApp export uses that avatar.
                    if (sticker != null) AvatarContent(
                        avatars,
                        sticker.copy(avatar = avatarSel.value),
                        avatarSel.value?.id.orEmpty(),
                        listState,
                        isExporting.value,
                        !isExporting(),
                        { viewModel.loadAvatars(this@TorvoVelDetailActivity, babyId) },
                        { avatarSel.value = it },
                        {
                            // First lambda: save. gifExporting is false, so onStickerFileReady
                            // saves to the album, and showSettings triggers the render.
                            gifExporting = false
                            stickerSharing = false
                            exportProgress.floatValue = 0f
                            isExporting.value = true
                            showSettings = true
                            lastAction = "save"
                            EventTracker.trackFailureEvent(
                                "sticker_action_save",
                                ""
                            )
                        },
                        {
                            // Second lambda: share. gifExporting is true, so onStickerFileReady
                            // shares the PNG or GIF.
                            gifExporting = true
                            stickerSharing = false
                            exportProgress.floatValue = 0f
                            isExporting.value = true
                            showSettings = true
                            lastAction = "share"
                            EventTracker.trackFailureEvent(
                                "sticker_action_share",
                                ""
                            )
                        },
                        if (isExporting()) {
                            {
                                avatarSel.value?.let {
                                    returnAvatarResult(it)
                                }
                            }
                        } else null,
                    )
                } else {
                    // Retry path when the avatar list is empty: the same load call that Content
                    // runs on entry.
                    EmptyAvatarContent {
                        viewModel.loadAvatars(
                            this@TorvoVelDetailActivity,
                            babyId
                        )
                    }
                }
            }
        }
    }

    /**
     * The album folder is built from the baby's display name, which may be null when the member is
     * not cached, and the app name.
     */
    fun saveStickerToFile(file: File): Boolean {
        val babyName = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.mDisplayName
        val appName = getString(R.string.app_name)
        val folder = StickerSaver.buildFolderPath(babyName, appName)
        return StickerSaver.saveToAlbum(file, folder)
    }

    /**
     * Performs the same album save as saveStickerToFile; onStickerFileReady uses it for static
     * stickers.
     */
    fun shareStickerFile(file: File): Boolean {
        val babyName = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.mDisplayName
        val appName = getString(R.string.app_name)
        val folder = StickerSaver.buildFolderPath(babyName, appName)
        return StickerSaver.saveToAlbum(file, folder)
    }





    // ── 上传处理 ──
    fun uploadLocalFile(file: File) {
        // Does nothing when no family member matches babyId. Otherwise it wraps the file as a
        // single moment with the current time and its detected mime type.
        val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId) ?: return
        val mimeType = MimeType.fileToType(file.absolutePath)
        val mediaEntity = MediaEntity.Builder()
            .mimeType(mimeType)
            .createTime(System.currentTimeMillis())
            .localPath(file.absolutePath)
            .build()
        val moments = ArrayList<NMoment>()
        val nMoment = NMoment.createByMediaEntity(mediaEntity)
        moments.add(nMoment)

        // The member id is stored in AppState before UploadSettingActivity starts, so the upload
        // can be tied to the member.
        AppState.pendingMemberId = member.mId
        UploadSettingActivity.startWithMoments(this, moments, "baby_sticker")
    }

    /**
     * Sends the sticker id (0 when the sticker is null), this activity's babyId, the action and
     * the sticker's avatar id.
     */
    fun reportStickerAction(stickerDetail: TorvoVel?, action: String) {
        val stickerId = stickerDetail?.id ?: 0L
        val babyId = this.babyId
        val avatarId = stickerDetail?.avatar?.id
        CollaborationServerFactory.markRequestRead(stickerId, babyId, action, avatarId)
    }



    /**
     * Only RESULT_OK is handled. Codes 1 and 100 are photo picks, and 1000 carries a newly created
     * avatar id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1, 100 -> {
                val photos: Array<Parcelable>? = data?.getParcelableArrayExtra("photos")
                // Needs a non-empty array whose first item is a Photo. That picture opens
                // TorvoVelAvatarCreateActivity, and the flag is true only for code 100.
                if (photos != null && photos.isNotEmpty() && photos[0] is Photo) {
                    TorvoVelAvatarCreateActivity.start(
                        this, babyId, (photos[0] as Photo).picture,
                        requestCode == 100
                    )
                }
            }
            
            // Without the "new_avatar_id" extra the method returns and leaves the pending id
            // unchanged.
            1000 -> {
                val newAvatarId = data?.getStringExtra("new_avatar_id") ?: return
                // The selection is applied later, when TorvoVelAvatarsLoadedEvent arrives for
                // this baby.
                currentAvatarId2 = newAvatarId
            }
        }
    }

    
    // ── 生命周期 ──
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 记录进入时间，用于统计停留时长
        memberId = System.currentTimeMillis()

        // 验证 stickerId
        if (getStickerId() == -1L) {
            finish()
        }

        // Registration is paired with the unregister call in onDestroy; onEvent depends on it.
        EventBus.getDefault().register(this)
        // Starts loading the sticker and the avatars in parallel; the sticker reaches the UI
        // through stickerDetailFlow.
        viewModel.loadStickerDetail(getStickerId())
        viewModel.loadAvatars(babyId)
    }

    override fun onDestroy() {
        // Cancels a running WhatsApp export and drops the reference before the activity goes away.
        exporter?.cancel()
        exporter = null
        if (memberId > 0) {


            // 上报详情页停留时长（秒）
            val durationSeconds = (System.currentTimeMillis() - memberId) / 1000
            // Whole seconds, clamped at 0; for example, 125400ms gives "125".
            val durationStr = durationSeconds.coerceAtLeast(0L).toString()
            EventTracker.trackFailureEvent("sticker_detail_stay_duration", durationStr)
        }
        super.onDestroy()
        // Unregisters after super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for events about this baby only. It reloads the avatars and, when an
     * imported id is pending, selects the manager's avatar for it, which can be null if that id is
     * unknown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorvoVelAvatarsLoadedEvent) {
        if (event.babyId == babyId) {
            viewModel.loadAvatars(babyId)
            // 如果有导入的 avatarId，加载完成后设置选中状态
            val tempId = currentAvatarId2
            if (tempId != null && tempId.isNotBlank()) {
                 val avatar = TorvoVelAvatarManager.getInstance().findAvatarById(tempId)
                 selectedAvatar.value = avatar
            }
        }
    }

    // ── UI ──

    override fun onResume() {
        // Each resume raises the counter, so the pack list is re-read from the store when the user
        // comes back to this screen.
        super.onResume()
        importCount.intValue = importCount.intValue + 1
    }


    /**
     * Menu row that starts a new pack export; throttled clicks drop rapid repeats.
     */
    @Composable
    fun CreateStickerPackMenuItem(onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .onThrottledClick(onClick = onClick)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_whatsapp_logo_green),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.sticker_pack_export_action),
                fontSize = 14.sp,
                color = colorResource(com.seltanex.soltefen.R.color.text_16),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    /**
     * Empty-state message and gradient button. onClick runs on a throttled tap.
     */
    @Composable
    fun EmptyAvatarContent(onClick: () -> Unit) {
        Spacer(modifier = Modifier.height(105.dp))

        Text(
            text = stringResource(R.string.sticker_detail_empty_message),
            fontSize = 13.sp,
            color = colorResource(R.color.text_38),
            fontWeight = FontWeight.Medium
        )

        Spacer(modifier = Modifier.height(16.dp))

        Box(
            modifier = Modifier
                .width(160.dp)
                .height(50.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(colorResource(R.color.color_pink_light), colorResource(R.color.color_purple))
                    ),
                    shape = RoundedCornerShape(25.dp)
                )
                .onThrottledClick(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.sticker_detail_create_btn),
                color = colorResource(R.color.white),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * 贴纸操作按钮组
     * 包含：替换头像和使用贴纸按钮
     */
    @Composable
    fun StickerActionButtons(
        enabled: Boolean,
        onAvatarReplaceProcess: () -> Unit,
        onStickerUse: () -> Unit
    ) {
        // Both buttons check enabled at tap time, so taps made while an export runs are ignored
        // instead of queued.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 替换头像按钮
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .weight(1f)
                    .background(colorResource(R.color.colorFFEFEFEF), RoundedCornerShape(25.dp))
                    .border(1.dp, colorResource(R.color.color8CC9C9C9), RoundedCornerShape(25.dp))
                    .onThrottledClick { if (enabled) onAvatarReplaceProcess() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_change_avatar),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp) // 调整图标大小
                )
                Spacer(modifier = Modifier.width(10.dp)) // 图标和文字间距
                Text(
                    text = stringResource(R.string.sticker_action_replace_avatar),
                    color = colorResource(R.color.color333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            
            Spacer(modifier = Modifier.width(23.dp)) // 两个按钮之间的间距
            
            // 使用贴纸按钮
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .weight(1f)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(R.color.color3091f7),
                                colorResource(R.color.color339ecf)
                            )
                        ),
                        shape = RoundedCornerShape(25.dp)
                    )
                    .onThrottledClick { if (enabled) onStickerUse() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_add_sticker),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp) // 调整图标大小
                )
                Spacer(modifier = Modifier.width(10.dp)) // 图标和文字间距
                Text(
                    text = stringResource(R.string.sticker_action_add_sticker),
                    color = colorResource(R.color.color333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }


    /**
     * Intent keys, launch helpers and the static callbacks used by the composables. Every helper
     * that touches activity state takes the activity as a parameter.
     */
    companion object Navigator {
        private const val EXTRA_STICKER_ID = "sticker_id"
        private const val EXTRA_AVATAR_ID = "cur_avatar_id"
        private const val EXTRA_BABY_ID = "baby_id"

        // 头像替换相关的常量
        private const val EXTRA_AVATAR_REPLACEMENT_MODE = "avatar_replacement_mode"
        private const val RESULT_STICKER_ID = "result_sticker_id"
        private const val RESULT_AVATAR_ID = "result_avatar_id"
        /**
         * Normal mode: no avatar extra, so currentAvatarId is empty and replacement mode is off.
         */
        fun createIntent(context: Context, stickerId: Long, babyId: Long): Intent {
            return Intent(context, TorvoVelDetailActivity::class.java).apply {
                putExtra(EXTRA_STICKER_ID, stickerId)
                putExtra(EXTRA_BABY_ID, babyId)
            }
        }

        /**
         * 创建用于头像替换的Intent
         * @param context 上下文
         * @param stickerId 当前贴纸ID
         * @param currentAvatarId 当前头像ID
         * @param babyId 宝宝ID
         * @return 配置好的Intent
         */
        fun createAvatarReplacementIntent(
            context: Context,
            stickerId: Long,
            currentAvatarId: String,
            babyId: Long
        ): Intent {
            // Replacement mode: the screen shows a confirm button and returns its choice through
            // returnAvatarResult.
            return Intent(context, TorvoVelDetailActivity::class.java).apply {
                putExtra(EXTRA_STICKER_ID, stickerId)
                putExtra(EXTRA_BABY_ID, babyId)
                putExtra(EXTRA_AVATAR_ID, currentAvatarId)
                putExtra(EXTRA_AVATAR_REPLACEMENT_MODE, true)
            }
        }

        /**
         * 解析头像替换的返回结果
         * @param data Activity返回的Intent
         * @return 包含贴纸ID和头像ID的Pair，如果数据无效则返回null
         */
        fun parseResult(data: Intent?): Pair<Long, String>? {
            // Returns a pair only for a positive sticker id and a non-blank avatar id. For
            // example, 5 and "a1" give (5, "a1"), while a blank id or a sticker id of -1 gives
            // null.
            data?.let {
                val stickerId: Long = it.getLongExtra(RESULT_STICKER_ID, -1L)
                val rawAvatarId = it.getStringExtra(RESULT_AVATAR_ID)
                val avatarId = if (rawAvatarId?.isBlank() == true) null else rawAvatarId
                if (stickerId > 0L && avatarId != null) {
                    return Pair(stickerId, avatarId)
                }
            }
            return null
        }

        /**
         * Starts the screen in normal mode with a current avatar id; no result is expected.
         */
        fun launch(context: Context, stickerId: Long, curAvatarId: String, babyId: Long) {
            val intent = Intent(context, TorvoVelDetailActivity::class.java).apply {
                putExtra(EXTRA_STICKER_ID, stickerId)
                putExtra(EXTRA_BABY_ID, babyId)
                putExtra(EXTRA_AVATAR_ID, curAvatarId)
            }
            context.startActivity(intent)
        }

        /**
         * Copies the animated offset into the layer's translationX on each draw.
         */
        private fun applyTranslationX(offsetX: Animatable<Float, AnimationVector1D>, graphicsLayer: GraphicsLayerScope) {
            graphicsLayer.translationX = (offsetX.value)
        }

        private fun noOp() {}

        /**
         * Internal accessors for the activity's private babyId and view model.
         */
        internal fun getBabyIdValue(activity: TorvoVelDetailActivity): Long = activity.babyId
        internal fun getStickerViewModel(activity: TorvoVelDetailActivity): TorvoVelViewModel = activity.viewModel
        internal fun setStateTextValue(state: MutableState<String?>, value: String?) {
            state.value = value
        }

        /**
         * Runs block only when condition is false; runUnlessVisible and runUnlessLoaded below do
         * the same.
         */
        private fun runIfFalse(condition: Boolean, block: () -> Unit) {
            if (!condition) {
                block()
            }
        }
        private fun runUnlessVisible(condition: Boolean, block: () -> Unit) {
            if (!condition) {
                block()
            }
        }
        private fun runUnlessLoaded(condition: Boolean, block: () -> Unit) {
            if (!condition) {
                block()
            }
        }
        /**
         * Runs the click only while exportInProgress is false.
         */
        private fun runIfNotBusy(composeHost: TorvoVelDetailActivity, block: () -> Unit) {
            if (!composeHost.exportInProgress.value) {
                block()
            }
        }
        /**
         * Finishes only while exportInProgress is false, so back navigation waits for the export.
         */
        private fun finishIfIdle(composeHost: TorvoVelDetailActivity) {
            if (!composeHost.exportInProgress.value) {
                composeHost.finish()
            }
        }

        /**
         * Stores the Int progress as a Float; for example, 42 becomes 42f. The value is not
         * scaled.
         */
        private fun setScaleValue(composeHost: TorvoVelDetailActivity, value: Int) {
            composeHost.exportProgress.floatValue = value.toFloat()
        }
        private fun updateScaleValue(composeHost: TorvoVelDetailActivity, value: Int) {
            composeHost.exportProgress.floatValue = value.toFloat()
        }

        /**
         * Fills the LazyRow with an optional placeholder item, whose click runs
         * onDefaultAvatarClick, followed by one AvatarItem per avatar.
         */
        private fun avatarRowContent(
            showDefaultAvatar: Boolean,
            avatars: List<TorvoVelAvatar>,
            composeHost: TorvoVelDetailActivity,
            isDefaultSelected: Boolean,
            onDefaultAvatarClick: () -> Unit,
            selectedAvatarId: String?,
            onAvatarClick: (TorvoVelAvatar) -> Unit,
            lazyRow: LazyListScope
        ) {
            if (showDefaultAvatar) {
                lazyRow.item {
                    composeHost.AvatarItem(null, isDefaultSelected, onDefaultAvatarClick)
                }
            }
            lazyRow.items(avatars.size) { index ->
                val avatar = avatars[index]
                // A real avatar is marked only when the placeholder is not selected and its id
                // matches.
                composeHost.AvatarItem(avatar, !isDefaultSelected && avatar.id == selectedAvatarId) {
                    onAvatarClick(avatar)
                }
            }
        }

        /**
         * Does nothing while busy. A full pack shakes the warning and returns without exporting.
         * Otherwise a loaded sticker is exported, and packNameState supplies the category icon URL
         * as fallback.
         */
        private fun handleStickerAction(
            isBusy: Boolean,
            shouldShake: Boolean,
            scope: CoroutineScope,
            sticker: TorvoVel?,
            offsetX: Animatable<Float, AnimationVector1D>,
            shakeOffset: Float,
            composeHost: TorvoVelDetailActivity,
            pack: WhatsAppStickerPack?,
            packNameState: MutableState<String?>
        ) {
            if (!isBusy) {
                if (shouldShake) {
                    // Both animations run in one coroutine, so the warning moves out and then back
                    // in sequence.
                    scope.launch {
                        offsetX.animateTo(shakeOffset)
                        offsetX.animateTo(0f)
                    }
                    return
                }
                if (sticker != null) {
                    composeHost.exportToWhatsApp(sticker, pack, packNameState.value)
                }
            }
        }

        private fun setStateBoolean(
            state: MutableState<Boolean>,
            value: Boolean
        ) {
            state.value = value
        }

        /**
         * Stores the picked pack's identifier, which drives selectedPack, and closes the menu.
         */
        private fun onPackSelected(
            selectedPackId: MutableState<String?>,
            menuExpanded: MutableState<Boolean>,
            pack: WhatsAppStickerPack
        ) {
            selectedPackId.value = pack.identifier
            menuExpanded.value = false
        }

        /**
         * Closes the menu first, then opens the single-sticker preview only when the sticker is
         * loaded.
         */
        private fun openWhatsAppPreview(
            sticker: TorvoVel?,
            menuExpanded: MutableState<Boolean>,
            composeHost: TorvoVelDetailActivity
        ) {
            menuExpanded.value = false
            if (sticker != null) {
                TorvoVelWhatsAppPreviewActivity.startSinglePreview(
                    composeHost,
                    composeHost.babyId,
                    sticker,
                    null,
                    true,
                    true,
                    null
                )
            }
        }

        /**
         * New preview view with a 10dp corner radius converted to pixels.
         */
        private fun createRoundedStickerView(context: Context): TorvoVelView {
            val view = TorvoVelView(context)
            view.setRoundCorner(DensityUtils.dpToPx(10).toFloat())
            return view
        }

        /**
         * Returns the activity's shared view; the context argument is not read.
         */
        private fun createStickerView(
            composeHost: TorvoVelDetailActivity,
            context: Context
        ): TorvoVelView {
            return composeHost.sharedStickerView
        }

        private fun recycleStickerView(view: TorvoVelView) {
            view.recycle()
        }

        private fun releaseStickerView(view: TorvoVelView) {
            view.recycle()
        }

        // Uses the cached GIF of the selected avatar while it is still on disk, otherwise renders it again.
        private fun onAvatarViewUpdated(
            isSelected: Boolean,
            avatar: TorvoVelAvatar?,
            composeHost: TorvoVelDetailActivity,
            sticker: TorvoVel?,
            onExportHandled: () -> Unit,
            onSelected: () -> Unit,
            view: TorvoVelView
        ) {
            // A true isSelected means a button press has asked for an export. A cached file for
            // the selected avatar is reused only while it still exists on disk; otherwise the view
            // renders a new one.
            if (isSelected) {
                val avatarId = avatar?.id
                val cachedFile = if (avatarId != null) {
                    composeHost.avatarMap[avatarId]
                } else {
                    null
                }
                if (cachedFile != null) {
                    if (cachedFile.exists() && cachedFile.isFile) {
                        // A save of an avatar already saved shows only a hint and reports the
                        // action. Share, upload or a first save routes the cached file through
                        // onStickerFileReady.
                        if (!composeHost.gifExporting &&
                            !composeHost.exporting &&
                            composeHost.cachedAvatarIds.contains(avatarId)
                        ) {
                            val action = composeHost.lastAction
                            if (action != null) {
                                composeHost.reportStickerAction(sticker, action)
                                composeHost.lastAction = null
                            }
                            ToastHelper.show(R.string.sticker_generated_hint)
                        } else {
                            composeHost.onStickerFileReady(sticker, cachedFile)
                        }
                        // The cached path finishes synchronously, so it clears the flags and
                        // exportInProgress itself, the same way onGifExportResult does after a
                        // render.
                        composeHost.gifExporting = false
                        composeHost.exporting = false
                        onExportHandled()
                    } else {
                        // The file has vanished, so both cache entries are dropped before
                        // rendering again.
                        composeHost.avatarMap.remove(avatarId)
                        composeHost.cachedAvatarIds.remove(avatarId)
                        composeHost.downloadStickerView(view)
                    }
                } else {
                    composeHost.downloadStickerView(view)
                }
            }

            // After an export trigger, onSelected clears showSettings. Otherwise the avatar is set
            // on the sticker object itself before binding.
            if (isSelected) {
                onSelected()
            } else if (sticker != null) {
                sticker.avatar = avatar
                view.bind(sticker)
            }
        }

        /**
         * On success the file is cached under the selected avatar's id and routed with the view
         * model's selectedStickerFlow value. A failure is tracked with the avatar id and the
         * pending action is cleared. Every result ends the export state.
         */
        private fun onGifExportResult(
            composeHost: TorvoVelDetailActivity,
            result: Result<File?>
        ) {
            result.onSuccess { file ->
                if (file != null) {
                    composeHost.selectedAvatar.value?.let { avatar ->
                        composeHost.avatarMap[avatar.id] = file
                    }
                }
                composeHost.onStickerFileReady(composeHost.viewModel.selectedStickerFlow.value, file)
            }.onFailure { error ->
                val avatar = composeHost.selectedAvatar.value
                composeHost.trackEvent(
                    "sticker_export_gif_error",
                    composeHost.resolveErrorMessage(avatar?.let { "avatarId=" + it.id }, error)
                )
                composeHost.lastAction = null
                ToastHelper.show(R.string.sticker_generated_error_hint)
            }

            composeHost.gifExporting = false
            composeHost.exporting = false
            composeHost.exportInProgress.value = false
        }

        /**
         * Always clears the exporter and the overlay first. A null pack counts as failure; success
         * refreshes the packs, tracks the import and asks WhatsApp to add the pack.
         */
        private fun onWhatsAppExportResult(
            composeHost: TorvoVelDetailActivity,
            category: TorvoVelCategory,
            result: Result<WhatsAppStickerPack?>
        ) {
            composeHost.exporter = null
            composeHost.exportInProgress.value = false

            val exportedPack = result.getOrNull()
            if (exportedPack == null) {
                EventTracker.trackFailureEvent(
                    "sticker_whatsapp_export_error",
                    composeHost.resolveErrorMessage(message = null, throwable = result.exceptionOrNull())
                )
                ToastHelper.show(R.string.sticker_share_error_hint)
                return
            }

            composeHost.importCount.intValue = composeHost.importCount.intValue + 1
            EventTracker.trackFailureEvent(
                "sticker_import_whatsapp",
                category.id.toString()
            )

            // A false result from enableStickerPack shows an error toast; the pack stays stored
            // and importCount has already risen.
            if (WhatsAppStickerIntents.enableStickerPack(composeHost, exportedPack)) {
                EventTracker.trackFailureReasons(
                    "sticker_whatsapp_added",
                    exportedPack.stickers.size.toString(),
                    exportedPack.name
                )
            } else {
                ToastHelper.show(R.string.whatsApp_error)
            }
        }
    }
}
