package com.seltanex.soltefen.widgets.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scattering dots of {@link LikeButton}'s like animation: a ring of dots that fly outwards
 * and shrink as the progress goes from 0 to 1.
 */
public class DotsView extends View {

    private static final int DOTS_COUNT = 7;
    private static final int[] COLORS = {
            Color.rgb(0xFF, 0xC1, 0x07), Color.rgb(0xFF, 0x98, 0x00),
            Color.rgb(0xFF, 0x57, 0x22), Color.rgb(0xF4, 0x43, 0x36)};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCurrentProgress;

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setCurrentProgress(float progress) {
        mCurrentProgress = progress;
        invalidate();
    }

    public float getCurrentProgress() {
        return mCurrentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentProgress <= 0 || mCurrentProgress >= 1) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float distance = maxRadius * 0.8f * mCurrentProgress;
        float dotRadius = maxRadius * 0.08f * (1 - mCurrentProgress);
        for (int i = 0; i < DOTS_COUNT; i++) {
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            mPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawCircle((float) (cx + distance * Math.cos(angle)),
                    (float) (cy + distance * Math.sin(angle)), dotRadius, mPaint);
        }
    }
}
