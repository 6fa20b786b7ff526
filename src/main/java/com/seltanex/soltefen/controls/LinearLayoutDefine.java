/*
 * Forwards every size change of this LinearLayout to one optional listener, passing only the new
 * and previous heights.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutDefine extends LinearLayout {
		
	private int height;
	private int oldheight;
	private OnSizedChangeListener mOnSizedChangeListener;
	
	public LinearLayoutDefine(Context context,AttributeSet attrs){
		super(context, attrs);
	}
	
	public LinearLayoutDefine(Context context) {
		super(context);
	}

	@Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Heights are stored before calling super and the listener; widths are neither kept nor
		// forwarded.
		height = h;
		oldheight = oldh;
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is reported until a listener is set, and setting null stops the reports.
        if(mOnSizedChangeListener != null){
        	mOnSizedChangeListener.onSizeChanged(this,height,oldheight);
        }
    }

	public void setOnSizedChangeListener(OnSizedChangeListener listener){
		mOnSizedChangeListener = listener;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Callback receiving the layout with its new and old heights in pixels; on the first layout
	 * the old height is 0.
	 */
	public interface OnSizedChangeListener{
		void onSizeChanged(LinearLayoutDefine layoutDefine,int height, int oldheight);
	}

}
