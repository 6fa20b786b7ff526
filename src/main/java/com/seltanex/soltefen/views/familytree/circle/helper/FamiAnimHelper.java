/*
 * Animates the circular family tree: the whole layout, the logo, node views and ring dividers, all
 * sharing one duration. Nodes and dividers each have an enter, move and exit step: enter adds the
 * view to the root before animating it, and exit removes it only in an end listener, so it fades
 * out fully first. Properties such as "level" and "degree" are driven by name through
 * ObjectAnimator, so the target views must expose matching float setters. Node moves and exits run
 * from the view's current mLevel/mDegree to its targetLevel/targetDegree, so callers must set the
 * targets first. Dividers keep their level in mLevel, which these methods update.
 */
package com.seltanex.soltefen.views.familytree.circle.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiDividerView;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiLayout;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiLogoView;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiRotateView;

public class FamiAnimHelper {

    /**
     * Shared by every animation in this class, so changing it retimes all of them at once.
     */
    private static long duration = 800;

    public static void rootMove(final FamiLayout root, float x) {
        // With a single value, the animation starts from the view's current translationY and ends
        // at x.
        ObjectAnimator animator = ObjectAnimator.ofFloat(root, "translationY", x);
        animator.setDuration(duration);
        animator.start();
    }

    public static void logoMove(final FamiLogoView logouView, float x, float alpha) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(logouView, "translationY", x),
                ObjectAnimator.ofFloat(logouView, "alpha", alpha, 1)
        );
        set.setDuration(duration);
        set.start();
    }

    // Node
    public static void nodeEnter(FamiLayout root, FamiRotateView rotateView, float level, float degree, long delay) {
        // The view is added here, so it must not already have a parent; addView throws in that
        // case.
        root.addView(rotateView);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(rotateView, "level", level, rotateView.targetLevel),
                ObjectAnimator.ofFloat(rotateView, "degree", degree, rotateView.targetDegree),
                ObjectAnimator.ofFloat(rotateView, "alpha", 0, 1)
        );
        // The delay lets a caller stagger several nodes entering together.
        set.setStartDelay(delay);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(duration).start();
    }

    public static void nodeMove(FamiLayout root, FamiRotateView rotateView) {
        // Removing and re-adding moves the view to the end of the child list, so it draws above
        // its siblings while it moves.
        root.removeView(rotateView);
        root.addView(rotateView);
        // Shown again in case it was hidden earlier, so the move is visible.
        rotateView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(rotateView, "level", rotateView.mLevel, rotateView.targetLevel),
                ObjectAnimator.ofFloat(rotateView, "degree", rotateView.mDegree, rotateView.targetDegree)
        );
        set.setDuration(duration).start();
    }

    public static void nodeExit(final FamiLayout root, final FamiRotateView rotateView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(rotateView, "level", rotateView.mLevel, rotateView.targetLevel),
                ObjectAnimator.ofFloat(rotateView, "degree", rotateView.mDegree, rotateView.targetDegree),
                ObjectAnimator.ofFloat(rotateView, "alpha", 1, 0)
        );
        // Removal waits for the end of the animation so the fade-out is seen before the view
        // leaves the layout.
        set.addListener(new THAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(rotateView);
            }
        });
        set.setDuration(duration).start();
    }

    // Divider
    public static void dividerEnter(final FamiLayout root, final FamiDividerView dividerView, int level, boolean init) {
        root.addView(dividerView);
        // The entry side depends on the call: with init false and level 2, from is 4; with init
        // true or a negative level such as -1, from is -4.
        int from = (!init && level >= 0) ? 4 : -4;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(dividerView, "level", from, level),
                ObjectAnimator.ofFloat(dividerView, "alpha", 0, 1)
        );
        set.setDuration(duration).start();
        // mLevel holds the target as soon as the animation starts, so a later dividerMove begins
        // from the target even if this animation is still running.
        dividerView.mLevel = level;
    }

    public static void dividerMove(FamiDividerView dividerView, int level) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(dividerView, "level", dividerView.mLevel, level));
        set.setDuration(duration).start();
        dividerView.mLevel = level;
    }

    public static void dividerExit(final FamiLayout root, final FamiDividerView dividerView) {
        // Exit goes out on the side of the current level: mLevel 0 or above ends at 4, mLevel -1
        // ends at -4.
        int to = (dividerView.mLevel < 0) ? -4 : 4;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(dividerView, "level", dividerView.mLevel, to),
                ObjectAnimator.ofFloat(dividerView, "alpha", 1, 0)
        );
        set.addListener(new THAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(dividerView);
            }
        });
        set.setDuration(duration).start();
    }

}
