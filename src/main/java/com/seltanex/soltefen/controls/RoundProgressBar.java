/*
 * Draws a ring background with a progress arc over it and animates the arc toward the requested
 * value. setProgress clamps and stores the target, then posts an invalidate. Each onDraw moves the
 * shown value, tmpProgress, a quarter of the remaining gap (at least 1) and schedules another draw
 * 15 ms later until it matches. The arc is filled with a sweep gradient from the start colour to
 * the end colour over the drawn fraction. Colours, width, max and style come from XML attributes
 * in the constructor.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

import me.garvanor.foundation.helper.LogHelper;

public class RoundProgressBar extends View{

    private Paint paintBG; // 画圆环背景的画笔
    private Paint  paintProgress;    // 画圆环的画笔
	/**
	 * The canvas is rotated by this angle around its centre, so angle 0 of drawArc and of the
	 * sweep gradient sits at the top of the ring.
	 */
	private int startAngle = -90;
    private int roundColor;  // 圆环的颜色
    private int roundProgressColor; // 圆环进度的颜色
    private int roundProgressEndColor; // 圆环进度的结束颜色
    private float roundWidth; // 圆环的宽度
    private int max; // 最大进度
    private int progress;    // 当前进度
    /**
     * This is the value actually drawn. It trails progress while rising, and jumps straight to it
     * when progress drops.
     */
    private int tmpProgress;// 中间progress
    private int style;  // 进度的风格，实心或者空心

    /**
     * setProgress sets this flag, and onDraw builds a new gradient whenever it is true.
     */
    boolean needUpdateShader = true;
    Shader shader;

    private RectF oval = new RectF(); 
    private float padding;

    public static final int STROKE = 0;
    public static final int FILL = 1;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获得自定义的属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFFF0000);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF00FF00);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, DeviceUtils.dpToPx(4));
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        roundProgressEndColor = a.getColor(R.styleable.RoundProgressBar_roundProgressEndColor, 0xFF00FF00);
        style = a.getInt(R.styleable.RoundProgressBar_style, 0);
        a.recycle();

        // Padding comes only from the single android:padding attribute, read in its own
        // TypedArray, and is subtracted from the radius.
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding});
        padding = Float.valueOf(a.getDimension(0, 0));
        a.recycle();

        paintBG = new Paint();
        paintBG.setColor(roundColor);
        paintBG.setStyle(Paint.Style.STROKE);
        paintBG.setStrokeWidth(roundWidth);
        paintBG.setAntiAlias(true);

        paintProgress = new Paint();
        paintProgress.setStyle(Paint.Style.STROKE);
        paintProgress.setStrokeWidth(roundWidth);
        paintProgress.setAntiAlias(true);
        paintProgress.setColor(roundProgressColor);
        paintProgress.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(startAngle, canvas.getWidth() / 2, canvas.getHeight() / 2);

        // With progress 80 starting from 0, the steps are +20, +15, +11, +8, +6, +5, +3, +3, +2,
        // and then +1 until 80, because integer division is floored to at least 1.
        if(tmpProgress<progress){
            int imgadd = (progress-tmpProgress)/4;
            if(imgadd < 1)
            {
                imgadd = 1;
            }
            tmpProgress = tmpProgress+imgadd;
        }else{
            tmpProgress = progress;
        }

        // The width is used for both the x and y of the centre, so the ring is centred only in a
        // square view. With width 100, roundWidth 8 and padding 0, the radius is 50 - 4 = 46,
        // which keeps the stroke inside the view.
        int centre = getWidth()/2; // 获取圆心的x坐标
        int radius = (int) (centre-roundWidth/2-padding); // 圆环的半径
        canvas.drawCircle(centre, centre, radius, paintBG); // 画出圆环
        LogHelper.e("log", "" + centre);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        if(needUpdateShader || shader == null){
            // The gradient runs from the start colour at 0 to the end colour at tmpProgress/max;
            // past that fraction the end colour holds. Its centre uses getHeight()/2, unlike the
            // circle.
            shader = new SweepGradient (getWidth()/2, getHeight()/2,
                    new int[] { roundProgressColor, roundProgressEndColor },
                    new float[] { 0, (float)tmpProgress/max});
        }

        paintProgress.setShader(shader);
        switch (style) {
            case STROKE:{
                paintProgress.setStyle(Paint.Style.STROKE);
                // The sweep uses integer arithmetic: tmpProgress 46 with max 100 gives 16560 / 100
                // = 165 degrees.
                canvas.drawArc(oval, 0, 360 * tmpProgress / max, false, paintProgress);
                break;
            }
            case FILL:{
                paintProgress.setStyle(Paint.Style.FILL_AND_STROKE);
                // useCenter is true, so FILL draws a wedge through the centre instead of an open
                // arc.
                canvas.drawArc(oval, 0, 360 * tmpProgress / max, true, paintProgress);
                break;
            }
        }

        // Drawing repeats every 15 ms only while the shown value lags the target; once equal, the
        // animation stops.
        if(tmpProgress!=progress)
        {
            RoundProgressBar.this.postInvalidateDelayed(15);
        }
        canvas.restore();
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     * @param max
     */
    public synchronized void setMax(int max) {
        // Changing max does not re-clamp the current progress or trigger a redraw.
        if(max <= 0){
            throw new IllegalArgumentException("max must be greater than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        // Out-of-range values are clamped: -5 becomes 0, and 150 with max 100 becomes 100.
        if(progress < 0){
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            needUpdateShader = true;
            // postInvalidate, unlike invalidate, can be called from a non-UI thread, which fits
            // the synchronized setter.
            postInvalidate();
        }
    }

}
