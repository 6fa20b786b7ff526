/*
 * Butter Knife binding that finds the ViewStub and header TextView in the source view and stores
 * them in the fragment's fields, then clears them on unbind before the parent binding clears its
 * own.
 */
package com.seltanex.soltefen.views.milestone;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class HomeMilestoneFragment_ViewBinding extends FragmentBase_ViewBinding {
  private HomeMilestoneFragment target;

  @UiThread
  public HomeMilestoneFragment_ViewBinding(HomeMilestoneFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.noBabyVS = Utils.findRequiredViewAsType(source, R.id.layoutAddBaby, "field 'noBabyVS'", ViewStub.class);
    target.mHeaderTv = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'mHeaderTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMilestoneFragment target = this.target;
    // Unbinding twice fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noBabyVS = null;
    target.mHeaderTv = null;

    super.unbind();
  }
}
