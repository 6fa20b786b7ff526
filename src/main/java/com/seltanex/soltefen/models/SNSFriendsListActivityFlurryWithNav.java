/*
 * Adds an alphabet sidebar and a floating letter overlay to the friends-list activity and fills
 * its adapter from the Facebook results. setContentView builds the overlay window and wires the
 * sidebar; touching a letter jumps the list to that section and shows the letter briefly. Group
 * results replace the adapter data and show or hide the sidebar by item count, while all-friends
 * results are appended, both run through the base class handler.
 */
package com.seltanex.soltefen.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.CommonCheckBoxWithNavAdapter;
import com.seltanex.soltefen.controls.MyLetterListView;

import java.util.List;

public abstract class SNSFriendsListActivityFlurryWithNav extends SNSFriendsListActivityFlurry implements AbsListView.OnScrollListener {
	
	private MyLetterListView navigate;
	private Handler contactHandler;
	private TextView overlay;  
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		
		// The overlay window is added here and must be removed in onDestroy.
		initOverlay();

		contactHandler = new Handler();
		
		navigate = (MyLetterListView)findViewById(R.id.nav_letter);
		navigate.setColor(Color.GRAY);
		/**
		 * 字母表顺序查找
		 */
		navigate.setOnTouchingLetterChangedListener(new LetterListView());
	}
	
	/**
	 * Visible range recorded on each scroll, from the first visible row up to but not including
	 * firstVisibleItem + visibleItemCount.
	 */
	private int currentStart = 0;
	private int currentEnd = 0;
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}
	
	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		currentStart = firstVisibleItem;
		currentEnd = firstVisibleItem + visibleItemCount;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on every resume, so the scroll range stays tracked.
		getListView().setOnScrollListener(this);
	}
	
	@Override
	protected void onDestroy() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Removes the overlay window that initOverlay added.
		wm.removeView(overlay);
		super.onDestroy();
	}
    
	/**
	 * 初始化顺序查找的分效果
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so the overlay never intercepts input to the list below
		// it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(overlay, lp);
	}
	
	/**
	 * 顺序查找
	 */
	private class LetterListView implements
	MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			// Jumps to the adapter section of the touched letter's first character.
			getListView().setSelection(
					getAdapter().getPositionForCharSection(s.charAt(0)));
			overlay.setText(s);
			overlay.setVisibility(View.VISIBLE);
			// Cancelling first restarts the timer, e.g. letters touched one second apart hide the
			// overlay 1.5 seconds after the second touch.
			contactHandler.removeCallbacks(overlayThread);
			contactHandler.postDelayed(overlayThread, 1500);
		}
	}
	
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
	
	private OverlayThread overlayThread = new OverlayThread();
	
	protected void setNavListVisible(int visible) {
		navigate.setVisibility(visible);
	}
	
	@Override
	protected void onResultFriendsListOnFacebook(final List<PeopleModel> tmpList, final Object GET_TYPE) {
		// Posted through the handler created in the base setContentView, so the adapter is only
		// changed on the UI thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				if((Integer)GET_TYPE==GET_FRIEND_GROUP){
					refreshListViewVisible();
					getFriendAdapter().updateDatasource(tmpList);
					// An empty group result hides the sidebar, and any items show it.
					if(getFriendAdapter().getCount()<=0){
						setNavListVisible(View.GONE);
					}else{
						setNavListVisible(View.VISIBLE);
					}
					hideProgressDialog();
				}else if((Integer)GET_TYPE==GET_FRIEND_ALL){
					// All-friends results are appended to the group data rather than replacing it,
					// and no dialog is hidden here.
					getFriendAdapter().addDatasource(tmpList);
				}
				
			}
		});
		
	}
	
	protected abstract CommonCheckBoxWithNavAdapter getAdapter();
	protected abstract ListView getListView();
}
