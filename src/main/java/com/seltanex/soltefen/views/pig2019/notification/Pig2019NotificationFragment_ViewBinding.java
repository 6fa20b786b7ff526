/*
 * ButterKnife-style binding: the constructor looks up the recycler view, the swipe refresh layout
 * and the empty view in source by id and assigns them to the fragment's fields. The required
 * lookups fail if a view is missing, or for the first two if it has the wrong type. unbind clears
 * those fields and drops the target.
 */
package com.seltanex.soltefen.views.pig2019.notification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019NotificationFragment_ViewBinding implements Unbinder {
  private Pig2019NotificationFragment target;

  public Pig2019NotificationFragment_ViewBinding(Pig2019NotificationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    Pig2019NotificationFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
