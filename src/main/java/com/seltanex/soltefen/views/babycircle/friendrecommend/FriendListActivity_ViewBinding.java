package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

/**
 * Binds FriendListActivity's list, retry view and refresh layout, and routes a tap on the retry
 * view to onClick.
 */
public class FriendListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FriendListActivity target;

  private View retryViewView;

  @UiThread
  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.friendRV = Utils.findRequiredViewAsType(source, R.id.friend_rv, "field 'friendRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView' and method 'onClick'");
    target.retryView = Utils.castView(view, R.id.retry_view, "field 'retryView'", FrameLayout.class);
    retryViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendRV = null;
    target.retryView = null;
    target.mSwipeRefreshLayout = null;

    retryViewView.setOnClickListener(null);
    retryViewView = null;

    super.unbind();
  }
}
