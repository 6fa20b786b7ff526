package com.seltanex.soltefen.views.ImageEdit.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltanex.soltefen.views.ImageEdit.ImageEditActivity;
import com.seltanex.soltefen.views.ImageEdit.bubble.BubbleItem;
import com.seltanex.soltefen.views.ImageEdit.sticker.text.TextDialog;
import com.seltanex.soltefen.views.ImageEdit.utils.MatrixUtils;
import com.seltanex.soltefen.models.FodderBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The editor's sticker layer: holds the picture and text-bubble stickers ({@link StickerItem},
 * {@link BubbleItem}) in the order added, draws them, and lets the user select one and move it
 * with a finger, rotate and scale it with the corner handle or two fingers, delete it with the
 * delete handle, and tap a selected bubble's text to edit it ({@link TextDialog}). Colour, alpha
 * and text changes apply to the selected sticker.
 */
public class StickerView extends View {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_MOVE = 1;
    private static final int STATUS_ROTATE = 2;
    private static final int STATUS_TWO_FINGER = 3;

    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int nextKey = 0;
    private StickerItem currentItem;
    private int currentStatus = STATUS_IDLE;
    private float oldX;
    private float oldY;
    private float oldDistance;
    private float oldRotation;
    private ImageEditActivity activity;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The editor screen; its window hosts the text dialog. */
    public void setActivity(ImageEditActivity activity) {
        this.activity = activity;
    }

    /** The stickers by insertion key, in the order they were added (drawing order). */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    /** Adds a picture sticker in the middle of the layer and selects it. */
    public StickerItem addBitImage(Bitmap bitmap, FodderBean bean) {
        if (bitmap == null) return null;
        StickerItem item = new StickerItem(getContext());
        item.init(bitmap, bean, this);
        addItem(item);
        return item;
    }

    /** Adds a picture (e.g. a finished drawing) at its place (left, top) without scaling it. */
    public StickerItem addBitImage(Bitmap bitmap, FodderBean bean, float left, float top) {
        if (bitmap == null) return null;
        StickerItem item = new StickerItem(getContext());
        item.init(bitmap, this, left, top);
        addItem(item);
        return item;
    }

    /** Adds a text bubble with white text and the default typeface. */
    public StickerItem addTextImage(Bitmap bitmap, FodderBean bean) {
        return addTextImage(bitmap, bean, 0, 0, Typeface.DEFAULT);
    }

    /** Adds a text bubble tinted with color (0 keeps its own colours) at alpha (0..255; 0 keeps it opaque). */
    public StickerItem addTextImage(Bitmap bitmap, FodderBean bean, int color, int alpha, Typeface tf) {
        if (bitmap == null || bean == null) return null;
        BubbleItem item = new BubbleItem(getContext());
        item.init(bitmap, this, bean, color, alpha, tf);
        addItem(item);
        return item;
    }

    private void addItem(StickerItem item) {
        if (currentItem != null) {
            currentItem.isDrawHelpTool = false;
        }
        bank.put(++nextKey, item);
        currentItem = item;
        item.isDrawHelpTool = true;
        invalidate();
    }

    public void removeItem(StickerItem item) {
        Integer key = null;
        for (java.util.Map.Entry<Integer, StickerItem> entry : bank.entrySet()) {
            if (entry.getValue() == item) {
                key = entry.getKey();
                break;
            }
        }
        if (key != null) {
            bank.remove(key);
        }
        if (currentItem == item) {
            currentItem = null;
        }
        invalidate();
    }

    /** Sets the selected bubble's text, content id and font id. */
    public void setCurrentText(String text, long contentId, long fontId) {
        if (currentItem instanceof BubbleItem) {
            BubbleItem bubble = (BubbleItem) currentItem;
            bubble.setText(text);
            bubble.setContentId(contentId);
            bubble.setFontId(fontId);
            invalidate();
        }
    }

