/*
 * Fills the activity's insurance RecyclerView field from its layout, failing when the id is
 * missing or has another type. The single-argument constructor searches from the window's decor
 * view, and unbind nulls the field before the base bindings are released.
 */
package com.seltanex.soltefen.views.ImageTag.insurance;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InsuranceManageActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InsuranceManageActivity target;

  @UiThread
  public InsuranceManageActivity_ViewBinding(InsuranceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceManageActivity_ViewBinding(InsuranceManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mInsuranceRV = Utils.findRequiredViewAsType(source, R.id.rv_insurance, "field 'mInsuranceRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InsuranceManageActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInsuranceRV = null;

    super.unbind();
  }
}
