/*
 * Wraps another callback and invokes it unchanged on each run.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai

class RunAction(private val action: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }
}
