/*
 * Draws ruled diary lines under the text. The constructor adds extra line spacing of two thirds of
 * the text size. onDraw paints one horizontal line per text line, starting Global.dpToPx(2) below
 * paddingTop plus the text size and stepping by lineHeight, then lets TextView draw the text over
 * them.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.seltanex.soltefen.Global;

public class TextViewDiary extends TextView {

	public TextViewDiary(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setLineSpacing(this.getTextSize() * 2 / 3, 1);
		this.setGravity(Gravity.TOP | Gravity.LEFT);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
	
		int lineHeight = this.getLineHeight();
		Paint mPaint = this.getPaint();
		mPaint.setColor(Color.rgb(240, 220, 190));

		int paddingtop = getPaddingTop();
		int paddingleft = getPaddingLeft();
		
		float textSize = this.getTextSize();
		float viewHeight = this.getHeight();
		int top = (int)(paddingtop + textSize);
		
		// Float division rounds the count up: height 300 and lineHeight 40 give 7.5, so eight
		// lines.
		for (int i = 0; i < viewHeight / lineHeight; i++) {
			canvas.drawLine(paddingleft, top + Global.dpToPx(2), this.getWidth() - getPaddingRight(), top  + Global.dpToPx(2), mPaint);
			top += lineHeight;
		}

		super.onDraw(canvas);
	}
}
