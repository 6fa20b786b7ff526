/*
 * Binds the activity's title TextView and card RecyclerView by id under a root view, on top of the
 * fields that ExtraToolbarBoundActivity_ViewBinding binds. unbind clears these two fields, then
 * lets the parent clear its own, and it may run only once.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class UpgradeBabyToFamilyMemberCardActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private UpgradeBabyToFamilyMemberCardActivity target;

  @UiThread
  public UpgradeBabyToFamilyMemberCardActivity_ViewBinding(UpgradeBabyToFamilyMemberCardActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeBabyToFamilyMemberCardActivity_ViewBinding(UpgradeBabyToFamilyMemberCardActivity target, View source) {
    // The parent binds its fields first. Any id missing from the layout makes
    // findRequiredViewAsType throw.
    super(target, source);

    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.upgrade_baby_to_family_member_card_title_tv, "field 'mTitleTV'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.upgrade_baby_to_family_member_card_title_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UpgradeBabyToFamilyMemberCardActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mRV = null;

    // The parent unbinds last, after this class has released its own fields.
    super.unbind();
  }
}
