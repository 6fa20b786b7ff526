/*
 * Adapts Animator.AnimatorListener so that subclasses override one hook, onAnimationFinished,
 * which runs when an animation ends or is cancelled; start and repeat do nothing.
 */
package ui.listener;

import android.animation.Animator;

public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationFinished(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation reaches
        // onAnimationFinished twice.
        onAnimationFinished(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        
    }

    public void onAnimationFinished(Animator animation) {
        
    }
}
