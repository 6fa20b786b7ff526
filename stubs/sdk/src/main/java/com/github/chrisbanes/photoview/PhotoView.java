/*
 * Stand-in for PhotoView 2.x's PhotoView (com.github.chrisbanes:PhotoView, JitPack only). The
 * zooming itself is PhotoView 1.2.4's (uk.co.senab.photoview, on Maven Central); this subclass adds
 * the 2.x members the app uses: the ImageView-typed photo tap listener, the outside-photo tap
 * listener, the drag listener, isZoomable, getDisplayMatrix(Matrix) and getSuppMatrix(Matrix).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    private OnOutsidePhotoTapListener outsidePhotoTapListener;
    private OnViewDragListener viewDragListener;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        if (listener == null) {
            super.setOnPhotoTapListener((uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener) null);
            return;
        }
        super.setOnPhotoTapListener((view, x, y) -> listener.onPhotoTap(PhotoView.this, x, y));
    }

    /**
     * 1.2.4 reports a tap outside the photo (or any tap, while no photo tap listener is set) as a
     * view tap; the taps that fall outside the displayed photo go to this listener.
     */
    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        this.outsidePhotoTapListener = listener;
        if (listener == null) {
            super.setOnViewTapListener(null);
            return;
        }
        super.setOnViewTapListener((view, x, y) -> {
            RectF rect = getDisplayRect();
            if (outsidePhotoTapListener != null && (rect == null || !rect.contains(x, y))) {
                outsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this);
            }
        });
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        this.viewDragListener = listener;
    }

    public boolean isZoomable() {
        return canZoom();
    }

    /** Copies the matrix the photo is drawn with into matrix. */
    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(getDisplayMatrix());
    }

    /**
     * Copies the user's zoom and pan (the draw matrix less the fitting of the photo to the view)
     * into matrix; setDisplayMatrix takes the same kind of matrix.
     */
    public void getSuppMatrix(Matrix matrix) {
        Matrix base = baseMatrix();
        Matrix inverse = new Matrix();
        matrix.set(getDisplayMatrix());
        if (base.invert(inverse)) {
            matrix.preConcat(inverse);
        }
    }

    private Matrix baseMatrix() {
        Matrix base = new Matrix();
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || viewWidth <= 0 || viewHeight <= 0) {
            return base;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        Matrix.ScaleToFit fit;
        switch (getScaleType()) {
            case FIT_START: fit = Matrix.ScaleToFit.START; break;
            case FIT_END: fit = Matrix.ScaleToFit.END; break;
            case FIT_XY: fit = Matrix.ScaleToFit.FILL; break;
            default: fit = Matrix.ScaleToFit.CENTER; break;
        }
        base.setRectToRect(src, dst, fit);
        return base;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (viewDragListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        viewDragListener.onDrag(event.getX() - lastX, event.getY() - lastY);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
