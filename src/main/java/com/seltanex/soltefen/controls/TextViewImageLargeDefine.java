/*
 * Can skip drawing its text for exactly one frame, and reports its last recorded heights from
 * every draw. onSizeChanged stores the new and old heights. setFlagVisible(true) makes the next
 * onDraw skip TextView's drawing and clear the flag. Each onDraw, skipped or not, passes the
 * stored heights to the listener if one is set.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewImageLargeDefine extends TextView {

	private boolean FlagVisible = false;
	private OnSizedChangeListener mOnSizedChangeListener;

	private int height;
	private int oldheight;

	public TextViewImageLargeDefine(Context context) {
		super(context);
	}

	public TextViewImageLargeDefine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewImageLargeDefine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		height = h;
		oldheight = oldh;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setOnSizedChangeListener(OnSizedChangeListener listener) {
		mOnSizedChangeListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!FlagVisible) {
			super.onDraw(canvas);
		} else {
			FlagVisible = false;
		}
		// Both heights stay zero until the first onSizeChanged call.
		if (mOnSizedChangeListener != null)
			mOnSizedChangeListener.onSizeChanged(this, height, oldheight);
	}

	public void setFlagVisible(boolean flagVisible) {
		this.FlagVisible = flagVisible;
	}

	public interface OnSizedChangeListener {
		void onSizeChanged(TextViewImageLargeDefine txv, int newHeight, int oldHeight);
	}
}
