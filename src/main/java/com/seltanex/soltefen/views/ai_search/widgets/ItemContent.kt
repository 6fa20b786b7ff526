/*
 * Draws one lazy-list entry by casting the item at the index to AISearchShowData and showing it as
 * a ChatBubble with the view model's babyId; a null item or any other type throws at the cast.
 */
package com.seltanex.soltefen.views.ai_search.widgets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.seltanex.soltefen.views.ai_search.AISearchViewModel
import com.seltanex.soltefen.views.ai_search.data.AISearchShowData

class ItemContent(
    private val items: List<Any?>,
    private val viewModel: AISearchViewModel,
) {

    @Composable fun LazyItemScope.Content(index: Int) {
        items[index].let {
            val chatBubbleData = it as AISearchShowData
            ChatBubble(viewModel.babyId, chatBubbleData)
        }
    }
}
