package com.seltanex.soltefen.views.im.views.attack.toAttack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.seltanex.soltefen.views.im.views.attack.toAttack.particle.Particle;
import com.seltanex.soltefen.views.im.views.attack.toAttack.particle.ParticleFactory;

/**
 * The explosion of one hit, drawn on an {@link ExplodeView}: the particles a
 * {@link ParticleFactory} makes from the hit bitmap, advanced from progress 0 to 1 over the
 * duration. Once started it adds itself to the view, redraws it every frame, and removes itself
 * when it ends.
 */
public class ExplosionAnimator extends ValueAnimator {

    public static final long DEFAULT_DURATION = 1000;

    private final Paint paint = new Paint();
    private final Particle[][] particles;
    private final ExplodeView container;

    public ExplosionAnimator(ExplodeView container, Bitmap bitmap, Rect bound, ParticleFactory particleFactory) {
        this.container = container;
        this.particles = particleFactory.generateParticles(bitmap, bound);
        setFloatValues(0f, 1f);
        setDuration(DEFAULT_DURATION);
        setInterpolator(new DecelerateInterpolator());
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ExplosionAnimator.this.container.removeAttackAnim(ExplosionAnimator.this);
                ExplosionAnimator.this.container.invalidate();
            }
        });
    }

    /** Draws every particle at the current progress and asks for the next frame while running. */
    public void draw(Canvas canvas) {
        if (!isStarted() || particles == null) {
            return;
        }
        float progress = (float) getAnimatedValue();
        for (Particle[] row : particles) {
            if (row == null) {
                continue;
            }
            for (Particle particle : row) {
                if (particle != null) {
                    particle.advance(canvas, paint, progress);
                }
            }
        }
        container.invalidate();
    }

    @Override
    public void start() {
        container.addAttackAnim(this);
        super.start();
        container.invalidate();
    }
}
