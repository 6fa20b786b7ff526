/*
 * Builds linear fade (alpha) animations, by default lasting 350 ms, and pairs a fade-in with a
 * fade-out to construct an AnimVisibilityController for a view. The overloads differ only in alpha
 * range and duration, and the fixed in and out variants reuse the same default duration.
 */
package me.garvanor.foundation.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import velvenor.freedom.tools.AnimVisibilityController;

public class AnimHelper {
    /**
     * Default duration in milliseconds, used by the two-argument overload and by the fixed fade-in
     * and fade-out builders.
     */
    private static final int ALPHA_DURATION = 350;

    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha) {
        return getAlphaAnimation(fromAlpha, toAlpha, ALPHA_DURATION);
    }

    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }

    public static AlphaAnimation getOutAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(ALPHA_DURATION);
        // Every callback in this listener is empty, so attaching it changes nothing about how the
        // fade-out runs.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return alphaAnimation;
    }

    public static AlphaAnimation getInAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(ALPHA_DURATION);
        return alphaAnimation;
    }

    public static AnimVisibilityController createAlphaVisibilityController(View view, long duration) {
        // The fade-in (0 to 1) is passed first and the fade-out (1 to 0) second, and both use the
        // same duration.
        return new AnimVisibilityController(view, getAlphaAnimation(0, 1, duration), getAlphaAnimation(1, 0, duration));
    }
}
