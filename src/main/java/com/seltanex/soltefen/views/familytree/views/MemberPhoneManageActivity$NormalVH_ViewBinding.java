/*
 * Binds the phone text view and the prime-marker mask of a read-only phone row into the holder,
 * and clears both on unbind. The views carry no click handlers.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class MemberPhoneManageActivity$NormalVH_ViewBinding implements Unbinder {
  public MemberPhoneManageActivity.NormalVH target;

  @UiThread
  public MemberPhoneManageActivity$NormalVH_ViewBinding(MemberPhoneManageActivity.NormalVH target,
      View source) {
    this.target = target;

    target.mPhoneTV = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneTV'", TextView.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
  }

  @Override
  public void unbind() {
    MemberPhoneManageActivity.NormalVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields again.
    this.target = null;

    target.mPhoneTV = null;
    target.mask = null;
  }
}
