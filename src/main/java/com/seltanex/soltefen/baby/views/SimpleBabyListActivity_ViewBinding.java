/*
 * Looks up the activity's empty-state layout and list by id and stores them in its fields after
 * the parent binding has done its own lookups, then clears them on unbind.
 */
package com.seltanex.soltefen.baby.views;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class SimpleBabyListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
	private SimpleBabyListActivity target;

	@UiThread
	public SimpleBabyListActivity_ViewBinding(SimpleBabyListActivity target) {
		// The window's decor view serves as the root for the id lookups.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SimpleBabyListActivity_ViewBinding(SimpleBabyListActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_emptyView, "field 'mEmptyView'", LinearLayout.class);
		target.mRV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_RV, "field 'mRV'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		SimpleBabyListActivity target = this.target;
		// A second unbind throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEmptyView = null;
		target.mRV = null;

		// The parent's bindings are cleared only after this class's own fields.
		super.unbind();
	}
}
