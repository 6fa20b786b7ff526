/*
 * Connects InsuranceItemVH's annotated fields to views in its item layout and forwards taps on the
 * root layout and the phone text to the holder's onClick. The constructor looks up each view by id
 * and throws if a required view is absent or of the wrong type. unbind clears the fields and click
 * listeners and may run only once per binding.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InsuranceItemVH_ViewBinding implements Unbinder {
  private InsuranceItemVH target;

  /**
   * Kept here so unbind can detach the click listeners after the holder's own fields are nulled.
   */
  private View insuranceLayoutView;
  private View mInsurancePhoneView;

  public InsuranceItemVH_ViewBinding(final InsuranceItemVH target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", ViewGroup.class);
    // The root view is both a field and a click source, so it is found once, then cast and wired.
    view = Utils.findRequiredView(source, R.id.root_layout, "field 'insuranceLayout' and method 'onClick'");
    target.insuranceLayout = Utils.castView(view, R.id.root_layout, "field 'insuranceLayout'", ViewGroup.class);
    insuranceLayoutView = view;
    // The debouncing listener ignores rapid repeat taps before calling the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInsuranceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_name, "field 'mInsuranceNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_insurance_phone, "field 'mInsurancePhoneTv' and method 'onClick'");
    target.mInsurancePhoneTv = Utils.castView(view, R.id.tv_insurance_phone, "field 'mInsurancePhoneTv'", TextView.class);
    mInsurancePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInsuranceEndDateTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_end_date, "field 'mInsuranceEndDateTv'", TextView.class);
    target.mInsuranceRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_remark, "field 'mInsuranceRemarkTv'", TextView.class);
    target.mInsuranceImageNumTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mInsuranceImageNumTv'", TextView.class);
    // The three slot views are collected in order, with nulls dropped. All three are required, so
    // the array holds exactly the three slots that showImage loops over.
    target.images = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'images'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'images'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'images'", ImageView.class));
  }

  @Override
  public void unbind() {
    InsuranceItemVH target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.insuranceLayout = null;
    target.mInsuranceNameTv = null;
    target.mInsurancePhoneTv = null;
    target.mInsuranceEndDateTv = null;
    target.mInsuranceRemarkTv = null;
    target.mInsuranceImageNumTv = null;
    target.images = null;

    // Detaching listeners stops taps from reaching a holder whose fields are now null.
    insuranceLayoutView.setOnClickListener(null);
    insuranceLayoutView = null;
    mInsurancePhoneView.setOnClickListener(null);
    mInsurancePhoneView = null;
  }
}
