/*
 * Draws a horizontal level meter as a row of thin vertical bars. Every bar that fits is first
 * drawn in a translucent background colour. The leading fraction given by setValue is then drawn
 * over it in solid colour.
 */
package com.seltanex.soltefen.views.FutureLetter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class RecordVoiceHorizontalView extends AppCompatImageView {

    /**
     * Fraction of the bar count to draw in the foreground colour; the count it gives is truncated
     * to an int in onDraw.
     */
    private double value;

    private int rectWidth = DeviceUtils.dpToPx(1);
    /**
     * The gap equals the bar width, so each bar takes a 2 dp slot.
     */
    private int horizontalmargin = rectWidth;
    private int rectColor = ResourceUtils.getColorResource(R.color.white);
    private int rectBGColor = ResourceUtils.getColorResource(R.color.white_50);

    private Paint mPaint;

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
        this.value = value;
        // postInvalidate can be called from a thread other than the UI thread, and the redraw
        // happens on a later frame.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Usable width, with padding doubled by the overrides below, is divided by the slot width,
        // and one is added for the bar at offset zero; 100 px usable width with a 2 px slot gives
        // 50 + 1 = 51 bars.
        int count = (getWidth() - getPaddingLeft() - getPaddingRight())/(rectWidth + horizontalmargin) + 1;
        drawLines(canvas, count, rectBGColor);
        // With 51 bars and a value of 0.5, (int)25.5 gives 25 bars drawn in solid colour over the
        // background.
        drawLines(canvas, (int)(count*value), rectColor);
    }

    /**
     * 画条形图
     *
     * @param canvas
     * @param lineCount
     * @param color
     */
    private void drawLines(Canvas canvas, int lineCount, int color) {
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        mPaint.setColor(color);
        int bottom = height - paddingBottom;
        for (int i = 0; i < lineCount; i++) {
            // Bars step right one slot at a time from the doubled left padding and run from the
            // top padding to the height minus the bottom padding.
            int left = paddingLeft + (rectWidth + horizontalmargin) * i;
            canvas.drawRect(left, paddingTop, left + rectWidth, bottom, mPaint);
        }
    }

    @Override
    public int getPaddingLeft() {
        // Left and right padding are reported doubled, so the bars start, and the count is
        // computed, twice the set padding in from each side.
        return super.getPaddingLeft() * 2;
    }

    @Override
    public int getPaddingRight() {
        return super.getPaddingRight() * 2;
    }
}
