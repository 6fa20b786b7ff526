/*
 * Connects a NotifyViewVH to its layout. The constructor looks up three required views by id into
 * the holder's public fields and sends clicks on rl_root to the holder's onClick; unbind later
 * drops those references.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NotifyViewVH_ViewBinding implements Unbinder {
  private NotifyViewVH target;

  private View rlRootView;

  public NotifyViewVH_ViewBinding(final NotifyViewVH target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'msgTv'", TextView.class);
    target.msgCountTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'msgCountTv'", TextView.class);
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'avaterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRootView = view;
    // DebouncingOnClickListener ignores repeat taps that come in quick succession, so a burst of
    // taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotifyViewVH target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.msgCountTv = null;
    target.avaterIv = null;

    // Removing the listener stops the view from keeping the holder reachable through the anonymous
    // class.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
