/*
 * Shows a photo scaled to fit a container and lets the user place, select, drag, rotate, scale and
 * delete bitmap overlays (pendants) on it, with undo and redo. setOriginalPhoto computes the fit
 * scale and centring offsets and hands them to the PendantManager singleton; update() then draws
 * the scaled photo and the unselected layers into resultBmp. onDraw draws resultBmp at the offset
 * and has PendantManager draw the selected pendant live on top. LayerManager holds layer ids and
 * stacking order, and HistoryManager records level changes and edits; editLid, which is -1 when
 * nothing is selected, ties touch handling, drawing and history together. A touch-down picks a
 * mode, move events apply it live, and touch-up commits it through updateLayer.
 */
package velvenor.freedom.imagefilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.ArrayList;

public class MulPendantImageView extends AppCompatImageView {
    /**
     * Unscaled source bitmap; update() and getResult() redraw from it each time they are called.
     */
    private Bitmap originalPhoto;

    /**
     * Offsets of the scaled frame inside the view; after setOriginalPhoto, at least one of them is
     * 0, depending on which axis limits the fit.
     */
    private int offsetX, offsetY;
    /**
     * Factor from photo pixels to frame pixels.
     */
    private float originalScale = 1;
    private int photoWidth, photoHeight;
    private int frameWidth, frameHeight;
    private int viewWidth, viewHeight;

    private LayerManager layerManager;

    private HistoryManager historyManager;
    private Object lastObject;

    public enum TouchMode {NONE, MOVE, CHANGE}

    private TouchMode mTouchMode = TouchMode.NONE;
    private PointF mTouchDownPoint = new PointF();
    /**
     * Id of the layer currently selected for editing, or -1 when none is selected.
     */
    private long editLid = -1L;

    /**
     * Touch radii in pixels around the control and delete handles; they are static, so every
     * instance shares them, and initiate overwrites both.
     */
    private static int CTAL_AREA = 25;
    private static int DELETE_AREA = 25;

    public MulPendantImageView(Context context) {
        this(context, null);
    }

