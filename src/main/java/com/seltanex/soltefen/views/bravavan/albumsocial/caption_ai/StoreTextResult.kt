/*
 * Callback that writes received text into a shared Ref, storing an empty string when it receives
 * null.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

import kotlin.jvm.internal.Ref

class StoreTextResult(private val ref: Ref.ObjectRef<String>) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        ref.element = text ?: ""
    }
}
