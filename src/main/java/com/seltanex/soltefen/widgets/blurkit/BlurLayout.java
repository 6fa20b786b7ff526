package com.seltanex.soltefen.widgets.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soltefen.thcommon.util.FastBlurUtils;

/**
 * A FrameLayout whose background is a blurred copy of what its parent draws behind it (used over
 * album covers that a VIP limit hides). The copy is taken once the host says its content has
 * loaded ({@link LoadStateCallback}); until then it asks again a little later.
 */
public class BlurLayout extends FrameLayout {

    /** Tells the layout whether the content behind it is fully loaded, so the blur can be taken. */
    public interface LoadStateCallback {
        boolean isLoadComplete();
    }

    /** The copy is taken at this fraction of the size; blurring a small bitmap is cheap. */
    private static final float DOWNSCALE = 0.12f;
    private static final int BLUR_RADIUS = 12;
    private static final long RETRY_DELAY_MS = 200;

    private LoadStateCallback loadStateCallback;
    private boolean capturing;
    private Bitmap blurBitmap;

    private final Runnable blurTask = new Runnable() {
        @Override
        public void run() {
            if (loadStateCallback != null && !loadStateCallback.isLoadComplete()) {
                postDelayed(this, RETRY_DELAY_MS);
                return;
            }
            updateBlur();
        }
    };

    public BlurLayout(Context context) {
        super(context);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadStateCallback(LoadStateCallback callback) {
        this.loadStateCallback = callback;
        invalidateBlur();
    }

    /** Takes the blurred copy again, e.g. after the content behind changed. */
    public void invalidateBlur() {
        removeCallbacks(blurTask);
        if (isAttachedToWindow())
            post(blurTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(blurTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(blurTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh)
            invalidateBlur();
    }

    @Override
    public void draw(Canvas canvas) {
        // While the parent is drawn into the copy, this layout leaves itself out.
        if (capturing)
            return;
        super.draw(canvas);
    }

    private void updateBlur() {
        if (!(getParent() instanceof View))
            return;
        View parent = (View) getParent();
        int w = Math.round(getWidth() * DOWNSCALE);
        int h = Math.round(getHeight() * DOWNSCALE);
        if (w <= 0 || h <= 0)
            return;

        Bitmap copy = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copy);
        canvas.scale(DOWNSCALE, DOWNSCALE);
        canvas.translate(-getLeft(), -getTop());
        capturing = true;
        try {
            parent.draw(canvas);
        } finally {
            capturing = false;
        }

        Bitmap blurred = FastBlurUtils.doBlur(copy, BLUR_RADIUS, true);
        if (blurred == null)
            return;
        Bitmap old = blurBitmap;
        blurBitmap = blurred;
        setBackground(new BitmapDrawable(getResources(), blurred));
        if (old != null && old != blurred && !old.isRecycled())
            old.recycle();
    }
}
