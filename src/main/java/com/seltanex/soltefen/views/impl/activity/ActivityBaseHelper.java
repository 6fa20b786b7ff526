/*
 * Static lifecycle hooks that activities forward to. They do four things: record analytics on
 * resume and pause, show the app lock screen after time away, hide the keyboard on stop, and clear
 * dialogs on destroy. onPause writes the shared timestamp in Global.APP_LOCK_HOLDER, and onResume
 * reads it. That makes the pause-then-resume order what decides whether the lock screen is shown.
 * The remaining helpers choose the transition-aware variant of start and finish calls on Lollipop
 * and later.
 */
package com.seltanex.soltefen.views.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.views.StartAppLockActivity;
import com.umeng.analytics.MobclickAgent;

import velvenor.freedom.os.helper.ActivityDialogHelper;

public class ActivityBaseHelper {
	public static void onCreate(Activity activity, Bundle v) {
        // Passes the notification id from the launching intent to Notifier.targetRead; the extra
        // is null when the activity was not opened from a notification.
        Notifier.targetRead(activity, activity.getIntent().getStringExtra("notification_id"), "NOTIFICATION_ID_FROM_SERVER16842960");
        Global.initialize(activity);
	}

    public static void onStart(Activity activity){
    }

	public static void onRestart(Activity activity) {
		Global.initialize(activity);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);

		// show the lock screen again after 3 minutes away
		long currentTime = System.currentTimeMillis();
		// 180000 ms is 3 minutes. For example, if the activity paused at t and resumes at t +
		// 200000, the lock screen launches. The timestamp is then reset to now, so an immediate
		// second resume does not launch it again.
		if (Global.hasAppLock()
				&& 180000L < currentTime
				- Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME) {
			Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME = currentTime;
			Global.APP_LOCK_HOLDER.IS_UNLOCKING = true;
			StartAppLockActivity.launchActivity(context);
		}
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);

		// The pause time stored here is the reference that onResume measures against. Clearing
		// IS_UNLOCKING also ends the unlocking state set in onResume.
		if (Global.hasAppLock()) {
			Global.APP_LOCK_HOLDER.IS_UNLOCKING = false;
			Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME = System
					.currentTimeMillis();
		}
	}

	public static void onStop(Activity activity){
		if (activity == null)
			return;
        // The currently focused view may be null. hideSoftInput swallows any resulting exception,
        // so stopping never fails on this step.
        ActivityBaseHelper.hideSoftInput(activity, activity.getCurrentFocus());
    }

	public static void onDestroy(Activity activity) {
		ActivityDialogHelper.removeDialog(activity);
	}

	public static void startActivity(Context context, Intent intent, Bundle options){
		// The options bundle carries transition data. It is only passed from API 21 on and is
		// dropped on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			context.startActivity(intent, options);
		else
			context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			activity.startActivityForResult(intent, requestCode, options);
		else
			activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * On API 21 and later the activity finishes after its exit transition runs; older versions
	 * finish immediately.
	 */
	public static void finishActivity(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			activity.finishAfterTransition();
		else
			activity.finish();
	}

    public static void showInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v,InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View v){
        try {
            final InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any failure here, such as a null view, is silently ignored, so callers may pass
            // whatever view happens to have focus.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
