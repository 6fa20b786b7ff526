/*
 * Binds notification_v2_imageview: a LinearLayout root holding one ImageView and one further child
 * of unspecified type. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up the two children, casts the root, and either returns the binding or throws, naming the
 * first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class NotificationV2ImageviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notificationV2ItemIv1;

  @NonNull
  public final LinearLayout notificationV2ItemIvRoot;

  /**
   * This field is declared only as View, so callers get nothing beyond View methods without
   * casting it themselves.
   */
  @NonNull
  public final View notificationV2ItemMore;

  private NotificationV2ImageviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationV2ItemIv1, @NonNull LinearLayout notificationV2ItemIvRoot,
      @NonNull View notificationV2ItemMore) {
    this.rootView = rootView;
    this.notificationV2ItemIv1 = notificationV2ItemIv1;
    this.notificationV2ItemIvRoot = notificationV2ItemIvRoot;
    this.notificationV2ItemMore = notificationV2ItemMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationV2ImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationV2ImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater does not attach, and a given parent only contributes layout params.
    // The manual addView below attaches the root instead, and it fails if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.notification_v2_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationV2ImageviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; when one is missing, id holds its resource id.
    int id;
    missingId: {
      id = R.id.notification_v2_item_iv1;
      ImageView notificationV2ItemIv1 = ViewBindings.findChildViewById(rootView, id);
      if (notificationV2ItemIv1 == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so notificationV2ItemIvRoot is simply
      // the root cast to LinearLayout. A root of another type throws ClassCastException.
      LinearLayout notificationV2ItemIvRoot = (LinearLayout) rootView;

      id = R.id.notification_v2_item_more;
      View notificationV2ItemMore = ViewBindings.findChildViewById(rootView, id);
      if (notificationV2ItemMore == null) {
        break missingId;
      }

      return new NotificationV2ImageviewBinding((LinearLayout) rootView, notificationV2ItemIv1,
          notificationV2ItemIvRoot, notificationV2ItemMore);
    }
    // When notification_v2_item_iv1 is absent, notification_v2_item_more is never looked up, and
    // the message names iv1 even if both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
