/*
 * Stand-in for BubbleSeekBar (com.xw.repo:bubbleseekbar, jcenter-only, not served): a seek bar
 * over a float range (0..100 unless set otherwise) that reports its value as int and float while
 * it changes, when the finger lifts, and when a change is finished.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    /** What the bar reports. */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Steps of the underlying bar across the whole range. */
    private static final int STEPS = 1000;

    private float min = 0f;
    private float maxValue = 100f;
    private OnProgressChangedListener onProgressChangedListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onProgressChangedListener != null) {
                    float value = getProgressFloat();
                    onProgressChangedListener.onProgressChanged(BubbleSeekBar.this, Math.round(value), value, fromUser);
                    onProgressChangedListener.getProgressOnFinally(BubbleSeekBar.this, Math.round(value), value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onProgressChangedListener != null) {
                    float value = getProgressFloat();
                    onProgressChangedListener.getProgressOnActionUp(BubbleSeekBar.this, Math.round(value), value);
                }
            }
        });
    }

    /** Sets the range of values. */
    public void setRange(float min, float max) {
        float value = getProgressFloat();
        this.min = min;
        this.maxValue = max > min ? max : min + 1;
        setProgress(value);
    }

    /** Sets the value (clamped to the range). */
    public void setProgress(float value) {
        float clamped = Math.max(min, Math.min(maxValue, value));
        super.setProgress(Math.round((clamped - min) / (maxValue - min) * STEPS));
    }

    public float getProgressFloat() {
        return min + (maxValue - min) * super.getProgress() / STEPS;
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return onProgressChangedListener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }
}
