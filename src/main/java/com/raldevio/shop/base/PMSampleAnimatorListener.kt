/*
 * Animator listener base with no-op start and repeat callbacks that sends both end and cancel into
 * one overridable onAnimationFinish.
 */
package com.raldevio.shop.base

import android.animation.Animator

abstract class PMSampleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    open fun onAnimationFinish(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = onAnimationFinish(animation)

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = onAnimationFinish(animation)
}
