/*
 * Holds the rich editor's shared pixel metrics as static fields and draws its ruled lines. init
 * fills the metrics from sp, dp and dimension resources, returning at once when inited is true;
 * until it runs, every metric is 0. The paint factory and both drawing methods read these statics,
 * as do RichEditText and LineSpaceCursorDrawable.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class TextViewDrawLineHelper {

    public static float rich_text_size;
    public static float rich_text_line_padding;
    public static float rich_text_cursor_height;
    public static float rich_text_line_height;
    public static float rich_text_line_stroke_height;
    public static float rich_text_line_stroke_width;    //虚线的段宽度
    public static float rich_text_line_stroke_gap;    //虚线的段与段之间的间隙
    public static float rich_text_line_stroke_whole_height;
    public static float rich_text_line_stroke_start_offset;
    public static float rich_text_line_space;
    public static boolean inited;
    public static void init() {
        if(inited)
            return;

        rich_text_line_space = DeviceUtils.spToPx(10);
        // The stroke height depends on a DeviceUtils device check.
        rich_text_line_stroke_height = DeviceUtils.isNexus5() ? DeviceUtils.spToPx(1) : DeviceUtils.dpToPx(0.5);
        rich_text_line_stroke_width = DeviceUtils.spToPx(1);
        rich_text_line_stroke_gap = DeviceUtils.spToPx(2);
        rich_text_line_stroke_whole_height = DeviceUtils.spToPx(2);
        rich_text_line_height = ResourceUtils.getDimension(R.dimen.rich_text_line_height);
        rich_text_cursor_height = DeviceUtils.spToPx(4);
        rich_text_size = DeviceUtils.spToPx(14);
        rich_text_line_padding = ResourceUtils.getDimension(R.dimen.item_space);
    }

    public static void drawStrokeLineToRichEditView(Canvas canvas, Paint paint, int baseLine, int contentHeight) {
        int space = (int) rich_text_line_height;

        // For example, a baseLine of 10, line height of 50 and content height of 170 draw lines at
        // 60, 110 and 160; 210 is not below 170, so the loop ends.
        float start = baseLine + space, stop = contentHeight;
        while (start < stop) {
            // Each line is inset by rich_text_line_padding on both sides.
            canvas.drawLine(rich_text_line_padding, start + 0, canvas.getWidth() - rich_text_line_padding, start + 0, paint);
            start += space;
        }
    }

    public static Paint getDrawStrokeLinePaint(){
        return getDrawStrokeLinePaint(null, null, true);
    }

    /**
     * A null color or stroke height falls back to the th_blue color resource and
     * rich_text_line_stroke_height.
     */
    public static Paint getDrawStrokeLinePaint(@ColorInt Integer color, Float strokeHeight, boolean dashLine) {
        if (null == color) {
            color = ResourceUtils.getColorResource(R.color.th_blue);
        }

        if (null == strokeHeight) {
            strokeHeight = rich_text_line_stroke_height;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeHeight);

        if (dashLine) {
            // Dashes alternate the stroke width and gap lengths, starting at phase
            // rich_text_line_stroke_start_offset.
            paint.setPathEffect(new DashPathEffect(new float[]{rich_text_line_stroke_width, rich_text_line_stroke_gap},
                    rich_text_line_stroke_start_offset));
            // For dashed lines this replaces strokeHeight with 1 dp, so the argument only affects
            // solid lines.
            paint.setStrokeWidth(DeviceUtils.dpToPx(1.0));
        }else if(DeviceUtils.isNexus5()){
            // On the device check, a solid line is set to 0.5 dp whatever strokeHeight was.
            paint.setStrokeWidth(DeviceUtils.dpToPx(0.5));
        }

        return paint;
    }

    /**
     * 绘制多行背景
     */
    public static void drawStrokeLine(TextView textView, Paint paint, float textOffset, float linePosition, Canvas canvas) {
        // Ends by translating the canvas by textOffset, which shifts everything drawn on it
        // afterwards; that is why RichEditText calls this before drawing its text.
        int height = textView.getLineHeight();
        int count = height;
        // Takes the first baseline as top padding plus text size.
        int baseline = (int) (textView.getPaddingTop() + textView.getTextSize());
        int paddingLeft = textView.getPaddingLeft();
        // As many lines are drawn as line heights fit, rounded up: a 250 px view with 60 px lines
        // gives 4.17, so five lines are drawn.
        float maxViewCount = (float) textView.getHeight() / height;
        int viewSize = 0;
        while (viewSize<maxViewCount) {
            canvas.drawLine(paddingLeft, baseline + linePosition, textView.getWidth() - textView.getPaddingRight(), baseline + linePosition, paint);
            baseline += count;
            viewSize++;
        }

        //TODO：设置整体画布的位移
        canvas.translate(0, textOffset);
    }
}
