/*
 * Binds the activity's RecyclerView field to its view in the inflated layout by numeric id, and
 * clears it again on unbind.
 */
package com.seltanex.soltefen.views.my_info.choosebaby;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewFinder;

public class ChooseBabyActivity_ViewBinding implements Unbinder {
  public ChooseBabyActivity target;

  @UiThread
  public ChooseBabyActivity_ViewBinding(ChooseBabyActivity target, View source) {
    this.target = target;

    target.recyclerView = ViewFinder.findRequiredViewAsType(source, 2131365117, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseBabyActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
