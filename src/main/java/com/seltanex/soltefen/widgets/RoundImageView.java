package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.R;

/**
 * An ImageView drawn as a circle or with rounded corners (one radius for all or one per corner),
 * with an optional outer border, inner border and a colour mask over the picture.
 * The int setters take dp; {@link #setCornerRadius(float)} and {@link #setRectAdius(int)} take
 * pixels. XML: riv_corner_radius, riv_corner_radius_top_left/top_right/bottom_right/bottom_left,
 * riv_is_circle.
 */
public class RoundImageView extends AppCompatImageView {

    private boolean mIsCircle;
    /** The border is drawn over the picture when true; otherwise the picture is inset by it. */
    private boolean mIsCoverSrc;
    private float mCornerRadius;
    /** top-left, top-right, bottom-right, bottom-left, in pixels */
    private final float[] mCornerRadii = new float[4];
    private int mBorderWidth;
    private int mBorderColor = Color.WHITE;
    private int mInnerBorderWidth;
    private int mInnerBorderColor = Color.WHITE;
    private int mMaskColor = Color.TRANSPARENT;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float[] mPathRadii = new float[8];

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        mIsCircle = typedArray.getBoolean(R.styleable.RoundImageView_riv_is_circle, false);
        mCornerRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius, 0);
        mCornerRadii[0] = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius_top_left, 0);
        mCornerRadii[1] = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius_top_right, 0);
        mCornerRadii[2] = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius_bottom_right, 0);
        mCornerRadii[3] = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius_bottom_left, 0);
        typedArray.recycle();
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void isCircle(boolean isCircle) {
        mIsCircle = isCircle;
        invalidate();
    }

    public void isCoverSrc(boolean isCoverSrc) {
        mIsCoverSrc = isCoverSrc;
        invalidate();
    }

    /**
     * One radius for all corners, in dp. A uniform radius above 0 wins over per-corner radii.
     */
    public void setCornerRadius(int cornerRadiusDp) {
        mCornerRadius = dpToPx(cornerRadiusDp);
        invalidate();
    }

    /**
     * One radius for all corners, in pixels.
     */
    public void setCornerRadius(float cornerRadiusPx) {
        mCornerRadius = cornerRadiusPx;
        invalidate();
    }

    /**
     * One radius for all corners, in pixels.
     */
    public void setRectAdius(int radiusPx) {
        setCornerRadius((float) radiusPx);
    }

    public void setCornerTopLeftRadius(int radiusDp) {
        setOneCorner(0, radiusDp);
    }

    public void setCornerTopRightRadius(int radiusDp) {
        setOneCorner(1, radiusDp);
    }

    public void setCornerBottomRightRadius(int radiusDp) {
        setOneCorner(2, radiusDp);
    }

    public void setCornerBottomLeftRadius(int radiusDp) {
        setOneCorner(3, radiusDp);
    }

    private void setOneCorner(int index, int radiusDp) {
        mCornerRadius = 0;
        mCornerRadii[index] = dpToPx(radiusDp);
        invalidate();
    }

    /**
     * The radius (dp) for the corners whose flag is set, in the order top-left, top-right,
     * bottom-right, bottom-left; the others are square.
     */
    public void setCornerAllRadius(int radiusDp, boolean[] enables) {
        mCornerRadius = 0;
        int radius = dpToPx(radiusDp);
        for (int i = 0; i < mCornerRadii.length; i++) {
            mCornerRadii[i] = enables != null && i < enables.length && enables[i] ? radius : 0;
        }
        invalidate();
    }

    public void setBorderWidth(int borderWidthDp) {
        mBorderWidth = dpToPx(borderWidthDp);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    public void setInnerBorderWidth(int innerBorderWidthDp) {
        mInnerBorderWidth = dpToPx(innerBorderWidthDp);
        invalidate();
    }

    public void setInnerBorderColor(int innerBorderColor) {
        mInnerBorderColor = innerBorderColor;
        invalidate();
    }

    /**
     * A colour drawn over the picture inside the shape (transparent for none).
     */
    public void setMaskColor(int maskColor) {
        mMaskColor = maskColor;
        invalidate();
    }

    private void buildPath(RectF rect) {
        mPath.reset();
        if (mIsCircle) {
            float radius = Math.min(rect.width(), rect.height()) / 2f;
            mPath.addCircle(rect.centerX(), rect.centerY(), Math.max(0, radius), Path.Direction.CW);
            return;
        }
        for (int i = 0; i < 4; i++) {
            float radius = mCornerRadius > 0 ? mCornerRadius : mCornerRadii[i];
            mPathRadii[i * 2] = radius;
            mPathRadii[i * 2 + 1] = radius;
        }
        mPath.addRoundRect(rect, mPathRadii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        float inset = mIsCoverSrc ? 0 : mBorderWidth;
        mRect.set(inset, inset, width - inset, height - inset);
        buildPath(mRect);

        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        if (Color.alpha(mMaskColor) != 0) {
            canvas.drawColor(mMaskColor);
        }
        canvas.restoreToCount(save);

        if (mInnerBorderWidth > 0) {
            float half = mInnerBorderWidth / 2f;
            mRect.set(inset + half, inset + half, width - inset - half, height - inset - half);
            buildPath(mRect);
            drawStroke(canvas, mInnerBorderWidth, mInnerBorderColor);
        }
        if (mBorderWidth > 0) {
            float half = mBorderWidth / 2f;
            mRect.set(half, half, width - half, height - half);
            buildPath(mRect);
            drawStroke(canvas, mBorderWidth, mBorderColor);
        }
    }

    private void drawStroke(Canvas canvas, int strokeWidth, int color) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
        canvas.drawPath(mPath, mPaint);
    }
}
