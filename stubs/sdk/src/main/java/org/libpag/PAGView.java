/*
 * Stand-in for libpag's PAGView (org.libpag, com.tencent.tav:libpag). The real view renders the
 * animation natively into a TextureView, which can't run on this JVM. This plain View plays a
 * composition by moving its progress (0 to 1) along the composition's duration on the main
 * thread, plays it once (the real view's default repeat count), tells its listeners as the real
 * one does (start, update, cancel, end), and draws the first image that replaced an image layer
 * of the file, fitted by that image's scale mode.
 */
package org.libpag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A view that plays a PAG composition. */
public class PAGView extends View {

    /** Told when the animation starts, moves, repeats, is cancelled and ends. */
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private static final long FRAME_MILLIS = 16;

    private final List<PAGViewListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final Runnable tick = this::onTick;

    private PAGComposition composition;
    private double progress;
    private boolean playing;
    private long playStartMillis;
    private double playStartProgress;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The composition being shown, or null. */
    public PAGComposition getComposition() {
        return composition;
    }

    /** Shows the composition (null clears the view) from progress 0. */
    public void setComposition(PAGComposition newComposition) {
        composition = newComposition;
        progress = 0;
        if (playing) {
            markPlayStart();
        }
        invalidate();
    }

    /** Duration of the composition in microseconds; 0 without one. */
    public long duration() {
        return composition == null ? 0 : composition.duration();
    }

    /** Current position, from 0 to 1. */
    public double getProgress() {
        return progress;
    }

    /** Moves to the position (clamped to 0..1). */
    public void setProgress(double value) {
        progress = Double.isNaN(value) ? 0 : Math.max(0, Math.min(1, value));
        if (playing) {
            markPlayStart();
        }
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Starts playing from the current position, or from the start when it is at the end. */
    public void play() {
        if (playing) {
            return;
        }
        if (progress >= 1) {
            progress = 0;
        }
        playing = true;
        markPlayStart();
        for (PAGViewListener listener : listeners) {
            listener.onAnimationStart(this);
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Stops at the current position without telling the listeners. */
    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
    }

    /** Stops at the current position; the listeners get onAnimationCancel, then onAnimationEnd. */
    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        for (PAGViewListener listener : listeners) {
            listener.onAnimationCancel(this);
        }
        for (PAGViewListener listener : listeners) {
            listener.onAnimationEnd(this);
        }
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    private void markPlayStart() {
        playStartMillis = SystemClock.uptimeMillis();
        playStartProgress = progress;
    }

    private void onTick() {
        if (!playing) {
            return;
        }
        long durationMillis = duration() / 1000;
        double next = durationMillis <= 0 ? 1
                : playStartProgress + (SystemClock.uptimeMillis() - playStartMillis) / (double) durationMillis;
        progress = Math.min(1, next);
        invalidate();
        for (PAGViewListener listener : listeners) {
            listener.onAnimationUpdate(this);
        }
        if (!playing) {
            return;
        }
        if (progress < 1) {
            handler.postDelayed(tick, FRAME_MILLIS);
            return;
        }
        playing = false;
        for (PAGViewListener listener : listeners) {
            listener.onAnimationEnd(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            markPlayStart();
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!(composition instanceof PAGFile)) {
            return;
        }
        PAGImage image = ((PAGFile) composition).firstReplacedImage();
        if (image == null || image.bitmap().isRecycled()) {
            return;
        }
        Bitmap bitmap = image.bitmap();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || bitmapWidth <= 0 || bitmapHeight <= 0) {
            return;
        }
        matrix.reset();
        switch (image.scaleMode()) {
            case 0: // none: at its own size, in the top left corner
                break;
            case 1: // stretch: fills the view, ignoring the aspect ratio
                matrix.setScale(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
                break;
            default: { // 2 letter-box (fit inside) or 3 zoom (fill and crop), centred
                float scale = image.scaleMode() == 3
                        ? Math.max(viewWidth / bitmapWidth, viewHeight / bitmapHeight)
                        : Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
                matrix.setScale(scale, scale);
                matrix.postTranslate((viewWidth - bitmapWidth * scale) / 2,
                        (viewHeight - bitmapHeight * scale) / 2);
                break;
            }
        }
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        int save = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth,
                getPaddingTop() + viewHeight);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restoreToCount(save);
    }
}
