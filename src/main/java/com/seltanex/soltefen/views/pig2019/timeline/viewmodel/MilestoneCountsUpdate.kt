/*
 * Replaces the card state's milestone counts and emits the copy, using an empty MilestoneCounts()
 * when null is passed.
 */
package com.seltanex.soltefen.views.pig2019.timeline.viewmodel

import com.seltanex.soltefen.views.pig2019.data.MilestoneCounts

internal suspend fun AIAvatarCardViewModel.updateMilestoneCounts(
    milestoneCounts: MilestoneCounts?
) {
    cardState.emit(
        cardState.value.copy(
            milestoneCounts = milestoneCounts ?: MilestoneCounts()
        )
    )
}
