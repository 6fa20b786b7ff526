/*
 * Resolves the notification bar by id into NTagListHeaderVH's field; unbind nulls that field and
 * throws IllegalStateException if called again.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;

import binding.ViewFinder;

public class NTagListHeaderVH_ViewBinding implements Unbinder {

	/**
	 * The target becomes null after unbind, which is how repeated calls are detected.
	 */
	public NTagListHeaderVH target;

	@UiThread
	public NTagListHeaderVH_ViewBinding(NTagListHeaderVH target, View source) {
		this.target = target;

		target.vNotificationBar = ViewFinder.findRequiredView(source, R.id.vNotificationBar, "field 'vNotificationBar'", NotificationHintView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NTagListHeaderVH target = this.target;
		// Clearing target before the field makes every later unbind fail fast.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vNotificationBar = null;
	}
}
