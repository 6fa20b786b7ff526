package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import uk.co.senab.photoview.PhotoView;

/**
 * A PhotoView for placing a photo in a frame: the user's zoom and pan (PhotoView's supplementary
 * matrix, applied on top of the fit of the picture to the view) can be read and put back, and a
 * listener hears the end of every touch, when the placement may have changed.
 */
public class EditablePhotoView extends PhotoView {

    /** Told when a touch on the view ended. */
    public interface OnViewTouchListener {
        void onViewTouch(View view);
    }

    private OnViewTouchListener onViewTouchListener;

    public EditablePhotoView(Context context) {
        super(context);
    }

    public EditablePhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public EditablePhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public void setOnViewTouchListener(OnViewTouchListener listener) {
        onViewTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && onViewTouchListener != null) {
            onViewTouchListener.onViewTouch(this);
        }
        return handled;
    }

    /**
     * The user's zoom and pan: the shown matrix without the fit of the picture to the view.
     */
    public Matrix getSuppMatrix() {
        Matrix supp = new Matrix(getDisplayMatrix());
        Matrix inverseBase = new Matrix();
        if (getBaseMatrix().invert(inverseBase)) {
            // display = supp x base, so supp = display x base^-1.
            supp.preConcat(inverseBase);
        }
        return supp;
    }

    /** Adds matrix to the user's zoom and pan (on a fresh picture: sets them to it). */
    public void postSuppMatrix(Matrix matrix) {
        Matrix supp = getSuppMatrix();
        supp.postConcat(matrix);
        setDisplayMatrix(supp);
    }

    /** The fit of the picture into the view for the scale type, as PhotoView computes it. */
    private Matrix getBaseMatrix() {
        Matrix base = new Matrix();
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return base;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        ScaleType scaleType = getScaleType();
        if (scaleType == ScaleType.CENTER) {
            base.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
        } else if (scaleType == ScaleType.CENTER_CROP || scaleType == ScaleType.CENTER_INSIDE) {
            float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(widthScale, heightScale)
                    : Math.min(1f, Math.min(widthScale, heightScale));
            base.postScale(scale, scale);
            base.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
        } else {
            RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            Matrix.ScaleToFit fit;
            if (scaleType == ScaleType.FIT_START) {
                fit = Matrix.ScaleToFit.START;
            } else if (scaleType == ScaleType.FIT_END) {
                fit = Matrix.ScaleToFit.END;
            } else if (scaleType == ScaleType.FIT_XY) {
                fit = Matrix.ScaleToFit.FILL;
            } else {
                fit = Matrix.ScaleToFit.CENTER;
            }
            base.setRectToRect(src, dst, fit);
        }
        return base;
    }
}
