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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import uiutil.onThrottledClick

/**
 * Avatar drop-down of the detail screen, the avatar counterpart of [PackSelectorBox]: a bordered
 * row showing the chosen avatar, and while [expanded] a popup with every avatar plus a row that
 * starts a new avatar. Stateless: opening and closing go through onToggle.
 */
class StickerSelectBox(
    private val onToggle: (Boolean) -> Unit,
    private val expanded: Boolean,
    private val selectedAvatar: TorvoVelAvatar?,
    private val currentAvatarId: String,
    private val avatars: List<TorvoVelAvatar>,
    private val activity: TorvoVelDetailActivity,
    private val onSelect: (TorvoVelAvatar?) -> Unit,
    private val onCreate: () -> Unit
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun drawSelectorBox(scope: BoxWithConstraintsScope) {
        // The explicit selection wins; otherwise the avatar whose id came with the intent.
        val shown = selectedAvatar ?: avatars.firstOrNull { it.id == currentAvatarId }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .border(1.dp, colorResource(R.color.colorLine1), RoundedCornerShape(8.dp))
                .onThrottledClick(onClick = { onToggle(!expanded) })
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            GlideImage(
                model = shown?.image_url ?: R.drawable.avatar_default_preview,
                contentDescription = null,
                modifier = Modifier.size(32.dp).clip(CircleShape)
            )
            Spacer(modifier = Modifier.weight(1f))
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
                Surface(
                    modifier = Modifier.width(scope.maxWidth),
                    shape = RoundedCornerShape(10.dp),
                    color = colorResource(R.color.colorGray100),
                    shadowElevation = 8.dp
                ) {
                    androidx.compose.foundation.layout.Column {
                        LazyRow(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                            items(avatars) { avatar ->
                                activity.AvatarItem(avatar, avatar.id == shown?.id) {
                                    onSelect(avatar)
                                    onToggle(false)
                                }
                            }
                        }
                        activity.StickerPackMenuDivider()
                        Text(
                            text = stringResource(R.string.sticker_avatar_add_photo),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp)
                                .onThrottledClick(onClick = {
                                    onToggle(false)
                                    onCreate()
                                })
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            color = colorResource(R.color.static_color_3F3F40),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
