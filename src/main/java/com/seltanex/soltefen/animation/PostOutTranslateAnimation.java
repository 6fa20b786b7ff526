/*
 * Moves a view along a curved path from a start offset to an end offset. The framework calls
 * initialize first, which resolves the four raw values into pixel points mStart and mEnd. On each
 * frame, applyTransformation asks calcBezierX and calcBezierY for the offset on each axis. For the
 * first quarter of the time the view holds still; after that, one axis moves linearly while the
 * other follows a sine ease-out. The mType code chooses which axis gets the sine curve, and the
 * mismatch between the two axes is what bends the path.
 */
package com.seltanex.soltefen.animation;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PostOutTranslateAnimation extends Animation {
    /**
     * Type codes for the five-argument constructor. Any value outside these four makes both curve
     * helpers return 0.
     */
    public static final int POST_PHOTOS = 0;
    public static final int POST_DIARY = 1;
    public static final int POST_CAMERA = 2;
    public static final int POST_MESSAGE = 3;
    private int mType;

    private PointF mStart;
    private PointF mEnd;

    /**
     * Fraction of the time spent holding at the start point. The remaining 0.75 is remapped to
     * progress 0..1.
     */
    private static final float expandDurationFirst = 0.25f;

    /**
     * Set to 0.5 in initialize, so the sine argument runs from 0 to π/2. The sine then rises from
     * 0 to 1 and lands exactly on the end point.
     */
    private float mBackLastCount;

    private float mFromXDelta;
    private float mToXDelta;
    private float mFromYDelta;
    private float mToYDelta;

    private int mFromXType = Animation.ABSOLUTE;
    private int mToXType = Animation.ABSOLUTE;
    private int mFromYType = Animation.ABSOLUTE;
    private int mToYType =Animation.ABSOLUTE;

    /**
     * Raw values as passed in. initialize converts each one to a pixel delta according to its
     * matching type field.
     */
    private float mFromXValue = 0.0f;
    private float mToXValue = 0.0f;
    private float mFromYValue = 0.0f;
    private float mToYValue = 0.0f;

    /**
     * Treats all four values as absolute pixel offsets.
     */
    public PostOutTranslateAnimation(int type, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        this.mType = type;
        this.mFromXValue = fromXDelta;
        this.mToXValue = toXDelta;
        this.mFromYValue = fromYDelta;
        this.mToYValue = toYDelta;
        this.mFromXType = ABSOLUTE;
        this.mToXType = ABSOLUTE;
        this.mFromYType = ABSOLUTE;
        this.mToYType = ABSOLUTE;
    }

    /**
     * Lets each value be relative to the view or its parent. mType is not assigned here, so it
     * keeps its default 0, which selects the POST_PHOTOS curve.
     */
    public PostOutTranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue,
                                     int fromYType, float fromYValue, int toYType, float toYValue) {
        mFromXValue = fromXValue;
        mToXValue = toXValue;
        mFromYValue = fromYValue;
        mToYValue = toYValue;

        mFromXType = fromXType;
        mToXType = toXType;
        mFromYType = fromYType;
        mToYType = toYType;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Both helpers truncate to long, so the offsets are always whole pixels.
        float dx = calcBezierX(interpolatedTime, mStart.x, mEnd.x);
        float dy = calcBezierY(interpolatedTime, mStart.y, mEnd.y);

        // setTranslate replaces the matrix contents rather than concatenating, so only this offset
        // is applied.
        t.getMatrix().setTranslate(dx, dy);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // resolveSize returns ABSOLUTE values unchanged and scales RELATIVE_TO_SELF or
        // RELATIVE_TO_PARENT values by the view or parent size. For example, RELATIVE_TO_PARENT
        // 0.5 with parentWidth 800 gives 400.
        mFromXDelta = resolveSize(mFromXType, mFromXValue, width, parentWidth);
        mToXDelta = resolveSize(mToXType, mToXValue, width, parentWidth);
        mFromYDelta = resolveSize(mFromYType, mFromYValue, height,
                parentHeight);
        mToYDelta = resolveSize(mToYType, mToYValue, height, parentHeight);

        mStart = new PointF(mFromXDelta, mFromYDelta);
        mEnd = new PointF(mToXDelta, mToYDelta);

        mBackLastCount = 0.5f;
    }

    /**
     * DIARY and CAMERA move X linearly, while PHOTOS and MESSAGE move X along the sine curve.
     */
    private long calcBezierX(float interpolatedTime, float from, float to) {
        long tmp = 0;
        switch (mType) {
            case POST_DIARY:
                if (interpolatedTime < expandDurationFirst) {
                    tmp = (long) from;
                } else {
                    // Progress p = (t - 0.25) / 0.75. At t = 0.625, p = 0.5, so a move from 0 to
                    // 100 gives 50.
                    tmp = (long) (from + (to - from) * ((interpolatedTime - expandDurationFirst) / (1.0f - expandDurationFirst)));
                }
                break;
            case POST_PHOTOS:
                if (interpolatedTime < expandDurationFirst) {
                    tmp = (long) from;
                } else {
                    // This is sin(π/2·p). At p = 0.5 it gives about 0.707, so a move from 0 to 100
                    // gives 70 after truncation, ahead of the linear axis.
                    tmp = (long) (from
                            + (to - from) * Math.sin(Math.PI * mBackLastCount * ((interpolatedTime - expandDurationFirst) / (1.0f - expandDurationFirst))));
                }
                break;
            case POST_MESSAGE:
                if (interpolatedTime < expandDurationFirst) {
                    tmp = (long) from;
                } else {
                    tmp = (long) (from
                            + (to - from) * Math.sin(Math.PI * mBackLastCount * ((interpolatedTime - expandDurationFirst) / (1.0f - expandDurationFirst))));
                }
                break;
            case POST_CAMERA:
                if (interpolatedTime < expandDurationFirst) {
                    tmp = (long) from;
                } else {
                    tmp = (long) (from + (to - from) * ((interpolatedTime - expandDurationFirst) / (1.0f - expandDurationFirst)));
                }
                break;
        }
        return tmp;
    }

    /**
     * Mirrors calcBezierX with the axes swapped: DIARY and CAMERA curve Y by sine, and PHOTOS and
     * MESSAGE move Y linearly. Each type therefore pairs one linear axis with one sine axis.
     */
    private long calcBezierY(float interpolatedTime, float from, float to) {
        long tmp = 0;
        switch (mType) {
            case POST_DIARY:
                if (interpolatedTime < expandDurationFirst) {
                    tmp = (long) from;
                } else {
                    tmp = (long) (from
                            + (to - from) * Math.sin(Math.PI * mBackLastCount * ((interpolatedTime - expandDurationFirst) / (1.0f - expandDurationFirst))));
                }
                break;
            case POST_PHOTOS:
                if (interpolatedTime < expandDurationFirst) {
                    tmp = (long) from;
                } else {
                    tmp = (long) (from + (to - from) * ((interpolatedTime - expandDurationFirst) / (1.0f - expandDurationFirst)));
                }
                break;
            case POST_MESSAGE:
                if (interpolatedTime < expandDurationFirst) {
                    tmp = (long) from;
                } else {
                    tmp = (long) (from + (to - from) * ((interpolatedTime - expandDurationFirst) / (1.0f - expandDurationFirst)));
                }
                break;
            case POST_CAMERA:
                if (interpolatedTime < expandDurationFirst) {
                    tmp = (long) from;
                } else {
                    tmp = (long) (from
                            + (to - from) * Math.sin(Math.PI * mBackLastCount * ((interpolatedTime - expandDurationFirst) / (1.0f - expandDurationFirst))));
                }
                break;
        }
        return tmp;
    }
}
