/*
 * Draws one row of a member picker for members[index]: a checkbox image, a circular avatar, the
 * display name and the birthday/age text. Whether the row is checked comes from comparing ids
 * against selectedMembers. Tapping the row runs a ToggleMemberAction that adds the member to, or
 * removes it from, that same list. Because selectedMembers is a SnapshotStateList, that change
 * recomposes the row with the new checkbox state.
 */
package com.seltanex.soltefen.views.calendar.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.IMember
import uiutil.onThrottledClick

/**
 * Renders one selectable member row: checkbox, avatar, name and age.
 */
class MemberItemRenderer(
    private val members: List<IMember>,
    private val selectedMembers: SnapshotStateList<IMember>,
) {

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // The index must lie within members; an out-of-range index throws.
        val item = members[index]
        // Selection is matched by mId, not by instance equality, so a different object with the
        // same id still counts as selected.
        val zContains = selectedMembers.map { it.mId }.contains(item.mId)
        // Keyed on zContains and item so the action is rebuilt whenever selection flips; a stale
        // action would keep its old flag and, for example, add the member a second time instead of
        // removing it.
        val toggleSelection = remember(zContains, item) {
            ToggleMemberAction(zContains, selectedMembers, item)
        }
        // Tapping anywhere in the row toggles the selection.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .onThrottledClick(onClick = toggleSelection)
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checked or unchecked drawable follows zContains, and no content description is
            // given.
            Image(
                painter = painterResource(if (zContains) R.drawable.checkbox_select else R.drawable.checkbox_unselect),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(Modifier.width(10.dp))
            // Without an avatar a drawable resource is shown instead
            GlideImage(
                model = item.mAvatar ?: 2131231484,
                contentDescription = null,
                modifier = Modifier.size(44.dp).clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the text column whatever width remains after the checkbox, avatar
            // and spacers, so long text ellipsizes instead of overflowing.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null name shows as empty text and is cut to one line.
                Text(
                    text = item.mDisplayName ?: "",
                    color = colorResource(R.color.color_333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                Spacer(Modifier.height(4.dp))

                // The age line gets the same null and one-line handling, in a smaller grey style.
                Text(
                    text = item.mDisplayBirthdayAge ?: "",
                    color = colorResource(R.color.color_A5A5A5),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
