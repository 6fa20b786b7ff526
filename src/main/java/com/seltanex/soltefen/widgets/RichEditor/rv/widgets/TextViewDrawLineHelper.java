/*
 * Holds static pixel sizes for the ruled lines behind rich text. init fills them from sp and dp
 * conversions and dimension resources, and every other method reads them, so they stay zero until
 * it runs. The paint builders make dashed or solid stroke paints, and the two draw methods lay
 * horizontal rules at regular spacing, either over a canvas region or per text line of a TextView.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.widgets;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class TextViewDrawLineHelper {
    public static float rich_text_line_height;
    public static float rich_text_line_padding;
    public static float rich_text_line_space;
    public static float rich_text_line_stroke_start_offset = 0;
    public static float rich_text_line_stroke_gap;
    public static float rich_text_line_stroke_width;
    public static float rich_text_line_stroke_height;
    public static float rich_text_cursor_height;
    public static float rich_text_size;
    public static float rich_text_line_stroke_whole_height;
    public static float rich_text_hint_size;
    public static boolean inited;

    public static void init() {
        if(inited) {
            return;
        }
        rich_text_line_space = DeviceUtils.spToPx(10);
        // A Nexus 5 device gets a 1sp stroke; other devices get 0.5dp.
        if (DeviceUtils.isNexus5()) {
            rich_text_line_stroke_height = DeviceUtils.spToPx(1);
        } else {
            rich_text_line_stroke_height = DeviceUtils.dpToPx(0.5);
        }
        rich_text_line_stroke_width = DeviceUtils.spToPx(1);
        rich_text_line_stroke_gap = DeviceUtils.spToPx(2);
        rich_text_line_stroke_whole_height = DeviceUtils.spToPx(2);
        rich_text_line_height = ResourceUtils.getDimension(R.dimen.rich_text_line_height);
        rich_text_cursor_height = DeviceUtils.spToPx(4);
        rich_text_size = DeviceUtils.spToPx(14);
        rich_text_hint_size = DeviceUtils.spToPx(20);
        rich_text_line_padding = ResourceUtils.getDimension(R.dimen.item_space);
    }

    public static Paint getDrawStrokeLinePaint() {
        return getDrawStrokeLinePaint(null, null, true);
    }

    /**
     * A null colour falls back to the th_blue resource and a null width to
     * rich_text_line_stroke_height. With hasEffect the paint dashes 1sp on and 2sp off, and the
     * width is then overridden to 1dp whatever was passed. Without it, only a Nexus 5 overrides
     * the width, to 0.5dp.
     */
    public static Paint getDrawStrokeLinePaint(Integer penColor, Float penWidth, boolean hasEffect) {
        if (null == penColor) {
            penColor = ResourceUtils.getColorResource(R.color.th_blue);
        }
        if (null == penWidth) {
            penWidth = rich_text_line_stroke_height;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(penColor);
        paint.setStrokeWidth(penWidth);
        if (hasEffect) {
            float[] paintInterval = new float[]{rich_text_line_stroke_width, rich_text_line_stroke_gap};
            PathEffect effect = new DashPathEffect(paintInterval, rich_text_line_stroke_start_offset);
            paint.setPathEffect(effect);
            paint.setStrokeWidth(DeviceUtils.dpToPx(1));
        } else {
            if (DeviceUtils.isNexus5()) {
                paint.setStrokeWidth(DeviceUtils.dpToPx(0.5));
            }
        }
        return paint;
    }

    public static void drawStrokeLineToRichEditView(Canvas canvas, Paint paint, int lastTop, int bottom) {
        // The first rule sits one line height below lastTop, and bottom is exclusive: lastTop 100,
        // height 60, bottom 300 draws at 160, 220 and 280. Each rule is inset by the line padding
        // on both sides.
        int lineHeight = (int) rich_text_line_height;
        int start = lastTop + lineHeight;
        for (int i = start; i < bottom; i += lineHeight) {
            float startX = rich_text_line_padding;
            float startY = i;
            float stopX = canvas.getWidth() - rich_text_line_padding;
            float stopY = i;
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }


    /**
     * The first rule sits at paddingTop + text size + offset, with one more per line height. The
     * count uses float division: height 250 over line height 60 is 4.17, so five rules. The final
     * translate moves whatever the caller draws next by textOffset.
     */
    public static void drawStrokeLine(TextView tv, Paint paint, float textOffset, float offset, Canvas canvas) {
        int lineHeight = tv.getLineHeight();
        float viewHeight = tv.getHeight();
        int height = tv.getPaddingTop() + (int) tv.getTextSize();
        int left = tv.getPaddingLeft();
        int right = tv.getWidth() - tv.getPaddingRight();
        for (int i = 0; i < viewHeight / lineHeight; i++) {
            float y = height + offset;
            canvas.drawLine(left, y, right, y, paint);
            height += lineHeight;
        }
        canvas.translate(0, textOffset);
    }

}
