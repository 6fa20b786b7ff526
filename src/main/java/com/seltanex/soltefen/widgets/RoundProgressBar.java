/*
 * Draws a circular progress indicator as either a ring or a pie, filled with a sweep gradient from
 * the progress colour to the end colour, under a full background circle. Colours, stroke width,
 * max and style are read from layout attributes by index, and padding from the standard padding
 * attribute. setProgress clamps and stores the target value, then requests a redraw. Each onDraw
 * moves the shown value a step toward that target and schedules the next frame until the two
 * match.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;

import view.Logger2;

public class RoundProgressBar extends View {
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public final float strokeWidth;
    public final float padding;
    public final int backgroundColor;
    public final int progressColor;
    public final int endColor;
    public int max;
    public int currentProgress;
    /**
     * Animated value drawn on screen; it trails currentProgress upward and jumps straight down to
     * it.
     */
    public int displayProgress;
    public final int drawStyle;
    public Shader sweepShader;
    public final int startAngle = -90;
    /**
     * Set by setProgress so the next onDraw rebuilds the gradient for the new shown value.
     */
    public boolean dirty = true;
    public final RectF arcBounds = new RectF();

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        backgroundColor = typedArray.getColor(1, Color.LTGRAY);
        progressColor = typedArray.getColor(2, Color.GREEN);
        strokeWidth = typedArray.getDimension(4, DensityUtils.dpToPx(2));
        max = typedArray.getInteger(0, 100);
        endColor = typedArray.getColor(3, Color.GREEN);
        drawStyle = typedArray.getInt(5, 0);
        typedArray.recycle();

        TypedArray typedArr = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding});
        padding = typedArr.getDimension(0, 0);
        typedArr.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//设置弧形端点为圆形
    }

    public synchronized int getMax(){
        return max;
    }

    public synchronized int getProgress(){
        return currentProgress;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //旋转画布
        canvas.save();
        // Turning the canvas a quarter counter-clockwise makes the arc's 0° start, and the
        // gradient's start, sit at the top instead of the right.
        canvas.rotate(-90, canvas.getWidth() /2, canvas.getHeight() / 2);

        // Advance the displayed progress toward the target by a quarter of the gap, at least 1
        int delta = (currentProgress - displayProgress) / 4;
        // The floor of 1 stops the value stalling when the gap is under 4, and it never
        // overshoots: a gap of 3 gives 0, raised to 1, so the value climbs one step per frame. A
        // gap of 40 gives a step of 10.
        delta = delta < 1 ? 1 : delta;
        if( displayProgress < currentProgress)
            displayProgress += delta;
        else {
            // A target below the shown value, as after lowering the progress, is taken at once
            // with no animation.
            displayProgress = currentProgress;
        }

        // Radius that keeps the whole stroke inside the padding: a width of 200, a stroke of 10
        // and a padding of 5 give 100 - 5 - 5 = 90.
        int innerCircle = (int)(getWidth()/2-strokeWidth/2-padding);
        //画背景圆
        canvas.drawCircle(getWidth()/2, getWidth()/2, innerCircle, backgroundPaint);

        Logger2.logError("log", ""+getWidth()/2);

        //画进度
        arcBounds.set(getWidth()/2 - innerCircle, getWidth()/2 - innerCircle, getWidth()/2 + innerCircle, getWidth()/2 + innerCircle);

        if (dirty || sweepShader == null) {
            float cx = getWidth() / 2;
            float cy = getHeight() / 2;
            int[] colors = {progressColor, endColor};
            // The gradient reaches endColor where the arc ends. With a max of 100 and a shown
            // value of 50 it is fully endColor at half a turn.
            float[] positions = {0f, (float)displayProgress / max};

            sweepShader = new SweepGradient(cx, cy, colors, positions);
        }
        progressPaint.setShader(sweepShader);

        switch (drawStyle) {
            case 0:// 样式为空心弧形渐变
                progressPaint.setStyle(Paint.Style.STROKE);
                // Integer sweep angle: a value of 37 out of 100 gives 13320 / 100 = 133 degrees.
                canvas.drawArc(arcBounds, 0f, (displayProgress * 360) / max, false, progressPaint);
                break;
            case 1:// 饼形渐变
                progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawArc(arcBounds, 0f, (displayProgress * 360) / max, true, progressPaint);
                break;
        }

        if( displayProgress != currentProgress )
            postInvalidateDelayed(15);
        canvas.restore();
    }

    public synchronized void setMax(int max) {
        // A positive max keeps the divisions in onDraw defined.
        if(max <= 0){
            throw new IllegalArgumentException("max must be greater than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if(progress < 0){
            progress = 0;
        }
        // Out-of-range values are clamped, so the value stored is always between 0 and max.
        if(progress > max){
            progress = max;
        }
        if(progress <= max){
            currentProgress = progress;
            dirty = true;
            // postInvalidate, unlike invalidate, may be called from a thread other than the UI
            // thread.
            postInvalidate();
        }

    }
}
