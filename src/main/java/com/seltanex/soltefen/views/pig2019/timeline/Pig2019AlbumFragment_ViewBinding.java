/*
 * Attaches the fragment's view fields to views looked up by id under the given root, and gives
 * some views debounced click listeners that forward to the fragment's handler methods. The
 * constructor does all lookups and wiring, and unbind later reverses it by nulling the target's
 * fields and detaching every listener it set. Each view that got a listener is also kept in a
 * field here, so unbind can reach it after the target's fields are cleared. Unbind can run once
 * per binding, because it nulls target and rejects a later call.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;

public class Pig2019AlbumFragment_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; null means the bindings were already cleared, which unbind checks.
	 */
	private Pig2019AlbumFragment target;

	/**
	 * These keep every view given a click listener so unbind can detach it; btn_notification and
	 * the two empty-state buttons have no target field, so these are their only references.
	 */
	private View view7f0908ad;
	private View view7f090285;
	private View view7f090291;
	private View view7f090a0f;
	private View view7f090e04;
	private View view7f090a10;

	public Pig2019AlbumFragment_ViewBinding(final Pig2019AlbumFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is absent under source or the view is not of the
		// given class; the quoted text names the field in that error.
		target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
		target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ViewGroup.class);
		// mFAB is a plain View, so no cast is needed; its clicks go to clickFAB.
		view = Utils.findRequiredView(source, R.id.member_timeline_fab, "field 'mFAB' and method 'clickFAB'");
		target.mFAB = view;
		view7f0908ad = view;
		// DebouncingOnClickListener calls doClick only for clicks it does not filter as repeats,
		// so a fast double tap reaches the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickFAB(p0);
			}
		});
		target.mSRL = Utils.findRequiredViewAsType(source, R.id.pig_2019_album_main_srl, "field 'mSRL'", SwipeRefreshLayout.class);
		target.mainRV = Utils.findRequiredViewAsType(source, R.id.pig_2019_album_main_rv, "field 'mainRV'", RecyclerView.class);
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.pig_2019_album_empty, "field 'emptyView'", ViewGroup.class);
		target.clPhotoOrder = Utils.findRequiredView(source, R.id.cl_photo_order, "field 'clPhotoOrder'");
		target.ivPhotoOrderBabyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_photo_order_baby_avatar, "field 'ivPhotoOrderBabyAvatar'", ImageView.class);
		target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", android.widget.TextView.class);
		// btnManage, tvNotification and btn_notification all share OnClick, so that handler must
		// tell them apart by the view it receives.
		view = Utils.findRequiredView(source, R.id.btn_manager, "field 'btnManage' and method 'OnClick'");
		target.btnManage = view;
		view7f090285 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		target.redPoint = Utils.findRequiredView(source, R.id.iv_new_timeline, "field 'redPoint'");
		target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_notification, "field 'tvNotification' and method 'OnClick'");
		// Lookup and cast are split because the untyped view is also stored for listener removal;
		// castView throws if it is not a TextView.
		target.tvNotification = Utils.castView(view, R.id.tv_notification, "field 'tvNotification'", android.widget.TextView.class);
		view7f090e04 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", android.widget.TextView.class);
		target.abAvatar = Utils.findRequiredViewAsType(source, R.id.timeline_ab_avatar, "field 'abAvatar'", ImageView.class);
		target.timelineMaskView = Utils.findRequiredViewAsType(source, R.id.timeline_mask_view, "field 'timelineMaskView'", TimelineMaskView.class);
		// Only a listener is attached here; the fragment keeps no field for this view.
		view = Utils.findRequiredView(source, R.id.btn_notification, "method 'OnClick'");
		view7f090291 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		// The two empty-state buttons route to separate handlers, clickAddBaby and clickAddFamily.
		view = Utils.findRequiredView(source, R.id.pig_2019_album_empty_btn, "method 'clickAddBaby'");
		view7f090a0f = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickAddBaby(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.pig_2019_album_empty_btn2, "method 'clickAddFamily'");
		view7f090a10 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickAddFamily(p0);
			}
		});
	}

	@Override
	public void unbind() {
		Pig2019AlbumFragment target = this.target;
		// A second call throws instead of passing silently, because the first call nulls target.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the fragment's view fields read null, so fragment code must not touch them
		// past unbind.
		target.rootView = null;
		target.clTitle = null;
		target.mFAB = null;
		target.mSRL = null;
		target.mainRV = null;
		target.emptyView = null;
		target.clPhotoOrder = null;
		target.ivPhotoOrderBabyAvatar = null;
		target.tvOrderStatus = null;
		target.btnManage = null;
		target.redPoint = null;
		target.tvBadge = null;
		target.tvNotification = null;
		target.tvTitle = null;
		target.abAvatar = null;
		target.timelineMaskView = null;

		// Removing the listeners drops the views' references to the anonymous listeners, each of
		// which captures the target.
		view7f0908ad.setOnClickListener(null);
		view7f0908ad = null;
		view7f090285.setOnClickListener(null);
		view7f090285 = null;
		view7f090e04.setOnClickListener(null);
		view7f090e04 = null;
		view7f090291.setOnClickListener(null);
		view7f090291 = null;
		view7f090a0f.setOnClickListener(null);
		view7f090a0f = null;
		view7f090a10.setOnClickListener(null);
		view7f090a10 = null;
	}
}
