package com.seltanex.soltefen.widgets.audioRecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * A level meter of the recording: bars that scroll from right to left while recording
 * ({@link #setRun(boolean)}), each as high as the microphone level given with
 * {@link #setVolume(double)} (about 0 to 100); {@link #clear()} empties it.
 */
public class VoiceLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<Float> mLevels = new LinkedList<>();
    private final float mBarWidth;
    private final float mBarGap;
    private boolean mRun;
    private float mCurrentLevel;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBarWidth = 2 * density;
        mBarGap = 2 * density;
        mPaint.setColor(Color.rgb(0xFF, 0x5A, 0x5F));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mBarWidth);
    }

    /**
     * Whether the bars move (recording) or stand still (paused).
     */
    public void setRun(boolean run) {
        mRun = run;
        if (run) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * The microphone level, about 0 (silence) to 100 (loud).
     */
    public void setVolume(double volume) {
        mCurrentLevel = (float) Math.max(0, Math.min(1, volume / 100.0));
    }

    public void clear() {
        mLevels.clear();
        mCurrentLevel = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int maxBars = (int) (width / (mBarWidth + mBarGap)) + 1;
        if (mRun) {
            mLevels.addLast(mCurrentLevel);
            while (mLevels.size() > maxBars) {
                mLevels.removeFirst();
            }
        }
        float centerY = height / 2f;
        float x = width - mBarWidth / 2f;
        for (int i = mLevels.size() - 1; i >= 0 && x >= 0; i--) {
            float half = Math.max(mBarWidth / 2f, mLevels.get(i) * height / 2f);
            canvas.drawLine(x, centerY - half, x, centerY + half, mPaint);
            x -= mBarWidth + mBarGap;
        }
        if (mRun) {
            postInvalidateDelayed(50);
        }
    }
}
