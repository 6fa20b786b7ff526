/*
 * Draws a horizontal progress bar: two thin background lines centred vertically, a band in the
 * progress colour filling the gap between them up to progress out of 100, and a thumb bitmap that
 * moves with the progress. Once the bitmap is loaded, the view's height is the bitmap height. The
 * bitmap is loaded in init and tried again on each draw, and a layout is requested if it only
 * appears then, so the height can follow.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;

public class UploadProgressNewBar extends View {

    private static final int DEFAULT_MAX_PROGRESS = 100;

    private Bitmap mThumb;
    private Paint mPaint;

    private int backgroundColor;
    private int progressColor;
    private int lineWidth;
    private int lineDivider;
    private int linePadding;
    private int progress;
    /**
     * Progress is always measured against 100.
     */
    private final int maxProgress = DEFAULT_MAX_PROGRESS;

    public UploadProgressNewBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init(){
        loadThumb(false);
        backgroundColor = 0xFFE7F1F8;
        progressColor = 0xFF3AF230;
        lineWidth = DeviceUtils.dpToPx(1);
        lineDivider = DeviceUtils.dpToPx(1);
        linePadding = DeviceUtils.dpToPx(16);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        int w = getWidth();

        mPaint.setColor(backgroundColor);
        // These variables hold vertical edges despite their names. With h=48, lineWidth=2 and
        // lineDivider=2, the first line spans y 21 to 23 and the second spans y 25 to 27.
        int left = h/2-lineWidth-lineDivider/2;
        int top = left + lineWidth;
        canvas.drawRect(linePadding, left, w-linePadding, top, mPaint);
        mPaint.setColor(backgroundColor);
        left = top + lineDivider;
        top = left + lineWidth;
        canvas.drawRect(linePadding, left, w-linePadding, top, mPaint);
        mPaint.setColor(progressColor);
        // progress fills the gap between the two background lines
        top = left - lineDivider;
        left = top + lineDivider;
        // Multiplication comes before the integer division. For example, w=400, padding 32 and
        // progress 50 give 50*336/100 = 168.
        int progressWidth = progress*(w-linePadding*2)/maxProgress;
        canvas.drawRect(linePadding, top, linePadding+progressWidth, left, mPaint);

        loadThumb(true);

        if(mThumb == null)
            return;

        top = h / 2 - mThumb.getHeight() / 2;
        // The *3/3 leaves the thumb width unchanged. With w=400, padding 32 and a 30 px thumb,
        // totalWidth is 338. Progress 50 gives leftWidth 169, and the thumb is drawn at x 179.
        int totalWidth = w - linePadding -  mThumb.getWidth()*3/3;
        int leftWidth = totalWidth * progress / maxProgress;
        canvas.drawBitmap(mThumb, leftWidth + mThumb.getWidth()/3, top, mPaint);
    }

    /**
     * Loads only while no bitmap is held. The onDraw call passes true so that a late-loaded bitmap
     * triggers a new measure.
     */
    private void loadThumb(boolean needLayout){
        if(mThumb == null) {
            mThumb = ImageHelper.getBitmapFromDrawableId(R.drawable.send_dialog_arrow);
            if(mThumb != null && needLayout)
                requestLayout();
        }
    }

    //return bitmap height if exists
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mThumb != null) {
            // The height ignores the parent's height spec and is the bitmap height exactly.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mThumb.getHeight());
        }else{
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }
    }
}
