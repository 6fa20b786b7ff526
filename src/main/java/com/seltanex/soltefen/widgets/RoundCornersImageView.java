package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to a rectangle with rounded corners; the corner radii (x and y, in pixels)
 * are set with {@link #setRadius(int, int)}.
 */
public class RoundCornersImageView extends AppCompatImageView {

    private float mRadiusX;
    private float mRadiusY;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundCornersImageView(Context context) {
        super(context);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radiusX, int radiusY) {
        mRadiusX = radiusX;
        mRadiusY = radiusY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadiusX <= 0 && mRadiusY <= 0) {
            super.onDraw(canvas);
            return;
        }
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadiusX, mRadiusY, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
