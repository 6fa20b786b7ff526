package com.seltanex.soltefen.views.im.views.attack.toAttack.particle;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One particle of an explosion effect: a colour and a start centre (cx, cy). Each frame the
 * animation gives it the progress (0 to 1); it works out where it is and how big, then draws
 * itself.
 */
public abstract class Particle {
    public int color;
    public float cx;
    public float cy;

    public Particle(int color, float cx, float cy) {
        this.color = color;
        this.cx = cx;
        this.cy = cy;
    }

    /** Draws the particle as last worked out by {@link #caculate(float)}. */
    protected abstract void draw(Canvas canvas, Paint paint);

    /** Works out the particle's state at the given progress, 0 (start) to 1 (end). */
    protected abstract void caculate(float progress);

    /** One frame: updates the particle to progress and draws it. */
    public void advance(Canvas canvas, Paint paint, float progress) {
        caculate(progress);
        draw(canvas, paint);
    }
}
