/*
 * Binds the detail activity's views. The constructor looks up each required view under a source
 * view, which is the window's decor view when only the activity is given, and assigns it to the
 * activity's field. It also wires the detail row's clicks to toSeeDetail through a debouncing
 * listener. unbind nulls those fields and the listener, then lets the superclass clear the toolbar
 * bindings it owns.
 */
package com.seltanex.soltefen.views.insurance.insDetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class VipInsSpecificDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Held until unbind. Null marks the bindings as already cleared.
   */
  private VipInsSpecificDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View detailLayoutView;

  @UiThread
  public VipInsSpecificDetailActivity_ViewBinding(VipInsSpecificDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipInsSpecificDetailActivity_ViewBinding(final VipInsSpecificDetailActivity target,
      View source) {
    // The superclass binds its own views under the same source before the fields below are set.
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, when the layout lacks the id or holds a different view
    // type. A layout mismatch therefore fails at bind time rather than later as a null field.
    target.insNumberTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_noTV, "field 'insNumberTV'", TextView.class);
    target.insStateIV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_stateIV, "field 'insStateIV'", ImageView.class);
    target.insStartTimeTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_startTimeTV, "field 'insStartTimeTV'", TextView.class);
    target.insCloseTimeTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_closeTimeTV, "field 'insCloseTimeTV'", TextView.class);
    target.layoutStart = Utils.findRequiredViewAsType(source, R.id.layoutStart, "field 'layoutStart'", LinearLayout.class);
    target.layoutEnd = Utils.findRequiredViewAsType(source, R.id.layoutEnd, "field 'layoutEnd'", LinearLayout.class);
    target.insMoney2TV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_money2TV, "field 'insMoney2TV'", TextView.class);
    target.insMoney1TV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_money1TV, "field 'insMoney1TV'", TextView.class);
    target.babyNameTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_nameTV, "field 'babyNameTV'", TextView.class);
    target.babyGenderTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_genderTV, "field 'babyGenderTV'", TextView.class);
    target.babyIdTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_idTV, "field 'babyIdTV'", TextView.class);
    target.babyBirthdayTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_birthdayTV, "field 'babyBirthdayTV'", TextView.class);
    target.pNameTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_namePTV, "field 'pNameTV'", TextView.class);
    target.pIdTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_idPTV, "field 'pIdTV'", TextView.class);
    target.pPhoneTV = Utils.findRequiredViewAsType(source, R.id.insurance_detail_item_phonePTV, "field 'pPhoneTV'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.insurance_detail_item_detailLL, "method 'toSeeDetail'");
    detailLayoutView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap opens
    // the web page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSeeDetail();
      }
    });
  }

  @Override
  public void unbind() {
    VipInsSpecificDetailActivity target = this.target;
    // A second unbind call throws here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insNumberTV = null;
    target.insStateIV = null;
    target.insStartTimeTV = null;
    target.insCloseTimeTV = null;
    target.layoutStart = null;
    target.layoutEnd = null;
    target.insMoney2TV = null;
    target.insMoney1TV = null;
    target.babyNameTV = null;
    target.babyGenderTV = null;
    target.babyIdTV = null;
    target.babyBirthdayTV = null;
    target.pNameTV = null;
    target.pIdTV = null;
    target.pPhoneTV = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    detailLayoutView.setOnClickListener(null);
    detailLayoutView = null;

    // The superclass clears its own bindings last, after this class's fields are gone.
    super.unbind();
  }
}
