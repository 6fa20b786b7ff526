/*
 * Ends a MomentPlayView card swap by recording the new current index and preloading the following
 * moment onto the now hidden card.
 */
package com.seltanex.soltefen.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class CardSwapListener(
    private val token: Long,
    private val view: MomentPlayView,
    private val index: Int
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (token != view.transitionToken) return
        // Must be set before loadBackImage, which picks the hidden card from currentIndex parity.
        view.currentIndex = index
        // Wraps around, e.g. index 2 of 3 preloads 0.
        val nextPreloadIndex = (view.currentIndex + 1) % view.moments.size
        view.loadBackImage(view.moments[nextPreloadIndex])
    }
}
