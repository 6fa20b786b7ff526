/*
 * Draws rings around the image that grow outward and fade. startAnim runs an endless linear 0-to-1
 * animator, and each repeat bumps loopCount, so loopCount plus animProgress acts as a running
 * clock. addCircle stamps a new ring with that clock and with an alpha taken from the input level.
 * onDraw turns each ring's age into a radius and drops rings that pass the outer edge. cancelAnim
 * resets the clock and the rings, and startAnim calls it before it builds a new animator.
 */
package com.hyphenate.chatbase.widget.recordVoice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class RecordVoiceView extends ImageView implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * Fraction of the current animator cycle, updated only by the throttled update callback.
     */
    public float animProgress;
    public int loopCount;
    public ValueAnimator valueAnimator;
    /**
     * Length of one cycle in ms; a ring's radius grows by distance during each cycle.
     */
    public int duration = 1000;
    public boolean isAniming = false;
    public boolean showAnim = true;
    private long lastUpdateTime = 0;
    public final int startAlpha = 65;

    /**
     * Shapes the ease-out curve in getInterpolation; the default 1.5 gives an exponent of 3.
     */
    public float mFactor = 1.5f;
    public float animTotalLoop;
    public List<Circle> circleList = new ArrayList<>();
    /**
     * Pixels a ring's radius grows per animator cycle.
     */
    public int distance = DeviceUtils.dpToPx(25.0);
    public int startRadius = DeviceUtils.dpToPx(35.0);
    public int endRadius = DeviceUtils.dpToPx(100.0);
    public int strokeWidth = DeviceUtils.dpToPx(1.0);

    public RecordVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cycles a ring lives between startRadius and endRadius: about (100 - 35) / 25 = 2.6 in dp
        // terms.
        animTotalLoop = (float) (endRadius - startRadius) / distance;
    }

    public void setShowAnim(boolean show) {
        showAnim = show;
    }

    public void cancelAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        isAniming = false;
        circleList.clear();
        loopCount = 0;
        animProgress = 0.0f;
        lastUpdateTime = 0;
        invalidate();
    }

    public void startAnim() {
        // Repeated start calls return here, so running rings and the clock are not reset
        // mid-animation.
        if (isAniming) {
            return;
        }
        // Clears leftover rings and cancels any older animator before a new one is created.
        cancelAnim();
        isAniming = true;
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // -1 repeats forever; each restart fires onAnimationRepeat, which advances loopCount.
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(this);
        valueAnimator.addListener(this);
        valueAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // throttle redraws to roughly one every 30 ms
        if (System.currentTimeMillis() - lastUpdateTime > 30) {
            // The stored progress changes only here, so the clock can trail the animator by about
            // 30 ms.
            animProgress = (float) animation.getAnimatedValue();
            invalidate();
            lastUpdateTime = System.currentTimeMillis();
        }
    }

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
        // Counts whole cycles; added to animProgress it gives the cycles elapsed since start.
        loopCount++;
    }

    /**
     * Ease-out curve 1 - (1 - x)^(2 * mFactor); mFactor 1 takes the plain square. With the default
     * 1.5 and x = 0.5 the result is 1 - 0.125 = 0.875.
     */
    public float getInterpolation(float input) {
        float result;
        if (mFactor == 1.0f) {
            result = 1.0f - (1.0f - input) * (1.0f - input);
        } else {
            result = (float) (1.0f - Math.pow((1.0f - input), 2 * mFactor));
        }
        return result;
    }

    public void addCircle(int value) {
        // The level is divided by 10000, so 5000 becomes 0.5 and then 0.875 after the curve.
        float interpolation = getInterpolation((float) value / 10000);
        // Alpha starts at 65 and rises with the curve: 0.875 gives 65 + (int)(191 * 0.875) = 232,
        // and a level of 10000 gives 256, which min clamps to 255.
        int alpha = Math.min(255, startAlpha + (int) ((256 - startAlpha) * interpolation));
        // Snapshots the current clock so onDraw can measure the ring's age later.
        Circle circle = new Circle(loopCount, animProgress, Color.argb(alpha, 60, 205, 177), strokeWidth);
        circleList.add(circle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With showAnim off, nothing is drawn and rings are not pruned either.
        if (showAnim) {
            Paint paint = new Paint();
            long start = System.currentTimeMillis();
            for (int i = 0; i < circleList.size(); i++) {
                Circle circle = circleList.get(i);
                LogHelper.e("VELVENOR", loopCount + " " + animProgress + " " + circle.currentLoop + " " + circle.currentProgress);
                // Age in cycles times distance, plus startRadius: a ring stamped at loop 2,
                // progress 0.4 and seen at loop 3, progress 0.9 is 1.5 cycles old, giving 1.5 * 25
                // + 35 = 72.5 dp.
                float radius = (loopCount + animProgress - circle.currentLoop - circle.currentProgress) * distance + startRadius;
                // Removes the ring once the outer half of its stroke would cross endRadius;
                // stepping i back keeps the ring that shifts into this slot from being skipped.
                if (radius > endRadius - circle.circleWidth / 2) {
                    circleList.remove(i);
                    i--;
                } else {
                    paint.setColor(circle.circleColor);
                    paint.setStrokeWidth(circle.circleWidth);
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, paint);
                }
            }
            LogHelper.e("velvenor", "time = " + (System.currentTimeMillis() - start));
        }
    }

}
