/*
 * A ViewPager whose touch paging is gated by banScroll. Both touch hooks defer to ViewPager only
 * when banScroll is neither -2 nor the current item, and refuse the event otherwise. With the
 * default of -2, swiping stays off until setBanScroll stores another value.
 */
package com.seltanex.soltefen.controls.DrawerLayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerScroll extends ViewPager {
	public int banScroll = -2;

	public ViewPagerScroll(Context context) {
		this(context, null);
	}

	public ViewPagerScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (banScroll != getCurrentItem() && banScroll != -2) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (banScroll != getCurrentItem() && banScroll != -2) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	public void setBanScroll(int banScroll) {
		this.banScroll = banScroll;
	}
}
