/*
 * Connects RichLetterHeaderVH to its inflated views. The constructor looks up each required view
 * under source by id, casts it where a typed field needs it, and stores it in the holder's fields.
 * Six views get click listeners that call onClickView, and the member list gets a touch listener
 * that calls onRvTouch; those views are also kept in this object's own fields. unbind later nulls
 * the holder's fields and detaches those listeners, and it may run only once.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.widgets.NumberAnimTextView;
import com.raldevio.shop.R;

import binding.ClickListener;
import butterknife.internal.Utils;

public class RichLetterHeaderVH_ViewBinding implements Unbinder {
  /**
   * The holder that receives the views; unbind sets this to null to mark the bindings as cleared.
   */
  public RichLetterHeaderVH target;

  /**
   * Views with listeners are kept here, apart from the holder's fields, so unbind can still remove
   * the listeners after it has nulled those fields.
   */
  public View viewLayoutTo;

  public View viewMembers;

  public View viewTimeLayout;

  public View viewOfflineLayout;

  public View viewInsuranceTarget;

  public View viewInsurancePhone;

  /**
   * The back view has no field on the holder, so this is its only reference.
   */
  public View viewBack;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RichLetterHeaderVH_ViewBinding(final RichLetterHeaderVH target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when a required view is missing from
    // source, which makes construction fail.
    view = Utils.findRequiredView(source, R.id.layout_to, "field 'layoutTo' and method 'onClickView'");
    target.layoutTo = view;
    viewLayoutTo = view;
    // Each click is routed to onClickView with the clicked view, whose id selects the action
    // there.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivConsigneeEdit = Utils.findRequiredViewAsType(source, R.id.iv_consignee_edit, "field 'ivConsigneeEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_members, "field 'RVMembers' and method 'onRvTouch'");
    // castView checks that the view already found is a RecyclerView, so the same view serves both
    // the field and the touch listener.
    target.RVMembers = Utils.castView(view, R.id.rv_members, "field 'RVMembers'", RecyclerView.class);
    viewMembers = view;
    // onRvTouch's result is returned unchanged; it is false, so the list still handles the touch
    // itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onRvTouch(p0, p1);
      }
    });
    target.layoutMoreCount = Utils.findRequiredView(source, R.id.layoutMoreCount, "field 'layoutMoreCount'");
    target.tvMoreCount = Utils.findRequiredViewAsType(source, R.id.tvMoreCount, "field 'tvMoreCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'timeLayout' and method 'onClickView'");
    target.timeLayout = Utils.castView(view, R.id.time, "field 'timeLayout'", LinearLayout.class);
    viewTimeLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_layout, "field 'offlineLayout' and method 'onClickView'");
    target.offlineLayout = Utils.castView(view, R.id.offline_layout, "field 'offlineLayout'", LinearLayout.class);
    viewOfflineLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacyLayout'", LinearLayout.class);
    target.layoutInsurance = Utils.findRequiredView(source, R.id.layout_insurance, "field 'layoutInsurance'");
    target.mIconTV = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'mIconTV'", TextView.class);
    target.mTimeTV1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTimeTV1'", TextView.class);
    target.mTimeTV2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTimeTV2'", TextView.class);
    target.tvOfflineDays = Utils.findRequiredViewAsType(source, R.id.tv_offline_days, "field 'tvOfflineDays'", TextView.class);
    target.ivOfflineEdit = Utils.findRequiredViewAsType(source, R.id.ivOfflineEdit, "field 'ivOfflineEdit'", ImageView.class);
    target.editIV = Utils.findRequiredViewAsType(source, R.id.editIV, "field 'editIV'", ImageView.class);
    target.privacyArrowIV = Utils.findRequiredViewAsType(source, R.id.privacyArrowIV, "field 'privacyArrowIV'", ImageView.class);
    target.mPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.privacy_btn, "field 'mPrivacyBtn'", Spinner.class);
    target.tvInsuranceAmount = Utils.findRequiredViewAsType(source, R.id.tv_insurance_amount, "field 'tvInsuranceAmount'", NumberAnimTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_insurance_target, "field 'tvInsuranceTarget' and method 'onClickView'");
    target.tvInsuranceTarget = Utils.castView(view, R.id.tv_insurance_target, "field 'tvInsuranceTarget'", TextView.class);
    viewInsuranceTarget = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_insurance_phone, "field 'tvInsurancePhone' and method 'onClickView'");
    target.tvInsurancePhone = Utils.castView(view, R.id.tv_insurance_phone, "field 'tvInsurancePhone'", TextView.class);
    viewInsurancePhone = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvInsuranceBenefit = Utils.findRequiredViewAsType(source, R.id.tv_insurance_benefit, "field 'tvInsuranceBenefit'", TextView.class);
    target.tvInsuranceTip = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tip, "field 'tvInsuranceTip'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // onClickView's switch has no case for this id, so a click here only hides the keyboard, and
    // only while editable.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RichLetterHeaderVH target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Holder fields are cleared first; the views with listeners stay reachable through this
    // object's fields for the steps that follow.
    target.layoutTo = null;
    target.ivConsigneeEdit = null;
    target.RVMembers = null;
    target.layoutMoreCount = null;
    target.tvMoreCount = null;
    target.tvName = null;
    target.timeLayout = null;
    target.offlineLayout = null;
    target.privacyLayout = null;
    target.layoutInsurance = null;
    target.mIconTV = null;
    target.mTimeTV1 = null;
    target.mTimeTV2 = null;
    target.tvOfflineDays = null;
    target.ivOfflineEdit = null;
    target.editIV = null;
    target.privacyArrowIV = null;
    target.mPrivacyBtn = null;
    target.tvInsuranceAmount = null;
    target.tvInsuranceTarget = null;
    target.tvInsurancePhone = null;
    target.tvInsuranceBenefit = null;
    target.tvInsuranceTip = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Each listener is removed so the view no longer calls into the holder, then the reference is
    // dropped.
    viewLayoutTo.setOnClickListener(null);
    viewLayoutTo = null;
    viewMembers.setOnTouchListener(null);
    viewMembers = null;
    viewTimeLayout.setOnClickListener(null);
    viewTimeLayout = null;
    viewOfflineLayout.setOnClickListener(null);
    viewOfflineLayout = null;
    viewInsuranceTarget.setOnClickListener(null);
    viewInsuranceTarget = null;
    viewInsurancePhone.setOnClickListener(null);
    viewInsurancePhone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
