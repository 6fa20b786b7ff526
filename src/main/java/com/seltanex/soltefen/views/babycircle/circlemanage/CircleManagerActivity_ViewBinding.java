// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.babycircle.circlemanage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CircleManagerActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private CircleManagerActivity target;

  private View view7f0a1d3d;

  @UiThread
  public CircleManagerActivity_ViewBinding(CircleManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleManagerActivity_ViewBinding(final CircleManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.babyRV = Utils.findRequiredViewAsType(source, R.id.baby_rv, "field 'babyRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView' and method 'onClick'");
    target.retryView = Utils.castView(view, R.id.retry_view, "field 'retryView'", FrameLayout.class);
    view7f0a1d3d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteRoot = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_root, "field 'inviteRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CircleManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.babyRV = null;
    target.retryView = null;
    target.inviteRoot = null;

    view7f0a1d3d.setOnClickListener(null);
    view7f0a1d3d = null;

    super.unbind();
  }
}
