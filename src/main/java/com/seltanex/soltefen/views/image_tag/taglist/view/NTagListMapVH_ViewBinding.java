/*
 * Resolves the strip and thumbnail as required views and both shadow views as optional plain Views
 * into NTagListMapVH's fields. unbind nulls all four fields and throws IllegalStateException if it
 * is called a second time.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class NTagListMapVH_ViewBinding implements Unbinder {
	/**
	 * The target becomes null after unbind, which is how repeated calls are detected.
	 */
	public NTagListMapVH target;

	@UiThread
	public NTagListMapVH_ViewBinding(NTagListMapVH target, View source) {
		this.target = target;

		target.rvCity = ViewFinder.findRequiredView(source, R.id.rvCity, "field 'rvCity'", RecyclerView.class);
		target.ivOneImage = ViewFinder.findRequiredView(source, R.id.ivOneImage, "field 'ivOneImage'", ImageView.class);

		// The shadows are looked up as optional plain Views; the right shadow reuses the
		// rvCityShadow id.
		target.leftShadow = ViewFinder.findOptionalView(source, R.id.leftShadow, "field 'leftShadow'");
		target.rightShadow = ViewFinder.findOptionalView(source, R.id.rvCityShadow, "field 'rightShadow'");
	}

	@Override
	@CallSuper
	public void unbind() {
		NTagListMapVH target = this.target;
		// Guards against unbinding twice; target is cleared before the fields are nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvCity = null;
		target.ivOneImage = null;
		target.leftShadow = null;
		target.rightShadow = null;
	}
}
