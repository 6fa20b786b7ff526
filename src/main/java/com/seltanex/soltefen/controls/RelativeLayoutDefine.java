/*
 * A RelativeLayout that records its newest and previous height in onSizeChanged and passes both to
 * a registered listener after every child draw. The listener therefore fires on each redraw, not
 * only on resizes, and gets the same pair again until the next size change.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutDefine extends RelativeLayout {

    private OnSizedChangeListener mOnSizedChangeListener;
    
    private int oldheight;
    
	private int height;

	public RelativeLayoutDefine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RelativeLayoutDefine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutDefine(Context context) {
		super(context);
	}

	@Override
	protected void dispatchDraw(android.graphics.Canvas canvas) {
		
		// Any exception from child drawing or from the listener is caught and ignored, so the
		// layout never propagates a draw failure.
		try {
			super.dispatchDraw(canvas);
			if(mOnSizedChangeListener != null){
				mOnSizedChangeListener.onSizeChanged(this, height, oldheight);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		height = h;
		this.oldheight = oldh;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setOnSizedChangeListener(OnSizedChangeListener mOnSizedChangeListener) {
		this.mOnSizedChangeListener = mOnSizedChangeListener;
	}

	public interface OnSizedChangeListener{		
		void onSizeChanged(RelativeLayoutDefine broad, int height, int oldheight);
	}
}
