/*
 * Shows three logical pages (0 to 2) on pager pages 0 and 1. setCurrentItem keeps the logical
 * index in mCurItem and puts page 2 on pager page 1, and getCurrentItem reads that index back.
 * Page changes reach mListener as logical indexes. When banScroll allows it, touch paging is
 * driven by drag distance.
 */
package com.seltanex.soltefen.controls.DrawerLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.seltanex.soltefen.helper.DeviceUtils;

public class AVVPScroll extends ViewPagerScroll {

	public static final int PAGE_1_AUDIO = 0;
	public static final int PAGE_2_VIDEO = 1;
	public static final int PAGE_3_PHOTO = 2;
	
	/**
	 * One fifth of the screen width in pixels, read once at class load; 1080 px gives 216.
	 */
	private final static int SCROLL_DISTANCE = DeviceUtils.screenWPixels * 1 / 5;

	private int mCurItem = 0;
	
	/**
	 * Set by setCurrentItem so that the next onPageSelected returns early and does not overwrite
	 * the mCurItem that setCurrentItem already stored.
	 */
	boolean is0To2 = false;
	boolean is1To0 = false;
	
	public AVVPScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int i) {
				if(is0To2) {
					is0To2 = false;
					return;
				}
				if(is1To0) {
					is1To0 = false;
					return;
				}
				mCurItem = i;
				if(mListener != null) mListener.onPageSelected(mCurItem);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	Float pressPositionX;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch paging runs only when banScroll is not -2 and is not the current page; on page 0
		// the pager's own swiping is used.
		if(banScroll != getCurrentItem() && banScroll != -2) {
			if(getCurrentItem() == 0) {
				return super.onTouchEvent(event);
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// 手动切换，缩小滚动的距离就能切换
				if (event.getX() - pressPositionX > SCROLL_DISTANCE) { // 右
					setCurrentItem(getCurrentItem() - 1);
				} else if (Math.abs(event.getX() - pressPositionX) > SCROLL_DISTANCE) {
					setCurrentItem(getCurrentItem() + 1);
				}
				pressPositionX = null;
				break;

			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_DOWN:
				if (pressPositionX == null) {
					pressPositionX = event.getX();
				}
				break;
			}
			return true;
		}
		return false;
	}

	@Override
	public int getCurrentItem() {
		int curItem = super.getCurrentItem();
		// Pager page 1 stands for logical page 1 or 2, so only page 0 is taken from the pager.
		if (curItem < 1) {
			mCurItem = curItem;
		}
		return mCurItem;
	}

	@Override
	public void setCurrentItem(int item) {
		is0To2 = mCurItem == 0 && item != 0;
		is1To0 = mCurItem != 0 && item == 0;
		mCurItem = item;
		if (item > 1) {
			if (mCurItem > 2) {
				mCurItem = 2;
			}
			super.setCurrentItem(1);
		} else {
			super.setCurrentItem(item);
		}
		if(mListener != null) mListener.onPageSelected(mCurItem);
	}

	public interface AVVPScrollListener{
		public void onPageSelected(int pos);
	}
	
	public AVVPScrollListener mListener;	
	public void setAVVPScrollListener(AVVPScrollListener listener) {
		this.mListener = listener;
	}
}
