/*
 * Links the warning dialog's tvVipWarnContent and pgbSpace fields to the views with those ids in
 * the dialog's window. Both fields are cleared on unbind, so the dialog no longer refers to those
 * views.
 */
package com.seltanex.soltefen.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class DialogVipStartWarn_ViewBinding implements Unbinder {
  private DialogVipStartWarn target;

  @UiThread
  public DialogVipStartWarn_ViewBinding(DialogVipStartWarn target) {
    // The lookup starts from the window's decor view, which holds the content view once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogVipStartWarn_ViewBinding(DialogVipStartWarn target, View source) {
    this.target = target;

    target.tvVipWarnContent = Utils.findRequiredViewAsType(source, R.id.tvVipWarnContent, "field 'tvVipWarnContent'", TextView.class);
    // Each lookup throws if the id is missing or the view has a different type.
    target.pgbSpace = Utils.findRequiredViewAsType(source, R.id.pgbSpace, "field 'pgbSpace'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogVipStartWarn target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipWarnContent = null;
    target.pgbSpace = null;
  }
}
