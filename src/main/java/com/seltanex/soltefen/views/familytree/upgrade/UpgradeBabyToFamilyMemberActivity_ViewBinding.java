/*
 * Binds the activity's RecyclerView and button fields and routes button taps to clickUpgradeBtn
 * through a debouncing listener, on top of the parent toolbar binding. The constructor runs the
 * parent binding first. unbind clears this class's fields and listener, then calls the parent's
 * unbind last, and a repeat call throws.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class UpgradeBabyToFamilyMemberActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private UpgradeBabyToFamilyMemberActivity target;

  private View upgradeBtnView;

  @UiThread
  public UpgradeBabyToFamilyMemberActivity_ViewBinding(
      UpgradeBabyToFamilyMemberActivity target) {
    // The one-argument form searches the window's decor view, so it can find any view in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeBabyToFamilyMemberActivity_ViewBinding(
      final UpgradeBabyToFamilyMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRV = Utils.findRequiredViewAsType(source, R.id.upgrade_baby_to_family_member_rv, "field 'mRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upgrade_baby_to_family_member_btn, "field 'mBtn' and method 'clickUpgradeBtn'");
    target.mBtn = Utils.castView(view, R.id.upgrade_baby_to_family_member_btn, "field 'mBtn'", TextView.class);
    // The button is kept only so that unbind can detach its click listener.
    upgradeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpgradeBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeBabyToFamilyMemberActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice throws instead of clearing
    // things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mBtn = null;

    upgradeBtnView.setOnClickListener(null);
    upgradeBtnView = null;

    // The parent unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
