package com.seltanex.soltefen.views.torvovel

import androidx.compose.animation.core.Animatable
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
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
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPackExporter
import app.stickerpack.WhatsAppStickerPackStore
import uiutil.onThrottledClick

class TorvoVelDetailActivity : ComposeActivity() {

    val avatarReplacementMode by lazy { mutableStateOf<Any?>(null)}

    var exporter: WhatsAppStickerPackExporter? = null
    var currentAvatarId2: String? = null
    /**
     * Compose state. Changing it is a key of the packs remember below, so the stored packs are
     * read again.
     */
    var importCount by mutableIntStateOf(0)
    var exportInProgress by mutableStateOf(false)
    /**
     * Plain field, unlike exportInProgress, so writing it never triggers recomposition.
     */
    var exporting = false

    /**
     * Add-to-pack section: pack selector, a pack-full warning, an upload button and a wide add
     * button. Both buttons use throttled clicks so rapid taps are collapsed.
     */
    @Composable
    fun StickerActionGoogleButtons(sticker: TorvoVel?, isExporting: Boolean, onAction: () -> Unit) {
        // Keyed on category, so the icon resets to null when the category changes until the effect
        // below fills it again.
        val categoryIconUrl = remember(sticker?.category_id) { mutableStateOf<Any?>(null) }
        LaunchedEffect(sticker?.category_id) { updateCategoryIconUrl(sticker, this@TorvoVelDetailActivity, categoryIconUrl) }

        // A failed load yields an empty list, so the selector shows no packs instead of failing
        // composition.
        val packs = remember(importCount, getBabyId()) {
            runCatching { WhatsAppStickerPackStore.loadPacksForBaby(this, getBabyId()) }.getOrDefault(emptyList())
        }
        val defaultPackIdentifier = remember(getBabyId(), sticker?.category_id) {
            sticker?.let { WhatsAppStickerPackStore.createCategoryIdentifier(getBabyId(), it.category_id) }
        }
        // The user's choice survives recomposition but falls back to the default pack when the
        // sticker or its category changes.
        val selectedPackIdentifier = remember(sticker?.id, defaultPackIdentifier) { mutableStateOf(defaultPackIdentifier) }
        val showPackPicker = remember { mutableStateOf(false) }
        val animatable = remember { Animatable(0f) }
        val coroutineScope = rememberCoroutineScope()
        // The shake distance in pixels depends on density, e.g. 18px at density 3.
        val translationPx = with(LocalDensity.current) { 6.dp.toPx() }

        // Null when no loaded pack has the selected identifier; the warning is then hidden and
        // name and image fall back. With 30 stickers the pack counts as full unless this sticker
        // is already one of them.
        val selectedPack = packs.find { it.identifier == readStringStateValue(selectedPackIdentifier) }
        // A pack is full when it already holds 30 stickers and the current one is not among them
        val isPackFull = selectedPack != null && selectedPack.stickers.size >= 30 &&
                selectedPack.stickers.find { it.originalSticker?.id == sticker?.id } == null

        // Blank names count as missing: pack name, then category name, then the default string.
        val name = selectedPack?.name?.takeIf { it.isNotBlank() } ?: sticker?.category_name?.takeIf { it.isNotBlank() } ?:               stringResource(R.string.sticker_default_pack_name)
        val trayFile = remember(selectedPack?.identifier, selectedPack?.trayImageFile) {
            selectedPack?.let { WhatsAppStickerPackStore.getStickerFile(this, it.identifier, it.trayImageFile) }
        }
        // Image order: local tray file, tray URL, first sticker's preview, then the category icon.
        val img = trayFile ?: selectedPack?.trayImageUrl ?: selectedPack?.stickers?.firstOrNull()?.originalSticker?.preview_url ?: readStringFromState(categoryIconUrl)

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            Text(text = stringResource(R.string.add_to_pack_btn_text), color = colorResource(R.color.main_text_title), fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Spacer(modifier = Modifier.height(4.dp))
            renderStickerPackSelector(name, img, packs, readStateBoolean(showPackPicker), { resetFlag(showPackPicker, it) }, { pack -> onPackSelected(selectedPackIdentifier, showPackPicker, pack) }, { openWhatsAppPreview(sticker, showPackPicker, this@TorvoVelDetailActivity) })
            if (isPackFull) {
                Spacer(modifier = Modifier.height(8.dp))
                // The 30 here must match the limit used in isPackFull.
                Text(text = stringResource(R.string.pack_full_message, 30), color = colorResource(R.color.warning_red), fontSize = 12.sp, fontWeight = FontWeight.SemiBold, lineHeight = 14.sp,
                    modifier = Modifier.graphicsLayer { applyTranslationX(animatable, this) })
            }
            Spacer(modifier = Modifier.height(16.dp))

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier
                    .size(50.dp)
                    .background(colorResource(R.color.background_color), CircleShape)
                    .border(1.dp, colorResource(R.color.separate_line), CircleShape)
                    .onThrottledClick { runIfFalse(isExporting, onAction) }, contentAlignment = Alignment.Center) {
                    Image(painter = painterResource(R.drawable.sticker_ic_upload), contentDescription = null, modifier = Modifier.size(20.dp))
                }
                Spacer(modifier = Modifier.width(16.dp))
                // weight(1f) takes the row width left after the 50dp circle and 16dp spacer.
                Box(modifier = Modifier
                    .height(50.dp)
                    .weight(1f)
                    .background(colorResource(R.color.colorPrimary), shape = RoundedCornerShape(25.dp))
                    .onThrottledClick {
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
}
