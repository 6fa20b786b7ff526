/*
 * Builds the particle grid for a ripple effect, with one row per ring and two to six particles in
 * each row. Every particle starts at the center of the bound and heads to an end offset on its
 * ring. For each ring, a random start angle, particle size and count are drawn, and calculateEnd
 * turns the angle and the ring index into that offset. Each ring's radius is ten pixels smaller
 * than the one before. propNumInCircle is rewritten for every ring, so after a call it holds the
 * last ring's count.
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

public class RippleParticleFactory extends ParticleFactory {

    private Rect mBound;
    public int propNumInCircle = 4;

    // 涟漪最大半径
    public static final int MAX_RIPPLE_RADIUS = DeviceUtils.dpToPx(80.0);

    public static final int CIRCLE_NUM = 10; // 波区个数

    @Override
    public Particle[][] generateParticles(Bitmap bitmap, Rect bound, Bitmap propTypeB) {
        this.mBound = new Rect(bound);
        int screenWidth = bound.width();
        int screenHeight = bound.height();
        Random random = new Random();
        //环形排列的形式
        Particle[][] particles = (Particle[][]) Array.newInstance(Particle.class, CIRCLE_NUM, CIRCLE_NUM - 3);
        for (int j = 0; j < CIRCLE_NUM; j++) {
            float jv;
            double propSizeV;
            // Both branches draw a count from two to six. On the older-platform branch the size is
            // one of 0.3, 0.4, 0.5 or 0.6.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                jv = ThreadLocalRandom.current().nextInt(90);
                propSizeV = ThreadLocalRandom.current().nextDouble(0.3, 0.7);
                propNumInCircle = ThreadLocalRandom.current().nextInt(2,7);
            } else {
                jv = random.nextInt(90);
                propSizeV = (random.nextInt(4) + 3) / 10f;
                propNumInCircle = random.nextInt(5) + 2;
            }

            for (int k = 0; k < propNumInCircle; k++) {
                RippleParticle particle = new RippleParticle(bound.left + screenWidth / 2,
                        bound.top + screenHeight / 2,
                        (float) propSizeV,
                        propTypeB, calculateEnd(jv, j));
                particles[j][k] = particle;
                jv += jv;
            }
        }
        return particles;
    }

    private Point calculateEnd(float k, int numOfCircle) {
        // Ring 0 gets the full MAX_RIPPLE_RADIUS and each later ring ten pixels less, so ring 9 is
        // ninety pixels shorter than ring 0.
        int radius = MAX_RIPPLE_RADIUS - numOfCircle * 10;
        // The point starts at (0, 0), so the result is relative to the origin rather than to the
        // bound's center.
        Point end = new Point();
        double sina = Math.sin(Math.toRadians(k));
        double cosa = Math.cos(Math.toRadians(k));
        // Angle 0 points straight up and 90 points right, because screen y grows downward; for
        // example, angle 90 with radius 200 gives (200, 0). The compound assignments truncate the
        // doubles to int.
        end.x += radius * sina;
        end.y -= radius * cosa;
        return end;
    }


    /**
     * Only the three-argument overload produces ripples; this one always returns an empty grid.
     */
    @Override
    public Particle[][] generateParticles(Bitmap srcBitmap, Rect bound) {
        return new Particle[0][];
    }

}
