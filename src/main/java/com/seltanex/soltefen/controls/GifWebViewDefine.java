/*
 * A WebView for showing GIFs, with scroll bars hidden, a dark background, single-column layout and
 * long clicks disabled. Its measured size can be pinned to exact pixel values, which overrides
 * whatever size the WebView would work out for itself.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seltanex.soltefen.R;

public class GifWebViewDefine extends WebView {
	
	public GifWebViewDefine(Context context) {
		this(context, null);
	}
	
	public GifWebViewDefine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
	
	private void init(){
    	setHorizontalScrollBarEnabled(false);
    	setVerticalScrollBarEnabled(false);
        setBackgroundColor(getResources().getColor(R.color.dark));
        
        WebSettings settings = getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        setLongClickable(false);
        setBackgroundColor(getResources().getColor(R.color.dark));
		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    }
	
	/**
	 * A value of -1 means the size is not set. Both fields must be non-negative before onMeasure
	 * will use them.
	 */
	private int width = -1;
	private int height = -1;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//这里需要重新计算大小 
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size is pinned only when both values are set; if either one is still -1, the size
		// from super stands. A pinned size of 0 by 0 is allowed and makes the view empty.
		if(width >= 0 && height >= 0)
			this.setMeasuredDimension(width, height);
	}
	
	/**
	 * This only stores the values, and they take effect on the next measure pass. For example,
	 * setMeasureSpec(300, 200) makes every later measure report 300 by 200 pixels, whatever the
	 * parent asks for.
	 */
	public void setMeasureSpec(int w, int h){
		width = w;
		height = h;
	}
}
