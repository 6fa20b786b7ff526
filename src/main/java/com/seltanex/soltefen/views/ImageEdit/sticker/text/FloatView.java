/*
 * Draws the colour-preview bubble that appears above the swatch strip. It is a filled circle in
 * the colour last passed to setColor, and scale animations open it from, and close it toward, its
 * bottom centre.
 */
package com.seltanex.soltefen.views.ImageEdit.sticker.text;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seltanex.soltefen.R;

public class FloatView extends View {

    /**
     * -1 is opaque white, the colour drawn before any call to setColor.
     */
    private int color = -1;
    private Paint paint;
    private Bitmap floatBitmap;

    public FloatView(Context context) {
        super(context);
        initView();
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);

        floatBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bubble_color_float_bg);
    }

    public void toMaxAnimation() {
        scaleAnimation(0, 1);
    }

    public void toMinAnimation() {
        scaleAnimation(1, 0);
    }

    public void scaleAnimation(float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleX", start, end);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "scaleY", start, end);
        AnimatorSet set = new AnimatorSet();

        // With the pivot at the bottom centre, the bubble grows upward from its lower edge; both
        // axes scale together over 200ms.
        setPivotX(getWidth() / 2);
        setPivotY(getHeight());
        set.play(animator).with(animator2);
        set.setDuration(200);
        set.start();
    }


    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    private void drawCircle(Canvas canvas) {
        if (paint == null) return;
        paint.setColor(color);
        // Leaves a 10px margin. For example, width 60 gives radius 20 and a centre 30px below
        // the view's top edge.
        int radius = getWidth() / 2 - 10;
        canvas.drawCircle(getWidth() / 2, 10 + radius, radius, paint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The circle is drawn only when the background resource was decoded into a bitmap; that
        // bitmap itself is not painted here.
        if (floatBitmap == null) return;
        drawCircle(canvas);

    }
}
