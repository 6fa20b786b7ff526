/*
 * Binds the list activity's RecyclerView field from the root view. unbind clears that field and
 * then unbinds the toolbar base binding, and a second unbind call throws.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MissionListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private MissionListActivity target;

  @UiThread
  public MissionListActivity_ViewBinding(MissionListActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionListActivity_ViewBinding(MissionListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.RVMission = Utils.findRequiredViewAsType(source, R.id.RVMission, "field 'RVMission'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MissionListActivity target = this.target;
    // A second unbind throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RVMission = null;

    super.unbind();
  }
}
