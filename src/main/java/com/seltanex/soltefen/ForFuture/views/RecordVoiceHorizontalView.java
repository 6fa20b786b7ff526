/*
 * Draws a horizontal level meter as a row of thin vertical bars. Every bar that fits is painted in
 * translucent white, then a leading share of them, set by value, is painted over in solid white.
 * Callers feed the level through setValue, which schedules a redraw.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class RecordVoiceHorizontalView extends AppCompatImageView {
    // bar width; the gap between bars is the same
    private int rectWidth = DeviceUtils.dpToPx(1);
    /**
     * Gap between bars, equal to the bar width.
     */
    private int horizontalmargin = rectWidth;
    private int rectColor = ResourceUtils.getColorResource(R.color.white);
    private int rectBGColor = ResourceUtils.getColorResource(R.color.white_50);
    private Paint mPaint;
    private double value;

    public RecordVoiceHorizontalView(Context context) {
        super(context);
        init();
    }

    public RecordVoiceHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setValue(double value){
        // Treated as a fraction of the bar count: 0 shows no solid bars and 1 fills all of them.
        this.value = value;
        // postInvalidate may be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars step by width plus gap, and the +1 adds the bar that starts at offset 0. Example:
        // 100px of content with 3px bars and 3px gaps gives 100/6+1 = 17 bars, and value 0.5 then
        // paints (int)8.5 = 8 solid bars.
        int lineCount = (getWidth() - getPaddingLeft() - getPaddingRight())/(rectWidth + horizontalmargin) + 1;
        drawLines(canvas, lineCount, rectBGColor);
        drawLines(canvas, (int)(value * lineCount), rectColor);
    }

    private void drawLines(Canvas canvas, int lineCount, int color){
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int left, top, right, bottom;
        top = paddingTop;
        // Bars span the full height minus the top and bottom padding, which, unlike the side
        // padding, is not doubled.
        bottom = height - paddingBottom;
        mPaint.setColor(color);

        for(int i=0; i<lineCount; i++){
            left = paddingLeft + i * (rectWidth + horizontalmargin);
            right = left + rectWidth;

            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawRect(rectF, mPaint);
        }
    }

    @Override
    public int getPaddingLeft() {
        // Side padding is reported doubled, so the bar row is inset by twice the padding set on
        // the view.
        return super.getPaddingLeft() * 2;
    }

    @Override
    public int getPaddingRight() {
        return super.getPaddingRight() * 2;
    }
}
