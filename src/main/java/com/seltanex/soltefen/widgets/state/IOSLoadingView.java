/*
 * Draws a spinner of eight rounded bars spaced 45 degrees around the centre, where the active bar
 * and the two after it are darkest and the rest share the lightest shade. onMeasure fixes a square
 * size and derives the bar size from it; each onDraw paints the bars for the current activeDot,
 * advances it and schedules the next frame 150 ms later, so the highlight goes round once every
 * 1200 ms.
 */
package com.seltanex.soltefen.widgets.state;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IOSLoadingView extends View{

    public int activeDot = 0;
    public int dotSize;
    public RectF bounds;
    public int rectHeight;
    public Paint paint;

    public int viewSize;
    public int height;
    /**
     * The same gray at decreasing opacity; index 0 marks the active bar.
     */
    public final String[] colors = {"#FF333333", "#cc333333", "#99333333", "#66333333"};

    public IOSLoadingView(Context context) {
        this(context, null);
    }

    public IOSLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bounds == null){
            // Computed once on the first draw: a bar dotSize wide and rectHeight tall, centred
            // horizontally at the top edge.
            bounds = new RectF((viewSize-dotSize)/2f,0,(viewSize+dotSize)/2f,rectHeight);
        }

        // For d = i - activeDot, d of 0..2 picks colors[d], d of -7 or -6 wraps to colors[d+8],
        // and every other d uses colors[3]; e.g. with activeDot 7, bar 7 gets colors[0], bar 0
        // colors[1] and bar 1 colors[2].
        for(int i=0;i<8;i++){
            if(i-activeDot >= 3){
                paint.setColor(Color.parseColor(colors[3]));
            }else if(i-activeDot >= 0 && i-activeDot < 3){
                paint.setColor(Color.parseColor(colors[i-activeDot]));
            }else if(i-activeDot >= -5 && i-activeDot < 0){
                paint.setColor(Color.parseColor(colors[3]));
            }else if(i-activeDot >= -7 && i-activeDot < -5){
                paint.setColor(Color.parseColor(colors[i+8-activeDot]));
            }
            canvas.drawRoundRect(bounds,dotSize/2f,dotSize/2f,paint);
            // Eight 45 degree turns total 360, so the canvas ends in its starting orientation.
            canvas.rotate(45,viewSize/2f,viewSize/2f);
        }

        activeDot++;
        if(activeDot > 7){
            activeDot = 0;
        }

        postInvalidateDelayed(150);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // If either dimension is AT_MOST, 200 px is used; otherwise the smaller given size wins,
        // e.g. 400x300 gives viewSize 300, dotSize 37 and rectHeight 74.
        if(widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST){
            viewSize = 200;
        }else{
            viewSize = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            viewSize = Math.min(viewSize, height);
        }

        dotSize = viewSize/8;
        rectHeight = dotSize*2;

        setMeasuredDimension(viewSize, viewSize);
    }
}
