/*
 * Connects BravavanCmtDialog's spacer and comment bar to its fields, and a root-area click to
 * clickRoot; unbind undoes both. The one-argument constructor binds against the window's decor
 * view. unbind can run once, and a second call throws.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class BravavanCmtDialog_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
	private BravavanCmtDialog target;

	private View rootView;

	public BravavanCmtDialog_ViewBinding(BravavanCmtDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	public BravavanCmtDialog_ViewBinding(final BravavanCmtDialog res, View view) {
		super(res, view);
		this.target = res;

		res.mFakeView = Utils.findRequiredView(view, R.id.bravavan_cmt_fake, "field 'mFakeView'");
		res.mCmtBar = Utils.findRequiredViewAsType(view, R.id.bravavan_cmt_dialog_bar, "field 'mCmtBar'", BravaVanCmtBar.class);

		rootView = Utils.findRequiredView(view, R.id.bravavan_cmt_dialog_root, "method 'clickRoot'");
		// Butter Knife's debouncing listener ignores further clicks until the current one has been
		// handled, so a rapid double tap runs clickRoot once.
		rootView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				res.clickRoot();
			}
		});
	}

	@Override
	public void unbind() {
		BravavanCmtDialog res = target;
		if (res == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing target first is what makes a second unbind call hit the exception above.
		target = null;

		res.mFakeView = null;
		res.mCmtBar = null;

		// Removing the listener stops the root view from holding a reference to the dialog.
		rootView.setOnClickListener(null);
		rootView = null;

		super.unbind();
	}
}
