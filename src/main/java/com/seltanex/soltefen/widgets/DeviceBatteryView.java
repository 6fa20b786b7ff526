/*
 * Draws a battery level as a ring arc that starts at the top, runs clockwise and fills the view's
 * bounds. setBattery clamps the value, picks the stroke colour and converts the level to a sweep
 * angle, which onDraw reads.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltanex.soltefen.helper.DeviceUtils;

public class DeviceBatteryView extends View {
    private final int MAX_BATTERY = 100;
    private final int STROKE_WIDTH_DP = 2;

    public static final int LOW_BATTERY = 40;
    public static final int STROKE_COLOR_HIGH = 0xFFFEB300;
    public static final int STROKE_COLOR_LOW = 0xFFE94218;

    private int battery = 0;

    private int strokeWidth = 0;

    /**
     * Canvas angles start at three o'clock and grow clockwise, so -90 begins the arc at twelve
     * o'clock.
     */
    private float startAngle = -90f;
    private float sweepAngle;

    private Paint paint;
    private RectF rectF = new RectF();

    private int halfStrokeWidth;

    public DeviceBatteryView(Context context) {
        this(context , null);
    }

    public DeviceBatteryView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public DeviceBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs , defStyleAttr);
        init();
    }

    private void init() {
        strokeWidth = DeviceUtils.dpToPx(STROKE_WIDTH_DP);
        // The stroke is centred on the arc path, so insetting the oval by half the stroke width,
        // rounded up, keeps the stroke inside the view. A 5 px stroke gives an inset of 3.
        halfStrokeWidth = (int)Math.ceil(strokeWidth/2f);

        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(STROKE_COLOR_HIGH);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setBattery(int battery) {
        // Input is clamped to 0..100. At 40 or below the low colour is used, and a level of 75
        // gives a sweep of 75 / 100 * 360 = 270 degrees.
        battery = Math.min(MAX_BATTERY , Math.max(0 , battery));

        if(battery <= LOW_BATTERY)
            paint.setColor(STROKE_COLOR_LOW);
        else
            paint.setColor(STROKE_COLOR_HIGH);

        sweepAngle = (float)battery/(float)MAX_BATTERY*360f;
        this.battery = battery;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        rectF.set(halfStrokeWidth , halfStrokeWidth , getWidth()-halfStrokeWidth , getHeight()-halfStrokeWidth);
        // Passing false for useCenter draws only the outline arc, not a filled wedge.
        canvas.drawArc(rectF , startAngle, sweepAngle, false, paint);
    }
}
