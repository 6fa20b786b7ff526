/*
 * Callback that forwards to the model's reload each time it is invoked.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

class ReloadAction(private val model: CaptionAiViewModel) : Function0<Unit> {
    override fun invoke() {
        model.reload()
    }
}
