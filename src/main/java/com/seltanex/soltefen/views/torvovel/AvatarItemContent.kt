/*
 * Shows an avatar item with no avatar and no selection; clicks reach onClick only while skipped is
 * false.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyItemScope.composeItem(
    activity: TorvoVelDetailActivity,
    skipped: Boolean,
    onClick: () -> Unit,
) {
    activity.AvatarItem(
        avatar = null,
        selected = false,
        onClick = { if (!skipped) onClick() }
    )
}
