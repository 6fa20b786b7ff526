/*
 * Looks up the footer holder's three status views in its item view and stores them in the holder,
 * then clears them in unbind. unbind can run once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.pig2019.circle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class MilestoneListAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private MilestoneListAdapter.EmptyHolder target;

  public MilestoneListAdapter$EmptyHolder_ViewBinding(MilestoneListAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw; the quoted field name goes
    // into that error message.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.n_all_tag_empty_loading, "field 'loadingView'", AppMainProgressBar.class);
    target.loadFailView = Utils.findRequiredViewAsType(source, R.id.btn_load_failed, "field 'loadFailView'", TextView.class);
    target.noMoreView = Utils.findRequiredViewAsType(source, R.id.n_all_tag_empty_no_more, "field 'noMoreView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MilestoneListAdapter.EmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.loadFailView = null;
    target.noMoreView = null;
  }
}
