package com.seltanex.soltefen.views.evvelia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.seltanex.soltefen.helper.DensityUtils;

/**
 * The daily-shoot shutter: a tap takes a photo (onSingleClick), a long press records a video
 * (onRecordStart, then onRecordEnd when the finger lifts or the longest take is reached). While
 * recording a ring around the button fills up over maxDurationMs.
 */
public class RecordButton extends View {

    public interface RecordButtonListener {
        void onSingleClick();

        void onRecordStart();

        /**
         * @param longEnough true when the take lasted at least minDurationMs (the take is kept),
         *                   false when it was too short to keep
         */
        void onRecordEnd(boolean longEnough);
    }

    public long maxDurationMs = 15000;
    public long minDurationMs = 1000;

    public RecordButtonListener listener;
    /** When true the ring starts filling as soon as the long press begins, else on startProgress. */
    public boolean autoStartProgress = true;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringRect = new RectF();
    public ValueAnimator progressAnimator;
    public float progress;

    public boolean recording;
    public long pressStart;
    private boolean longPressFired;
    public final Runnable longPressRunnable = this::startRecord;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setRecordButtonListener(RecordButtonListener listener) {
        this.listener = listener;
    }

    public void setAutoStartProgress(boolean autoStartProgress) {
        this.autoStartProgress = autoStartProgress;
    }

    /** Starts filling the ring; at the end the recording stops as if the finger had lifted. */
    public void startProgress() {
        stopAnimator();
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(maxDurationMs);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
            if (progress >= 1f && recording) {
                stopRecord();
            }
        });
        progressAnimator.start();
    }

    /** Empties the ring and forgets any recording in progress (no onRecordEnd). */
    public void cancelProgress() {
        removeCallbacks(longPressRunnable);
        recording = false;
        stopAnimator();
        progress = 0f;
        invalidate();
    }

    private void stopAnimator() {
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void startRecord() {
        recording = true;
        longPressFired = true;
        pressStart = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRecordStart();
        }
        if (autoStartProgress) {
            startProgress();
        }
    }

    private void stopRecord() {
        recording = false;
        boolean longEnough = SystemClock.elapsedRealtime() - pressStart >= minDurationMs;
        stopAnimator();
        if (listener != null) {
            listener.onRecordEnd(longEnough);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressFired = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (recording) {
                    stopRecord();
                } else if (listener != null && !longPressFired) {
                    listener.onSingleClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (recording) {
                    stopRecord();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(longPressRunnable);
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = DensityUtils.dpToPx(4);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - stroke;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, recording ? radius * 0.6f : radius * 0.8f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x80FFFFFF);
        canvas.drawCircle(cx, cy, radius, paint);
        if (progress > 0f) {
            paint.setColor(0xFFFF5A5F);
            ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(ringRect, -90f, 360f * progress, false, paint);
        }
    }
}
