/*
 * Binds InsuranceReadActivity's views from its layout and wires the phone view's click to the
 * activity's onClick; unbind undoes all of it.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.create;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InsuranceReadActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InsuranceReadActivity target;

  /**
   * Kept so unbind can detach the click listener from the phone view.
   */
  private View view7f0a09da;

  public InsuranceReadActivity_ViewBinding(InsuranceReadActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceReadActivity_ViewBinding(final InsuranceReadActivity target, View source) {
    // The base binding runs first and binds its own views before this class's fields.
    super(target, source);

    this.target = target;

    target.mInsuranceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_name, "field 'mInsuranceNameTv'", TextView.class);
    // One lookup serves both the field and the click binding. A missing required view makes the
    // lookup throw with this description.
    View view = Utils.findRequiredView(source, R.id.tv_insurance_phone, "field 'mInsurancePhoneTv' and method 'onClick'");
    target.mInsurancePhoneTv = Utils.castView(view, R.id.tv_insurance_phone, "field 'mInsurancePhoneTv'", TextView.class);
    view7f0a09da = view;
    // The debouncing listener drops clicks that follow too closely, so a quick double tap triggers
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mInsuranceEndDateTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_end_date, "field 'mInsuranceEndDateTv'", TextView.class);
    target.mInsuranceTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_type, "field 'mInsuranceTypeTv'", TextView.class);
    target.imageRV = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'imageRV'", RecyclerView.class);
    target.mInsuranceRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_remark, "field 'mInsuranceRemarkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InsuranceReadActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInsuranceNameTv = null;
    target.mInsurancePhoneTv = null;
    target.mInsuranceEndDateTv = null;
    target.mInsuranceTypeTv = null;
    target.imageRV = null;
    target.mInsuranceRemarkTv = null;

    view7f0a09da.setOnClickListener(null);
    view7f0a09da = null;

    // The base class is unbound last, after this class's fields and listener are cleared.
    super.unbind();
  }
}
