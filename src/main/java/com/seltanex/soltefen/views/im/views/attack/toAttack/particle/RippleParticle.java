/*
 * A bitmap particle that slides from its start point along an end offset while shrinking from its
 * initial scale to zero. caculate rebuilds the matrix for the given 0–1 progress so the bitmap
 * stays centred on the moving point. draw paints the bitmap through that matrix.
 */
package com.seltanex.soltefen.views.im.views.attack.toAttack.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class RippleParticle extends Particle {
    private Bitmap textBitmap;
    private Point endDelta;
    public float scale = 1;
    private Matrix matrix;


    public RippleParticle(float cx, float cy, float mProgress, Bitmap textBitmap, Point endDelta) {
        super(Color.WHITE, cx, cy);
        this.scale = mProgress;
        this.textBitmap = textBitmap;
        this.endDelta = endDelta;
        this.matrix = new Matrix();
    }


    @Override
    protected void draw(Canvas canvas, Paint mPaint) {
        if (textBitmap != null) {
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            canvas.drawBitmap(textBitmap, matrix, mPaint);
        }
    }

    @Override
    protected void caculate(float progress) {
        // When endDelta is set, textBitmap must be non-null here, because its size is read.
        if (endDelta != null && matrix != null) {
            // Subtracting half the scaled size centres the bitmap on the moving point. For a 100
            // px wide bitmap with scale 1 and progress 0.5, the drawn scale is 0.5 and the left
            // edge is 25 px left of cx + endDelta.x × 0.5.
            matrix.setTranslate(cx + endDelta.x * progress - scale * (1 - progress) * textBitmap.getWidth() / 2,
                    cy + endDelta.y * progress - scale * (1 - progress) * textBitmap.getHeight() / 2);
            // preScale applies the shrink before the translation, so the bitmap scales about its
            // own top-left corner and is then moved into place.
            matrix.preScale(scale * (1 - progress), scale * (1 - progress));
        }
    }
}
