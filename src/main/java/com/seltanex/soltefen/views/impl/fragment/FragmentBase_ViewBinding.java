/*
 * Binds the optional action_bar toolbar field of a FragmentBase and clears it again on unbind.
 */
package com.seltanex.soltefen.views.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;

public class FragmentBase_ViewBinding implements Unbinder {
  private FragmentBase target;

  @UiThread
  public FragmentBase_ViewBinding(FragmentBase target, View source) {
    this.target = target;

    // Optional lookup: the field is null when the layout has no action_bar, a case that
    // initToolbar checks for.
    target.mToolBarAsActionBar = Utils.findOptionalViewAsType(source, R.id.action_bar, "field 'mToolBarAsActionBar'", ToolbarCustom.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBase target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarAsActionBar = null;
  }
}
