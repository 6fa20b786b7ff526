/*
 * Routes toast requests to one place: every variant ends in makeToast. makeToast shows the toast
 * only while the app is in the foreground and uses the application context. Most variants pass
 * through showToastOnMainThread, which posts to the main looper when called from another thread.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import config.BuildFlags;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.app.ActivityTracker;

import app.network.NetworkUtils;

public abstract class ToastUtils {

	/**
	 * 仅DEBUG包可以看到Toast
	 */
	public static void debugToast(CharSequence message) {
		if (BuildFlags.DEBUG) {
			showToastOnMainThread("[DEBUG可见]-" + message, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Calls makeToast on the current thread, with no hop to the main looper.
	 */
	public static void showToast(CharSequence text, int duration) {
		makeToast(text, duration);
	}

	/**
	 * Returns true when there is no connection, after showing the offline toast; false means
	 * connected.
	 */
	public static boolean checkNetworkOrToast() {
		if (!NetworkUtils.isConnected()) {
			showToastRes(2131954061);
			return true;
		}
		return false;
	}

	public static void showToastRes(int strId) {
		showToastText(Global.getStringResource(strId));
	}

	public static void showToastText(CharSequence text) {
		showToastOnMainThread(text, Toast.LENGTH_SHORT);
	}

	public static void showToastOnMainThread(CharSequence text, int duration) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// The posted runnable runs on the main thread, where the direct call inside showToast
			// is fine.
			new Handler(Looper.getMainLooper()).post(() -> showToast(text, duration));
		} else {
			makeToast(text, duration);
		}
	}

	public static void showLongToast(CharSequence text) {
		showToastOnMainThread(text, Toast.LENGTH_LONG);
	}

	public static void makeToast(CharSequence text, int duration) {
		if (ActivityTracker.getInstance().isAppInForeground()) {
			Toast.makeText(SolteFenApplication.getInstance2(), text, duration).show();
		}
	}

	/**
	 * A short toast of a string resource; see showToastRes.
	 */
	public static void show(int strId) {
		showToastRes(strId);
	}

	/**
	 * A short toast of the text; see showToastText.
	 */
	public static void show(String text) {
		showToastText(text);
	}

	public static void showText(String text) {
		showToastText(text);
	}
}
