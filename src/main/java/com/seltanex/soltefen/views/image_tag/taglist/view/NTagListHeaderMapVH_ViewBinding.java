/*
 * Wires NTagListHeaderMapVH to its layout by resolving each view by id into the holder's fields,
 * reading the see-all string, and attaching click listeners that forward to clickMapBtn and
 * clickCity. unbind reverses this by nulling every view field, detaching both listeners and
 * dropping the target. A second unbind throws IllegalStateException.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class NTagListHeaderMapVH_ViewBinding implements Unbinder {
	/**
	 * A null target marks this binding as already cleared; unbind checks it.
	 */
	public NTagListHeaderMapVH target;

	/**
	 * The two clickable views are kept here so unbind can detach their listeners.
	 */
	public View mapBtnView;
	public View cityView;

	@UiThread
	public NTagListHeaderMapVH_ViewBinding(final NTagListHeaderMapVH holder, View source) {
		target = holder;

		holder.mapSubTitle = ViewFinder.findRequiredView(source, R.id.mapSubTitle, "field 'mapSubTitle'", TextView.class);
		holder.flPhoto = ViewFinder.findRequiredView(source, R.id.flPhoto, "field 'flPhoto'", FrameLayout.class);
		holder.photoIV = ViewFinder.findRequiredView(source, R.id.photoIV, "field 'photoIV'", ImageView.class);
		holder.mapMask = ViewFinder.findRequiredView(source, R.id.mapMask, "field 'mapMask'", TextView.class);

		// mapIV is looked up once and serves both as the holder's image field, after a cast to
		// ImageView, and as the click source.
		mapBtnView = ViewFinder.findOptionalView(source, R.id.mapIV, "field 'mapIV' and method 'clickMapBtn'");
		holder.mapIV = ViewFinder.castView(mapBtnView, R.id.mapIV,       "field 'mapIV'",         ImageView.class);
		mapBtnView.setOnClickListener(new ClickListener() {
			@Override
			public void handleClick(View v) {
				holder.clickMapBtn(v);
			}
		});

		holder.llBottom = ViewFinder.findRequiredView(source,           R.id.llBottom,       "field 'llBottom'",        ConstraintLayout.class);
		holder.rvCity = ViewFinder.findRequiredView(source,               R.id.rvCity,         "field 'rvCity'",         RecyclerView.class);
		// rvCityShadow is looked up as an optional plain View, with no cast.
		holder.rvCityShadow = ViewFinder.findOptionalView(source,         R.id.rvCityShadow,   "field 'rvCityShadow'");


		// rlNote has no holder field; it is looked up only to route its clicks to clickCity.
		cityView = ViewFinder.findOptionalView(source, R.id.rlNote, "method 'clickCity'");
		cityView.setOnClickListener(new ClickListener() {
			@Override
			public void handleClick(View v) {
				holder.clickCity(v);
			}
		});

		// watchAll is filled straight from the source view's resources, matching the holder's
		// @BindString.
		holder.watchAll = source.getContext().getResources().getString(R.string.report_see_all);
	}

	@Override
	@CallSuper
	public void unbind() {
		NTagListHeaderMapVH target = this.target;
		// Guards against unbinding twice; target is cleared before the fields so the guard holds
		// on any later call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mapSubTitle = null;
		target.flPhoto = null;
		target.photoIV = null;
		target.mapMask = null;
		target.mapIV = null;
		target.llBottom = null;
		target.rvCity = null;
		target.rvCityShadow = null;

		// Removing the listeners stops the views from keeping the holder reachable through the
		// anonymous ClickListener classes.
		mapBtnView.setOnClickListener(null);
		mapBtnView = null;

		cityView.setOnClickListener(null);
		cityView = null;
	}
}
