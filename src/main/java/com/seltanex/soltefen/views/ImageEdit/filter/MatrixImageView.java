package com.seltanex.soltefen.views.ImageEdit.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the photo inside a fixed-ratio frame, filling it (centre-crop), and lets the user move
 * and zoom it with one and two fingers. The photo always covers the whole view. The part of the
 * photo that is visible, in the photo's own pixels, is {@link #getMatrixRectF()}: the editor crops
 * the photo to it when the user has moved it ({@link #hasMatrixChanged()}).
 */
public class MatrixImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    private int activePointers;
    private boolean matrixChanged;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Keep the zoom between the fill scale and MAX_ZOOM times it.
                float target = Math.max(minScale, Math.min(scale * factor, minScale * MAX_ZOOM));
                factor = target / scale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix(true);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** Whether the user moved or zoomed the photo since it was set. */
    public boolean hasMatrixChanged() {
        return matrixChanged;
    }

    /** The visible part of the photo in its own pixel coordinates; null without a photo or size. */
    public RectF getMatrixRectF() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return null;
        }
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        inverse.mapRect(rect);
        // Rounding can put an edge a fraction outside the photo.
        rect.intersect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // A change in the number of fingers restarts the drag from the new centre.
        if (count != activePointers) {
            activePointers = count;
            lastX = x;
            lastY = y;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                applyMatrix(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointers = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private float getCurrentScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Centre-crop: the smallest scale at which the photo covers the view, centred. */
    private void resetMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        matrixChanged = false;
        if (d == null || viewWidth == 0 || viewHeight == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        minScale = Math.max(viewWidth / dw, viewHeight / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((viewWidth - dw * minScale) / 2f, (viewHeight - dh * minScale) / 2f);
        applyMatrix(false);
    }

    /** Keeps the photo covering the view, then shows the matrix. */
    private void applyMatrix(boolean byUser) {
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            if (rect.left > 0) dx = -rect.left;
            else if (rect.right < getWidth()) dx = getWidth() - rect.right;
            if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
            matrix.postTranslate(dx, dy);
        }
        if (byUser) {
            matrixChanged = true;
        }
        setImageMatrix(matrix);
    }
}
