package com.seltanex.soltefen.views.ImageEdit.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.seltanex.soltefen.views.ImageEdit.filter.FilterView;

/**
 * The crop tool: an overlay laid exactly over the picture view that shows a crop window the user
 * drags by its corners, edges or middle, free or at a fixed aspect ratio. Outside the window the
 * picture is dimmed. It also rotates the picture in quarter turns. The window is reported in the
 * shown bitmap's pixels ({@link #getCroppedRectF()}).
 */
public class CropImageView extends View {
    public static final int GUIDELINES_OFF = 0;
    public static final int GUIDELINES_ON_TOUCH = 1;
    public static final int GUIDELINES_ON = 2;

    private static final int HANDLE_NONE = 0;
    private static final int HANDLE_MOVE = 1;
    private static final int LEFT = 2;
    private static final int TOP = 4;
    private static final int RIGHT = 8;
    private static final int BOTTOM = 16;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchSlop;
    private final float minSize;

    /** The crop window in view coordinates. */
    private final RectF window = new RectF();
    private Bitmap bitmap;
    private int guidelines = GUIDELINES_ON_TOUCH;
    private boolean fixedAspectRatio;
    private float aspectRatio = 1f;
    private int degreesRotated;
    private int handle = HANDLE_NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        touchSlop = 24 * dp;
        minSize = 40 * dp;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * dp);
        guidePaint.setColor(0x99FFFFFF);
        guidePaint.setStrokeWidth(dp);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(4 * dp);
    }

    /** GUIDELINES_OFF, GUIDELINES_ON_TOUCH or GUIDELINES_ON: when the rule-of-thirds lines show. */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** Free crop (false) or the ratio last given to {@link #setAspectRatio} (true). */
    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        if (fixed) {
            fitWindowToRatio();
        }
        invalidate();
    }

    /** Fixes the window to x:y and makes it the largest such window in the middle of the picture. */
    public void setAspectRatio(int x, int y) {
        if (x <= 0 || y <= 0) return;
        aspectRatio = (float) x / y;
        fixedAspectRatio = true;
        fitWindowToRatio();
        invalidate();
    }

    /**
     * The picture now shown (in a view with this overlay's size): the window resets to the whole
     * picture, or to the largest window of the fixed ratio.
     */
    public void setImageView(FilterView filterView, Bitmap bitmap) {
        this.bitmap = bitmap;
        post(this::resetWindow);
    }

    /** Rotates the shown picture clockwise by degrees and returns the rotated copy. */
    public Bitmap rotateImage(int degrees) {
        if (bitmap == null || bitmap.isRecycled()) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        degreesRotated = ((degreesRotated + degrees) % 360 + 360) % 360;
        post(this::resetWindow);
        return bitmap;
    }

    /** Net clockwise rotation since the last {@link #clearCropTag()}, 0 to 270. */
    public int getDegreesRotated() {
        return degreesRotated;
    }

    /** True when the picture is in its original orientation, i.e. there is no rotation to apply. */
    public boolean hasRotate() {
        return degreesRotated % 360 == 0;
    }

    /** Whether the window leaves out part of the picture. */
    public boolean hasCrop() {
        RectF crop = getCroppedRectF();
        return bitmap != null && crop != null
                && (crop.width() < bitmap.getWidth() - 1 || crop.height() < bitmap.getHeight() - 1);
    }

    /** The window in the shown bitmap's pixels (the whole bitmap before a layout). */
    public RectF getCroppedRectF() {
        if (bitmap == null) return null;
        if (getWidth() == 0 || getHeight() == 0 || window.isEmpty()) {
            return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        float sx = (float) bitmap.getWidth() / getWidth();
        float sy = (float) bitmap.getHeight() / getHeight();
        RectF rect = new RectF(window.left * sx, window.top * sy, window.right * sx, window.bottom * sy);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    /** Forgets the crop and the rotation once the editor has applied them. */
    public void clearCropTag() {
        degreesRotated = 0;
        resetWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetWindow();
    }

    private void resetWindow() {
        window.set(0, 0, getWidth(), getHeight());
        if (fixedAspectRatio) {
            fitWindowToRatio();
        }
        invalidate();
    }

    private void fitWindowToRatio() {
        float w = getWidth();
        float h = getHeight();
        if (w == 0 || h == 0) return;
        float cw = w;
        float ch = cw / aspectRatio;
        if (ch > h) {
            ch = h;
            cw = ch * aspectRatio;
        }
        window.set((w - cw) / 2f, (h - ch) / 2f, (w + cw) / 2f, (h + ch) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (window.isEmpty()) return;
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, window.top, dimPaint);
        canvas.drawRect(0, window.bottom, w, h, dimPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, w, window.bottom, dimPaint);
        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && handle != HANDLE_NONE)) {
            float thirdW = window.width() / 3f;
            float thirdH = window.height() / 3f;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(window.left + thirdW * i, window.top, window.left + thirdW * i, window.bottom, guidePaint);
                canvas.drawLine(window.left, window.top + thirdH * i, window.right, window.top + thirdH * i, guidePaint);
            }
        }
        canvas.drawRect(window, borderPaint);
        float len = minSize / 2f;
        canvas.drawLine(window.left, window.top, window.left + len, window.top, cornerPaint);
        canvas.drawLine(window.left, window.top, window.left, window.top + len, cornerPaint);
        canvas.drawLine(window.right, window.top, window.right - len, window.top, cornerPaint);
        canvas.drawLine(window.right, window.top, window.right, window.top + len, cornerPaint);
        canvas.drawLine(window.left, window.bottom, window.left + len, window.bottom, cornerPaint);
        canvas.drawLine(window.left, window.bottom, window.left, window.bottom - len, cornerPaint);
        canvas.drawLine(window.right, window.bottom, window.right - len, window.bottom, cornerPaint);
        canvas.drawLine(window.right, window.bottom, window.right, window.bottom - len, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = findHandle(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return handle != HANDLE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (handle == HANDLE_NONE) return false;
                if (handle == HANDLE_MOVE) {
                    moveWindow(x - lastX, y - lastY);
                } else {
                    resizeWindow(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = HANDLE_NONE;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int findHandle(float x, float y) {
        int edges = 0;
        boolean inX = x > window.left - touchSlop && x < window.right + touchSlop;
        boolean inY = y > window.top - touchSlop && y < window.bottom + touchSlop;
        if (inY && Math.abs(x - window.left) < touchSlop) edges |= LEFT;
        else if (inY && Math.abs(x - window.right) < touchSlop) edges |= RIGHT;
        if (inX && Math.abs(y - window.top) < touchSlop) edges |= TOP;
        else if (inX && Math.abs(y - window.bottom) < touchSlop) edges |= BOTTOM;
        if (edges != 0) return edges;
        return window.contains(x, y) ? HANDLE_MOVE : HANDLE_NONE;
    }

    private void moveWindow(float dx, float dy) {
        dx = Math.max(-window.left, Math.min(dx, getWidth() - window.right));
        dy = Math.max(-window.top, Math.min(dy, getHeight() - window.bottom));
        window.offset(dx, dy);
    }

    private void resizeWindow(float x, float y) {
        x = Math.max(0, Math.min(x, getWidth()));
        y = Math.max(0, Math.min(y, getHeight()));
        RectF r = new RectF(window);
        if ((handle & LEFT) != 0) r.left = Math.min(x, r.right - minSize);
        if ((handle & RIGHT) != 0) r.right = Math.max(x, r.left + minSize);
        if ((handle & TOP) != 0) r.top = Math.min(y, r.bottom - minSize);
        if ((handle & BOTTOM) != 0) r.bottom = Math.max(y, r.top + minSize);
        if (fixedAspectRatio) {
            // The dragged side decides the size; the other follows the ratio from the fixed corner.
            boolean horizontal = (handle & (LEFT | RIGHT)) != 0;
            float w = horizontal ? r.width() : r.height() * aspectRatio;
            float h = w / aspectRatio;
            if ((handle & TOP) != 0) r.top = r.bottom - h; else r.bottom = r.top + h;
            if ((handle & LEFT) != 0) r.left = r.right - w; else r.right = r.left + w;
        }
        if (r.left < 0 || r.top < 0 || r.right > getWidth() || r.bottom > getHeight()) {
            return;
        }
        window.set(r);
    }
}
