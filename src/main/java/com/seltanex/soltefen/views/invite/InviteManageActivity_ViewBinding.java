/*
 * Binds InviteManageActivity's empty view, invite button and list on top of what the parent
 * binding sets up. The invite button gets a debouncing listener forwarding to target.onClick and
 * is kept in view7f0a0bf5 so unbind can remove it. unbind clears this class's fields and listener
 * before delegating to the parent, and throws if called twice.
 */
package com.seltanex.soltefen.views.invite;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InviteManageActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InviteManageActivity target;

  private View view7f0a0bf5;

  @UiThread
  public InviteManageActivity_ViewBinding(InviteManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteManageActivity_ViewBinding(final InviteManageActivity target, View source) {
    // The parent binding runs first on the same target and source, before this class assigns its
    // own fields.
    super(target, source);

    this.target = target;

    View view;
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'mEmptyView'", LinearLayout.class);
    // The invite layout is both a field and a click source, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.notification_v2_inviteBtn, "field 'inviteLayout' and method 'onClick'");
    target.inviteLayout = Utils.castView(view, R.id.notification_v2_inviteBtn, "field 'inviteLayout'", LinearLayout.class);
    view7f0a0bf5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRV = Utils.findRequiredViewAsType(source, R.id.invite_manage_activity_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.inviteLayout = null;
    target.mRV = null;

    view7f0a0bf5.setOnClickListener(null);
    view7f0a0bf5 = null;

    // The parent's unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
