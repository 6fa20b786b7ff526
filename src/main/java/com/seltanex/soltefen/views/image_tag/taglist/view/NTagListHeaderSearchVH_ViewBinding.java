/*
 * Resolves the search box by id into NTagListHeaderSearchVH's field; unbind nulls that field and
 * throws IllegalStateException if it is called a second time.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.SearchEditLayout;

import binding.ViewFinder;

public class NTagListHeaderSearchVH_ViewBinding implements Unbinder {

	/**
	 * The target becomes null after unbind, which is how repeated calls are detected.
	 */
	public NTagListHeaderSearchVH target;

	@UiThread
	public NTagListHeaderSearchVH_ViewBinding(NTagListHeaderSearchVH target, View source) {
		this.target = target;

		target.searchEditLayout = ViewFinder.findRequiredView(source, R.id.edit_layout, "field 'searchEditLayout'", SearchEditLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NTagListHeaderSearchVH target = this.target;
		// Clearing target before the field makes every later unbind fail fast.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.searchEditLayout = null;
	}
}
