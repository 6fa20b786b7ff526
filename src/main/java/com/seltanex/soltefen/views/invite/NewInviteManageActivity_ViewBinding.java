/*
 * Binds NewInviteManageActivity with ButterKnife. The constructor looks up the title text, title
 * layout and list from the given root and wires the skip button to onClick, and unbind reverses
 * this.
 */
package com.seltanex.soltefen.views.invite;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class NewInviteManageActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
	private NewInviteManageActivity target;

	private View view7f0902f6;

	@UiThread
	public NewInviteManageActivity_ViewBinding(NewInviteManageActivity target) {
		// Binds against the window's decor view, so it must run after the content view is set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NewInviteManageActivity_ViewBinding(final NewInviteManageActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.invite_manage_new_title_tv, "field 'mTitleTV'", TextView.class);
		target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
		target.mRV = Utils.findRequiredViewAsType(source, R.id.invite_manage_activity_rv, "field 'mRV'", RecyclerView.class);
		// The view is held in a field so unbind can detach its click listener.
		view7f0902f6 = Utils.findRequiredView(source, R.id.btn_skip, "method 'onClick'");
		// DebouncingOnClickListener drops taps that follow too closely, so one press calls onClick
		// once.
		view7f0902f6.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind() {
		NewInviteManageActivity target = this.target;
		// A second unbind throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleTV = null;
		target.titleLayout = null;
		target.mRV = null;

		view7f0902f6.setOnClickListener(null);
		view7f0902f6 = null;

		super.unbind();
	}
}
