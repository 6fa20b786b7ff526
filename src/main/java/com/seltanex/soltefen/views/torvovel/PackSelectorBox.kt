/*
 * Draws a bordered 52dp selector row with an optional icon, a one-line label and a down arrow, and
 * shows a popup holding the pack list while expanded. The open state is not stored here: expanded
 * comes from the caller and each change is reported through onToggle, so the caller must keep the
 * new value and recompose with it before the popup opens or closes. The popup builds a
 * PackSelectorSurface from the same packs and callbacks and passes the constraints scope so the
 * list width can be capped.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPack
import uiutil.onThrottledClick

class PackSelectorBox(
    private val onToggle: (Boolean) -> Unit,
    private val expanded: Boolean,
    private val iconModel: Any?,
    private val label: String,
    private val packs: List<WhatsAppStickerPack>,
    private val activity: TorvoVelDetailActivity,
    private val onDismiss: () -> Unit,
    private val onSelect: (WhatsAppStickerPack) -> Unit
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun drawSelectorBox(scope: BoxWithConstraintsScope) {
        // Border and fixed height come before the click and the padding, so the whole bordered
        // 52dp area takes taps while the padding only insets the content.
        val boxModifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .border(1.dp, colorResource(R.color.colorLine1), RoundedCornerShape(8.dp))
        Row(
            modifier = boxModifier
                .onThrottledClick(onClick = { onToggle(!expanded) })
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // With a null icon model, both the icon and its 12dp gap are skipped, so the label
            // starts right at the padding.
            iconModel?.let {
                GlideImage(model = it, contentDescription = null, modifier = Modifier.size(20.dp))
                Spacer(modifier = Modifier.width(12.dp))
            }
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.colorBlack45),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Image(
                painter = painterResource(R.drawable.arrow_down),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
        if (expanded) {
            Popup(
                popupPositionProvider = PreviewPopupPositionProvider,
                onDismissRequest = { onToggle(false) },
                properties = PopupProperties(focusable = true)
            ) {
                PackSelectorSurface(scope, packs, activity, onDismiss, onSelect).drawSurface()
            }
        }
    }
}
