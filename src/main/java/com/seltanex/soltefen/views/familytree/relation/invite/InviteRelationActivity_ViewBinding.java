/*
 * Binds InviteRelationActivity's indicator, pager and invite button from a root view, and attaches
 * a debounced listener that calls the activity's onClick. On unbind it nulls those fields and
 * removes the listener before the superclass clears its own bindings.
 */
package com.seltanex.soltefen.views.familytree.relation.invite;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import velvenor.freedom.indicator.TabPageAnimIndicator;

public class InviteRelationActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
	private InviteRelationActivity target;

	/**
	 * Holds the button view so unbind can remove its listener.
	 */
	private View view2131362450;

	public InviteRelationActivity_ViewBinding(InviteRelationActivity target) {
		// Uses the window's decor view as the root, so the ids are searched across the whole
		// window.
		this(target, target.getWindow().getDecorView());
	}

	public InviteRelationActivity_ViewBinding(final InviteRelationActivity target, View source) {
		super(target, source);

		this.target = target;

		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageAnimIndicator.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
		View view;
		// A single lookup serves both the inviteBtn field and the click listener. castView then
		// checks that the view is a TextView.
		view = Utils.findRequiredView(source, R.id.btnInvite, "field 'inviteBtn' and method 'onClick'");
		target.inviteBtn = Utils.castView(view, R.id.btnInvite, "field 'inviteBtn'", TextView.class);
		view2131362450 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		InviteRelationActivity target = this.target;
		// A second unbind throws, because target is nulled on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.indicator = null;
		target.viewPager = null;
		target.inviteBtn = null;

		view2131362450.setOnClickListener(null);
		view2131362450 = null;

		super.unbind();
	}
}
