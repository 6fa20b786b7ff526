/*
 * Draws a horizontal upload track made of two thin background lines, with a filled band between
 * them reaching from the left padding to the progress fraction. An arrow bitmap thumb moves along
 * with the progress. The thumb is loaded lazily, and once loaded it sets the view's height to the
 * bitmap height. For that reason, the first load that succeeds during drawing asks for a new
 * layout.
 */
package com.seltanex.soltefen.controls;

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
    private Paint mPaint;
    private Bitmap mThumb;
    private int backgroundColor;
    private int progressColor;
    private int progress;
    private int maxProgress = DEFAULT_MAX_PROGRESS;
    private int linePadding;
    private int lineWidth;
    private int lineDivider;

    public UploadProgressNewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        loadThumb(false);
        backgroundColor = 0xFFE7F1F8;
        progressColor = 0xFF3AF230;
        lineWidth = DeviceUtils.dpToPx(1f);
        lineDivider = DeviceUtils.dpToPx(1f);
        linePadding = DeviceUtils.dpToPx(16f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mPaint.setColor(backgroundColor);
        // Places the two 1dp lines and the 1dp gap centred on the middle. Example: height 40 with
        // 3px lines and gap gives top 20-3-1=16, and the lower line starts at 22.
        int top = (height / 2) - lineWidth - (lineDivider / 2);
        canvas.drawRect(linePadding, top, width-linePadding, top+lineWidth, mPaint);
        mPaint.setColor(backgroundColor);
        int bottom = top+lineWidth+lineDivider;
        canvas.drawRect(linePadding, bottom, width-linePadding, bottom+lineWidth, mPaint);
        if(maxProgress>0) {
            mPaint.setColor(progressColor);
            // Example: width 500, padding 48, maxProgress 100 and progress 50 put the band's right
            // edge at 48+50*404/100=250.
            canvas.drawRect(linePadding, top+lineWidth, linePadding+progress*(width-linePadding*2)/maxProgress, top+lineWidth+lineDivider, mPaint);
        }

        loadThumb(true);
        if(mThumb == null){
            return;
        }
        int thumbTop = (height / 2) - (mThumb.getHeight() / 2);
        int endX = width - linePadding - mThumb.getWidth() * 3 / 3;
        // Example: a 30px thumb in a 500px-wide view with 48px padding gives endX 422, so progress
        // 50 gives leftX 10+211=221.
        int leftX = mThumb.getWidth() * 1 / 3 + progress * endX / maxProgress;
        canvas.drawBitmap(mThumb, leftX, thumbTop, mPaint);
    }

    private void loadThumb(boolean isRequsetLayout){
        if(mThumb == null) {
            mThumb = ImageHelper.getBitmapFromDrawableId(R.drawable.send_dialog_arrow);
            if(mThumb != null && isRequsetLayout){
                // A new layout is requested only when loading from onDraw, since onMeasure sizes
                // the height from the bitmap and would otherwise keep the old size.
                requestLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the thumb exists, its height is used as the measured height and heightMeasureSpec
        // is ignored.
        if(mThumb != null){
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mThumb.getHeight());
        } else {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }
    }
}
