/*
 * Draws an inline image so that its vertical middle meets the middle of the line's glyphs, rather
 * than sitting on the baseline. A verticalAlignment passed to the second constructor goes to
 * ImageSpan, but this draw never reads it.
 */
package com.seltanex.soltefen.views.evvelia.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(Drawable drawable) {
            super(drawable);
        }

        public CenterAlignImageSpan(Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
        }

        /**
         * 设置ImageSpan相对于文字居中
         */
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The glyph middle is the average of y+ascent and y+descent, where ascent is negative.
            // Half the drawable height is then subtracted, with bounds.bottom standing in for the
            // height, which holds when the bounds start at top 0. Example: y=100, ascent=-40,
            // descent=10 gives (60+110)/2=85, so a 30px drawable is drawn from 85-15=70.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
            // save and restore keep the translation from shifting anything drawn on the canvas
            // later.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

}
