/*
 * Binds ResetPasswordActivity's tab strip and pager to their views by id, throwing at bind time if
 * either is missing or of the wrong type. unbind clears both and throws if called twice.
 */
package com.seltanex.soltefen.views.my_info.account_security.password;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.Utils;

public class ResetPasswordActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tl_password_type, "field 'mTableLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_password_reset, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the superclass releases its own bindings.
    target.mTableLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
