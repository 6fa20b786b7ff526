package com.seltanex.soltefen.views.pig2019.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that scales its picture to fill the view height and slowly pans it from side to side
 * and back, over and over, while the view is attached (the moving map of the location guide).
 */
public class AutoMoveImageView extends AppCompatImageView {
    /** Pan speed in pixels per second. */
    private static final float SPEED_PX_PER_S = 30f;

    private final Matrix drawMatrix = new Matrix();
    private ValueAnimator animator;
    private float scale = 1f;
    private float maxOffset;

    public AutoMoveImageView(Context context) {
        this(context, null);
    }

    public AutoMoveImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoMoveImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        restart();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void restart() {
        stop();
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        scale = Math.max((float) vh / d.getIntrinsicHeight(), (float) vw / d.getIntrinsicWidth());
        maxOffset = d.getIntrinsicWidth() * scale - vw;
        applyOffset(0f);
        if (maxOffset <= 0 || !isAttachedToWindow()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, maxOffset);
        animator.setDuration((long) (maxOffset / SPEED_PX_PER_S * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> applyOffset((float) a.getAnimatedValue()));
        animator.start();
    }

    private void applyOffset(float offset) {
        drawMatrix.reset();
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate(-offset, 0);
        setImageMatrix(drawMatrix);
    }
}
