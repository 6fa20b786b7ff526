/*
 * A View that holds text, a colour and an orientation value, all set through initView, which also
 * builds the fill TextPaint; initView must run before resetTextSize. resetTextSize lowers the
 * paint's size by 5 at a time, recursing until its estimated character capacity of the bounds is
 * larger than the text length plus one row reserved for each newline.
 */
package com.seltanex.soltefen.views.ImageEdit.sticker.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class CustomTextView extends View {

	private TextPaint textPaint;
    private String text;
    private int oritation;
    private int color;
	private float defaultTextSize = 50;
    
    private float tempSize;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public CustomTextView(Context context) {
        super(context);
    }

    public void initView(int oritation, String text, int color) {
        this.oritation = oritation;
        this.text = text;
        this.color = color;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);
        textPaint.setColor(color);

    }

    private void resetTextSize(Rect bounds, String mText) {
        // Counts line breaks: "a\nb" splits into 2 parts, giving 1; split drops trailing empty
        // parts, so "a\n" gives 0.
        int newLineCount = mText.split("\n").length-1;
        int fontHeight = getFontHeight(textPaint);
        // Average width of one character at the current size, rounded up.
        int textWidth = (int) Math.ceil(textPaint.measureText(mText)/mText.length());
        int numberOfText = bounds.width() / textWidth;
        // Capacity is characters per row times the number of rows; 400×300 px bounds with 20 px
        // characters and 60 px lines give 20 × 5 = 100.
        int lengthOfText = numberOfText * (bounds.height() /fontHeight);

        // shrink the text until it fits into the bounds
        if((lengthOfText <= mText.length() + numberOfText*newLineCount)) {
            tempSize = tempSize - 5;
            textPaint.setTextSize(tempSize );
            resetTextSize(bounds, mText);
        }
    }
    private int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height is the font metrics' top-to-bottom span, rounded up, plus 2 px.
        return (int) Math.ceil(fm.bottom - fm.top) + 2;
    }
}
