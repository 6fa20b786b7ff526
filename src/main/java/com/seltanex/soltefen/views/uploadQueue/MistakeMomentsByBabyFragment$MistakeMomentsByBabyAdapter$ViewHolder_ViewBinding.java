package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ImagePlus;

/**
 * findRequiredViewAsType throws if the item layout lacks R.id.avatar or R.id.name, or if either
 * view has a different type.
 */
public class MistakeMomentsByBabyFragment$MistakeMomentsByBabyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MistakeMomentsByBabyFragment.MistakeMomentsByBabyAdapter.ViewHolder target;

  @UiThread
  public MistakeMomentsByBabyFragment$MistakeMomentsByBabyAdapter$ViewHolder_ViewBinding(
      MistakeMomentsByBabyFragment.MistakeMomentsByBabyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImagePlus.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MistakeMomentsByBabyFragment.MistakeMomentsByBabyAdapter.ViewHolder target = this.target;
    // unbind may run only once. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is detected by the check
    // above.
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
  }
}
