/*
 * Builds ten rings of coloured circle particles that burst outward from near the centre of a
 * bounds rectangle. getColors samples a 10 by 14 grid of pixels from the bitmap into the static
 * colors array. It resamples only when the bitmap's hash changes. For each ring, generateParticles
 * picks a random start angle, scale, count of 8 to 13 and a centre jitter within a third of the
 * bounds. Each particle gets the next sampled colour and an end offset from calculateEnd. Slots
 * beyond a ring's count stay null.
 */
package com.seltanex.soltefen.views.im.views.attack.toAttack.particle;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

import com.seltanex.soltefen.helper.DeviceUtils;

import java.lang.reflect.Array;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class RippleColorParticleFactory extends ParticleFactory {

    public static final int CIRCLE_NUM = 10;
    private Rect mBound;
    public int propNum = 14;
    /**
     * This field and colors are static, so the sampled colours are shared by all instances and
     * reused across calls.
     */
    public static int bitmapHashCode;
    public static final int MAX_RIPPLE_RADIUS = DeviceUtils.dpToPx(100);
    public static final int BOLL_RADIUS = DeviceUtils.dpToPx(15);
    public static int[] colors = null;

    @Override
    public Particle[][] generateParticles(Bitmap bitmap, Rect bounds) {
        return null;
    }

    public void getColors(Bitmap bitmap) {
        if (bitmap != null && bitmap.hashCode() != bitmapHashCode) {
            bitmapHashCode = bitmap.hashCode();
            // Holds 140 entries. Writes are bounded by the index check below.
            colors = new int[CIRCLE_NUM * 14];
            // The sampling step is a fraction of the size. A width of 280 gives a step of 20, so
            // samples fall at x = 0, 20, …, 260. A width under 14 gives a step of 0, and every
            // sample then comes from column 0.
            int interW = bitmap.getWidth() / 14;
            int interH = bitmap.getHeight() / CIRCLE_NUM;
            int index = 0;
            for (int j = 0; j < CIRCLE_NUM; j++) {
                for (int i = 0; i < 14; i++) {
                    int tempcolor = bitmap.getPixel(i * interW, j * interH);
                    if (index < colors.length) colors[index++] = tempcolor;
                }
            }
        }
    }


    @Override
    public Particle[][] generateParticles(Bitmap bitmap, Rect bounds, Bitmap childMask) {
        getColors(bitmap);
        mBound = new Rect(bounds);
        int width = bounds.width();
        int height = bounds.height();
        Particle[][] particleCircles = (Particle[][]) Array.newInstance(Particle.class, CIRCLE_NUM, 14);
        Random rnd = new Random();
        float scaleCircle;
        float cx = 0;
        float cy = 0;
        float angle = 0;
        int index = 0;
        for (int i = 0; i < CIRCLE_NUM; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later ThreadLocalRandom is used; otherwise Random. Both give
                // counts of 8 to 13. The scale range differs: here it is continuous in 0.3–0.7,
                // and below it is 0.3–0.6 in steps of 0.1.
                angle = ThreadLocalRandom.current().nextInt(45);
                scaleCircle = (float) ThreadLocalRandom.current().nextDouble(0.3, 0.7);
                RippleColorParticleFactory.this.propNum = ThreadLocalRandom.current().nextInt(8, 14);
                // nextInt(origin, bound) needs origin below bound, so width and height must each
                // be at least 3 px.
                cx = ThreadLocalRandom.current().nextInt(-width / 3, width / 3);
                cy = ThreadLocalRandom.current().nextInt(-height / 3, height / 3);
            } else {
                angle = rnd.nextInt(45);
                scaleCircle = (rnd.nextInt(4) + 3) / 10f;
                RippleColorParticleFactory.this.propNum = rnd.nextInt(6) + 8;
                // nextInt(width / 3) also throws when width / 3 is 0.
                cx = (float) (rnd.nextInt(width / 3) - Math.random() * width / 3);
                cy = (float) (rnd.nextInt(height / 3) - Math.random() * height / 3);
            }
            for (int j = 0; j < propNum; j++) {
                // The colour index runs across all rings, reaching at most 10 × 13 = 130, which is
                // within the 140 samples. colors must already be filled, so the first call needs a
                // non-null bitmap.
                RippleColorParticle particle = new RippleColorParticle(bounds.left + width / 2 + cx, bounds.top + height / 2 + cy, scaleCircle, colors[index++], calculateEnd(angle, i), BOLL_RADIUS);
                particleCircles[i][j] = particle;
                // The angle doubles for each particle. A start of 10 gives 10, 20, 40, 80 and so
                // on. A start of 0 stays 0, so every particle in that ring heads straight up.
                angle += angle;
            }
        }
        return particleCircles;
    }


    private Point calculateEnd(float r, int circleNum) {
        // The ring radius shrinks by 8 px per ring. Ring 0 uses MAX_RIPPLE_RADIUS and ring 9 uses
        // MAX_RIPPLE_RADIUS - 72.
        int mRadius = MAX_RIPPLE_RADIUS - circleNum * 8;
        Point endPoint = new Point();
        double x = Math.sin(Math.toRadians(r));//弧度
        double y = Math.cos(Math.toRadians(r));
        // The angle is in degrees, clockwise from up. y is subtracted because screen y grows
        // downward.
        endPoint.x = endPoint.x + (int) (mRadius * x);
        endPoint.y = endPoint.y - (int) (mRadius * y);
        return endPoint;
    }
}
