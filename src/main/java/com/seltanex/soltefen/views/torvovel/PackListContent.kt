/*
 * Draws a scrolling column of sticker packs using the activity's menu composables, reports a
 * tapped pack through onSelect, and ends with a create-pack entry.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPack

class PackListContent(
    private val packs: List<WhatsAppStickerPack>,
    private val activity: TorvoVelDetailActivity,
    private val onDismiss: () -> Unit,
    private val onSelect: (WhatsAppStickerPack) -> Unit
) {
    @Composable
    fun drawPackList() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each pack is followed by a divider, the last one included, which separates the
            // create item from the packs above it; with an empty list only the create item
            // appears.
            packs.forEach { pack ->
                activity.StickerPackMenuItem(
                    pack = pack,
                    onClick = { onSelect(pack) }
                )
                activity.StickerPackMenuDivider()
            }
            // onDismiss is handed to this item rather than called here.
            activity.CreateStickerPackMenuItem(onDismiss)
        }
    }
}
