/*
 * Extends ScrollView to report position and direction to a single listener. Each touch event
 * compares getScrollY with lastScrollY, reports onScrollDown or onScrollUp and then the position.
 * After the finger lifts, a handler polls every 5 ms and keeps reporting until two reads match, so
 * movement that continues after release is still reported.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CommentScrollView extends ScrollView {
	private int lastScrollY;
	private OnScrollListener onScrollListener;
	
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public CommentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Re-posts itself only while the position changes; the first unchanged read ends the polling.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = getScrollY();
			if (null != onScrollListener) {
				onScrollListener.onScroll(scrollY);
			}
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				// Send one more delayed message
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int scrollY = this.getScrollY();
		if (null != onScrollListener) {
			// A smaller position than last time is reported as onScrollDown, a larger one as
			// onScrollUp; no change reports neither.
			if (lastScrollY > scrollY) {
				onScrollListener.onScrollDown();
			} else if (scrollY > lastScrollY) {
				onScrollListener.onScrollUp();
			}
			lastScrollY = this.getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnScrollListener {
		void onScroll(int scrollY);

		void onScrollUp();
		
		void onScrollDown();
	}
}
