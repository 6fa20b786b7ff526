/*
 * Binds the invitation holder's three views and routes row clicks to onClick. unbind clears those
 * fields and removes the listener, and throws when called a second time.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019ChatInvitationVH_ViewBinding implements Unbinder {
  private Pig2019ChatInvitationVH target;

  /**
   * Held only so unbind can detach the row's click listener.
   */
  private View layoutItemView;

  @UiThread
  public Pig2019ChatInvitationVH_ViewBinding(final Pig2019ChatInvitationVH target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // tvBadge is not bound here; the holder's constructor finds and hides it itself.
    view = Utils.findRequiredView(source, R.id.layoutItem, "method 'onClick'");
    layoutItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Pig2019ChatInvitationVH target = this.target;
    // Nulling target on the first call makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvDesc = null;

    // Removing the listener releases the holder that the anonymous class captured.
    layoutItemView.setOnClickListener(null);
    layoutItemView = null;
  }
}
