/*
 * Base for animated sprites that hold a bitmap, a shared Paint and a transform matrix. fresh runs
 * the subclass's calculate step and draws only while calculate reports the sprite alive.
 */
package com.seltanex.soltefen.views.im.views.attack.onAttacked.prop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public abstract class Prop {
    public Random random;
    public int positionX;
    public int positionY;

    public Bitmap bitmap;
    public Paint mPaint;
    public Matrix matrix;

    public Prop(Bitmap bitmap, Paint paint) {
        this.bitmap = bitmap;
        mPaint = paint;
        random = new Random();
        matrix = new Matrix();
    }

    public boolean fresh(Canvas canvas, float delayTime) {
        // The state is updated before drawing, so a prop that dies on this frame is not drawn and
        // fresh returns true so the caller can drop it.
        boolean dead = calculate(delayTime);
        if (!dead) {
            draw(canvas);
        }
        return dead;
    }

    abstract public void draw(Canvas canvas);

    abstract protected boolean calculate(float delayTime);
}
