package com.seltanex.soltefen.base.listener;

import android.animation.Animator;

/**
 * An Animator listener whose callbacks do nothing, so a screen overrides only the ones it needs
 * (usually onAnimationEnd).
 */
public abstract class THAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
