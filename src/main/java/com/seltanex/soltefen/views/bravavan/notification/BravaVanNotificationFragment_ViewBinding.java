/*
 * Binds BravaVanNotificationFragment's annotated fields to views in the given root, routes
 * retry_view clicks to its onClick, and undoes all of it on unbind. Each lookup is required, so a
 * missing id or a wrong view type fails at bind time with the quoted field name in the message.
 */
package com.seltanex.soltefen.views.bravavan.notification;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class BravaVanNotificationFragment_ViewBinding extends FragmentBase_ViewBinding {
  private BravaVanNotificationFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View viewRetry;

  public BravaVanNotificationFragment_ViewBinding(final BravaVanNotificationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.notificationRV = Utils.findRequiredViewAsType(source, R.id.notification_rv, "field 'notificationRV'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView' and method 'onClick'");
    target.retryView = Utils.castView(view, R.id.retry_view, "field 'retryView'", FrameLayout.class);
    viewRetry = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", FrameLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BravaVanNotificationFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationRV = null;
    target.mSwipeRefreshLayout = null;
    target.retryView = null;
    target.emptyView = null;
    target.emptyTv = null;

    viewRetry.setOnClickListener(null);
    viewRetry = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
