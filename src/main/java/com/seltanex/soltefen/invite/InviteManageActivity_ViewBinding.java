/*
 * Binds InviteManageActivity's empty view, invite button and RecyclerView from a source view and
 * sends clicks on the invite button through a debouncing listener to the activity's onClick. Each
 * lookup throws if its view is missing. unbind clears the fields and the listener and may run only
 * once.
 */
package com.seltanex.soltefen.invite;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InviteManageActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InviteManageActivity target;

  private View inviteBtnView;

  @UiThread
  public InviteManageActivity_ViewBinding(InviteManageActivity target) {
    // With no source given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteManageActivity_ViewBinding(final InviteManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'mEmptyView'", LinearLayout.class);
    // The same view fills the inviteLayout field and is the click target, so it is kept in
    // inviteBtnView to let unbind detach the listener.
    View view = Utils.findRequiredView(source, R.id.notification_v2_inviteBtn, "field 'inviteLayout' and method 'onClick'");
    target.inviteLayout = Utils.castView(view, R.id.notification_v2_inviteBtn, "field 'inviteLayout'", LinearLayout.class);
    inviteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRV = Utils.findRequiredViewAsType(source, R.id.invite_manage_activity_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteManageActivity target = this.target;
    // A second call finds target already null and throws, so unbinding happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.inviteLayout = null;
    target.mRV = null;

    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;

    super.unbind();
  }
}
