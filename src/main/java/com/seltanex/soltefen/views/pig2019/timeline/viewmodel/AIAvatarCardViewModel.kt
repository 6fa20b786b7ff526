package com.seltanex.soltefen.views.pig2019.timeline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltanex.soltefen.repository.server.factory.ApiClients
import com.seltanex.soltefen.views.pig2019.data.MilestoneCounts
import com.seltanex.soltefen.views.time_image.model.TimeImageTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the baby's profile card at the top of the timeline: the counts of tags, memories,
 * milestones and cities (babies/{id}/tag_of_types), and the AI portrait ("time image") the family
 * ordered, with its generation status (ai_services/ai_portrait/themes).
 */
class AIAvatarCardViewModel : ViewModel() {

    /** Where the ordered portrait stands; null in [CardState] when nothing is ordered. */
    enum class TimeImageStatus {
        /** Ordered, photos chosen, the server is still generating. */
        GENERATING,

        /** The portrait is ready. */
        GENERATED,

        /** An order in any other state (not paid, failed ...). */
        OTHER;

        companion object {
            /** The status of an order's status string; null for no order. */
            fun of(status: String?): TimeImageStatus? = when (status?.lowercase()) {
                null -> null
                "generating", "processing", "pending", "queued" -> GENERATING
                "generated", "completed", "complete", "finished", "success" -> GENERATED
                else -> OTHER
            }
        }
    }

    /** The ordered portrait theme as the card shows it. */
    data class TimeImageState(
        val themeId: String?,
        val status: TimeImageStatus?,
        val themeName: String?,
        val imageUrl: String?,
    )

    /**
     * Everything the card draws. generatedId/generatedAt identify the last generated portrait (its
     * theme and the order's updated_at), which the card compares with the read marker it stores.
     */
    data class CardState(
        val milestoneCounts: MilestoneCounts = MilestoneCounts(),
        val timeImageThemeId: String? = null,
        val timeImageStatus: TimeImageStatus? = null,
        val timeImageThemeName: String? = null,
        val timeImageUrl: String? = null,
        val generatedId: String? = null,
        val generatedAt: String? = null,
    )

    internal val cardState = MutableStateFlow(CardState())

    fun getCardStateFlow(): StateFlow<CardState> = cardState

    /** Loads the counts of the card; a failed request keeps the counts shown. */
    fun loadCardInfo(babyId: Long) {
        viewModelScope.launch {
            val counts = withContext(Dispatchers.IO) {
                runCatching { ApiClients.getMomentApi().getTagOfTypes(babyId).execute() }
                    .getOrNull()?.takeIf { it.isSuccessful }?.body()
            } ?: return@launch
            updateMilestoneCounts(counts)
        }
    }

    /**
     * Loads the portrait themes and picks the one the family ordered (the most recently updated
     * order), or else the first theme, whose name then only labels the entry button.
     */
    fun loadTimeImage(babyId: Long) {
        viewModelScope.launch {
            val themes = withContext(Dispatchers.IO) {
                runCatching { ApiClients.getMomentApi().getPortraitThemes(babyId).execute() }
                    .getOrNull()?.takeIf { it.isSuccessful }?.body()?.themes
            } ?: return@launch
            val ordered = themes.filter { it.order != null }
                .maxByOrNull { it.order?.updated_at.orEmpty() }
            val theme: TimeImageTheme? = ordered ?: themes.firstOrNull()
            if (theme == null) {
                updateTimeImageState(null)
                cardState.emit(cardState.value.copy(generatedId = null, generatedAt = null))
                return@launch
            }
            val order = theme.order
            val status = TimeImageStatus.of(order?.status)
            // generated_data holds the generated pictures; the first URL among them is shown.
            val imageUrl = order?.generated_data?.firstNotNullOfOrNull { item ->
                when (item) {
                    is String -> item
                    is Map<*, *> -> (item["picture"] ?: item["url"]) as? String
                    else -> null
                }
            }
            updateTimeImageState(TimeImageState(theme.id, status, theme.name, imageUrl))
            val generated = status == TimeImageStatus.GENERATED
            cardState.emit(
                cardState.value.copy(
                    generatedId = if (generated) theme.id else null,
                    generatedAt = if (generated) order?.updated_at else null,
                )
            )
        }
    }
}
