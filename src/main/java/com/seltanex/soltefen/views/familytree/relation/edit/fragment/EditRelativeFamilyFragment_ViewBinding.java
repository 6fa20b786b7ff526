/*
 * Wires EditRelativeFamilyFragment to its layout by finding the tip, the custom button and the
 * relation picker. It puts a debounced click listener on the custom button that forwards to the
 * fragment's onClick. On unbind it clears the fields and detaches that listener.
 */
package com.seltanex.soltefen.views.familytree.relation.edit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.RelationPickerGridView;

public class EditRelativeFamilyFragment_ViewBinding extends FragmentBase_ViewBinding {
	private EditRelativeFamilyFragment target;

	/**
	 * Kept so unbind can remove the listener from the same view it was set on.
	 */
	private View view2131362966;

	public EditRelativeFamilyFragment_ViewBinding(final EditRelativeFamilyFragment target, View source) {
		super(target, source);

		this.target = target;

		target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
		View view;
		// One lookup serves as both the customTv field and the click target, so the field and the
		// listener refer to the same view.
		view = Utils.findRequiredView(source, R.id.custom_tv, "field 'customTv' and method 'onClick'");
		target.customTv = Utils.castView(view, R.id.custom_tv, "field 'customTv'", TextView.class);
		view2131362966 = view;
		// DebouncingOnClickListener ignores taps that arrive before its reset runs, so a rapid
		// double tap yields one onClick and one event.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.relationPicker = Utils.findRequiredViewAsType(source, R.id.relationPicker, "field 'relationPicker'", RelationPickerGridView.class);
	}

	@Override
	public void unbind() {
		EditRelativeFamilyFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTip = null;
		target.customTv = null;
		target.relationPicker = null;

		// Removing the listener drops its reference to the fragment held through target.
		view2131362966.setOnClickListener(null);
		view2131362966 = null;

		super.unbind();
	}
}
