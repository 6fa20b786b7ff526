/*
 * Finds the divider TextView for MissionDividerVH and clears that field on unbind; unbinding twice
 * throws IllegalStateException.
 */
package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MissionDividerVH_ViewBinding implements Unbinder {
  private MissionDividerVH target;

  @UiThread
  public MissionDividerVH_ViewBinding(MissionDividerVH target, View source) {
    this.target = target;

    // Throws if the ID is absent or the view is not a TextView.
    target.mDividerTV = Utils.findRequiredViewAsType(source, R.id.mission_list_divider_tv, "field 'mDividerTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionDividerVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDividerTV = null;
  }
}
