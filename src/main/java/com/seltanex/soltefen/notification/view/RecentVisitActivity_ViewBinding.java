/*
 * ButterKnife binding that looks up the empty view, refresh layout and list for the activity and
 * nulls them on unbind, before the superclass unbinds.
 */
package com.seltanex.soltefen.notification.view;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class RecentVisitActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private RecentVisitActivity target;

  @UiThread
  public RecentVisitActivity_ViewBinding(RecentVisitActivity target) {
    // Binds against the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentVisitActivity_ViewBinding(RecentVisitActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'mEmptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.recent_visit_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecentVisitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail with IllegalStateException.
    this.target = null;

    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mRV = null;

    // Superclass bindings are released last.
    super.unbind();
  }
}
