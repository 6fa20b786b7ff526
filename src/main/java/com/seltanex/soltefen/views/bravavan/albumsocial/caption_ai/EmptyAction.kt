/*
 * No-op callback for places that require a Function0 doing nothing.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
