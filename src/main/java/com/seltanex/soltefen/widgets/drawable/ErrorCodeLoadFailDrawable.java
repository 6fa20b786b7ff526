package com.seltanex.soltefen.widgets.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Placeholder shown in place of a photo that failed to load: a light gray area with the failure's
 * code or message written small in its center, so a user's screenshot tells support what went
 * wrong.
 */
public class ErrorCodeLoadFailDrawable extends Drawable {

    private final String mText;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ErrorCodeLoadFailDrawable(String text) {
        mText = text == null ? "" : text;
        mBackgroundPaint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, mBackgroundPaint);
        if (mText.isEmpty() || bounds.width() <= 0) {
            return;
        }
        // Text height about a tenth of the shorter side, shrunk further when the text is too wide.
        float size = Math.max(8f, Math.min(bounds.width(), bounds.height()) / 10f);
        mTextPaint.setTextSize(size);
        float width = mTextPaint.measureText(mText);
        if (width > bounds.width() * 0.9f) {
            mTextPaint.setTextSize(size * bounds.width() * 0.9f / width);
        }
        float y = bounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mText, bounds.exactCenterX(), y, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBackgroundPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBackgroundPaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return mBackgroundPaint.getAlpha() == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
