/*
 * An image view that draws its drawable only across a fraction of its width, to show progress.
 * setProgress stores a fraction, expected from 0 to 1, and redraws. onDraw paints the background,
 * then the drawable clipped to that fraction. At exactly 1 it draws nothing unless
 * hideIfDone(false) was called.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ProgressView extends AppCompatImageView {
    private Rect mRect = new Rect();

    private float mProgress;
    private boolean mHideIfDone = true;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Exact equality with 1; a value such as 0.9999 still draws the bar.
        if(mProgress == 1 && mHideIfDone){
            return;
        }

        Drawable bg = getBackground();
        if(bg != null){
            bg.draw(canvas);
        }

        Drawable progress = getDrawable();
        if(progress != null){
            getDrawingRect(mRect);
            // Only the right edge moves. For example, with a 200 px wide view and progress 0.37,
            // the right edge is left + floor(74.0) = left + 74.
            mRect.right = (int)(mRect.left+Math.floor(mRect.width() * mProgress));
            progress.setBounds(mRect);
            progress.draw(canvas);
        }
    }

    /**
     * The value is not clamped. invalidate() schedules onDraw so the new width shows.
     */
    public void setProgress(float progress){
        mProgress = progress;
        invalidate();
    }

    public void hideIfDone(boolean hide){
        mHideIfDone = hide;
    }
}
