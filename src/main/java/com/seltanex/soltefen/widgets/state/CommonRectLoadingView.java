/*
 * Shows three dots that, in a staggered wave, each turn 90 degrees and slide 12dp sideways, then
 * turn and slide back one by one, repeating after a pause. start() builds the rotation and
 * translation sets once and plays them together in a fresh set3, but only while the view is
 * attached; otherwise it records pendingStart so onAttachedToWindow can run it later. When set3
 * ends, a delayed callback restarts the cycle unless stop() has cleared running or the view has
 * been detached. onDetachedFromWindow calls stop(), so the loop does not continue past detachment.
 */
package com.seltanex.soltefen.widgets.state;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommonRectLoadingView  extends FrameLayout {

    public final View firstDot;
    public final View secondDot;
    public final View thirdDot;

    public AnimatorSet rotationSet;
    public AnimatorSet translationSet;

    public final int translationOffset = DensityUtils.dpToPx(12); // 转90度后横向位移为12dp

    public AnimatorSet set3;
    public final int animationStart = 250;     // 旋转动画开始间隔时间
    public final int dotDuration = 350;        // 动画持续时间
    public final int restartDelay = 750;          // 动画结束后到重新开始的延时

    /**
     * Null until the first attach, so a start() before any attach is treated like the detached
     * case and deferred.
     */
    public Boolean detached;
    /**
     * Set when start() runs while not attached; stop() clears it, so a detach followed by a
     * re-attach does not resume unless start() is called again.
     */
    public boolean pendingStart = false;
    /**
     * Read by the delayed restart callback; stop() clears it so a cycle already queued with
     * postDelayed does not relaunch.
     */
    public AtomicBoolean running = new AtomicBoolean(true);

    public CommonRectLoadingView(Context context) {
        this(context, null);
    }

    public CommonRectLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRectLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_common_rect_loading, this, true);

        firstDot = findViewById(R.id.first);
        secondDot = findViewById(R.id.second);
        thirdDot = findViewById(R.id.third);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        if (pendingStart) {
            start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        stop();
    }

    public void start() {
        // The six rotations and six translations are built once and reused by every later set3.
        // Each single-value ObjectAnimator takes its start value from the dot's current property
        // when played, so the same animators move the dots out to 90 degrees or 12dp and back to
        // 0.
        if (rotationSet == null) {
            rotationSet = new AnimatorSet();
            ObjectAnimator r1 = ObjectAnimator.ofFloat(thirdDot, "rotation", 90).setDuration(dotDuration);
            Animator r2 = ObjectAnimator.ofFloat(secondDot, "rotation", 90).setDuration(dotDuration);
            r2.setStartDelay(animationStart);
            Animator r3 = ObjectAnimator.ofFloat(firstDot, "rotation", 90).setDuration(dotDuration);
            r3.setStartDelay(animationStart * 2);
            Animator r4 = ObjectAnimator.ofFloat(firstDot, "rotation", 0).setDuration(dotDuration);
            // With animationStart 250 and dotDuration 350 the out moves run 0-350, 250-600 and
            // 500-850 ms (third, second, first dot) and the returns run 1500-1850, 1750-2100 and
            // 2000-2350 ms (first, second, third), so a pass lasts 2350 ms and, with the 750 ms
            // restartDelay, a cycle lasts 3100 ms.
            r4.setStartDelay(animationStart * 6);
            Animator r5 = ObjectAnimator.ofFloat(secondDot, "rotation", 0).setDuration(dotDuration);
            r5.setStartDelay(animationStart * 7);
            Animator r6 = ObjectAnimator.ofFloat(thirdDot, "rotation", 0).setDuration(dotDuration);
            r6.setStartDelay(animationStart * 8);
            rotationSet.playTogether(r1, r2, r3, r4, r5, r6);

            translationSet = new AnimatorSet();
            // Translations use the same delays as the rotations, so each dot slides while it
            // turns.
            ObjectAnimator t1 = ObjectAnimator.ofFloat(thirdDot, "translationX", translationOffset).setDuration(dotDuration);
            Animator t2 = ObjectAnimator.ofFloat(secondDot, "translationX", translationOffset).setDuration(dotDuration);
            t2.setStartDelay(animationStart);
            Animator t3 = ObjectAnimator.ofFloat(firstDot, "translationX", translationOffset).setDuration(dotDuration);
            t3.setStartDelay(animationStart * 2);
            Animator t4 = ObjectAnimator.ofFloat(firstDot, "translationX", 0).setDuration(dotDuration);
            t4.setStartDelay(animationStart * 6);
            Animator t5 = ObjectAnimator.ofFloat(secondDot, "translationX", 0).setDuration(dotDuration);
            t5.setStartDelay(animationStart * 7);
            Animator t6 = ObjectAnimator.ofFloat(thirdDot, "translationX", 0).setDuration(dotDuration);
            t6.setStartDelay(animationStart * 8);
            translationSet.playTogether(t1, t2, t3, t4, t5, t6);
        }

        if (detached != null && !detached) {
            running.set(true);
            // A new outer set wraps the shared inner sets on every pass, so cancelling set3 alone
            // halts the animation.
            set3 = new AnimatorSet();
            set3.playTogether(rotationSet, translationSet);
            set3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // cancel() from stop() also reaches onAnimationEnd, so this callback fires
                    // after a stop too; the running and detached checks inside the delayed task
                    // are what keep a stopped or detached view from restarting.
                    super.onAnimationEnd(animation);
                    // 延时后重新执行动画，已停止或已脱离窗口时不再执行
                    postDelayed(() -> {
                        if (getFirstDot(CommonRectLoadingView.this) != null
                                && !getDetached(CommonRectLoadingView.this)
                                && getRunning(CommonRectLoadingView.this).get()) {
                            start();
                        }
                    }, restartDelay);
                }
            });
            set3.start();
        } else {
            pendingStart = true;
        }
    }

    public void stop() {
        running.set(false);
        pendingStart = false;
        // Can be called repeatedly or before start(): set3 is null-checked and nulled after
        // cancelling.
        if (set3 != null) {
            set3.cancel();
            set3 = null;
        }
    }

    /**
     * Static accessors that the restart callback in start() uses to read the view's fields.
     */
    public static Boolean getDetached(CommonRectLoadingView view) {
        return view.detached;
    }

    public static AtomicBoolean getRunning(CommonRectLoadingView view) {
        return view.running;
    }

    public static View getFirstDot(CommonRectLoadingView view) {
        return view.firstDot;
    }

}
