/*
 * Handles cancel by reporting a "cancel" action with the prompt id and caption when a prompt is
 * loaded, then calls onDone. Unlike the apply handler, it records nothing and logs no event.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import androidx.compose.runtime.MutableState
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data.PromptsData
import kotlin.jvm.internal.Ref

class CancelCaptionAction(
    private val promptsState: MutableState<PromptsData?>,
    private val onDone: () -> Unit,
    private val model: CaptionAiViewModel,
    private val isEvents: Boolean,
    private val sourceId: String,
    private val caption: Ref.ObjectRef<String>
) : () -> Unit {
    override fun invoke() {
        promptsState.value?.let {
            model.reportCaptionAction(isEvents, sourceId, it.id, caption.element, "cancel")
        }
        onDone()
    }
}
