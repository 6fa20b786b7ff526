/*
 * Wires a NotifyViewVH to its row view. The constructor looks up five child views by id into the
 * holder's fields, then sends clicks on the row root to target.onClick. unbind undoes this once by
 * clearing the fields and the listener.
 */
package com.seltanex.soltefen.views.babycircle.notifymessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NotifyViewVH_ViewBinding implements Unbinder {
  private NotifyViewVH target;

  private View notificationItemRootView;

  public NotifyViewVH_ViewBinding(final NotifyViewVH target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'mAvatarIV'", ImageView.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageIv'", ImageView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTV'", TextView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'mTitleTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mContentTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notification_v2_item_root, "method 'onClick'");
    // The root is kept so unbind can detach its listener later.
    notificationItemRootView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so quick
    // double taps run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NotifyViewVH target = this.target;
    // Clearing target marks the binding spent, so a second unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mImageIv = null;
    target.mTimeTV = null;
    target.mTitleTV = null;
    target.mContentTV = null;

    notificationItemRootView.setOnClickListener(null);
    notificationItemRootView = null;
  }
}
