/*
 * Fills WarnUpgradeVH's single view field on construction and clears it on unbind. As a root
 * binding it implements Unbinder itself instead of extending a base binding.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class WarnUpgradeVH_ViewBinding implements Unbinder {
  private WarnUpgradeVH target;

  @UiThread
  public WarnUpgradeVH_ViewBinding(WarnUpgradeVH target, View source) {
    this.target = target;

    target.tvWarnUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_warn_upgrade, "field 'tvWarnUpgrade'", TextView.class);
  }

  /**
   * A subclass that overrides unbind must call this version, and a second call throws because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WarnUpgradeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarnUpgrade = null;
  }
}
