/*
 * Draws rings that grow out from the view's centre and fade as they grow. start posts a WaveTask.
 * Each WaveTask adds a circle, animates its radius from startRadius to size over duration, and
 * posts the next WaveTask after interval. With the defaults a ring appears every 833 ms and about
 * six are alive at once. onDraw paints the waves list, spawnTasks tracks posted tasks so stop can
 * cancel them, and running halts tasks already in the queue.
 */
package com.seltanex.soltefen.widgets.scan_radar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.seltanex.soltefen.helper.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {
    public Paint paint;
    public int color;
    /**
     * Starting ring radius as a fraction of the smaller view side.
     */
    public final float radiusRatio = 0.125F;
    public boolean running = false;
    public final List<WaveCircle> waves = new ArrayList<WaveCircle>();
    public final List<Runnable> spawnTasks = new ArrayList<Runnable>();
    public int centerX;
    public int centerY;
    public int size;
    public int startRadius;

    public long duration = 5000;
    public long interval;
    public int ringCount = 6;
    public int maxAlpha = 200;


    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        color = Color.parseColor("#F6F1E9");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPxDouble(1.5));
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (WaveCircle radius : waves) {
            // One paint is shared, so its alpha is set before each circle and overrides the alpha
            // of the parsed colour.
            paint.setAlpha(radius.alpha);
            canvas.drawCircle(radius.centerX, radius.centerY, radius.radius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = (getWidth()) / 2;
        centerY = (getHeight()) / 2;
        startRadius = 10;
        if (getWidth() > getHeight())
            size = getHeight();
        else
            size = getWidth();
        // For example, an 800 × 600 view has size 600 and startRadius 75, and its rings grow to a
        // radius equal to size, the full smaller side.
        startRadius = (int) (size * radiusRatio);
    }

    public class WaveCircle {
        public int centerX;
        public int centerY;
        public int radius;
        public int alpha;

        public WaveCircle(int centerX, int centerY, int radius, int alpha) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.alpha = alpha;
        }


    }

    // Spawns one growing circle and schedules the next one after the interval
    public class WaveTask implements Runnable {

        @Override
        public void run() {
            if (!running) {
                return;
            }
            final WaveCircle circle = new WaveCircle(centerX, centerY, startRadius, maxAlpha);
            waves.add(circle);

            final ValueAnimator valueAnimator = ValueAnimator.ofInt(startRadius, size);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(animation -> updateWave(circle, valueAnimator, animation));
            valueAnimator.start();
            WaveTask ptask = new WaveTask();
            spawnTasks.add(ptask);
            // Each run schedules its own successor, so the chain continues until running is false
            // or the callbacks are removed.
            postDelayed(ptask, interval);
        }

        public final void updateWave(WaveCircle circle, ValueAnimator valueAnimator, ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            // The int animator's last frame equals size. On that frame the circle is dropped
            // without a redraw, and the listener is detached so it fires no more.
            if (value == size) {
                waves.remove(circle);
                spawnTasks.remove(this);
                removeCallbacks(this);
                valueAnimator.removeAllUpdateListeners();
                return;
            }
            circle.radius = value;
            // Fades out linearly as the circle grows towards the full size
            circle.alpha = (int) ((size - value) * 1.0f / (size - startRadius) * maxAlpha);
            // For size 600, startRadius 75 and value 337, alpha is 263 / 525 × 200 ≈ 100.
            postInvalidate();

        }

    }

    public void start() {
        running = true;
        spawnTasks.clear();
        waves.clear();
        // The default 5000 / 6 gives 833 ms between rings.
        interval = duration / ringCount;
        WaveTask ptask = new WaveTask();
        spawnTasks.add(ptask);
        post(ptask);
    }

    public void stop() {
        // With running false, any WaveTask still queued returns early. Circles already animating
        // keep their animators, but they are no longer drawn because waves is cleared.
        running = false;
        waves.clear();
        if (spawnTasks != null && spawnTasks.size() > 0) {
            for (Runnable ptask : spawnTasks) {
                removeCallbacks(ptask);
            }
        }
        spawnTasks.clear();
    }
}
