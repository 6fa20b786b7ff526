/*
 * ButterKnife binding that fills the activity's three view fields from its layout and clears them
 * again on unbind, after which the superclass handles its own views.
 */
package com.seltanex.soltefen.notification.view;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.skin.widget.SkinCompatSwipeRefreshLayout;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class NotificationV2Activity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private NotificationV2Activity target;

  @UiThread
  public NotificationV2Activity_ViewBinding(NotificationV2Activity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationV2Activity_ViewBinding(NotificationV2Activity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change surfaces when the activity binds.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SkinCompatSwipeRefreshLayout.class);
    target.mEmptyLL = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'mEmptyLL'", LinearLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.notification_v2_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mRefreshLayout = null;
    target.mEmptyLL = null;
    target.mRV = null;

    super.unbind();
  }
}
