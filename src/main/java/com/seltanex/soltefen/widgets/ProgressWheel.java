/*
 * Circular progress view that draws a ring, an optional centred percentage, and an arc or wedge
 * starting at the top. setProgress clamps and stores the target. onDraw moves displayProgress a
 * quarter of the gap toward the target each frame, by at least one, and reposts itself every 15 ms
 * until the two match. setInitProgress sets both values to skip that animation. finishWithAnim
 * jumps to 100 and fades the view to GONE.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;

import view.Logger2;

public class ProgressWheel extends View {
    public final int circleColor;
    public final int progressColor;
    public int textColor;
    public float textSize;
    public final float barWidth;
    public final float padding;
    /**
     * Upper bound for progress and divisor for both the percentage and the sweep; setMax rejects
     * values below 1.
     */
    public int max;
    public int progress;
    public boolean showText = true;
    public final RectF arcBounds = new RectF();
    /**
     * 0 draws an outline arc and 1 a filled wedge; any other value draws no arc.
     */
    public final int arcStyle;

    /**
     * The value actually drawn; it trails progress and catches up step by step in onDraw.
     */
    public int displayProgress = 0;

    public final Paint paint = new Paint();

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Defaults apply when an attribute is absent: a red ring, green arc and text, max 100, a 5
        // px bar and 16 px text.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        circleColor = mTypedArray.getColor(1, Color.RED);
        progressColor = mTypedArray.getColor(2, Color.GREEN);
        textColor = mTypedArray.getColor(6, Color.GREEN);
        textSize = mTypedArray.getDimension(8, 16);
        barWidth = mTypedArray.getDimension(4, 5);
        max = mTypedArray.getInteger(0, 100);
        showText = mTypedArray.getBoolean(7, true);
        arcStyle = mTypedArray.getInt(5, 0);
        mTypedArray.recycle();

        // Padding comes from the standard android:padding attribute and shrinks the ring radius in
        // onDraw.
        mTypedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding});
        padding = mTypedArray.getDimension(0, 0);
        mTypedArray.recycle();
    }

    public void finishWithAnim() {
        this.clearAnimation();

        // The 100 ms fade is used only when the drawn value lags and is not zero; displayProgress
        // is left behind here, so onDraw keeps stepping it toward 100 during the fade. Otherwise
        // both values snap to 100 and the fade lasts 10 ms.
        if(displayProgress != progress && displayProgress!=0) {
            progress = 100;
            this.invalidate();

            Animation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setDuration(100);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                }
            });
            startAnimation(alphaAnimation);
            Logger2.logError("fadeout anim", "");
        } else{
            progress = 100;
            displayProgress = 100;
            this.invalidate();

            Animation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setDuration(10);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                }
            });
            startAnimation(alphaAnimation);
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(displayProgress < progress){
            // Example: drawn 20 and target 80 give a step of 15, so the frames show 35, 46, 54 and
            // so on; once the gap is under 4 the step becomes 1.
            int dis = (progress - displayProgress) / 4;

            displayProgress += (dis < 1 ? 1:dis);
        }
        else{
            // A target at or below the drawn value is shown at once, so decreases do not animate.
            displayProgress = progress;
        }

        int width = getWidth() / 2;
        // The centre uses half the width for both x and y. Example: a 200 px width, a 10 px bar
        // and no padding give radius 100 - 5 = 95.
        int radius = (int) (width - barWidth / 2f - padding);
        // COLOR
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);  // 消除锯齿
        canvas.drawCircle(width, width, radius, paint);
        Logger2.logError("log", "" + width);
        // TEXT
        paint.setStrokeWidth(0f);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Float division before truncation: 37 of 120 gives 30, because 30.8 is truncated.
        int percent = (int) (((float) displayProgress / (float) max) * 100);
        float textWidth = paint.measureText(percent + "%");

        if (showText) {
            // Centred on the measured text width and lowered by half the text size, less two
            // scaled pixels.
            canvas.drawText(percent + "%", width - textWidth / 2f, width + textSize / 2f - DensityUtils.scaledDensity * 2f, paint);
        }

        // ARC
        paint.setStrokeWidth(barWidth);
        paint.setColor(progressColor);
        arcBounds.set(width - radius, width - radius, width + radius, width + radius);
        switch (arcStyle) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep uses integer maths: 360 * 37 / 120 = 111 degrees.
                canvas.drawArc(arcBounds, 270, 360 * displayProgress / max, false, paint);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (displayProgress != 0)
                    canvas.drawArc(arcBounds, 270, 360 * displayProgress / max, true, paint);
                break;
        }

        if(displayProgress != progress){
            postInvalidateDelayed(15);
        }
    }

    /**
     * No clamping happens here, unlike setProgress.
     */
    public void setInitProgress(int progress) {
        this.progress = progress;
        displayProgress = progress;
        postInvalidate();
    }

    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max must be greater than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if(progress<0){
            progress = 0;
        }
        // Clamps to 0..max: 150 with max 100 is stored as 100, and -5 is stored as 0.
        if(progress>max){
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
