package com.soltefen.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.soltefen.ucrop.callback.OverlayGridStatusListener;

/**
 * Draws the crop frame over the image (fork of uCrop's OverlayView): the area outside the crop
 * rectangle dimmed, a white frame, and a 3 x 3 grid while the crop is being moved.
 */
public class OverlayView extends View {
    private final RectF cropRect = new RectF();
    private final Path outside = new Path();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean moving;
    private OverlayGridStatusListener gridStatusListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(density / 2f);
    }

    public void setOverlayGridStatusListener(OverlayGridStatusListener listener) {
        this.gridStatusListener = listener;
    }

    public RectF getCropViewRect() {
        return new RectF(cropRect);
    }

    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        invalidate();
    }

    /** A move of the crop begins: the grid shows until endMove. */
    public void startMove() {
        if (!moving) {
            moving = true;
            if (gridStatusListener != null) {
                gridStatusListener.onCropRectMoveStart();
            }
            invalidate();
        }
    }

    public void endMove() {
        if (moving) {
            moving = false;
            if (gridStatusListener != null) {
                gridStatusListener.onCropRectMoveEnd();
            }
            invalidate();
        }
    }

    public boolean isMoving() {
        return moving;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        outside.reset();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        if (moving) {
            float w = cropRect.width() / 3f;
            float h = cropRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + w * i, cropRect.top, cropRect.left + w * i, cropRect.bottom, gridPaint);
                canvas.drawLine(cropRect.left, cropRect.top + h * i, cropRect.right, cropRect.top + h * i, gridPaint);
            }
        }
        canvas.drawRect(cropRect, framePaint);
    }
}
