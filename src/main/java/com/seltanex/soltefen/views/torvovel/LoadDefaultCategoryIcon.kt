/*
 * Loads the icon URL for a sticker's category through the activity's sticker view model and stores
 * the result in the given state.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.runtime.MutableState
import com.seltanex.soltefen.repository.server.model.TorvoVel

internal fun loadDefaultCategoryIcon(
    sticker: TorvoVel?,
    activity: TorvoVelDetailActivity,
    defaultCategoryIconUrl: MutableState<String?>,
) {
    // A null sticker or category_id ends the call without loading.
    val categoryId = sticker?.category_id ?: return
    TorvoVelDetailActivity.getStickerViewModel(activity).loadPackIconUrl(
        TorvoVelDetailActivity.getBabyIdValue(activity),
        categoryId,
        false
    ) { categoryIcon ->
        TorvoVelDetailActivity.setStateTextValue(defaultCategoryIconUrl, categoryIcon)
    }
}
