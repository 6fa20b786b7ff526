/*
 * Shows an image behind a fixed window of a given width-to-height ratio, centered in the view,
 * lets the user pan, pinch and double-tap zoom it, and returns the pixels inside that window.
 * Placement combines two matrices. baseMatrix, set per drawable and view size by initBmpPosition,
 * scales the image so it just covers the window. suppMatrix holds the user's pan and zoom on top
 * of that. Every gesture edits suppMatrix and then goes through checkAndDisplayMatrix, which moves
 * the image back to cover the window before displaying the product. offsetX and offsetY, the
 * window's inset from the view edges, are shared by the bounds check and clip, so positioning must
 * run before either gives meaningful results.
 */
package com.seltanex.soltefen.widgets.clip_photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.helper.DensityUtils;

public class ClipSquareImageView extends androidx.appcompat.widget.AppCompatImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Zoom limits apply to suppMatrix only: 1 means the fitted cover size, and double taps cycle
     * through 1, 2 and 4.
     */
    private final float minScale = 1;
    private final float midScale = 2;
    private final float maxScale = 4;
    /**
     * Set on the first global layout. Before that, setImageBitmap cannot position the image
     * because the view has no size.
     */
    private boolean layoutDone = false;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private float aspectRatio = 1f;
    /**
     * Horizontal and vertical inset of the clip window from the view edges, computed in
     * initBmpPosition.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Drawable and view size at the last positioning; onGlobalLayout compares against them to skip
     * repositioning.
     */
    private Drawable fittedDrawable;
    private int fittedWidth;
    private int fittedHeight;
    private final ClipGestureHandler gestureHandler;

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        gestureHandler = new ClipGestureHandler(context);
    }

    /**
     * Every matrix change must pass through here so the bounds correction is applied before
     * display.
     */
    private void checkAndDisplayMatrix() {
        checkMatrixBounds();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Adds a translation to suppMatrix so no gap opens between the image and the window edges.
     * Example: with offsetY 420 and the image top at 450, deltaY is -30 and the image moves up.
     * When both top and bottom fail on one axis, the bottom correction is kept because it is
     * assigned last; the same holds for right over left.
     */
    private void checkMatrixBounds() {
        final RectF rect = getDisplayRect(getDisplayMatrix());
        if (null == rect) {
            return;
        }
        final float width = getWidth();
        final float height = getHeight();
        float deltaX = 0, deltaY = 0;

        final float top = rect.top;
        if (top > offsetY) {
            deltaY = offsetY - top;
        }
        final float bottom = rect.bottom;
        if (bottom < height - offsetY) {
            deltaY = height - offsetY - bottom;
        }

        final float left = rect.left;
        if (left > offsetX) {
            deltaX = offsetX - left;
        }
        final float right = rect.right;
        if (right < width - offsetX) {
            deltaX = width - offsetX - right;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Reuses one Matrix instance, so the next call overwrites the returned object.
     */
    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * Reuses displayRect, so the result is valid only until the next call. Returns null when there
     * is no drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d != null) {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    /**
     * Fits the window to the view, sets baseMatrix to a centered cover scale, and clears the
     * user's pan and zoom. Example: a 1080x1920 view with ratio 1 gives a 1080x1080 window with
     * offsetY 420. A 2000x1000 image is wider than the window, so scale is 1080/1000 = 1.08. It is
     * drawn at 2160x1080 with dx -540 and dy 420, exactly filling the window height.
     */
    private void initBmpPosition() {
        super.setScaleType(ScaleType.MATRIX);
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        fittedDrawable = drawable;
        fittedWidth = getWidth();
        fittedHeight = getHeight();

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        viewWidth = (viewWidth < 1 ? DensityUtils.screenWidth : viewWidth);
        viewHeight = (viewHeight < 1 ? DensityUtils.screenHeight : viewHeight);

        final float viewRatio = viewWidth / viewHeight;
        float width, height;
        // Equal ratios of 1 take the shorter side. Otherwise the window spans the full width when
        // the target ratio is at least the view's ratio, and the full height when it is narrower.
        if (aspectRatio == viewRatio && aspectRatio == 1) {
            width = Math.min(viewWidth, viewHeight);
            height = width;
        } else if (aspectRatio >= viewRatio) {
            width = viewWidth;
            height = width / aspectRatio;
        } else {
            height = viewHeight;
            width = height * aspectRatio;
        }

        offsetX = (getWidth() - width) / 2;
        offsetY = (getHeight() - height) / 2;

        final float intrinsicWidth = drawable.getIntrinsicWidth();
        final float intrinsicHeight = drawable.getIntrinsicHeight();

        float scale;
        // Scaling by the side that is smaller relative to the window makes both sides cover it.
        if (intrinsicWidth / intrinsicHeight > aspectRatio) {
            scale = height / intrinsicHeight;
        } else {
            scale = width / intrinsicWidth;
        }

        baseMatrix.setScale(scale, scale);

        // Center the image
        float dx = (viewWidth - (intrinsicWidth * scale)) / 2.0F, dy = (viewHeight - (intrinsicHeight * scale)) / 2.0F;

        baseMatrix.postTranslate(dx, dy);
        resetMatrix();
    }

    /**
     * Drops all user pan and zoom so the image sits at its fitted base position.
     */
    private void resetMatrix() {
        if (suppMatrix == null) {
            return;
        }
        suppMatrix.reset();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Grabs the view's on-screen pixels at full view size, then cuts out the window using the
     * offsets; the context must be an Activity. On Android 8 and later, PixelCopy reads the window
     * asynchronously, replies on the main looper, and passes null on failure. Earlier versions
     * draw the view into a Canvas and reply synchronously. The int casts truncate, so an offsetY
     * of 420.5 starts at row 420.
     */
    public void clip(ClipCallback callback) {
        callback.onStart();
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        if (DensityUtils.isAndroid8OrLater()) {
            int[] location = new int[2];
            getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            PixelCopy.request(((Activity) getContext()).getWindow(),
                    new Rect(x, y, x + getWidth(), y + getHeight()),
                    bmp,
                    copyResult -> {
                        if (copyResult == PixelCopy.SUCCESS) {
                            callback.onClipped(Bitmap.createBitmap(bmp, (int) offsetX, (int) offsetY, (int) (getWidth() - offsetX * 2), (int) (getHeight() - offsetY * 2)));
                        } else {
                            callback.onClipped(null);
                        }
                    },
                    new Handler(Looper.getMainLooper()));
        } else {
            Canvas canvas = new Canvas(bmp);
            draw(canvas);
            callback.onClipped(Bitmap.createBitmap(bmp, (int) offsetX, (int) offsetY, (int) (getWidth() - offsetX * 2), (int) (getHeight() - offsetY * 2)));
        }
    }

    /**
     * Reads the x scale of suppMatrix alone, which is the zoom relative to the fitted size. This
     * holds because only uniform scales and translations are ever applied.
     */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and removed on detach, so the observer does not outlive the
        // view.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // The flag is set even without a drawable, so a later setImageBitmap positions at once.
        // A layout pass that keeps the size and drawable leaves pan and zoom as they are.
        layoutDone = true;
        if (getDrawable() == null) return;
        if (getDrawable() == fittedDrawable && getWidth() == fittedWidth && getHeight() == fittedHeight) return;
        initBmpPosition();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureHandler.handleTouch(event);
    }

    /**
     * Once layout has happened, every new bitmap is positioned right away; bitmaps set earlier
     * wait for onGlobalLayout.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (layoutDone) {
            initBmpPosition();
        }
    }

    /**
     * Must be set before the first positioning; a later change takes effect only when
     * initBmpPosition runs again.
     */
    public void setWidthAndHeightRatio(float wrRatio) {
        this.aspectRatio = wrRatio;
    }

    public interface ClipCallback {
        void onStart();

        void onClipped(Bitmap bitmap);
    }

    /**
     * Turns touch events into pan, pinch and double-tap edits of suppMatrix.
     */
    private class ClipGestureHandler extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {
        private final GestureDetector gestureDetector;
        private final ScaleGestureDetector scaleDetector;
        private final float touchSlop;
        /**
         * lastX and lastY hold the previous centroid of all pointers.
         */
        private float lastX, lastY, lastPointerCount;
        private boolean isDragging;
        private VelocityTracker velocityTracker;

        public ClipGestureHandler(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);
            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setOnDoubleTapListener(this);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public boolean handleTouch(MotionEvent event) {
            // When the gesture detector consumes an event, such as a double tap, scale and drag
            // handling skip it.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            scaleDetector.onTouchEvent(event);

            boolean handled = true;
            final int pointerCount = event.getPointerCount();

            // Panning follows the average of all pointers, so a two-finger pinch also moves the
            // image.
            float x = 0, y = 0;
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x /= pointerCount;
            y /= pointerCount;

            // Adding or lifting a finger shifts the centroid; resetting the baseline here keeps
            // that jump from being applied as a pan.
            if (pointerCount != lastPointerCount) {
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                lastX = x;
                lastY = y;
                lastPointerCount = pointerCount;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);

                    lastX = x;
                    lastY = y;
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    lastPointerCount = 0;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX;
                    float dy = y - lastY;

                    // Movement under the system touch slop is ignored until a drag starts; once
                    // dragging, every move is applied.
                    if (!isDragging) {
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }
                    if (isDragging) {
                        if (getDrawable() != null) {
                            suppMatrix.postTranslate(dx, dy);
                            checkAndDisplayMatrix();
                        }
                        lastX = x;
                        lastY = y;
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;
            }

            return handled;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();

            if (getDrawable() == null) {
                return true;
            }

            // Scaling proceeds only in an allowed direction, and the factor is clamped so the
            // result lands in [1, 4]. Example: at scale 3.5 with factor 1.5, the product 5.25
            // exceeds 4, so the factor becomes 4 / 3.5 ≈ 1.143.
            if ((scale < maxScale && scaleFactor > 1.0f)
                    || (scale > minScale && scaleFactor < 1.0f)) {
                if (scaleFactor * scale < minScale) {
                    scaleFactor = minScale / scale;
                }
                if (scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }
                // Zoom is anchored at the view center, which is also the window center, rather
                // than at the pinch focus.
                suppMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
                checkAndDisplayMatrix();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

        /**
         * Cycles zoom about the view center, animated by ZoomAnimator: below 2 goes to 2, from 2
         * up to 4 goes to 4, and 4 or more returns to 1.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                float scale = getScale();
                final float x = getWidth() / 2.0f;
                final float y = getHeight() / 2.0f;
                if (scale < midScale) {
                    post(new ZoomAnimator(scale, midScale, x, y));
                } else if (scale >= midScale && scale < maxScale) {
                    post(new ZoomAnimator(scale, maxScale, x, y));
                } else {
                    post(new ZoomAnimator(scale, minScale, x, y));
                }
            } catch (Exception e2) {
            }
            return true;
        }
    }

    @TargetApi(16)
    private void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    /**
     * Scales by a fixed step each animation frame until the target is passed, then applies one
     * correcting scale. Example: going from 1 toward 2, eleven steps of 1.07 reach about 2.105,
     * and a factor of 2 / 2.105 then lands exactly on 2.
     */
    private class ZoomAnimator implements Runnable {
        private final float focalX, focalY;
        private final float scaleStep, targetScale;

        public ZoomAnimator(float currentScale, float targetScale, float x, float y) {
            this.targetScale = targetScale;
            focalX = x;
            focalY = y;
            if (currentScale < targetScale) {
                scaleStep = 1.07f;
            } else {
                scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            suppMatrix.postScale(scaleStep, scaleStep, focalX, focalY);
            checkAndDisplayMatrix();

            final float currentScale = getScale();
            // Keeps stepping while still short of the target in the step's direction.
            if ((scaleStep > 1f && currentScale < targetScale)
                    || (scaleStep < 1f && targetScale < currentScale)) {
                postOnAnimation(ClipSquareImageView.this, this);
            } else {
                final float deltaScale = targetScale / currentScale;
                suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
                checkAndDisplayMatrix();
            }
        }
    }

}
