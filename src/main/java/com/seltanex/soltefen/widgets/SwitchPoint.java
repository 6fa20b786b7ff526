/*
 * Draws a row of page indicator points inside an inflated container, one child view per point, and
 * marks the selected point by its enabled state. The count and theme come from XML attributes,
 * falling back to four points and the green theme. inflatePointView rebuilds the children whenever
 * setTotal changes the count, and setSelection then enables only the chosen point.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;

public class SwitchPoint extends LinearLayout {
	
	/**
	 * Theme values are read from the second styled attribute and pick the drawable for every
	 * point.
	 */
	private static final int THEME_GREEN = 0;
	private static final int THEME_WHITE = 1;
	private static final int THEME_BLUE_GRAY = 2;
	private static final int THEME_RED_GRAY = 3;
	private static final int THEME_YELLOW_DARK_HOLLOW_GRAY = 4;
	private static final int THEME_RECTANGLE_GRAY = 5;
	private static final int THEME_YELLOW_GRAY = 6;
	
	private static final int DEFAULT_POINT_SIZE = 4;
	
	private int total = DEFAULT_POINT_SIZE;
	private int themeType = THEME_GREEN;
	
	private final LayoutInflater mLayoutInflater;
	private final LinearLayout mainLayout;

	public SwitchPoint( Context context) {
		this(context, null);
	}
	
	public SwitchPoint( Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mLayoutInflater = LayoutInflater.from(context);
		mLayoutInflater.inflate(R.layout.switch_point_layout, this, true);
		
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SwitchPoint);
		// Attributes are read by position in the styleable: index 0 is the point count and index 1
		// is the theme.
		total = t.getInt(0, DEFAULT_POINT_SIZE);
		themeType = t.getInt(1, THEME_GREEN);
		t.recycle();
		
		inflatePointView();
	}

	public void setSelection(int index) {
		if(mainLayout == null)
			return;
		
		for(int i=0; i<mainLayout.getChildCount(); i++) {
			// Enabled is true only when i equals index, so an index outside 0..childCount-1 leaves
			// every point unselected. Children at or past total are hidden.
			mainLayout.getChildAt(i).setEnabled(index == i);
			if(i >= total) {
				mainLayout.getChildAt(i).setVisibility(View.GONE);
			}else {
				mainLayout.getChildAt(i).setVisibility(View.VISIBLE);
			}
		}
	}

	public void setTotal(int total) {
		this.total = total;
		inflatePointView();
	}
	
	public void inflatePointView() {
		
		if(mainLayout == null)
			return;

		mainLayout.removeAllViews();
		int size = total;
		for(int i=0; i<size; i++) {
			View view = mLayoutInflater.inflate(R.layout.switch_point_item, null);

			// The green theme has no case, so its points keep the image defined in the item
			// layout.
			switch (themeType) {
				case THEME_RECTANGLE_GRAY:
					((ImageView) view.findViewById(R.id.switchPoint_item_iv)).setImageResource(R.drawable.switch_point_grey_rectangle_theme);
					break;
				case THEME_WHITE:
					((ImageView) view.findViewById(R.id.switchPoint_item_iv)).setImageResource(R.drawable.switch_point_white_theme);
					break;
				case THEME_YELLOW_DARK_HOLLOW_GRAY:
					((ImageView) view.findViewById(R.id.switchPoint_item_iv)).setImageResource(R.drawable.switch_point_yellow_theme);
					break;
				case THEME_BLUE_GRAY:
					((ImageView) view.findViewById(R.id.switchPoint_item_iv)).setImageResource(R.drawable.switch_point_blue_gray_theme);
					break;
				case THEME_RED_GRAY:
					((ImageView) view.findViewById(R.id.switchPoint_item_iv)).setImageResource(R.drawable.switch_point_red_theme);
					break;
				case THEME_YELLOW_GRAY:
					((ImageView) view.findViewById(R.id.switchPoint_item_iv)).setImageResource(R.drawable.switch_point_yellow2_theme);
					break;
			}
			
			view.setVisibility(VISIBLE);
			view.setEnabled(false);
			mainLayout.addView(view);
		}
		
		// New points start disabled and the first one is enabled, so after a rebuild the selection
		// is back at index 0. A total of zero or less leaves the row empty.
		if(size > 0) {
			mainLayout.getChildAt(0).setEnabled(true);
		}
	}

}
