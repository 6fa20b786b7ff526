/*
 * Shows app toasts built from a custom layout on the UI thread, using shared static state to
 * throttle them. Every call through the private show records the last text and time. toastSingle
 * adds a per-key interval on top of the same three-second gap, while showCenter bypasses both
 * checks.
 */
package com.seltanex.soltefen.widgets;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThreadHelper;

import me.garvanor.foundation.helper.LogHelper;

public class THToast {
	private static String latestToast;
	private static long latestToastTime;


	/**
	 * Returns true when no network is available, after asking for the offline toast, which the
	 * throttling may still drop.
	 */
	public static boolean networkErrorShow() {
		if(!NetworkUtils.isNetAvailable()) {
			THToast.show(R.string.prompt_network_off);
			return true;
		}
		return false;
	}

	public static void show(int stringID) {
		show(Global.getString(stringID));
	}
	
	public static void show(CharSequence msg) {
		show(msg, null, Toast.LENGTH_SHORT);
	}

	/** A short toast on the given background drawable. */
	public static void show(CharSequence msg, Drawable bg) {
		show(msg, bg, Toast.LENGTH_SHORT);
	}
	
	private static void show(final CharSequence msg, final Drawable bg, final int longDelay) {
		long currentTime = System.currentTimeMillis();
		// A toast is dropped when its text equals the last shown one, however old that was, or
		// when less than 3000 ms have passed since the last shown toast. For example, A at 0 ms
		// shows, B at 2000 ms is dropped, B at 3500 ms shows, and B again at 10000 ms is dropped.
		if(msg==null || msg.equals(latestToast) || currentTime-latestToastTime < 3000L) {
			return;
		}else {
			latestToastTime = currentTime;
		}
		latestToast = msg.toString();
		ThreadHelper.runOnUI(new Runnable() {
			
			@Override
			public void run() {
				try {
					LayoutInflater inflater = LayoutInflater.from(FacebookSdk.getApplicationContext());
					View toastLayout = inflater.inflate(R.layout.toast_for_soltefen, null);
					TextView contentTV = (TextView) toastLayout.findViewById(R.id.toast_contentTV);
					contentTV.setText(msg);
					// With a background, the text view becomes a fixed 35 dp tall with 16 dp side
					// padding and a small negative top padding.
					if(bg!=null) {
						contentTV.setBackground(bg);
						FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentTV.getLayoutParams();
						contentParams.height = (int) DeviceUtils.dpToPx(35);
						contentTV.setLayoutParams(contentParams);
						contentTV.setPadding((int)DeviceUtils.dpToPx(16), -(int)DeviceUtils.dpToPx(2), (int)DeviceUtils.dpToPx(16), 0);
					}
					Toast toastCompat = new Toast(FacebookSdk.getApplicationContext());
					toastCompat.setDuration(longDelay);
					toastCompat.setView(toastLayout);
					toastCompat.show();
				} catch (Exception ex) {
					LogHelper.e("ToastErr:"+ex.getMessage());
				}

			}
		});
		
	}

	public static void debugShow(CharSequence msg) {
	}
	
	public static void showCenter(final int msgStringID) {
		ThreadHelper.runOnUI(new Runnable() {
			
			@Override
			public void run() {
				try {
					LayoutInflater inflater = LayoutInflater.from(FacebookSdk.getApplicationContext());
					View toastLayout = inflater.inflate(R.layout.toast_for_soltefen, null);
					TextView contentTV = (TextView) toastLayout.findViewById(R.id.toast_contentTV);
					contentTV.setText(Global.getString(msgStringID));

					Toast toastCompat = new Toast(FacebookSdk.getApplicationContext());
					toastCompat.setGravity(Gravity.CENTER, 0, 0);
					// Duration 0 is Toast.LENGTH_SHORT.
					toastCompat.setDuration(0);
					toastCompat.setView(toastLayout);
					toastCompat.show();
				} catch (Exception ex) {
					LogHelper.e("X:"+ex.getMessage());
				}
			}
		});
	}
	
	private static final java.util.Map<String, Long> singleToastTimes = new java.util.HashMap<>();

	/**
	 * Shows the text at most once per intervalMs for the given key (e.g. a repeated network-quality
	 * warning); a call within the interval of the last shown one with that key is dropped.
	 */
	public static void toastSingle(String key, long intervalMs, int stringID) {
		long now = System.currentTimeMillis();
		synchronized (singleToastTimes) {
			Long last = singleToastTimes.get(key);
			// A key is shown only if its own interval has passed and the global three-second gap
			// since the last toast also holds. For example, with intervalMs 60000, a second call
			// at 30000 ms is dropped.
			if ((last != null && now - last < intervalMs) || now - latestToastTime < 3000L) {
				return;
			}
			singleToastTimes.put(key, now);
		}
		// The key's own interval replaces the "same text as the last toast" check.
		latestToast = null;
		show(Global.getString(stringID));
	}

	public static void showLong(CharSequence msg) {
		show(msg, null, Toast.LENGTH_LONG);
	}
}
