/*
 * Draws a translucent background ring with a thicker arc over it, starting at the top and sweeping
 * clockwise in proportion to currentProgress out of maxValue. onSizeChanged recomputes the circle,
 * and setProgress stores the value and redraws. One Paint is shared by both drawing steps.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class BirthdayProgressWheel extends View {
    private Paint mPaint;// 画笔
    private Context mContext;

    private Circle mCircle; // 进度条所在的圆环
    private int screenPadding; // 圆环的坐标位移
    private int progressBGColor = Color.parseColor("#7fffffff");// 初始进度条的颜色
    private int progressColor = Color.WHITE; // progress进度颜色
    /**
     * Only the two-argument constructor creates this gradient; it spans the fixed pixels 0,0 to
     * 300,300 and repeats beyond them, whatever the view size. Through the one-argument
     * constructor it stays null and the arc is drawn in progressColor.
     */
    private Shader progressShader;
    private int shaderColor1 = Color.parseColor("#fc715c");
    private int shaderColor2 = Color.parseColor("#fdb431");
    private float progressBGWidth = 8; // 初始进度条的宽度
    private float progressWidth = 16; // 画progress的圆弧宽度

    private int currentProgress = 0; // progress的进度，
    private int maxValue = 100;

    class Circle {
        float x;
        float y;
        int radius;
    }

    public BirthdayProgressWheel(Context context) {
        this(context, null, 0);
    }

    public BirthdayProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
        progressShader = new LinearGradient(0, 0, 300,300, shaderColor1, shaderColor2, Shader.TileMode.REPEAT);
    }

    public BirthdayProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mCircle = new Circle();
    }

    private void drawCircle(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressBGWidth); // 圆弧的宽度
        mPaint.setColor(progressBGColor); // 圆弧背景的颜色
        // The background circle sits screenPadding inside the radius, on the same path as the arc.
        canvas.drawCircle(mCircle.x, mCircle.y, mCircle.radius - screenPadding, mPaint); // 画出背景圆环
    }

    private void drawProgress(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(progressWidth);
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setShader(progressShader);
        mPaint.setColor(progressColor); // 设置圆环的颜色
        // The sweep uses integer division: progress 25 gives 90 degrees and 33 gives 118, and the
        // start angle 270 is the top. Values are not clamped, so progress above maxValue sweeps
        // past a full circle.
        RectF oval = new RectF(mCircle.x - mCircle.radius + screenPadding, mCircle.y - mCircle.radius + screenPadding,
                mCircle.x + mCircle.radius - screenPadding, mCircle.y + mCircle.radius - screenPadding);
        // 绘制进度圆弧
        canvas.drawArc(oval, 270, currentProgress * 360 / maxValue, false, mPaint);
        // Clears the shader so the next drawCircle, which never sets one, paints the plain
        // background colour.
        mPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas); // 先画圆环
        drawProgress(canvas); // 画圆环上的进度
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initCircle();
    }

    /**
     * E.g. 300x300 with no padding gives centre (150,150), radius 150 and screenPadding 20, so
     * both rings use radius 130.
     */
    private void initCircle() {
        int width = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = this.getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mCircle.x = width / 2 + getPaddingLeft();
        mCircle.y = height / 2 + getPaddingTop();
        mCircle.radius = Math.min(width, height) / 2;
        screenPadding = getMeasuredHeight() / 15;
    }

    public int getProgress() {
        return currentProgress;
    }

    public void setProgress(int progress) {
        currentProgress = progress;
        invalidate();
    }

}
