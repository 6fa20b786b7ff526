/*
 * Replaces a MomentPlayView's age caption with the next moment's text once the caption's fade-out
 * animation ends.
 */
package com.seltanex.soltefen.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AgeTextListener(
    private val token: Long,
    private val view: MomentPlayView,
    private val index: Int
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // A changed token means stopAutoScroll ran after this animation began, so the result is
        // discarded.
        if (token != view.transitionToken) return
        view.binding.title.text = view.moments[index].getBirthdayAgeStr()
    }
}
