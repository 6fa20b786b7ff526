package com.seltanex.soltefen.views.im.views.attack.toAttack.particle;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 粒子工厂
 */
public abstract class ParticleFactory {

    /**
     * 产生特定的效果
     *
     * @param bitmap 需要使用这个bitmap来生成特定的效果
     * @param bounds 需要生成效果的bitmap的bounds信息
     * @return 生成的粒子效果
     */
    public abstract Particle[][] generateParticles(Bitmap bitmap, Rect bounds, Bitmap childMask);

    /**
     * Same contract as above, without the child mask bitmap.
     */
    public abstract Particle[][] generateParticles(Bitmap bitmap, Rect bounds);
}
