/*
 * Binds the empty view, refresh layout and list of RecentVisitActivity by id after the superclass
 * binds its own views, and clears these three fields on unbind before handing over to the
 * superclass.
 */
package com.seltanex.soltefen.views.notification.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.Utils;

public class RecentVisitActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public RecentVisitActivity target;

  @UiThread
  public RecentVisitActivity_ViewBinding(RecentVisitActivity target, View source) {
    // The superclass binds its views first, so they exist before this class's fields are set.
    super(target, source);

    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, 2131364094, "field 'mEmptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131365598, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, 2131365101, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecentVisitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mRV = null;

    // The superclass unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
