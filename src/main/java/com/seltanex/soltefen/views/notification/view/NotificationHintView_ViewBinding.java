package com.seltanex.soltefen.views.notification.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import y0.b_2;
import y0.d;

/**
 * Wires NotificationHintView's fields and clicks to views in source. unbind reverses every step.
 */
public class NotificationHintView_ViewBinding implements Unbinder {
  public NotificationHintView target;

  public View rootView;

  public View hideClickView;

  @UiThread
  public NotificationHintView_ViewBinding(NotificationHintView target, View source) {
    this.target = target;

    View view;
    // root is both a field and a click target. Its view is kept in rootView so unbind can clear
    // the listener.
    view = d.d(source, 2131364737, "field 'root' and method 'onViewClicked'");
    target.root = d.b(view, 2131364737, "field 'root'", ViewGroup.class);
    rootView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNotificationIcon = d.e(source, 2131363990, "field 'ivNotificationIcon'", ImageView.class);
    target.aiAnimationView = d.d(source, 2131361957, "field 'aiAnimationView'");
    target.tvNotificationHint = d.e(source, 2131366085, "field 'tvNotificationHint'", TextView.class);
    target.hintCardView = d.e(source, 2131363736, "field 'hintCardView'", CardView.class);
    target.pbUpload = d.e(source, 2131363738, "field 'pbUpload'", ProgressBar.class);
    target.tvConfirmHint = d.e(source, 2131365992, "field 'tvConfirmHint'", TextView.class);
    target.ivArrow = d.e(source, 2131363735, "field 'ivArrow'", ImageView.class);
    // The hide button is not a field: only its click is wired. The view is kept so unbind can
    // clear the listener.
    view = d.d(source, 2131363737, "method 'hideClick'");
    hideClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.hideClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationHintView target = this.target;
    // Bindings can be cleared once; a second unbind throws.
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

    rootView.setOnClickListener(null);
    rootView = null;
    hideClickView.setOnClickListener(null);
    hideClickView = null;
  }
}
