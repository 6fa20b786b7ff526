package com.soltefen.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltefen.ucrop.callback.CropChangeCallback;

/**
 * The app's crop image view (a small fork of uCrop's TransformImageView/CropImageView/
 * GestureCropImageView): shows a bitmap through a matrix that the user pans and pinch-zooms, keeps a
 * crop rectangle of an optional target aspect ratio (0 = free) that the image always covers, rotates
 * about the crop centre, and cuts the crop out of the bitmap at its own resolution.
 */
public class GestureCropImageView extends ImageView {

    /** Told the new crop rectangle (view coordinates) each time it is laid out again. */
    public interface CropBoundsListener {
        void onCropBoundsChanged(RectF cropRect);
    }

    private static final float MAX_SCALE_MULTIPLIER = 10f;

    private final Matrix currentMatrix = new Matrix();
    private final RectF cropRect = new RectF();
    private Bitmap bitmap;
    private float targetAspectRatio = 0f;
    private float currentAngle = 0f;
    private CropChangeCallback cropChangeListener;
    private CropBoundsListener cropBoundsListener;
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private int activePointerId = -1;
    private boolean changedByGesture;

    // A crop restored before its bitmap arrives: applied by the next setImageBitmap.
    private float[] pendingRestore;
    private int pendingRestoreRotate;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                changedByGesture = true;
                return true;
            }
        });
    }

    public void setCropChangeListener(CropChangeCallback listener) {
        this.cropChangeListener = listener;
    }

    public void setCropBoundsListener(CropBoundsListener listener) {
        this.cropBoundsListener = listener;
    }

    /**
     * A bitmap of the same size as the shown one (the same picture filtered or flipped) keeps the
     * current matrix; any other bitmap is shown unrotated, scaled to cover the crop rectangle.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        Bitmap old = bitmap;
        bitmap = bm;
        super.setImageBitmap(bm);
        if (bm == null) {
            return;
        }
        boolean sameSize = old != null && old.getWidth() == bm.getWidth() && old.getHeight() == bm.getHeight();
        if (!sameSize || pendingRestore != null) {
            resetImage();
        }
    }

    private void resetImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        currentMatrix.reset();
        currentAngle = 0f;
        if (pendingRestore != null) {
            applyRestore();
            return;
        }
        // Fit the whole picture in the view, centred, then lay the crop rect over it.
        float s = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        currentMatrix.postScale(s, s);
        currentMatrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2f, (getHeight() - bitmap.getHeight() * s) / 2f);
        applyMatrix();
        layoutCropRect(getImageRectF(true));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null && (oldw == 0 || oldh == 0 || pendingRestore != null)) {
            resetImage();
        }
    }

    /**
     * Puts back a saved crop: the image's bounding box at (imageX, imageY) with size imageWidth x
     * imageHeight, turned by rotate degrees, under a cropWidth x cropHeight rectangle centred in
     * the view. Applied now if a bitmap is shown, else when it arrives.
     */
    public void restoreCrop(Float imageX, Float imageY, float cropWidth, float cropHeight, int rotate,
                            Float imageWidth, Float imageHeight) {
        if (imageX == null || imageY == null || imageWidth == null || imageHeight == null
                || cropWidth <= 0 || cropHeight <= 0) {
            return;
        }
        pendingRestore = new float[]{imageX, imageY, cropWidth, cropHeight, imageWidth, imageHeight};
        pendingRestoreRotate = rotate;
        if (bitmap != null && getWidth() > 0) {
            currentMatrix.reset();
            currentAngle = 0f;
            applyRestore();
        }
    }

    private void applyRestore() {
        float[] r = pendingRestore;
        pendingRestore = null;
        int rotate = pendingRestoreRotate;
        boolean quarter = rotate % 180 != 0;
        float s = r[4] / (quarter ? bitmap.getHeight() : bitmap.getWidth());
        currentMatrix.postScale(s, s);
        currentMatrix.postRotate(rotate);
        currentAngle = rotate;
        RectF box = mappedBitmapRect();
        currentMatrix.postTranslate(r[0] - box.left, r[1] - box.top);
        float left = (getWidth() - r[2]) / 2f;
        float top = (getHeight() - r[3]) / 2f;
        targetAspectRatio = r[2] / r[3];
        cropRect.set(left, top, left + r[2], top + r[3]);
        applyMatrix();
        fitImageToCrop();
        notifyCropBounds();
    }

    // ── State ────────────────────────────────────────────────────────────

    public float getCurrentAngle() {
        return currentAngle;
    }

    public float getCurrentScale() {
        float[] pts = {0, 0, 1, 0};
        currentMatrix.mapPoints(pts);
        return (float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]);
    }

    /** Smallest scale at which the image, at its current angle, still covers the crop rectangle. */
    public float getMinScale() {
        if (bitmap == null || cropRect.isEmpty()) {
            return 1f;
        }
        double rad = Math.toRadians(currentAngle);
        float cos = (float) Math.abs(Math.cos(rad));
        float sin = (float) Math.abs(Math.sin(rad));
        // The crop rect seen in the image's own (unrotated) frame.
        float needW = cropRect.width() * cos + cropRect.height() * sin;
        float needH = cropRect.width() * sin + cropRect.height() * cos;
        return Math.max(needW / bitmap.getWidth(), needH / bitmap.getHeight());
    }

    public float getMaxScale() {
        return getMinScale() * MAX_SCALE_MULTIPLIER;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public boolean isSameTargetAspectRatio(float ratio) {
        return Math.abs(targetAspectRatio - ratio) < 0.0001f;
    }

    /**
     * Crop rectangle: in view coordinates when inView, else relative to the top-left of the shown
     * image's bounding box.
     */
    public RectF getCurrentRectF(boolean inView) {
        RectF r = new RectF(cropRect);
        if (!inView) {
            RectF image = mappedBitmapRect();
            r.offset(-image.left, -image.top);
        }
        return r;
    }

    /**
     * Bounding box of the shown image: in view coordinates when inView, else relative to the
     * crop rectangle's top-left.
     */
    public RectF getImageRectF(boolean inView) {
        RectF r = mappedBitmapRect();
        if (!inView) {
            r.offset(-cropRect.left, -cropRect.top);
        }
        return r;
    }

    private RectF mappedBitmapRect() {
        RectF r = new RectF();
        if (bitmap != null) {
            r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            currentMatrix.mapRect(r);
        }
        return r;
    }

    // ── Transformations ──────────────────────────────────────────────────

    /** Turns the image by deltaAngle degrees about the crop centre, then keeps the crop covered. */
    public void postRotate(float deltaAngle) {
        if (deltaAngle == 0f) {
            return;
        }
        currentMatrix.postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
        currentAngle = (currentAngle + deltaAngle) % 360f;
        applyMatrix();
        fitImageToCrop();
    }

    public void postScale(float factor, float px, float py) {
        float scale = getCurrentScale();
        float target = Math.max(Math.min(scale * factor, getMaxScale()), getMinScale() * 0.5f);
        factor = target / scale;
        currentMatrix.postScale(factor, factor, px, py);
        applyMatrix();
    }

    public void postTranslate(float dx, float dy) {
        currentMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Zooms about the crop centre to the given scale (at least the minimum), then refits. */
    public void zoomOutImage(float scale) {
        float current = getCurrentScale();
        if (current <= 0f) {
            return;
        }
        float target = Math.max(scale, getMinScale());
        currentMatrix.postScale(target / current, target / current, cropRect.centerX(), cropRect.centerY());
        applyMatrix();
        fitImageToCrop();
    }

    /**
     * Sets the crop ratio (width / height, 0 = free) and lays a crop rectangle of that ratio over
     * the part of the view the image covers, then scales the image so it covers the rectangle.
     */
    public void setTargetAspectRatioWrapBound(float ratio) {
        targetAspectRatio = ratio;
        layoutCropRect(getImageRectF(true));
    }

    private void layoutCropRect(RectF imageBounds) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF area = new RectF(0, 0, getWidth(), getHeight());
        if (!imageBounds.isEmpty() && !area.intersect(imageBounds)) {
            area.set(0, 0, getWidth(), getHeight());
        }
        if (targetAspectRatio > 0f) {
            float w = area.width();
            float h = w / targetAspectRatio;
            if (h > area.height()) {
                h = area.height();
                w = h * targetAspectRatio;
            }
            // A fixed ratio may be wider than the image: then it is centred in the whole view.
            if (w < 1f || h < 1f) {
                area.set(0, 0, getWidth(), getHeight());
                w = Math.min(area.width(), area.height() * targetAspectRatio);
                h = w / targetAspectRatio;
            }
            float cx = area.centerX();
            float cy = area.centerY();
            cropRect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        } else {
            cropRect.set(area);
        }
        fitImageToCrop();
        notifyCropBounds();
    }

    /** Scales up and shifts the image so that it covers the whole crop rectangle. */
    private void fitImageToCrop() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        float min = getMinScale();
        float scale = getCurrentScale();
        if (scale < min) {
            currentMatrix.postScale(min / scale, min / scale, cropRect.centerX(), cropRect.centerY());
        }
        // Move the crop corners into the image's own frame and push them inside the bitmap.
        Matrix inverse = new Matrix();
        if (!currentMatrix.invert(inverse)) {
            return;
        }
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        inverse.mapPoints(corners);
        float dx = 0f, dy = 0f;
        for (int i = 0; i < 8; i += 2) {
            float x = corners[i], y = corners[i + 1];
            if (x < 0) dx = Math.max(dx, -x);
            if (y < 0) dy = Math.max(dy, -y);
        }
        float dxNeg = 0f, dyNeg = 0f;
        for (int i = 0; i < 8; i += 2) {
            float x = corners[i], y = corners[i + 1];
            if (x > bitmap.getWidth()) dxNeg = Math.max(dxNeg, x - bitmap.getWidth());
            if (y > bitmap.getHeight()) dyNeg = Math.max(dyNeg, y - bitmap.getHeight());
        }
        // Shift, in image coordinates, the image under the crop: a corner left of the bitmap
        // means the image must move the other way.
        float shiftX = dx > 0 ? dx : -dxNeg;
        float shiftY = dy > 0 ? dy : -dyNeg;
        if (shiftX != 0f || shiftY != 0f) {
            float[] v = {shiftX, shiftY};
            currentMatrix.mapVectors(v);
            currentMatrix.postTranslate(-v[0], -v[1]);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(currentMatrix);
        invalidate();
    }

    private void notifyCropBounds() {
        if (cropBoundsListener != null) {
            cropBoundsListener.onCropBoundsChanged(new RectF(cropRect));
        }
    }

    // ── Gestures ─────────────────────────────────────────────────────────

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                changedByGesture = false;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!scaleDetector.isInProgress()) {
                    postTranslate(x - lastX, y - lastY);
                    changedByGesture = true;
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                fitImageToCrop();
                if (changedByGesture && cropChangeListener != null) {
                    cropChangeListener.changeImage();
                }
                changedByGesture = false;
                break;
            default:
                break;
        }
        return true;
    }

    // ── Cropping ─────────────────────────────────────────────────────────

    /**
     * The part of the bitmap under the crop rectangle, at the bitmap's resolution and with the
     * current rotation; mutable so layers can be drawn on it. Null without a bitmap.
     */
    @Nullable
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || bitmap.isRecycled() || cropRect.isEmpty()) {
            return null;
        }
        float scale = getCurrentScale();
        int w = Math.max(1, Math.round(cropRect.width() / scale));
        int h = Math.max(1, Math.round(cropRect.height() / scale));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix(currentMatrix);
        m.postTranslate(-cropRect.left, -cropRect.top);
        m.postScale(1f / scale, 1f / scale);
        new Canvas(out).drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return out;
    }

    /**
     * Cuts the crop rectangle out of a bitmap of this view's size (e.g. a snapshot of a layer
     * laid over it). Returns null for a null or recycled bitmap.
     */
    @Nullable
    public Bitmap cropBitmap(@Nullable Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int right = Math.min(source.getWidth(), Math.round(cropRect.right));
        int bottom = Math.min(source.getHeight(), Math.round(cropRect.bottom));
        if (right <= left || bottom <= top) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    @NonNull
    public Matrix getCurrentMatrix() {
        return new Matrix(currentMatrix);
    }
}
