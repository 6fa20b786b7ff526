/*
 * Square image view that loads a picture by URL and can paint a translucent caption band with two
 * lines of text along its bottom edge. setContent stores the URL, the texts and a flag, and clears
 * the ellipsized marker. The next onDraw truncates both texts to the view width once, then paints
 * the band, the larger first line and the smaller second line. The paint is created only when
 * setContent is called with text shown, so the text drawing depends on that call coming first.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class BigCircleExplorePicture extends ImageView {

    /**
     * Inset in pixels, used as the left margin, the gap between the lines and the spacing above
     * and below them.
     */
    private static final int PADDING = Global.dpToPx(4);
    private TextPaint mTextPaint;
    private Rect mBounds = new Rect();

    private String mFirstText;
    private String mSecondText;
    private boolean mDrawText;
    /**
     * Cleared by setContent so that new texts are truncated again on the next draw. Truncation
     * waits for onDraw because getWidth is zero before layout.
     */
    private boolean mEllipsizeAdded;

    public BigCircleExplorePicture(Context context) {
        super(context);
    }

    public BigCircleExplorePicture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigCircleExplorePicture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square view: the height follows the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawText) {
            if (!mEllipsizeAdded)
                ellipsize();

            mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_14sp));
            // Measures only the first character of app_name at each size. This gives a line height
            // that does not depend on the caption text itself.
            mTextPaint.getTextBounds(getResources().getString(R.string.app_name), 0, 1, mBounds);
            int firstTextHeight = mBounds.height();
            mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_12sp));
            mTextPaint.getTextBounds(getResources().getString(R.string.app_name), 0, 1, mBounds);
            int secondTextHeight = mBounds.height();

            mTextPaint.setColor(ResourceUtils.getColorResource(R.color.black_50));
            // The band rises from the bottom by both line heights plus three paddings. For
            // example, with a 10-pixel padding and line heights of 20 and 17, the band is 20 + 17
            // + 30 = 67 pixels tall.
            canvas.drawRect(0, getHeight() - firstTextHeight - secondTextHeight - 3 * PADDING,
                    getWidth(), getHeight(), mTextPaint);

            mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_14sp));
            mTextPaint.setColor(getResources().getColor(R.color.white));
            // The first baseline sits secondTextHeight + 2 * PADDING above the bottom. This leaves
            // one padding between the lines, while the second line sits one padding above the
            // bottom.
            canvas.drawText(mFirstText, PADDING, getHeight() - secondTextHeight - (2 * PADDING), mTextPaint);

            mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_12sp));
            mTextPaint.setColor(getResources().getColor(R.color.white_50));
            canvas.drawText(mSecondText, PADDING, getHeight() - PADDING, mTextPaint);
        }
    }

    private void ellipsize() {
        // Both texts are cut to the width minus left and right padding. Each is measured at the
        // text size it will later be drawn with, and any cut text ends in an ellipsis.
        int textMaxLengthPx = getWidth() - (2 * PADDING);
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_14sp));
        mFirstText = TextUtils.ellipsize(mFirstText, mTextPaint, textMaxLengthPx, TextUtils.TruncateAt.END).toString();
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_12sp));
        mSecondText = TextUtils.ellipsize(mSecondText, mTextPaint, textMaxLengthPx, TextUtils.TruncateAt.END).toString();
        // Set so that later redraws reuse the already truncated strings instead of cutting them
        // again.
        mEllipsizeAdded = true;
    }

    public void setContent(String imageUrl, boolean showText, String tvFirstContent, String tvSecondContent) {
        ImageLoaderHelper.getInstance().show(imageUrl, this);
        mDrawText = showText;
        mFirstText = tvFirstContent;
        mSecondText = tvSecondContent;
        mEllipsizeAdded = false;
        // Once created, the paint is kept, so a later call with showText false does not discard
        // it.
        if (mDrawText && mTextPaint == null)
            mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    }
}
