/*
 * Draws the dimmed mask around the clip window and a 1 dp white border along its edges. The window
 * geometry repeats that of ClipSquareImageView.initBmpPosition without the screen-size fallback.
 * The mask therefore lines up with the crop only when both views get the same ratio.
 */
package com.seltanex.soltefen.widgets.clip_photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class ClipSquareView extends View {
    private final Paint paint;
    private final float strokeWidth = DensityUtils.dpToPx(1);
    private final int transparentColor = Color.WHITE;
    /**
     * Mask fill color; setBackgroundColor replaces this instead of the view background.
     */
    private int maskColor = ResourceUtils.getColor(R.color.dialogBackground);
    private float whRatio = 1;

    public ClipSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
    }

    public void setWidthAndHeightRatio(float wrRatio) {
        this.whRatio = wrRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        paint.setColor(maskColor);

        float y = 0, x = 0, width2 = 0, height2 = 0;
        // Example: a 1080x1920 view with ratio 1 gives a 1080x1080 window at y 420. Only the top
        // and bottom strips then have any height, and the side strips are zero wide.
        final float viewRatio = width / height;
        if (whRatio == viewRatio && whRatio == 1) {
            width2 = Math.min(width, height);
            height2 = width2;
        } else if (whRatio >= viewRatio) {
            width2 = width;
            height2 = width2 / whRatio;
        } else {
            height2 = height;
            width2 = height2 * whRatio;
        }

        x = (getWidth() - width2) / 2;
        y = (getHeight() - height2) / 2;

        // Side strips span only the window's height, while the top and bottom strips span the full
        // width, so the four rectangles do not overlap.
        canvas.drawRect(0, y, x, getHeight() - y, paint);
        canvas.drawRect(0, 0, getWidth(), y, paint);
        canvas.drawRect(getWidth() - x, y, getWidth(), getHeight() - y, paint);
        canvas.drawRect(0, getHeight() - y, getWidth(), getHeight(), paint);

        paint.setColor(transparentColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(x, y, x, getHeight() - y, paint);
        canvas.drawLine(x, y, getWidth() - x, y, paint);
        canvas.drawLine(getWidth() - x, y, getWidth() - x, getHeight() - y, paint);
        canvas.drawLine(x, getHeight() - y, getWidth() - x, getHeight() - y, paint);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // The new color is used from the next onDraw; the view background itself is left
        // unchanged.
        maskColor = color;
    }
}
