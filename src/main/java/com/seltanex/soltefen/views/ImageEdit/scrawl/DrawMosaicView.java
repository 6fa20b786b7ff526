/*
 * Lets the user paint strokes over an image and shows a cover bitmap only where those strokes
 * fall. setMosaicResource copies the given bitmap into the cover layer and records its size.
 * onLayout then fits that size into the view as mImageRect. While setFront is true, touches are
 * mapped from view coordinates to image pixels and stored as MosaicPath strokes. Each move
 * rebuilds the mosaic layer by masking the cover layer with all strokes, and onDraw scales that
 * layer into mImageRect; drawMosaic repeats the same masking on a caller's bitmap with
 * matrix-scaled strokes.
 */
package com.seltanex.soltefen.views.ImageEdit.scrawl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.seltanex.soltefen.views.ImageEdit.ImageEditChooser;

import java.util.ArrayList;
import java.util.List;

public class DrawMosaicView extends ViewGroup {
    public static final String TAG = "MosaicView";
    //内边距
    private static final int INNER_PADDING = 0;
    //笔触粗细
    private static final int PATH_WIDTH = 15;

    /**
     * Pixel size of the current cover bitmap. It is zero until setMosaicResource runs or after
     * reset, and touch handling, layout and the mask rebuild all return early while either value
     * is zero or less.
     */
    private int mImageWidth, mImageHeight;

    //底层图
    private Bitmap bmCoverLayer;

    private MosaicUtil.MosaicType mMosaicType = MosaicUtil.MosaicType.MOSAIC;

    /**
     * Stroke width in pixels for new strokes, taken from PATH_WIDTH in dp; for example 15 dp at
     * density 2 gives 30 pixels.
     */
    private int mBrushWidth;
    private Paint mPaint;
    private int mPadding;

    /**
     * Area of the view, in view pixels, where the image is shown; onLayout sets it, and it is used
     * both to draw the mosaic layer and to map touches back to image pixels.
     */
    private Rect mImageRect;
    /**
     * Set by any touch handled while the view is front, even one outside the image; only clear
     * sets it back to false.
     */
    private boolean hasDrawMosaic = false;

    private Context mContext;
    /**
     * Strokes in image pixel coordinates, kept in drawing order; touchPath is the stroke the
     * current gesture extends, or null when the gesture began outside the image.
     */
    private List<MosaicPath> touchPaths;
    private MosaicPath touchPath;

    public DrawMosaicView(Context context) {
        super(context);
        mContext = context;
        initDrawView();
    }

