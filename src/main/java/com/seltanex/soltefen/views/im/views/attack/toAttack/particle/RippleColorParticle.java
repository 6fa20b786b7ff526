/*
 * A coloured circle particle that moves from its start centre along an end offset while shrinking.
 * caculate sets the current centre and scale from a 0–1 progress. draw paints a filled circle with
 * radius times scale at that centre.
 */
package com.seltanex.soltefen.views.im.views.attack.toAttack.particle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class RippleColorParticle extends Particle {
    private float radius;
    private Point endDelta;
    public float scale = 1;
    private float moveCx;
    private float moveCy;


    public RippleColorParticle(float cx, float cy, float mProgress, int mColor, Point endDelta, float mRadius) {
        super(mColor, cx, cy);
        // The constructor's scale is used only until caculate first runs, which replaces it with 1
        // - progress.
        this.scale = mProgress;
        this.color = mColor;
        this.endDelta = endDelta;
        this.radius = mRadius;
        // Starting the moving centre at cx, cy lets a draw before any caculate paint at the start
        // point.
        this.moveCx = cx;
        this.moveCy = cy;
    }


    @Override
    protected void draw(Canvas canvas, Paint mPaint) {
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        canvas.drawCircle(moveCx, moveCy, radius * scale, mPaint);
    }

    /**
     * 根据进度更新位置和缩放
     * @param progress 动画进度
     */
    @Override
    protected void caculate(float progress) {
        // With a null endDelta the particle keeps its position and scale.
        if (endDelta != null) {
            // For example, cx 100, endDelta.x 50 and progress 0.4 give moveCx 120 and scale 0.6.
            this.moveCx = cx + endDelta.x * progress;
            this.moveCy = cy + endDelta.y * progress;
            this.scale = 1 - progress;
        }
    }
}
