/*
 * Finds the fragment's tip text and relation picker in the inflated view and assigns them to its
 * fields. On unbind it clears those fields so the fragment keeps no view references.
 */
package com.seltanex.soltefen.views.familytree.relation.edit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.RelationPickerGridView;

public class EditDirectFamilyFragment_ViewBinding extends FragmentBase_ViewBinding {
	private EditDirectFamilyFragment target;

	public EditDirectFamilyFragment_ViewBinding(EditDirectFamilyFragment target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws an exception naming the field if the layout lacks the id
		// or the view has a different type.
		target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
		target.relationPicker = Utils.findRequiredViewAsType(source, R.id.relationPicker, "field 'relationPicker'", RelationPickerGridView.class);
	}

	@Override
	public void unbind() {
		EditDirectFamilyFragment target = this.target;
		// Nulling target before clearing the fields makes a second unbind throw instead of running
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTip = null;
		target.relationPicker = null;

		super.unbind();
	}
}
