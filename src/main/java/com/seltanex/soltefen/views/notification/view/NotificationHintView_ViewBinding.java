/*
 * Connects a NotificationHintView to its layout: each bound field is looked up by id in source and
 * cast to its type, failing when a required view is missing. The root and hide-button views get
 * click listeners that call onViewClicked and hideClick. unbind reverses all of this and may run
 * only once.
 */
package com.seltanex.soltefen.views.notification.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationHintView_ViewBinding implements Unbinder {
  public NotificationHintView target;

  public View rootView;

  public View hideClickView;

  @UiThread
  public NotificationHintView_ViewBinding(NotificationHintView target, View source) {
    this.target = target;

    View view;
    // The root view both fills the field and carries the click listener; it is kept in rootView so
    // unbind can detach that listener.
    view = Utils.findRequiredView(source, 2131364737, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, 2131364737, "field 'root'", ViewGroup.class);
    rootView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNotificationIcon = Utils.findRequiredViewAsType(source, 2131363990, "field 'ivNotificationIcon'", ImageView.class);
    target.aiAnimationView = Utils.findRequiredView(source, 2131361957, "field 'aiAnimationView'");
    target.tvNotificationHint = Utils.findRequiredViewAsType(source, 2131366085, "field 'tvNotificationHint'", TextView.class);
    target.hintCardView = Utils.findRequiredViewAsType(source, 2131363736, "field 'hintCardView'", CardView.class);
    target.pbUpload = Utils.findRequiredViewAsType(source, 2131363738, "field 'pbUpload'", ProgressBar.class);
    target.tvConfirmHint = Utils.findRequiredViewAsType(source, 2131365992, "field 'tvConfirmHint'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, 2131363735, "field 'ivArrow'", ImageView.class);
    // The hide button is bound only for its click handler and gets no field, so it is kept in
    // hideClickView for unbind.
    view = Utils.findRequiredView(source, 2131363737, "method 'hideClick'");
    hideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationHintView target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.ivNotificationIcon = null;
    target.aiAnimationView = null;
    target.tvNotificationHint = null;
    target.hintCardView = null;
    target.pbUpload = null;
    target.tvConfirmHint = null;
    target.ivArrow = null;

    // Listeners are removed so the detached views no longer call back into the target.
    rootView.setOnClickListener(null);
    rootView = null;
    hideClickView.setOnClickListener(null);
    hideClickView = null;
  }
}
