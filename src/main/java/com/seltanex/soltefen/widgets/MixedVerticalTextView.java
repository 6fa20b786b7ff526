/*
 * Draws the text as one vertical column of runs. parseText splits the text into segments, and each
 * segment's size is measured once in init and again on each setText. Runs of Latin letters or
 * whitespace are rotated 90° clockwise; digits, punctuation and every other character stand
 * upright. onMeasure and onDraw walk the same segment list with the same advances, so the measured
 * height matches the drawn column.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MixedVerticalTextView extends AppCompatTextView {
    /**
     * Filled only by parseText, so the widths and heights reflect the paint at the time of the
     * last parse.
     */
    public final List<TextSegment> segments = new ArrayList<>();
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int lineSpacing = 0; // 汉字之间的基础间距

    public MixedVerticalTextView(Context context) {
        super(context);
        init();
    }

    public MixedVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MixedVerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textPaint.set(getPaint());
        // A quarter of the text size, worked out once here. For example, a 40px text size gives
        // 10px between segments.
        lineSpacing = (int)(textPaint.getTextSize() * 0.25f); // 动态调整间距
        parseText(getText().toString());
    }

    // 文本分段逻辑
    private void parseText(String text) {
        segments.clear();
        if (text == null || text.isEmpty()) return;

        textPaint.set(getPaint());
        // The alternatives, in order, match a run of ASCII letters, a run of digits, a run of
        // whitespace, one ASCII punctuation mark, or else any single character. For example, "Hi
        // 12你" splits into "Hi", " ", "12" and "你".
        Pattern pattern = Pattern.compile("([a-zA-Z]+)|([0-9]+)|([\\s]+)|(\\p{Punct})|(.)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            String segmentText = matcher.group();
            if (segmentText == null || segmentText.isEmpty()) continue;

            // Whitespace runs also count as Latin and are rotated. Digit runs do not, so "12" is
            // drawn upright as one block.
            boolean isLatin = segmentText.matches("[a-zA-Z\\s]+");
            float width = textPaint.measureText(segmentText);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Every segment gets the same height, because it comes from the font metrics and not
            // from the segment's own text.
            float height = fm.descent - fm.ascent; // 实际文字高度
            segments.add(new TextSegment(segmentText, isLatin, width, height));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so TextView's own text drawing is fully replaced, and an
        // empty text draws nothing.
        if (segments.isEmpty()) return;

        textPaint.set(getPaint());
        textPaint.setColor(getCurrentTextColor());

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The column is centred inside the padding, using the measured width.
        final float centerX = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2f; // 精确居中
        float currentY = getPaddingTop();

        for (TextSegment segment : segments) {
            if (segment.latin) {
                canvas.save();
                // Moves the origin to the column centre at the middle of the run's vertical
                // extent. After the rotation, the run's x axis points down the column.
                canvas.translate(centerX, currentY + segment.width / 2f);
                canvas.rotate(90); // 英文顺时针旋转

                // Starting at -width/2 makes the rotated run span from currentY to currentY +
                // width.
                float x = -segment.width / 2f; // 水平方向居中
                // Shifts the baseline so the band between ascent and descent is centred on the
                // column axis.
                float y = -0.5f * (fm.ascent + fm.descent); // 垂直方向基线校正

                canvas.drawText(segment.text, x, y, textPaint);
                canvas.restore();
                // A rotated run takes up its text width vertically.
                currentY = currentY + segment.width + lineSpacing;
            } else {
                float x = centerX - segment.width / 2f; // 汉字水平居中
                // ascent is negative, so the baseline sits below currentY by the height of the
                // ascent.
                float y = currentY - fm.ascent; // 基线调整
                canvas.drawText(segment.text, x, y, textPaint);
                currentY = currentY + segment.height + lineSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no segments, TextView's normal measuring is used.
        if (segments.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // 计算总高度
        int totalHeight = getPaddingTop() + getPaddingBottom();
        int maxLineWidth = 0;

        // Rotated runs add their width to the height and their height to the column width, and
        // upright runs do the reverse. lineSpacing is added only between segments. For example,
        // "AB" (width 50, height 40) then "中" (width 40, height 40) with spacing 10 gives a height
        // of 50 + 10 + 40 = 100 and a width of 40, plus padding. Each value is truncated to an
        // int.
        for (int i = 0; i < segments.size(); i++) {
            TextSegment segment = segments.get(i);
            if (segment.latin) {
                totalHeight += (int)segment.width;
                maxLineWidth = Math.max(maxLineWidth, (int)segment.height);
            } else {
                totalHeight += (int)segment.height;
                maxLineWidth = Math.max(maxLineWidth, (int)segment.width);
            }
            if (i < segments.size() - 1) {
                totalHeight += lineSpacing;
            }
        }

        // 设置测量尺寸
        int desiredWidth = maxLineWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps within an EXACTLY or AT_MOST size from the parent.
        setMeasuredDimension(
                resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec)
        );
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // TextView's constructor calls setText before this class's field initializers have run, so
        // textPaint is still null then. In that case parsing is left to init().
        if (textPaint != null) {
            parseText(text != null ? text.toString() : null);
            requestLayout();
            invalidate();
        }
    }

    /**
     * One run of text with its measured width and height in pixels. latin selects rotated drawing.
     */
    public static class TextSegment {
        public String text;
        public boolean latin;
        public float width;
        public float height;

        public TextSegment(String text, boolean latin, float width, float height) {
            this.text = text;
            this.latin = latin;
            this.width = width;
            this.height = height;
        }
    }
}
