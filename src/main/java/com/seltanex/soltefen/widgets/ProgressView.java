/*
 * Image view that draws a horizontal progress bar. The background drawable is drawn at its own
 * bounds, then the image drawable with its bounds cut to the progress fraction of the view width.
 * While hideWhenDone is set, which is the default, nothing is drawn once progress equals exactly
 * 1.0.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ProgressView extends AppCompatImageView {
    public final Rect drawingRect = new Rect();

    public Drawable currentDrawable;
    /**
     * Multiplied by the drawing width in onDraw, so 0.5 fills half; setProgress stores it and
     * requests a redraw.
     */
    public float progress;
    public boolean hideWhenDone = true;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void hideIfDone(boolean hide){
        hideWhenDone = hide;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(progress==1.0 && hideWhenDone){
            return;
        }

        // The Background
        currentDrawable = getBackground();
        if( currentDrawable != null ){
            currentDrawable.draw( canvas );
        }

        // The Foreground Progress
        currentDrawable = getDrawable();
        if( currentDrawable != null ){
            getDrawingRect(drawingRect);
            // Progress ( Image width * value ( percent) )
            drawingRect.right = (int)Math.floor(drawingRect.width() * progress) + drawingRect.left;

            currentDrawable.setBounds(drawingRect);
            currentDrawable.draw(canvas);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
