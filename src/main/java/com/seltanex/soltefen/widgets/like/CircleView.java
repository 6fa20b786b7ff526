package com.seltanex.soltefen.widgets.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The burst ring of {@link LikeButton}'s like animation: a filled circle that grows with the
 * outer progress and is hollowed out from the centre with the inner progress.
 */
public class CircleView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mOuterCircleRadiusProgress;
    private float mInnerCircleRadiusProgress;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.rgb(0xFF, 0x5A, 0x5F));
    }

    public void setColor(int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    public void setOuterCircleRadiusProgress(float progress) {
        mOuterCircleRadiusProgress = progress;
        invalidate();
    }

    public float getOuterCircleRadiusProgress() {
        return mOuterCircleRadiusProgress;
    }

    public void setInnerCircleRadiusProgress(float progress) {
        mInnerCircleRadiusProgress = progress;
        invalidate();
    }

    public float getInnerCircleRadiusProgress() {
        return mInnerCircleRadiusProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float outer = maxRadius * mOuterCircleRadiusProgress;
        float inner = maxRadius * mInnerCircleRadiusProgress;
        float ring = outer - inner;
        if (ring <= 0) {
            return;
        }
        // a stroke centred between the inner and outer radius draws exactly the ring
        mCirclePaint.setStrokeWidth(ring);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, inner + ring / 2f, mCirclePaint);
    }
}
