/*
 * Stand-in for RingProgressBar (io.netopen.hotbitmapgg, jcenter-only, not served): a ring whose
 * arc grows clockwise from the top with the progress (0..max, default 100).
 */
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RingProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        ringPaint.setColor(0xFFE0E0E0);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF5A5F);
    }

    public synchronized void setMax(int max) {
        this.max = max > 0 ? max : 1;
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    /** Clamped to 0..max. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setRingProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }
}
