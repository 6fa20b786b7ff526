/*
 * Runs when the user applies the caption: it logs an apply event, reports a "use" action, records
 * the caption through the view model, then calls onDone.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.runtime.MutableState
import analytics.EventTracker
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data.PromptsData
import kotlin.jvm.internal.Ref

class ApplyCaptionAction(
    private val promptsState: MutableState<PromptsData?>,
    private val model: CaptionAiViewModel,
    private val isEvents: Boolean,
    private val sourceId: String,
    private val caption: Ref.ObjectRef<String>,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        EventTracker.trackUserEvent("caption_ai_apply")
        promptsState.value?.let {
            model.reportCaptionAction(isEvents, sourceId, it.id, caption.element, "use")
        }
        // This step runs even when no prompt is loaded; only the report needs a prompt id.
        model.recordCaption(isEvents, sourceId, caption.element)
        onDone()
    }
}
