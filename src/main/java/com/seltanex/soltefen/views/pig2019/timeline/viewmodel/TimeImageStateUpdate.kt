/*
 * Copies the four time-image fields of a TimeImageState into the card state and emits the copy; a
 * null state sets all four to null.
 */
package com.seltanex.soltefen.views.pig2019.timeline.viewmodel

internal suspend fun AIAvatarCardViewModel.updateTimeImageState(
    timeImageState: AIAvatarCardViewModel.TimeImageState?
) {
    cardState.emit(
        cardState.value.copy(
            timeImageThemeId = timeImageState?.themeId,
            timeImageStatus = timeImageState?.status,
            timeImageThemeName = timeImageState?.themeName,
            timeImageUrl = timeImageState?.imageUrl
        )
    )
}
