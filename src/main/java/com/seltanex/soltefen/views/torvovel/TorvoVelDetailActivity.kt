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
import toast.ToastHelper

class TorvoVelDetailActivity : ComposeActivity() {
    private var gifExporting: Boolean = false
    private var exporting: Boolean = false
    private var lastAction: String? = null
    private var dataFlow: Long = 0L
    private var exporter: WhatsAppStickerPackExporter? = null
    private var currentAvatarId2: String? = null

    /**
     * Defaults to -1 when the extra is absent.
     */
    private val stickerId: Long by lazy { intent.getLongExtra("sticker_id", -1L) }
    private val babyId: Long by lazy { intent.getLongExtra("baby_id", -1L) }
    /**
     * Defaults to an empty string when the extra is absent.
     */
    private val currentAvatarId: String by lazy { intent.getStringExtra("cur_avatar_id") ?: "" }
    private val avatarReplacementMode: Boolean by lazy {
        intent.getBooleanExtra("avatar_replacement_mode", false)
    }
    private val viewModel: TorvoVelViewModel by viewModels()
    private val stickerView: TorvoVelView by lazy { TorvoVelView(this) }

    private val selectedAvatar = mutableStateOf<TorvoVelAvatar?>(null)
    private val importCount = mutableIntStateOf(0)

    // avatar id -> local gif file
    private val avatarMap = LinkedHashMap<String, File>()
    /**
     * Ids whose GIFs have been cached, checked together with `avatarMap`.
     */
    private val cachedAvatarIds = LinkedHashSet<String>()

    /**
     * Compose state, so the UI observes it, unlike the plain `gifExporting` and `exporting` flags.
     */
    private val exportInProgress = mutableStateOf(false)
    private val exportProgress = mutableFloatStateOf(0f)

