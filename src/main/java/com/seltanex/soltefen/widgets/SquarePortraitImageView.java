/*
 * An ImageView measured as a square, with its height taken from its width.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquarePortraitImageView extends AppCompatImageView {

	public SquarePortraitImageView(Context context) {
		super(context);
	}

	public SquarePortraitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquarePortraitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// 以宽度作为高度，保持正方形
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec for both also copies its mode, so an AT_MOST width bound limits
		// the height too.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
