/*
 * Finds the tip TextView and relation picker in the inflated view after the base binding, and
 * releases both on unbind. Each lookup throws if its id is missing or the view has another type.
 */
package com.seltanex.soltefen.views.familytree.relation.invite.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.RelationPickerGridView;

public class InviteRelativeFamilyFragment_ViewBinding extends FragmentBase_ViewBinding {
  private InviteRelativeFamilyFragment target;

  public InviteRelativeFamilyFragment_ViewBinding(InviteRelativeFamilyFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.relationPicker = Utils.findRequiredViewAsType(source, R.id.relationPicker, "field 'relationPicker'", RelationPickerGridView.class);
  }

  @Override
  public void unbind() {
    InviteRelativeFamilyFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first pass before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.relationPicker = null;

    super.unbind();
  }
}