    public MulPendantImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initiate();
    }

    private void initiate() {
        // The layer manager must exist before the history manager, because the history manager is
        // built on it.
        initLayerManager();
        initHistoryManager();
        // Both hit radii become 40dp converted to pixels, replacing the initial 25.
        DELETE_AREA = CTAL_AREA = DeviceUtils.dpToPx(40.0);
    }

    /**
     * A null photo leaves all state unchanged; otherwise the photo is fitted inside the container
     * with its aspect ratio kept.
     */
    public void setOriginalPhoto(Bitmap photo, int containerWidth, int containerHeight, boolean isResetEdit) {
        if (photo == null) {
            return;
        }
        originalPhoto = photo;
        photoWidth = originalPhoto.getWidth();
        photoHeight = originalPhoto.getHeight();
        viewWidth = containerWidth;
        viewHeight = containerHeight;

        // Example: a 1080x1920 container and a 2000x1000 photo give ratios 0.5625 and 2.0, so the
        // width branch runs: scale 0.54, frame 1080x540, offsetY (1920-540)/2 = 690.
        if ((float) viewWidth / viewHeight > (float) photoWidth / photoHeight) {//以高为基准缩放
            originalScale = (float) viewHeight / photoHeight;
            frameWidth = (int) (originalScale * photoWidth);
            frameHeight = viewHeight;
            offsetX = (viewWidth - frameWidth) / 2;
            offsetY = 0;
        } else {//以宽为基准缩放
            originalScale = (float) viewWidth / photoWidth;
            frameWidth = viewWidth;
            frameHeight = (int) (originalScale * photoHeight);
            offsetX = 0;
            offsetY = (viewHeight - frameHeight) / 2;
        }
        // The new geometry reaches PendantManager before the redraw below, so update() and onDraw
        // use current offsets.
        PendantManager.getInstance().updateOffset(offsetX, offsetY, originalScale, viewWidth, viewHeight);
        // With isResetEdit false, the existing layers and history survive the photo change.
        if (isResetEdit) {
            clearAll();
        }
        update();

    }

    private void initLayerManager() {
        layerManager = new LayerManager();
    }

    private void initHistoryManager() {
        historyManager = new HistoryManager(layerManager, PendantManager.getInstance());
        lastObject = null;
    }

    /**
     * Clears focus in PendantManager only if something was selected, then rebuilds so the formerly
     * live pendant is drawn into resultBmp again.
     */
    public void lostLayer() {
        if (editLid != -1L) {
            PendantManager.getInstance().lostFocus();
        }
        editLid = -1L;
        update();
    }

    /**
     * Ignores -1, and stops if PendantManager refuses focus for the layer's pendant; otherwise it
     * raises the layer to the top and records the move for undo.
     */
    public void setLayer(long lid) {
        if (lid == -1L) {
            return;
        }
        long oid = layerManager.getLayer(lid).getOid();
        if (!PendantManager.getInstance().setFocus(oid)) {
            return;
        }
        editLid = lid;
        // The level must be read before setLayerTop changes it, so that history holds both before
        // and after.
        int before = layerManager.getLevel(editLid);
        int after = layerManager.setLayerTop(editLid);
        historyManager.recordChangeLevel(editLid, before, after);
        update();
    }

    /**
     * Records the removed layer's former level with -1 as the new level, then clears editLid so
     * onDraw stops drawing a live pendant.
     */
    public void deleteLayer() {
        if (editLid == -1L) {
            return;
        }
        int rst = layerManager.removeLayer(editLid);
        historyManager.recordChangeLevel(editLid, rst, -1);
        editLid = -1L;
        postInvalidate();
    }

    /**
     * Pendant编辑改变后调用
     */

    public void updateLayer() {
        // Commits the selected pendant's current rect to its layer and records the change, with
        // clones of the layer taken before and after.
        if (editLid == -1L) {
            return;
        }
        LayerManager.Layer old = layerManager.getLayer(editLid).clone();
        PendantManager.Model pendantModel = PendantManager.getInstance().getCurrPendant();
        if (pendantModel == null) {
            return;
        }
        // Same shape as addPendant: a one-element list of the pendant rect, plus the rect itself.
        ArrayList<THRect> origin = new ArrayList<THRect>();
        origin.add(pendantModel.getRect());
        layerManager.updateLayer(editLid, origin, pendantModel.getRect());

        pendantModel = PendantManager.getInstance().getCurrPendant().clone();
        LayerManager.Layer curr = layerManager.getLayer(editLid).clone();


        // lastObject, set by recordOldState or by the previous updateLayer, is the pendant state
        // before this edit; advancing it here pairs the next edit correctly.
        historyManager.recordUpdate(editLid, old, curr, lastObject, pendantModel);
        lastObject = pendantModel.clone();
        Log.i("history", "updateCaption layer");
    }

    /**
     * Seeds lastObject with the newly selected pendant, so the first updateLayer has a prior state
     * to record.
     */
    public void recordOldState() {
        if (editLid < 0) {
            return;
        }
        lastObject = PendantManager.getInstance().getCurrPendant().clone();
        Log.i("history", "record old state");
    }


    /**
     * After undoing, the selection is dropped and the composite is rebuilt from the restored
     * state.
     */
    public void undo() {
        historyManager.undo();
        lostLayer();
    }


    public void redo() {
        historyManager.redo();
        lostLayer();
    }

    /**
     * A negative oid or a null rect means no layer is created; a new layer goes through setLayer,
     * so it is selected, raised and recorded.
     */
    public void addPendant(Bitmap pendant) {
        long oid = PendantManager.getInstance().addPendant(pendant);
        if (oid < 0) {
            return;
        }
        THRect rect2 = PendantManager.getInstance().getPendant(oid).getRect();
        if (rect2 == null) {
            return;
        }
        ArrayList<THRect> rects = new ArrayList<THRect>();
        rects.add(rect2);
        setLayer(layerManager.addLayer(oid, rects, rect2));
    }

    /**
     * Same flow as addPendant, using PendantManager's current pendant instead of a new bitmap.
     */
    @Deprecated
    public void addCurrPendant() {
        long oid = PendantManager.getInstance().addCurrPendant();
        if (oid < 0) {
            return;
        }
        THRect rect1 = PendantManager.getInstance().getPendant(oid).getRect();
        if (rect1 == null) {
            return;
        }
        ArrayList<THRect> rects = new ArrayList<THRect>();
        rects.add(rect1);
        setLayer(layerManager.addLayer(oid, rects, rect1));
    }

    /**
     * Only a redraw is needed here, because the selected pendant is drawn live in onDraw rather
     * than into resultBmp.
     */
    public void scalePendant(int progress) {
        PendantManager.getInstance().scalePendant(progress);
        postInvalidate();
    }

    public void rotatePendant(int progress) {
        PendantManager.getInstance().rotatePendant(progress);
        postInvalidate();
    }

    /**
     * The float values are truncated toward zero.
     */
    public int getPendantScale() {
        return (int) PendantManager.getInstance().getScale();
    }

    public int getPendantRotate() {
        return (int) PendantManager.getInstance().getRotate();
    }

    public Bitmap getCurrPendantBmp() {
        return PendantManager.getInstance().getCurrPendantBmp();
    }


    public int getPendantCount() {
        return layerManager == null ? 0 : layerManager.getSum();
    }

    /**
     * Frame-sized composite of the scaled photo and the layers drawn into it; each update()
     * recycles the previous one.
     */
    private Bitmap resultBmp;

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn at the fit offsets, so the composite sits in the same place the frame was computed
        // for.
        if (canvas != null && resultBmp != null && !resultBmp.isRecycled()) {
            Matrix canvasMatrix = new Matrix();
            canvasMatrix.postTranslate(offsetX, offsetY);
            canvas.drawBitmap(resultBmp, canvasMatrix, null);
        }
		
		// The selected pendant is redrawn every frame, so dragging or rotating it does not rebuild
		// the composite.
		if (editLid != -1L) {
			PendantManager.getInstance().drawCurrPendant(canvas);
		}
    }

    public void update() {
        // Before a valid photo is set, these sizes are 0 and the view shows nothing.
        if (frameHeight <= 0 || frameWidth <= 0 || photoWidth <= 0 || photoHeight <= 0) {
            setImageBitmap(null);
            return;
        }
        Matrix matrix = new Matrix();
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
        }
        matrix.postScale(originalScale, originalScale);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(originalPhoto, matrix, null);

        if (layerManager != null) {
            // Layers are drawn in getLid index order; dropping the last index leaves out the
            // edited layer only when setLayerTop places it last in that order.
            int sum = layerManager.getSum();
            // the pendant being edited is drawn separately in onDraw
            if(editLid!=-1L) sum--;
            for (int i = 0; i < sum; i++) {
                long lid = layerManager.getLid(i);
                LayerManager.Layer l = layerManager.getLayer(lid);
                PendantManager.getInstance().drawPendant(result,l.getOid(),true);
            }
        }
        // The old composite is recycled only after the new one is fully drawn.
        if (resultBmp != null && !resultBmp.isRecycled()) {
            resultBmp.recycle();
        }
        resultBmp = result;
        setImageBitmap(resultBmp);
    }

    /**
     * Unlike update(), this draws every layer, including the selected one; with no layers it
     * returns the original photo at full size, not at frame size.
     */
    public Bitmap getResult() {
        if (frameHeight <= 0 || frameWidth <= 0 || photoWidth <= 0 || photoHeight <= 0) {
            return null;
        }
        if (layerManager == null || layerManager.getSum()==0) {
            return originalPhoto;
        }
        Matrix matrix = new Matrix();
        Bitmap result =
                Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        matrix.postScale(originalScale, originalScale);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(originalPhoto, matrix, null);

        if (layerManager != null) {
            int sum = layerManager.getSum();
            for (int i = 0; i < sum; i++) {
                long lid = layerManager.getLid(i);
                LayerManager.Layer l = layerManager.getLayer(lid);
                PendantManager.getInstance().drawPendant(result,l.getOid(),true);
            }
        }
        return result;
    }


    /**
     * Every touch event is consumed, so the view keeps receiving the move and up events of a
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        edit21(event);

        return true;
    }

    private void edit21(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        PendantManager.Model currPendant = PendantManager.getInstance().getCurrPendant();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// 点击
                // Layer under the finger, or -1 if no layer is hit.
                long catchLid = layerManager.getTouchedLid(x, y);
                // With no current pendant, a tap can only try to select the touched layer.
                if (currPendant == null) {
                    setLayer(catchLid);
                    invalidate();
                    return; // nothing to edit
                }
                // With nothing selected and nothing hit, the mode and the down point are left as
                // they were.
                if (catchLid == -1L
                        && editLid == -1L) {
                    return;
                }

                double offsetCtlBtn = PendantManager.getInstance().distanceFromCtlBtn(x, y);
                double offsetDelBtn = PendantManager.getInstance().distanceFromDelBtn(x, y);

                // Checks run in order: control handle, then delete handle, then pendant body, else
                // deselect; the first three apply only while a layer is selected.
                if (editLid != -1L
                        && offsetCtlBtn <= CTAL_AREA) {
                    mTouchMode = TouchMode.CHANGE;
                } else if (editLid != -1L
                        && offsetDelBtn <= DELETE_AREA) {
                    // Deletion is left to the listener; mode NONE stops later move events from
                    // changing the pendant.
                    mTouchMode = TouchMode.NONE;
                    if (deletePendantListener != null) {
                        deletePendantListener.onDeletePendant();
                    }
                    return;
                } else if (editLid != -1L
                        && currPendant.isInArea(x, y)) {
                    mTouchMode = TouchMode.MOVE;
                } else {
                    // lostLayer sets editLid to -1, so the test below in effect only checks
                    // whether another layer was hit; if so, that layer is selected and its state
                    // is seeded.
                    lostLayer();
                    mTouchMode = TouchMode.NONE;
                    if (catchLid != -1L
                            && editLid != catchLid) {
                        setLayer(catchLid);
                        recordOldState();
                    } else {
                        invalidate();
                    }
                }
                // Anchor for MOVE deltas and the starting ray for CHANGE rotation.
                mTouchDownPoint.set(x, y);
                break;
            case MotionEvent.ACTION_UP:// 抬起
                switch (mTouchMode) {
                    case MOVE:
                        if (currPendant != null) {
                            // MOVE never advances the anchor, so this final call, with true, gets
                            // the total displacement since touch-down; CHANGE was already applied
                            // during the move events.
                            currPendant.moveIn((int) (x - mTouchDownPoint.x), (int) (y - mTouchDownPoint.y), true);
                        }
                        break;
                    case CHANGE:
                        break;
                }
                // Runs on every lift and returns early when nothing is selected.
                updateLayer();
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:// 移动
                if (currPendant == null) {
                    return; // nothing to edit
                }
                switch (mTouchMode) {
                    case MOVE:
                        currPendant.moveIn((int) (x - mTouchDownPoint.x), (int) (y - mTouchDownPoint.y), false);
                        break;
                    case CHANGE:
                        // Law of cosines on the centre C, the previous point P and the current
                        // point Q: cos = (|PC|²+|QC|²-|QP|²)/(2|PC||QC|). Example: C (0,0), P
                        // (10,0), Q (0,10) gives (100+100-200)/200 = 0, so 90 degrees.
                        double centerDist1 = PendantManager.spacing(mTouchDownPoint.x,
                                mTouchDownPoint.y, currPendant.centerPoint.x, currPendant.centerPoint.y);
                        double centerDist2 = PendantManager.spacing(x, y, mTouchDownPoint.x,
                                mTouchDownPoint.y);
                        double centerDist3 = PendantManager.spacing(x, y, currPendant.centerPoint.x,
                                currPendant.centerPoint.y);
                        double dis = (centerDist1 * centerDist1 + centerDist3 * centerDist3
                                - centerDist2 * centerDist2)
                                / (2 * centerDist1 * centerDist3);
                        // Rounding can push the cosine slightly above 1, which would make acos
                        // return NaN.
                        if (dis > 1) {
                            dis = 1;
                        }
                        float degree01 = (float) (Math.acos(dis) / Math.PI * 180);
                        float x01 = mTouchDownPoint.x - currPendant.centerPoint.x;
                        float x02 = x - currPendant.centerPoint.x;
                        float y01 = mTouchDownPoint.y - currPendant.centerPoint.y;
                        float y02 = y - currPendant.centerPoint.y;
                        // acos gives only 0 to 180 degrees, so these branches set the sign from
                        // the quadrants and slopes of both rays. For P (10,0) and Q (0,10), x02 is
                        // 0 and y01 is not negative, so +90 stays, a clockwise turn on screen.
                        if (x01 == 0) {
                            if (x02 > 0 && y01 >= 0 && y02 >= 0) {
                                degree01 = -degree01;
                            } else if (x02 < 0 && y01 < 0 && y02 < 0) {
                                degree01 = -degree01;
                            }
                        } else if (x02 == 0) {
                            if (x01 < 0 && y01 >= 0 && y02 >= 0) {
                                degree01 = -degree01;
                            } else if (x01 > 0 && y01 < 0 && y02 < 0) {
                                degree01 = -degree01;
                            }
                        } else {
                            if (y01 / x01 < y02 / x02) {
                                if (x01 < 0 && x02 > 0 && y01 >= 0 && y02 >= 0) {
                                    degree01 = -degree01;
                                } else if (x02 < 0 && x01 > 0 && y01 < 0 && y02 < 0) {
                                    degree01 = -degree01;
                                }
                            } else if (x02 < 0 && x01 > 0 && y01 >= 0 && y02 >= 0) {
                            } else if (x02 > 0 && x01 < 0 && y01 < 0 && y02 < 0) {
                            } else {
                                degree01 = -degree01;
                            }
                        }

                        // Unlike MOVE, rotation advances the anchor on each event, so every event
                        // adds only the angle since the previous one.
                        mTouchDownPoint.set(x, y);
                        currPendant.setRotate(currPendant.getRotate()
                                + degree01);

                        // Half the diagonal of the pendant bitmap; scale is the finger's distance
                        // from the centre divided by it. Example: a 300x400 bitmap gives 250, and
                        // a finger 500 px from the centre gives scale 2.
                        float diagonal = (float) Math
                                .sqrt((float) (currPendant.pendantBmp
                                        .getWidth()
                                        * currPendant.pendantBmp
                                        .getWidth() + currPendant.pendantBmp
                                        .getHeight()
                                        * currPendant.pendantBmp
                                        .getHeight())) / 2;
                        currPendant
                                .setScale((float) Math
                                        .sqrt((x - currPendant.centerPoint.x)
                                                * (x - currPendant.centerPoint.x)
                                                + (y - currPendant.centerPoint.y)
                                                * (y - currPendant.centerPoint.y))
                                        / diagonal);// x,y是当前坐标
                        // After the rotate and scale are set, the control handle moves to rbPoint
                        // and the delete handle to ltPoint.
                        currPendant.ctlBtnPoint.set(currPendant.rbPoint.x,
                                currPendant.rbPoint.y);
                        currPendant.delBtnPoint.set(currPendant.ltPoint.x,
                                currPendant.ltPoint.y);

                        break;
                }
                postInvalidate();
                break;
        }
    }

    /**
     * Focus is dropped first, while the layer still exists, then the layers, pendants and history
     * are emptied, and the photo alone is redrawn.
     */
    public void clearAll() {
        lostLayer();
        layerManager.clear();
        PendantManager.getInstance().clear();
        historyManager.clear();
        editLid = -1L;
        update();
    }

    /**
     * Releases the composite bitmap and the photo reference, and has PendantManager recycle its
     * pendants.
     */
    public void recycleAll() {
        if (resultBmp != null) {
            resultBmp.recycle();
        }
        resultBmp = null;
        originalPhoto = null;
        PendantManager.getInstance().recycleAll();
    }

    private DeletePendantListener deletePendantListener;

    /**
     * Called when a touch-down lands inside the delete handle of the selected pendant.
     */
    public interface DeletePendantListener {
        public void onDeletePendant();
    }

    public void setDeletePendantListener(DeletePendantListener deletePendantListener) {
        this.deletePendantListener = deletePendantListener;
    }
}
