/*
 * Shows and hides one view, playing optional enter and exit animations, and keeps `visible` as the
 * requested state so that repeated show or hide calls do nothing. Both constructors attach one
 * shared listener to each animation that exists. That listener sets the view's real visibility
 * when an animation starts or ends and passes the events on to the optional listeners. If a
 * direction has no animation, the visibility is set directly.
 */
package com.raldevio.shop.ui.products.calendar

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

class AnimVisibilityController {
    private var onAnimationedAdded: Animation.AnimationListener? = null
    private var onAnimationedIn: OnPMAnimationListener? = null

    private var onAnimationedOut: OnPMAnimationListener? = null

    private lateinit var view: View
    private var animationIn: Animation? = null
    private var animationOut: Animation? = null

    /**
     * This is applied when hiding. The default GONE removes the view from layout, while INVISIBLE
     * would keep its space.
     */
    private var visibilityWhenHide = View.GONE

    /**
     * Holds the requested state, VISIBLE or GONE, rather than the view's actual visibility. show
     * and hide change it before any animation runs.
     */
    var visible: Int = View.GONE
    private var stopAnimation = true

    // Shared by the in and out animations; keeps the view's visibility in sync and forwards events
    private val onAnimationed = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
            onAnimationedAdded?.onAnimationRepeat(animation)
        }

        override fun onAnimationEnd(animation: Animation) {
            // The hidden visibility is applied only at the end, so the exit animation stays on
            // screen while it runs.
            if (animation == animationOut) {
                view.visibility = visibilityWhenHide
            } else {
                visible = View.VISIBLE
            }
            onAnimationedAdded?.onAnimationEnd(animation)
            if (animation == animationIn) {
                onAnimationedIn?.onAnimationEnd()
            }
            if (animation == animationOut) {
                onAnimationedOut?.onAnimationEnd()
            }
            // Both constructors set this to true, which clears the finished animation from the
            // view.
            if (stopAnimation) {
                view.clearAnimation()
            }
        }

        override fun onAnimationStart(animation: Animation) {
            if (animation == animationIn) {
                // The view is made visible as the enter animation starts, so it can be seen while
                // animating in.
                view.visibility = View.VISIBLE
            } else {
                visible = View.GONE
            }
            onAnimationedAdded?.onAnimationStart(animation)
            if (animation == animationIn) {
                onAnimationedIn?.onAnimationStart()
            }
            if (animation == animationOut) {
                onAnimationedOut?.onAnimationStart()
            }
        }
    }

    constructor(view: View, animationIn: Animation?, animationOut: Animation?) {
        this.view = view
        this.animationIn = animationIn
        this.animationOut = animationOut
        this.stopAnimation = true
        bindListener()
    }


    constructor(view: View, res_in: Int, res_out: Int) {
        this.view = view
        // A resource id of zero or below leaves that animation null, so that direction switches
        // visibility without animating.
        if (res_in > 0) {
            this.animationIn = AnimationUtils.loadAnimation(view.context, res_in)
        }
        if (res_out > 0) {
            this.animationOut = AnimationUtils.loadAnimation(view.context, res_out)
        }
        this.stopAnimation = true
        bindListener()
    }

    private fun bindListener() {
        animationIn?.setAnimationListener(onAnimationed)
        animationOut?.setAnimationListener(onAnimationed)
    }

    fun addAnimationInListener(listener: OnPMAnimationListener?) {
        onAnimationedIn = listener
    }

    fun addAnimationListener(listener: Animation.AnimationListener?) {
        onAnimationedAdded = listener
    }

    fun addAnimationOutListener(listener: OnPMAnimationListener?) {
        onAnimationedOut = listener
    }

    fun setVisibilityWhenHide(visibilityWhenHide: Int) {
        this.visibilityWhenHide = visibilityWhenHide
    }

    fun setStopAnimation(stopAnimation: Boolean) {
        this.stopAnimation = stopAnimation
    }

    fun hide() {
        // Because `visible` is already GONE once hide has started, a second hide during the exit
        // animation is ignored.
        if (visible == View.GONE) return
        visible = View.GONE
        if (animationOut != null) {
            view.startAnimation(animationOut)
        } else {
            view.visibility = visibilityWhenHide
        }
    }

    /**
     * There is no state guard here, so this forces the hidden state even mid-animation or when
     * already hidden.
     */
    fun hideImmediately() {
        animationIn?.cancel()
        animationIn?.reset()
        animationOut?.cancel()
        animationOut?.reset()
        view.visibility = visibilityWhenHide
        visible = View.GONE
    }

    /**
     * The shared listener reads `view` each time an event fires, so swapping the view redirects
     * later visibility changes. Returns this for chaining.
     */
    fun setView(view: View): AnimVisibilityController {
        this.view = view
        return this
    }

    fun show() {
        if (visible == View.VISIBLE) return
        visible = View.VISIBLE
        if (animationIn != null) {
            view.startAnimation(animationIn)
        } else {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike the general listener, these callbacks carry no Animation, and each fires only for its
     * own direction.
     */
    interface OnPMAnimationListener {
        fun onAnimationStart()
        fun onAnimationEnd()
    }
}
