/*
 * Binds the optional action-bar toolbar from the window's decor view into the activity. unbind
 * clears that field and releases the target.
 */
package com.seltanex.soltefen.views.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;

public class AppCompatBaseActivity_ViewBinding implements Unbinder {
  private AppCompatBaseActivity target;

  @UiThread
  public AppCompatBaseActivity_ViewBinding(AppCompatBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppCompatBaseActivity_ViewBinding(AppCompatBaseActivity target, View source) {
    this.target = target;

    // Because the lookup is optional, the field stays null when the layout has no action_bar view,
    // instead of failing.
    target.mToolBarAsActionBar = Utils.findOptionalViewAsType(source, R.id.action_bar, "field 'mToolBarAsActionBar'", ToolbarCustom.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppCompatBaseActivity target = this.target;
    // unbind can run only once. The target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarAsActionBar = null;
  }
}
