/*
 * Brings the selected avatar's list item into view. It finds the item's index, jumps to it if it
 * is not laid out, and otherwise scrolls only by the amount that hangs past either edge.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar

private suspend fun scrollSelectedAvatarIntoView(
    avatars: SnapshotStateList<TorvoVelAvatar>,
    activity: TorvoVelDetailActivity,
    avatarListState: LazyListState,
    selectedAvatar: MutableState<TorvoVelAvatar?>,
) {
    val selectedAvatarId = selectedAvatar.value?.id ?: return
    val avatarIndex = avatars.indexOfFirst { it.id == selectedAvatarId }
    if (avatarIndex < 0) return
    // When not exporting, list indices run one ahead of avatar indices, so avatar 3 maps to item
    // 4.
    val targetIndex = avatarIndex + if (!activity.isExporting()) 1 else 0
    val layoutInfo = avatarListState.layoutInfo
    val visibleItem = layoutInfo.visibleItemsInfo.firstOrNull { it.index == targetIndex }
    if (visibleItem == null) {
        avatarListState.scrollToItem(targetIndex)
        return
    }
    // Scroll only as far as needed to bring the item fully into the viewport
    val startOverflow = layoutInfo.viewportStartOffset - visibleItem.offset
    // Example: viewportStartOffset 0 and item offset -20 give startOverflow 20, so the list
    // scrolls back 20.
    if (startOverflow > 0) {
        avatarListState.scrollBy(-startOverflow.toFloat())
        return
    }
    // This is checked only when the start already fits. An item ending 30 past viewportEndOffset
    // scrolls forward 30.
    val endOverflow = visibleItem.offset + visibleItem.size - layoutInfo.viewportEndOffset
    if (endOverflow > 0) {
        avatarListState.scrollBy(endOverflow.toFloat())
    }
}
