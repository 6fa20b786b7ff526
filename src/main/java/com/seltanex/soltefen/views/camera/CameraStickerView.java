package com.seltanex.soltefen.views.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.views.album.beauty.BeautyCallback;
import com.seltanex.soltefen.views.camera.sticker.BBStickerView;

import java.util.ArrayList;

/**
 * The sticker layer laid exactly over the crop rectangle of the photo editor. It holds
 * BBStickerViews placed for the current aspect-ratio mode, lets the user move a sticker by its
 * body, scale and turn it by its scale button and delete it by its close button; a touch that hits
 * no sticker ends the editing of the current one and falls through to the crop image beneath.
 */
public class CameraStickerView extends FrameLayout {
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    /** Aspect-ratio mode used to pick a sticker's size and position (0 = 1:1, 1 = 3:4, 4 = 16:9). */
    private int cameraRatio = 0;
    private BBStickerView currentSticker;
    private BeautyCallback mListener;
    /** Debug aid: outlines every sticker's position rect. */
    public boolean showStickRect;

    private int mode = MODE_NONE;
    private float lastX, lastY;
    private float startScale, startDistance, startAngle, startRotation;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraStickerView(@NonNull Context context) {
        this(context, null);
    }

    public CameraStickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraStickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.RED);
        rectPaint.setStrokeWidth(2f);
    }

    public void setMListener(BeautyCallback listener) {
        this.mListener = listener;
    }

    public boolean getShowStickRect() {
        return showStickRect;
    }

    public void setShowStickRect(boolean show) {
        this.showStickRect = show;
        invalidate();
    }

    /** Negative (free) modes fall back to the 1:1 layout of the sticker. */
    public void setCameraRatio(int ratioMode) {
        this.cameraRatio = Math.max(ratioMode, 0);
    }

    /**
     * Adds a sticker sized and placed for a layer of viewWidth x viewHeight. restore places it
     * exactly at its saved position; otherwise it is kept inside the layer and nudged a little.
     */
    public void addStickerView(BBStickerView stickerView, int viewWidth, int viewHeight, boolean restore) {
        LayoutParams lp = stickerView.resetPosition(this, cameraRatio, null, viewWidth, viewHeight, restore);
        stickerView.setRotation(stickerView.getRotate());
        addView(stickerView, lp);
    }

    /** Re-clamps every sticker into a layer of the new size. */
    public void resetAllStickerPosition(int viewWidth, int viewHeight) {
        for (BBStickerView sticker : getStickerList()) {
            LayoutParams lp = (LayoutParams) sticker.getLayoutParams();
            sticker.setLayoutParams(sticker.resetPosition(this, cameraRatio, lp, viewWidth, viewHeight, null));
            if (sticker.getScaleRate() != 1f) {
                sticker.setSale(sticker.getScaleRate());
            }
        }
    }

    @NonNull
    public ArrayList<BBStickerView> getStickerList() {
        ArrayList<BBStickerView> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BBStickerView) {
                list.add((BBStickerView) child);
            }
        }
        return list;
    }

    /** Ends the editing of the current sticker, if any. */
    public void clearCurrentStickerForce() {
        if (currentSticker != null) {
            BBStickerView sticker = currentSticker;
            currentSticker = null;
            if (sticker.isEditing()) {
                sticker.setEditState(false);
            }
        }
    }

    public void removeSticker(BBStickerView stickerView) {
        if (stickerView == currentSticker) {
            currentSticker = null;
        }
        stickerView.recycle();
        removeView(stickerView);
    }

    @Override
    public void removeAllViews() {
        for (BBStickerView sticker : getStickerList()) {
            sticker.recycle();
        }
        currentSticker = null;
        super.removeAllViews();
    }

    // ── Touch ────────────────────────────────────────────────────────────

    /** The topmost sticker whose (rotated) rect holds the point. */
    @Nullable
    private BBStickerView findStickerAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof BBStickerView) {
                BBStickerView sticker = (BBStickerView) child;
                Rect rect = sticker.getPositionRect();
                double theta = Math.toRadians(-sticker.getRotate());
                float dx = x - rect.centerX();
                float dy = y - rect.centerY();
                float rx = (float) (dx * Math.cos(theta) - dy * Math.sin(theta)) + rect.centerX();
                float ry = (float) (dx * Math.sin(theta) + dy * Math.cos(theta)) + rect.centerY();
                if (rect.contains((int) rx, (int) ry)) {
                    return sticker;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mode = MODE_NONE;
                BBStickerView editing = currentSticker != null && currentSticker.isEditing() ? currentSticker : null;
                if (editing != null && editing.getCloseBtnRect().contains((int) x, (int) y)) {
                    // The sticker's own delete path tells the listener, which removes it.
                    editing.delete();
                    return true;
                }
                if (editing != null && editing.getScaleBtnRect().contains((int) x, (int) y)) {
                    Rect rect = editing.getPositionRect();
                    startScale = editing.getScaleRate();
                    startDistance = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    startAngle = (float) Math.toDegrees(Math.atan2(y - rect.centerY(), x - rect.centerX()));
                    startRotation = editing.getRotate();
                    mode = MODE_SCALE_ROTATE;
                    return true;
                }
                BBStickerView hit = findStickerAt(x, y);
                if (hit == null) {
                    clearCurrentStickerForce();
                    if (mListener != null) {
                        mListener.onCropMoveStart();
                    }
                    // Not consumed: the crop image beneath gets this gesture.
                    return false;
                }
                if (hit != currentSticker) {
                    clearCurrentStickerForce();
                    currentSticker = hit;
                }
                if (!hit.isEditing()) {
                    hit.setEditState(true);
                }
                bringChildToFront(hit);
                lastX = x;
                lastY = y;
                mode = MODE_MOVE;
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) {
                    return false;
                }
                if (mode == MODE_MOVE) {
                    Rect rect = currentSticker.getPositionRect();
                    int left = rect.left + Math.round(x - lastX);
                    int top = rect.top + Math.round(y - lastY);
                    moveSticker(currentSticker, left, top);
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_SCALE_ROTATE) {
                    Rect rect = currentSticker.getPositionRect();
                    float distance = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    if (startDistance > 0f) {
                        float scale = startScale * distance / startDistance;
                        if (currentSticker.canScale(scale)) {
                            currentSticker.setSale(scale);
                        }
                    }
                    float angle = (float) Math.toDegrees(Math.atan2(y - rect.centerY(), x - rect.centerX()));
                    float rotation = startRotation + angle - startAngle;
                    currentSticker.setRotate(rotation);
                    currentSticker.setRotation(currentSticker.getRotate());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return currentSticker != null;
            default:
                return currentSticker != null;
        }
    }

    private void moveSticker(BBStickerView sticker, int left, int top) {
        sticker.setStickerPosition(left, top);
        LayoutParams lp = (LayoutParams) sticker.getLayoutParams();
        if (lp != null) {
            lp.leftMargin = left;
            lp.topMargin = top;
            sticker.setLayoutParams(lp);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showStickRect) {
            for (BBStickerView sticker : getStickerList()) {
                canvas.drawRect(sticker.getPositionRect(), rectPaint);
            }
        }
    }
}
