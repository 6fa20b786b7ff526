/*
 * Wraps the pack list in a rounded, elevated surface sized for a popup, and passes the packs and
 * both callbacks unchanged to PackListContent.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPack

class PackSelectorSurface(
    private val scope: BoxWithConstraintsScope,
    private val packs: List<WhatsAppStickerPack>,
    private val activity: TorvoVelDetailActivity,
    private val onDismiss: () -> Unit,
    private val onSelect: (WhatsAppStickerPack) -> Unit
) {
    @Composable
    fun drawSurface() {
        Surface(
            modifier = Modifier
                .width(minOf(scope.maxWidth, 276.dp))
                .heightIn(max = 264.dp),
            shape = RoundedCornerShape(10.dp),
            color = colorResource(R.color.colorGray100),
            shadowElevation = 8.dp
        ) {
            PackListContent(packs, activity, onDismiss, onSelect).drawPackList()
        }
    }
}
