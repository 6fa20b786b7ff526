/*
 * A burst sprite that appears at a fixed point and grows over three frames while drifting in a
 * random direction. It then holds still and reports itself dead on its fortieth frame.
 */
package com.seltanex.soltefen.views.im.views.attack.onAttacked.prop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.concurrent.ThreadLocalRandom;

public class AttackProp extends Prop {

    private int frameNum;//记录当前帧

    /**
     * Radius of the drift step: each of the three growth frames moves the sprite by a vector of
     * this length.
     */
    public static int offset = 100;
    private int dx;
    private int dy;
    public float prop_scale_factor = 0.5f;

    public AttackProp(int x, int y, Bitmap bitmap, Paint mPaint) {
        super(bitmap, mPaint);
        positionX = x;
        positionY = y;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, mPaint);
    }

    @Override
    protected boolean calculate(float delayTime) {
        frameNum++;
        if (frameNum == 1) {//出场第一帧
            // setTranslate resets the matrix, so this first frame starts from a clean transform at
            // half scale.
            this.matrix.setTranslate(positionX, positionY);
            this.matrix.preScale(prop_scale_factor, prop_scale_factor);
            return false;
        } else if (frameNum < 5) {//开始变大
            if (dx == 0) {
                dx = ThreadLocalRandom.current().nextInt(-offset, offset);
                // dy completes a vector of length offset; with dx 60 and offset 100, dy is 80 with
                // a random sign, so the sprite moves 180 by 240 over the three frames.
                dy = (int) Math.sqrt(offset * offset - Math.abs(dx * dx));
                dy = ThreadLocalRandom.current().nextBoolean() ? -dy : dy;
            }
            // preScale compounds across frames: 0.5 times 0.8, 1.1 and 1.4 gives about 0.62 on
            // frame 4.
            prop_scale_factor += 0.3;
            this.matrix.preScale(prop_scale_factor, prop_scale_factor);
            this.matrix.postTranslate(dx, dy);
            return false;
        } else if (frameNum < 40) {
            return false;
        }
        // From frame 40 on, fresh no longer draws the sprite and the view removes it.
        return true;
    }
}
