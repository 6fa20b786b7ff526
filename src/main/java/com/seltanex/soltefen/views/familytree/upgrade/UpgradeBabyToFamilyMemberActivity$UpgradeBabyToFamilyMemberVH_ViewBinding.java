/*
 * Binds one grid cell's avatar image and two text views to the holder's fields, and sends avatar
 * taps to clickAvatar through a debouncing listener. unbind clears those fields and detaches the
 * listener. Calling unbind a second time throws.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class UpgradeBabyToFamilyMemberActivity$UpgradeBabyToFamilyMemberVH_ViewBinding implements Unbinder {
  private UpgradeBabyToFamilyMemberActivity.UpgradeBabyToFamilyMemberVH target;

  private View avatarView;

  @UiThread
  public UpgradeBabyToFamilyMemberActivity$UpgradeBabyToFamilyMemberVH_ViewBinding(
      final UpgradeBabyToFamilyMemberActivity.UpgradeBabyToFamilyMemberVH target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so ButterKnife's error for
    // a missing view points at both.
    view = Utils.findRequiredView(source, R.id.upgrade_baby_to_family_member_vh_iv, "field 'vhiv' and method 'clickAvatar'");
    target.vhiv = Utils.castView(view, R.id.upgrade_baby_to_family_member_vh_iv, "field 'vhiv'", ImageView.class);
    // The avatar view is kept in a field only so that unbind can remove the click listener later.
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar(p0);
      }
    });
    target.vhtv = Utils.findRequiredViewAsType(source, R.id.upgrade_baby_to_family_member_vh_tv, "field 'vhtv'", TextView.class);
    target.vhtv2 = Utils.findRequiredViewAsType(source, R.id.upgrade_baby_to_family_member_vh_tv2, "field 'vhtv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeBabyToFamilyMemberActivity.UpgradeBabyToFamilyMemberVH target = this.target;
    // target is set to null just below, so a second unbind lands here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vhiv = null;
    target.vhtv = null;
    target.vhtv2 = null;

    // The listener is removed as well as the fields, because it captures target and would keep the
    // holder reachable through the view.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
