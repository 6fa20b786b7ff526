/*
 * Binds MissionAllListActivity's RVMission field to the RecyclerView with that id, searching the
 * window's decor view unless another root view is given, and clears the field again on unbind.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MissionAllListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private MissionAllListActivity target;

  @UiThread
  public MissionAllListActivity_ViewBinding(MissionAllListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionAllListActivity_ViewBinding(MissionAllListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.RVMission = Utils.findRequiredViewAsType(source, R.id.RVMission, "field 'RVMission'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MissionAllListActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RVMission = null;

    super.unbind();
  }
}
