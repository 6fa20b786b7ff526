/*
 * Binds the activity's swipe-refresh layout, empty-state layout and list by resource id through
 * ButterKnife's Utils, after the parent binding has bound its own views. unbind clears these
 * fields before calling the parent's unbind, and it may run only once.
 */
package com.seltanex.soltefen.views.notification.view;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class NotificationV2Activity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private NotificationV2Activity target;

  @UiThread
  public NotificationV2Activity_ViewBinding(NotificationV2Activity target) {
    // With no source view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationV2Activity_ViewBinding(NotificationV2Activity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyLL = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'mEmptyLL'", LinearLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.notification_v2_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationV2Activity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mEmptyLL = null;
    target.mRV = null;

    super.unbind();
  }
}
