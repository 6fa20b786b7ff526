/*
 * Binds the activity's list and swipe-refresh layout to its fields on top of the base toolbar
 * bindings, and clears them on unbind. The superclass constructor runs first. unbind clears this
 * class's fields before calling super.unbind, so teardown runs in the reverse order of setup.
 */
package com.seltanex.soltefen.views.familytree.followlist;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.Utils;

public class FollowCollectionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FollowCollectionActivity target;

  @UiThread
  public FollowCollectionActivity_ViewBinding(FollowCollectionActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mRV = Utils.findRequiredViewAsType(source, R.id.mRV, "field 'mRV'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FollowCollectionActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
