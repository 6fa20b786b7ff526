/*
 * Connects the header holder's title and count views by id and forwards debounced taps on the add
 * button to addClick. The button is not a field of the holder, so its only reference lives here;
 * unbind uses it to detach the listener. unbind also clears both text fields and throws if it is
 * called again after the bindings are cleared.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InsuranceManageHeaderVH_ViewBinding implements Unbinder {
  private InsuranceManageHeaderVH target;

  private View addBtnView;

  public InsuranceManageHeaderVH_ViewBinding(final InsuranceManageHeaderVH target, View source) {
    this.target = target;

    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_title, "field 'mNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance_num, "field 'mNumTv'", TextView.class);
    // Only the click handler needs this view, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'addClick'");
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
  }

  @Override
  public void unbind() {
    InsuranceManageHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mNumTv = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
