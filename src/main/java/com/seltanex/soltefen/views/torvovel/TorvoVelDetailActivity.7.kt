package com.seltanex.soltefen.views.torvovel

import analytics.EventTracker
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.babies.FamilyMemberCache
import com.github.penfeizhou.animation.gif.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.views.torvovel.viewmodel.StickerSaver
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPackExporter
import java.io.File

class TorvoVelDetailActivity : ComposeActivity() {

    private val selectedAvatar: MutableState<TorvoVelAvatar?> = mutableStateOf(null)
    private val exportProgress: MutableFloatState = mutableFloatStateOf(0f)
    private val exportInProgress: MutableState<Boolean> = mutableStateOf(false)
    private var exporter: WhatsAppStickerPackExporter? = null
    /**
     * Reading this before the first save or share throws UninitializedPropertyAccessException.
     */
    private lateinit var lastAction: String
    private var stickerSharing: Boolean = false
    private var memberId: Long = 0L

    @Composable
    fun Content(sticker: TorvoVel? = null) {

        val avatarSel = remember { selectedAvatar }
        var showSettings by remember { mutableStateOf(false) }
        val isExporting = remember { exportInProgress }
        val listState = rememberLazyListState()

        // Back presses are swallowed while an export runs, so the screen cannot be left
        // mid-export. When it is not exporting, normal back handling applies.
        BackHandler(enabled = isExporting.value) {}

        // Any avatar carried by a new sticker replaces the current selection before the list
        // reloads. A sticker with no avatar leaves the selection as is.
        LaunchedEffect(sticker) {
            sticker?.avatar?.let { avatarSel.value = it }
            viewModel.loadAvatars(this@TorvoVelDetailActivity, babyId)
        }

        val avatars = viewModel.avatars
        val avatarIds = avatars.map { it.id }

        // Select an avatar when the sticker or the avatar list changes and none is selected yet
        val stickerId = sticker?.id
        // This reruns when the avatar list loads or changes. It fills the selection only while it
        // is null, so a user's pick is never overwritten. It falls back to the first avatar when
        // the sticker's avatar is absent, and stays null on an empty list.
        LaunchedEffect(stickerId, avatarIds) {
            if (avatarSel.value == null) {
                val aId = sticker?.avatar?.id
                avatarSel.value = avatars.firstOrNull { it.id == aId } ?: avatars.firstOrNull()
            }
        }

        // Scroll the avatar list to the selected avatar
        val avatarId = avatarSel.value?.id
        // This is keyed on the list ids too, so a selection made before the avatars arrive still
        // scrolls once they load. An id not in the list gives -1 and is skipped.
        LaunchedEffect(avatarId, avatarIds) {
            val selId = avatarSel.value?.id
            val idx = avatars.indexOfFirst { it.id == selId }
            if (idx >= 0) {
                listState.animateScrollToItem(idx)
            }
        }

        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {

            // The card width is 45% of the available height plus 66dp. For example, 800dp gives
            // 360 + 66 = 426dp.
            val sCardW = (maxHeight * 0.45f).coerceAtLeast(1.dp) + 66.dp

            // The column is at least one screen tall but still scrolls when its content is taller.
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
                renderStickerItemDirect(
                    wMdfr,
                    sticker,
                    sAv,
                    sShow,
                    { showSettings = false },
                    { isExporting.value = false }
                )

                if (avatars.isNotEmpty()) {
                    // The preview uses the current selection rather than the sticker's own avatar.
                    // It is null when there is no sticker.
                    renderStickerColumnDirect(
                        avatars,
                        sticker?.copy(avatar = avatarSel.value),
                        avatarSel.value?.id,
                        listState,
                        isExporting.value,
                        !isExportRunning,
                        { viewModel.loadAvatars(this@TorvoVelDetailActivity, babyId) },
                        { avatarSel.value = it },
                        {
                            // Progress is reset to 0 before the export flag is raised, so the
                            // dialog never opens showing a previous run's value.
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
                        if (isExportRunning) {
                            {
                                // This callback is passed only while an export is running. It does
                                // nothing when no avatar is selected.
                                avatarSel.value?.let {
                                    showAvatar(it)
                                }
                            }
                        } else null,
                    )
                } else {
                    renderFooter {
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
     * The baby's name is null when the member is not cached. The result is whatever saveToAlbum
     * reports.
     */
    fun saveStickerToFile(file: File): Boolean {
        val babyName = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.mDisplayName
        val appName = getString(R.string.app_name)
        val folder = StickerSaver.buildFolderPath(babyName, appName)
        return StickerSaver.saveToAlbum(file, folder)
    }

    fun shareStickerFile(file: File): Boolean {
        val babyName = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.mDisplayName
        val appName = getString(R.string.app_name)
        val folder = StickerSaver.buildFolderPath(babyName, appName)
        return StickerSaver.saveToAlbum(file, folder)
    }
}
