/*
 * Adds an optional crop frame to a CropImageView and adjusts how its rectangles are reported.
 * Cropping starts off in every constructor, and setShowFrame turns the frame and cropping on or
 * off together. When the frame is shown, drawFrame draws a thin outline plus eight thicker corner
 * strokes. getImageRect and getFrameRect drop fractional pixels. getRealCropRect rescales the
 * library's actual crop rectangle by the ratio of frame width to crop width.
 */
package com.seltanex.soltefen.views.album.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.isseiaoki.simplecropview.CropImageView;

public class THCropImageView extends CropImageView {
    /**
     * Starts false to match the cropping that each constructor turns off, so the frame and the
     * crop gestures stay in step.
     */
    private boolean showFrame = false;
    public THCropImageView(Context context) {
        super(context);
        setCropEnabled(false);
    }

    public THCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCropEnabled(false);
    }

    public THCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCropEnabled(false);
    }

    public void setShowFrame(boolean showFrame) {
        // Returns early when nothing changes, which avoids a redundant setCropEnabled call and
        // redraw.
        if( this.showFrame == showFrame )
            return;
        setCropEnabled(showFrame);
        this.showFrame = showFrame;
        // postInvalidate schedules the redraw on the UI thread, so this setter can also be called
        // from other threads.
        postInvalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if( showFrame ) {
            // The outline uses half the stroke weight. For example, a weight of 4 draws the
            // rectangle at width 2 and the corner strokes at width 4.
            float w = mFrameStrokeWeight / 2f;
            mPaintFrame.setAntiAlias(true);
            mPaintFrame.setFilterBitmap(true);
            mPaintFrame.setStyle(Paint.Style.STROKE);
            mPaintFrame.setColor(mFrameColor);
            mPaintFrame.setStrokeWidth(w);
            canvas.drawRect(mFrameRect, mPaintFrame);

            mPaintFrame.setStrokeWidth(mFrameStrokeWeight);

            // Each corner stroke is centred w inside the frame edge. With weight 4 and w 2, a
            // vertical stroke at left+2 spans left to left+4, so it sits inside the outline. Each
            // stroke runs mHandleSize along one edge.
            canvas.drawLine(mFrameRect.left + w, mFrameRect.top, mFrameRect.left + w,
                    mFrameRect.top + mHandleSize, mPaintFrame);
            canvas.drawLine(mFrameRect.left, mFrameRect.top + w, mFrameRect.left + mHandleSize,
                    mFrameRect.top + w, mPaintFrame);
            canvas.drawLine(mFrameRect.right - w, mFrameRect.top, mFrameRect.right - w,
                    mFrameRect.top + mHandleSize, mPaintFrame);
            canvas.drawLine(mFrameRect.right, mFrameRect.top + w, mFrameRect.right - mHandleSize,
                    mFrameRect.top + w, mPaintFrame);

            canvas.drawLine(mFrameRect.left + w, mFrameRect.bottom, mFrameRect.left + w,
                    mFrameRect.bottom - mHandleSize, mPaintFrame);
            canvas.drawLine(mFrameRect.left, mFrameRect.bottom - w, mFrameRect.left + mHandleSize,
                    mFrameRect.bottom - w, mPaintFrame);
            canvas.drawLine(mFrameRect.right, mFrameRect.bottom - w, mFrameRect.right - mHandleSize,
                    mFrameRect.bottom - w, mPaintFrame);
            canvas.drawLine(mFrameRect.right - w, mFrameRect.bottom, mFrameRect.right - w,
                    mFrameRect.bottom - mHandleSize, mPaintFrame);
        }
    }

    @Override
    public RectF getImageRect() {
        if (mImageRect == null) {
            return null;
        } else {
            // The origin is fixed at 0,0 and the size is truncated. For example, a width of 1079.6
            // becomes 1079.
            return new RectF(0.0F, 0.0F, (float)((int)mImageRect.width()), (float)((int)mImageRect.height()));
        }
    }

    @Override
    public RectF getFrameRect() {
        if (mFrameRect == null) {
            return null;
        } else {
            // Each edge is truncated toward zero, so a left edge of 12.9 becomes 12.
            return new RectF((float)((int)mFrameRect.left), (float)((int)mFrameRect.top), (float)((int)mFrameRect.right), (float)((int)mFrameRect.bottom));
        }
    }

    public Rect getRealCropRect(){
        RectF rectF = getActualCropRect();
        // The scale factor is frame width over actual crop width. For example, a 500-wide frame
        // and a crop rect of (200,100,1200,1100) give a ratio of 0.5 and the result
        // (100,50,600,550).
        float ratio = 1.0f * mFrameRect.width() / rectF.width();
        return new Rect((int)(rectF.left * ratio),(int)(rectF.top * ratio),(int)(rectF.right * ratio),(int)(rectF.bottom * ratio));
    }
}
