/*
 * Shows or hides a view with a 200 ms fade-and-scale animation, and keeps each running hide
 * animation in a map keyed by the view so that a later show can cancel it. Hiding takes alpha from
 * 1 to 0 and scale from 1 to 0.9, then sets the view GONE. Showing runs the reverse, but only when
 * the view is not already VISIBLE. The map holds its view keys weakly, so entries do not keep
 * views alive.
 */
package com.seltanex.soltefen.views.im.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.seltanex.soltefen.base.listener.THAnimatorListener;

import java.util.Map;
import java.util.WeakHashMap;

public class ChatAnimHelper {
    private static final Map<View, Animator> HIDING = new WeakHashMap<>();
    public static void switchSend(View view, boolean show) {
        if(show) {
            // Cancelling a hide first fires its cancel listener, which sets the view GONE, so the
            // check below then sees a non-visible view and plays the show animation from alpha 0.
            Animator hiding = HIDING.remove(view);
            if(hiding != null) {
                hiding.cancel();
            }
            if(view.getVisibility()!=View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(view,
                                "alpha",
                                0f,
                                1.0f),
                        ObjectAnimator.ofFloat(view,
                                "scaleX",
                                0.9f,
                                1.0f),
                        ObjectAnimator.ofFloat(view,
                                "scaleY",
                                0.9f,
                                1.0f));
                set.setDuration(200).start();
            }
        } else {
            // A view still fading out is still VISIBLE, so a second hide call here starts another
            // set and replaces the map entry.
            if(view.getVisibility()!=View.GONE) {
                // An INVISIBLE view is made VISIBLE so that the fade-out can be seen.
                view.setVisibility(View.VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(view,
                                "alpha",
                                1f,
                                0.0f),
                        ObjectAnimator.ofFloat(view,
                                "scaleX",
                                1f,
                                0.9f),
                        ObjectAnimator.ofFloat(view,
                                "scaleY",
                                1f,
                                0.9f));
                set.addListener(new THAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // This identity check removes the entry only if it still belongs to this
                        // set, so a newer hide stored for the same view is kept; after a cancel
                        // from a show call, the entry is already gone.
                        if(HIDING.get(view) == animation) {
                            HIDING.remove(view);
                        }
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        // Cancel also hides the view, but a show call that cancels the set makes
                        // it visible again straight away.
                        view.setVisibility(View.GONE);
                    }
                });
                HIDING.put(view, set);
                set.setDuration(200).start();
            }
        }
    }
}
