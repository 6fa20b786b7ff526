package com.seltanex.soltefen.widgets.audioRecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The moving waves behind the record button: a few sine waves that flow while recording
 * ({@link #startAnim()} / {@link #stopAnim()}) and whose height follows the microphone level
 * given to {@link #setVolume(double)} (about 0 to 100).
 */
public class RecordWaveView extends View {

    private static final int WAVE_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mRunning;
    private float mPhase;
    /** 0..1, eased towards the target so the waves do not jump. */
    private float mAmplitude = 0.1f;
    private float mTargetAmplitude = 0.1f;

    public RecordWaveView(Context context) {
        this(context, null);
    }

    public RecordWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    public void startAnim() {
        mRunning = true;
        postInvalidateOnAnimation();
    }

    public void stopAnim() {
        mRunning = false;
        mTargetAmplitude = 0.1f;
        invalidate();
    }

    /**
     * The microphone level, about 0 (silence) to 100 (loud).
     */
    public void setVolume(double volume) {
        mTargetAmplitude = (float) Math.max(0.1, Math.min(1.0, volume / 100.0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        mAmplitude += (mTargetAmplitude - mAmplitude) * 0.2f;
        float centerY = height / 2f;
        for (int w = 0; w < WAVE_COUNT; w++) {
            float waveAmplitude = mAmplitude * (height / 2f) * (1f - w * 0.25f);
            mPaint.setColor(Color.argb(255 - w * 70, 0xFF, 0xFF, 0xFF));
            mPath.reset();
            for (int x = 0; x <= width; x += 4) {
                // damped at both ends so the waves meet the edges at the centre line
                float position = x / (float) width;
                float damping = (float) Math.sin(Math.PI * position);
                float y = centerY + (float) (waveAmplitude * damping * Math.sin(2 * Math.PI * 1.5 * position + mPhase + w));
                if (x == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }
        if (mRunning) {
            mPhase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