    /** Tints the selected sticker. */
    public void freshColor(int color) {
        if (currentItem != null) {
            currentItem.setPorterDuffColor(color);
            invalidate();
        }
    }

    /** Sets the selected sticker's opacity, rate from 0 to 1. */
    public void freshAlpha(float rate) {
        if (currentItem != null) {
            currentItem.setItemAlpha((int) (Math.max(0f, Math.min(1f, rate)) * 255));
            invalidate();
        }
    }

    /** Turns the selected text bubble the other way round (mirrors it left to right). */
    public void freshTextDirection() {
        if (currentItem instanceof BubbleItem) {
            currentItem.updateRevesal(StickerItem.FLAG_LEFT_REVESAL);
            invalidate();
        }
    }

    /** Deselects the selected sticker (hides its frame and handles). */
    public void clearCurrentState() {
        if (currentItem != null) {
            currentItem.isDrawHelpTool = false;
            currentItem = null;
        }
        currentStatus = STATUS_IDLE;
        invalidate();
    }

    /** Removes all stickers. */
    public void clear() {
        List<StickerItem> items = new ArrayList<>(bank.values());
        bank.clear();
        for (StickerItem item : items) {
            item.release();
        }
        currentItem = null;
        currentStatus = STATUS_IDLE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(x, y);
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentItem != null && event.getPointerCount() == 2) {
                    currentStatus = STATUS_TWO_FINGER;
                    oldDistance = MatrixUtils.getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = MatrixUtils.getRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentItem == null) {
                    return false;
                }
                if (currentStatus == STATUS_MOVE) {
                    currentItem.updatePos(x - oldX, y - oldY);
                    invalidate();
                } else if (currentStatus == STATUS_ROTATE) {
                    currentItem.updateRotateAndScale(oldX, oldY, x, y);
                    invalidate();
                } else if (currentStatus == STATUS_TWO_FINGER && event.getPointerCount() >= 2) {
                    float distance = MatrixUtils.getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float rotation = MatrixUtils.getRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    if (oldDistance > 0) {
                        currentItem.updateRotateAndScaleByTwoFinger(distance / oldDistance, rotation - oldRotation);
                        invalidate();
                    }
                    oldDistance = distance;
                    oldRotation = rotation;
                }
                oldX = x;
                oldY = y;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues as a drag from where it is.
                currentStatus = STATUS_MOVE;
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                oldX = event.getX(remaining);
                oldY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentStatus = STATUS_IDLE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean onDown(float x, float y) {
        oldX = x;
        oldY = y;
        if (currentItem != null) {
            if (currentItem.deleteCheck(x, y)) {
                removeItem(currentItem);
                currentStatus = STATUS_IDLE;
                return true;
            }
            if (currentItem.rotateCheck(x, y)) {
                currentStatus = STATUS_ROTATE;
                return true;
            }
            if (currentItem instanceof BubbleItem && ((BubbleItem) currentItem).touchTextCheck(x, y)) {
                openTextDialog((BubbleItem) currentItem);
                currentStatus = STATUS_MOVE;
                return true;
            }
        }
        // The topmost (last added) sticker under the finger gets selected.
        List<StickerItem> items = new ArrayList<>(bank.values());
        for (int i = items.size() - 1; i >= 0; i--) {
            StickerItem item = items.get(i);
            if (item.bitmapRectCheck(x, y)) {
                if (currentItem != null) {
                    currentItem.isDrawHelpTool = false;
                }
                currentItem = item;
                item.isDrawHelpTool = true;
                currentStatus = STATUS_MOVE;
                invalidate();
                return true;
            }
        }
        // A tap on empty space deselects, and lets the layers below get the touch.
        if (currentItem != null) {
            clearCurrentState();
            return true;
        }
        return false;
    }

    private void openTextDialog(BubbleItem item) {
        Context context = activity != null ? activity : getContext();
        TextDialog dialog = new TextDialog(context);
        dialog.setItem(this, item);
        dialog.show();
    }
}
