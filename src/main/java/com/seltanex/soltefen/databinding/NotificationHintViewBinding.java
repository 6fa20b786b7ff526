/*
 * Holds typed references to the ten views of the notification_hint_view layout, so callers need no
 * findViewById calls. inflate builds the layout and hands its root to bind. bind looks up each
 * child by id in a fixed order and either returns a binding with every field set or throws, naming
 * the first child it could not find. The root FrameLayout serves both as getRoot and as
 * notificationHintRoot.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class NotificationHintViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar aiAnimationView;

  @NonNull
  public final FrameLayout flNotificationIcon;

  @NonNull
  public final ImageView hintArrowIv;

  @NonNull
  public final ImageView hintCloseIv;

  @NonNull
  public final ProgressBar hintPb;

  @NonNull
  public final LinearLayout hintViewEndMenu;

  @NonNull
  public final ImageView ivNotificationIcon;

  @NonNull
  public final FrameLayout notificationHintRoot;

  @NonNull
  public final TextView tvConfirmHint;

  @NonNull
  public final TextView tvNotificationHint;

  /**
   * The constructor is private, so every instance comes from bind, which only calls it once all
   * ten views are found.
   */
  private NotificationHintViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar aiAnimationView, @NonNull FrameLayout flNotificationIcon,
      @NonNull ImageView hintArrowIv, @NonNull ImageView hintCloseIv, @NonNull ProgressBar hintPb,
      @NonNull LinearLayout hintViewEndMenu, @NonNull ImageView ivNotificationIcon,
      @NonNull FrameLayout notificationHintRoot, @NonNull TextView tvConfirmHint,
      @NonNull TextView tvNotificationHint) {
    this.rootView = rootView;
    this.aiAnimationView = aiAnimationView;
    this.flNotificationIcon = flNotificationIcon;
    this.hintArrowIv = hintArrowIv;
    this.hintCloseIv = hintCloseIv;
    this.hintPb = hintPb;
    this.hintViewEndMenu = hintViewEndMenu;
    this.ivNotificationIcon = ivNotificationIcon;
    this.notificationHintRoot = notificationHintRoot;
    this.tvConfirmHint = tvConfirmHint;
    this.tvNotificationHint = tvNotificationHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no LayoutParams, and the caller must
    // attach the root wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching; a given parent only supplies layout
    // params for the root. Attaching happens below so that the inflated root, not the parent, is
    // what gets bound. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.notification_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationHintViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; when one is missing, id holds its resource id.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path
    // with id still naming the missing view. Only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.aiAnimationView;
      ProgressBar aiAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (aiAnimationView == null) {
        break missingId;
      }

      id = R.id.fl_notification_icon;
      FrameLayout flNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (flNotificationIcon == null) {
        break missingId;
      }

      id = R.id.hint_arrow_iv;
      ImageView hintArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (hintArrowIv == null) {
        break missingId;
      }

      id = R.id.hint_close_iv;
      ImageView hintCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (hintCloseIv == null) {
        break missingId;
      }

      id = R.id.hint_pb;
      ProgressBar hintPb = ViewBindings.findChildViewById(rootView, id);
      if (hintPb == null) {
        break missingId;
      }

      id = R.id.hint_view_end_menu;
      LinearLayout hintViewEndMenu = ViewBindings.findChildViewById(rootView, id);
      if (hintViewEndMenu == null) {
        break missingId;
      }

      id = R.id.iv_notification_icon;
      ImageView ivNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // the root's descendants. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout notificationHintRoot = (FrameLayout) rootView;

      id = R.id.tv_confirm_hint;
      TextView tvConfirmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmHint == null) {
        break missingId;
      }

      id = R.id.tv_notification_hint;
      TextView tvNotificationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationHint == null) {
        break missingId;
      }

      return new NotificationHintViewBinding((FrameLayout) rootView, aiAnimationView,
          flNotificationIcon, hintArrowIv, hintCloseIv, hintPb, hintViewEndMenu, ivNotificationIcon,
          notificationHintRoot, tvConfirmHint, tvNotificationHint);
    }
    // This is reached only by a break. getResourceName turns the numeric id into its full resource
    // name, so a missing hint_pb, for example, gives a message ending in id/hint_pb. The lookups
    // before it passed, and the later ones never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