    public DrawMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initDrawView();
    }

    public void setMosaicBrushWidth(int width) {
    }

    private void initDrawView() {
        touchPaths = new ArrayList<>();

        mPadding = dp2px(INNER_PADDING);
        mBrushWidth = dp2px(PATH_WIDTH);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setStrokeWidth(6);
        mPaint.setColor(0xFF2A5CAA);

        mImageRect = new Rect();

        // A ViewGroup skips onDraw by default, so without this the mosaic layer would never
        // appear.
        setWillNotDraw(false);

        setMosaicType(MosaicUtil.MosaicType.MOSAIC);
    }

    public void setMosaicType(MosaicUtil.MosaicType type) {
        mMosaicType = type;
    }

    public void setMosaicResource(Bitmap bm) {
        setMosaicType(MosaicUtil.MosaicType.MOSAIC);

        ImageEditChooser.recycle(bmCoverLayer);
        touchPaths.clear();
        mImageWidth = bm.getWidth();
        mImageHeight = bm.getHeight();
        // getBitmap reads mImageWidth and mImageHeight, so they must be set first; bm is then
        // passed to ImageEditChooser.recycle, so only the copy is used afterwards.
        bmCoverLayer = getBitmap(bm);

        // 释放原图
        ImageEditChooser.recycle(bm);

        // The stroke list was just emptied, so the rebuilt mask is empty and the mosaic layer ends
        // up fully transparent.
        updatePathMosaic();
        invalidate();
    }

    /**
     * Draws bm centered on a new ARGB_8888 bitmap of the recorded image size; since that size was
     * taken from bm, both offsets are 0 and the result is a full copy.
     */
    private Bitmap getBitmap(Bitmap bm) {
        Bitmap background = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        int width = background.getWidth();
        int height = background.getHeight();
        canvas.drawBitmap(bm, (width - bm.getWidth()) / 2, (height - bm.getHeight()) / 2,
                null);
        canvas.save();
        return background;
    }

    /**
     * clear some unnecessary variable to save memory
     *
     * @param invalidate whether to redraw the view afterwards
     */
    public void clear(boolean invalidate) {
        // The cover layer and image size are kept, so the next stroke makes a new mosaic layer of
        // the same size.
        touchPaths.clear();
        ImageEditChooser.recycle(bmMosaicLayer);
        bmMosaicLayer = null;
        hasDrawMosaic = false;

        if (invalidate) {
            invalidate();
        }
    }

    /**
     * Zeroing the size makes touch, layout and rebuild return early until setMosaicResource is
     * called again.
     */
    public boolean reset() {
        mImageWidth = 0;
        mImageHeight = 0;

        ImageEditChooser.recycle(bmCoverLayer);
        ImageEditChooser.recycle(bmMosaicLayer);
        bmMosaicLayer = null;
        touchPaths.clear();

        return true;
    }

    boolean isFront = false;

    public void setFront(boolean front) {
        isFront = front;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children still receive the event; the return value reports it as handled only while the
        // view is front, so otherwise it passes on.
        super.dispatchTouchEvent(event);
        int action = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();

        if (isFront) {
            onPathEvent(action, x, y);
            hasDrawMosaic = true;
        }
        return isFront;
    }

    private void onPathEvent(int action, int x, int y) {
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            return;
        }
        // Touches outside the shown image are dropped. A gesture that starts there has no stroke,
        // so its moves do not extend the previous one.
        if (x < mImageRect.left || x > mImageRect.right || y < mImageRect.top || y > mImageRect.bottom) {
            if (action == MotionEvent.ACTION_DOWN) {
                touchPath = null;
            }
            return;
        }
        // The horizontal ratio serves both axes, as onLayout keeps them equal up to rounding; an
        // image 1000 pixels wide shown from 40 to 540 gives 0.5, so a touch at x 140 maps to image
        // x 200.
        float selectedScale = (float) (mImageRect.right - mImageRect.left) / mImageWidth;
        int mX = (int) ((x - mImageRect.left) / selectedScale);
        int mY = (int) ((y - mImageRect.top) / selectedScale);

        // A down starts a new stroke but does not redraw; the screen only updates on the first
        // move.
        if (action == MotionEvent.ACTION_DOWN) {
            touchPath = new MosaicPath();
            touchPath.drawPath = new Path();
            touchPath.drawPath.moveTo(mX, mY);
            touchPath.paintWidth = mBrushWidth;
            touchPaths.add(touchPath);
        } else if (action == MotionEvent.ACTION_MOVE && touchPath != null) {
            touchPath.drawPath.lineTo(mX, mY);

            updatePathMosaic();
            invalidate();
        }
    }

    /**
     * Rebuilds the whole layer from every stroke on each call, drawing all strokes opaque into a
     * temporary mask; only the mask's alpha matters, not its blue color.
     */
    private void updatePathMosaic() {
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            return;
        }
        // The layer is created once and reused; clear and reset null it so a later call makes a
        // new one.
        if (bmMosaicLayer == null) {
            bmMosaicLayer = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        }
        Bitmap bm = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setPathEffect(new CornerPathEffect(10));
        mPaint.setStrokeWidth(mBrushWidth);
        mPaint.setColor(0xFF0000FF);
        Canvas bmcanvas = new Canvas(bm);
        Path path = null;
        for (MosaicPath mPath : touchPaths) {
            path = mPath.drawPath;
            mPaint.setStrokeWidth(mPath.paintWidth);
            bmcanvas.drawPath(path, mPaint);
        }
        //橡皮檫擦除多余的图形
        bmcanvas.setBitmap(bmMosaicLayer);
        bmcanvas.drawARGB(0, 0, 0, 0);
        bmcanvas.drawBitmap(bmCoverLayer, 0, 0, null);
        mPaint.reset();
        mPaint.setAntiAlias(true);
        //给画笔设置图层叠加方式
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps the cover pixels already in the layer, scaled by the mask's alpha, so
        // outside every stroke the layer turns transparent.
        bmcanvas.drawBitmap(bm, 0, 0, mPaint);
        mPaint.setXfermode(null);
        bmcanvas.save();

        ImageEditChooser.recycle(bm);
    }

    //马赛克底图
    private Bitmap bmMosaicLayer;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bmMosaicLayer != null) {
            // Scales the image-sized layer into mImageRect, the same rect touches are mapped
            // through, so strokes appear under the finger.
            canvas.drawBitmap(bmMosaicLayer, null, mImageRect, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            return;
        }
        int offsetX = 0, offsetY = 0;
        int drawableWidth = 0, drawableHeight = 0;
        int right = r - l;
        int bottom = b - t;
        float scale = 0.0f;
        // fit the image inside the view, keeping its aspect ratio
        scale = Math.min((right - offsetX * 2) / (float) mImageWidth,
                (bottom - offsetY * 2) / (float) mImageHeight);
        // For example a 1080 by 1920 view and a 2000 by 1000 image give scale min(0.54, 1.92) =
        // 0.54, an image area of 1080 by 540, left 0 and top 690.
        drawableWidth = (int) (mImageWidth * scale);
        drawableHeight = (int) (mImageHeight * scale);
        int left = (right - drawableWidth) / 2 + offsetX;
        int top = (bottom - drawableHeight) / 2 + offsetY;
        mImageRect.set(left, top, left + drawableWidth, top + drawableHeight);
    }

    /**
     * Returns a new bitmap with the layer's pixels, so the caller's copy outlives clear or reset;
     * null when no layer exists.
     */
    public Bitmap getMosaicBitmap() {
        if (bmMosaicLayer == null) {
            return null;
        }
        Bitmap background = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        canvas.drawBitmap(bmMosaicLayer, 0, 0, null);
        canvas.save();
        return background;
    }

    private int dp2px(int px) {
        // Treats its argument as dp and rounds the pixel result to the nearest integer.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px,
                getContext().getResources().getDisplayMetrics()));
    }

    public boolean hasDrawMosaic() {
        return hasDrawMosaic;
    }

    public List<MosaicPath> getTouchPaths(){
        // Returns the live list rather than a copy, so the caller's changes affect the next
        // rebuild.
        return touchPaths;
    }

    /**
     * Writes the result into sourceBitmap itself, which must be mutable for the Canvas, and
     * returns that same object; the cover comes from MosaicUtil.getMosaic on the source, not from
     * this view's layer.
     */
    public Bitmap drawMosaic(Bitmap sourceBitmap, Matrix scaleMatrix, List<MosaicPath> touchPaths){
        Bitmap bmCoverLayer = MosaicUtil.getMosaic(sourceBitmap);
        Bitmap tempBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //创建用户绘制操作图层
        Bitmap bm = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setPathEffect(new CornerPathEffect(10));
        mPaint.setStrokeWidth(mBrushWidth);
        mPaint.setColor(0xFF0000FF);
        Canvas bmcanvas = new Canvas(bm);
        Path path = null;
        for (MosaicPath mPath : touchPaths) {
            path = mPath.drawPath;
            //调整路径的坐标
            path.transform(scaleMatrix);
            mPaint.setStrokeWidth(mPath.paintWidth);
            bmcanvas.drawPath(path, mPaint);
        }
        //橡皮檫擦除多余的图形
        bmcanvas.setBitmap(tempBitmap);
        bmcanvas.drawARGB(0, 0, 0, 0);
        bmcanvas.drawBitmap(bmCoverLayer, 0, 0, null);
        mPaint.reset();
        mPaint.setAntiAlias(true);
        //给画笔设置图层叠加方式
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Same masking as the view's rebuild: tempBitmap keeps the mosaic only inside the strokes
        // and is transparent elsewhere.
        bmcanvas.drawBitmap(bm, 0, 0, mPaint);
        mPaint.setXfermode(null);
        bmcanvas.save();

        // 将运算好的图层画到原图上
        Canvas canvas = new Canvas(sourceBitmap);
        // Normal blending leaves the source untouched where tempBitmap is transparent and puts the
        // mosaic in the stroked areas.
        canvas.drawBitmap(tempBitmap, 0, 0, null);
        canvas.save();

        // All three working bitmaps are recycled here; only sourceBitmap stays in use.
        bmCoverLayer.recycle();
        bm.recycle();
        tempBitmap.recycle();

        return sourceBitmap;
    }
}
