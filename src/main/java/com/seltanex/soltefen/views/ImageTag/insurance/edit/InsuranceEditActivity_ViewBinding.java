/*
 * Connects InsuranceEditActivity's view fields to views found by id under a root view, and sends
 * clicks on the type row and the end-date row to its onClick. The one-argument constructor uses
 * the window's decor view as the root. unbind clears the fields and both click listeners, and it
 * can run only once.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InsuranceEditActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InsuranceEditActivity target;

  /**
   * Kept so that unbind can remove the click listener from the type row.
   */
  private View view7f0a0781;

  /**
   * Kept so that unbind can remove the click listener from the end-date row.
   */
  private View view7f0a0780;

  @UiThread
  public InsuranceEditActivity_ViewBinding(InsuranceEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceEditActivity_ViewBinding(final InsuranceEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mInsuranceNameEt = Utils.findRequiredViewAsType(source, R.id.et_insurance_name, "field 'mInsuranceNameEt'", EditText.class);
    target.mInsurancePhoneET = Utils.findRequiredViewAsType(source, R.id.et_insurance_phone, "field 'mInsurancePhoneET'", EditText.class);
    target.mInsuranceEndDateTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_end_date, "field 'mInsuranceEndDateTv'", TextView.class);
    target.mInsuranceTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_type, "field 'mInsuranceTypeTv'", TextView.class);
    // The type row is both a bound field and a click target, so the same view is cast to ViewGroup
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.insurance_type_btn, "field 'mInsuranceTypeLayout' and method 'onClick'");
    target.mInsuranceTypeLayout = Utils.castView(view, R.id.insurance_type_btn, "field 'mInsuranceTypeLayout'", ViewGroup.class);
    view7f0a0781 = view;
    // The debouncing listener suppresses repeated clicks in quick succession before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageRV = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'imageRV'", RecyclerView.class);
    target.mInsuranceRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_remark, "field 'mInsuranceRemarkTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.insurance_end_date_btn, "method 'onClick'");
    view7f0a0780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InsuranceEditActivity target = this.target;
    // A second unbind throws here instead of running into views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInsuranceNameEt = null;
    target.mInsurancePhoneET = null;
    target.mInsuranceEndDateTv = null;
    target.mInsuranceTypeTv = null;
    target.mInsuranceTypeLayout = null;
    target.imageRV = null;
    target.mInsuranceRemarkTv = null;

    view7f0a0781.setOnClickListener(null);
    view7f0a0781 = null;
    view7f0a0780.setOnClickListener(null);
    view7f0a0780 = null;

    // The superclass bindings are cleared last, after this class's own.
    super.unbind();
  }
}
