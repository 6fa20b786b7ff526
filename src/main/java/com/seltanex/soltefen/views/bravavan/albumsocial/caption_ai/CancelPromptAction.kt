/*
 * Click handler that first asks the model to cancel the prompt held in the shared state, passing a
 * localized cancel label, and then dismisses.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import android.content.Context
import androidx.compose.runtime.MutableState
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data.PromptsData

class CancelPromptAction(
    private val state: MutableState<PromptsData?>,
    private val onDismiss: Function0<Unit>,
    private val model: CaptionAiViewModel,
    private val enabled: Boolean,
    private val prompt: String,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // When the state is null, the model call is skipped, but dismissal below still happens.
        state.value?.let {
            model.cancelPrompt(enabled, prompt, it.id, context.getString(R.string.cancel), "cancel")
        }
        onDismiss.invoke()
    }
}