    companion object {

        private fun applyTranslationX(offsetX: Animatable<Float, AnimationVector1D>, graphicsLayer: GraphicsLayerScope) {
            graphicsLayer.translationX = (offsetX.value)
        }

        private fun noOp() {}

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
        private fun runIfNotBusy(composeHost: TorvoVelDetailActivity, block: () -> Unit) {
            // Skips the block while an export is in progress.
            if (!composeHost.exportInProgress.value) {
                block()
            }
        }
        private fun finishIfIdle(composeHost: TorvoVelDetailActivity) {
            // The activity is not finished while an export is in progress.
            if (!composeHost.exportInProgress.value) {
                composeHost.finish()
            }
        }

        private fun setScaleValue(composeHost: TorvoVelDetailActivity, value: Int) {
            composeHost.exportProgress.floatValue = value.toFloat()
        }
        private fun updateScaleValue(composeHost: TorvoVelDetailActivity, value: Int) {
            composeHost.exportProgress.floatValue = value.toFloat()
        }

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
                    // A null avatar stands for the default entry.
                    com.seltanex.soltefen.views.torvovel.AvatarItem(null, isDefaultSelected, onDefaultAvatarClick)
                }
            }
            lazyRow.items(avatars.size) { index ->
                val avatar = avatars[index]
                // A custom avatar shows as selected only while the default avatar is not selected
                // and its id matches.
                com.seltanex.soltefen.views.torvovel.AvatarItem(avatar, !isDefaultSelected && avatar.id == selectedAvatarId) {
                    onAvatarClick(avatar)
                }
            }
        }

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
            // While busy, the tap does nothing. With `shouldShake` set, it only plays the shake
            // and never exports.
            if (!isBusy) {
                if (shouldShake) {
                    scope.launch {
                        // Animates out to `shakeOffset` and back to rest at 0.
                        offsetX.animateTo(shakeOffset)
                        offsetX.animateTo(0f)
                    }
                    return
                }
                // A null sticker means no export.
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

        private fun onPackSelected(
            selectedPackId: MutableState<String?>,
            menuExpanded: MutableState<Boolean>,
            pack: WhatsAppStickerPack
        ) {
            selectedPackId.value = pack.identifier
            menuExpanded.value = false
        }

        private fun openWhatsAppPreview(
            sticker: TorvoVel?,
            menuExpanded: MutableState<Boolean>,
            composeHost: TorvoVelDetailActivity
        ) {
            menuExpanded.value = false
            if (sticker != null) {
                TorvoVelWhatsAppPreviewActivity.launch(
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

        private fun createRoundedStickerView(context: Context): TorvoVelView {
            val view = TorvoVelView(context)
            // The 10 dp corner radius is converted to pixels for the current density.
            view.setRoundCorner(DensityUtils.dpToPx(10))
            return view
        }

        private fun createStickerView(
            composeHost: TorvoVelDetailActivity,
            context: Context
        ): TorvoVelView {
            // Always returns the activity's single lazily created view; `context` is ignored.
            return composeHost.stickerView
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
            // The cached GIF is reused only while the file is still on disk; otherwise the avatar
            // is rendered again through the sticker view.
            if (isSelected) {
                val avatarId = avatar?.id
                val cachedFile = if (avatarId != null) {
                    composeHost.avatarMap[avatarId]
                } else {
                    null
                }
                if (cachedFile != null) {
                    if (cachedFile.exists() && cachedFile.isFile) {
                        // If no export is running and this avatar's GIF was already handled, the
                        // file is not delivered again: any pending action is reported once, then
                        // cleared, and only the hint is shown.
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
                        // Both busy flags are cleared whether the file was delivered or only the
                        // hint was shown.
                        composeHost.gifExporting = false
                        composeHost.exporting = false
                        onExportHandled()
                    } else {
                        // Stale entries are removed from both the map and the set before rendering
                        // again, so a missing file is never treated as cached.
                        composeHost.avatarMap.remove(avatarId)
                        composeHost.cachedAvatarIds.remove(avatarId)
                        composeHost.downloadStickerView(view)
                    }
                } else {
                    composeHost.downloadStickerView(view)
                }
            }

            // Only an unselected avatar rebinds the view. This overwrites `sticker.avatar` on the
            // shared sticker object.
            if (isSelected) {
                onSelected()
            } else if (sticker != null) {
                sticker.avatar = avatar
                view.bind(sticker)
            }
        }

        private fun onGifExportResult(
            composeHost: TorvoVelDetailActivity,
            result: Result<File?>
        ) {
            // A successful result with a null file still reaches `onStickerFileReady`, but nothing
            // is cached for it.
            result.onSuccess { file ->
                if (file != null) {
                    // The file is stored under whichever avatar is selected when the result
                    // arrives.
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

            // The flags are reset after both success and failure, so the screen never stays locked
            // after a GIF export.
            composeHost.gifExporting = false
            composeHost.exporting = false
            composeHost.exportInProgress.value = false
        }

        private fun onWhatsAppExportResult(
            composeHost: TorvoVelDetailActivity,
            category: TorvoVelCategory,
            result: Result<WhatsAppStickerPack?>
        ) {
            // The exporter and the busy state are cleared before the result is checked, so a
            // failed export also unlocks the screen.
            composeHost.exporter = null
            composeHost.exportInProgress.value = false

            // A successful result carrying a null pack counts as a failure. In that case
            // `exceptionOrNull()` gives null to the error message.
            val exportedPack = result.getOrNull()
            if (exportedPack == null) {
                EventTracker.trackFailureEvent(
                    "sticker_whatsapp_export_error",
                    composeHost.resolveErrorMessage(throwable = result.exceptionOrNull())
                )
                ToastHelper.show(R.string.sticker_share_error_hint)
                return
            }

            // `importCount` is Compose state, so this increment triggers recomposition.
            composeHost.importCount.intValue = composeHost.importCount.intValue + 1
            EventTracker.trackFailureEvent(
                "sticker_import_whatsapp",
                category.id.toString()
            )

            // If the pack cannot be handed to WhatsApp, only a toast is shown. The import count
            // was already raised.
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
