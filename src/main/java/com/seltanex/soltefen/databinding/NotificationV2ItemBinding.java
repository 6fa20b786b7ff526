/*
 * Binds the two TextViews of notification_v2_item under a ConstraintLayout root. Both inflate
 * overloads pass their root to bind. bind looks up tv_time and then tv_visit_title, and throws on
 * the first one that is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class NotificationV2ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVisitTitle;

  private NotificationV2ItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTime,
      @NonNull TextView tvVisitTitle) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvVisitTitle = tvVisitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationV2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationV2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching, and parent only shapes the root's
    // layout params. Attachment happens below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.notification_v2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationV2ItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; when one is missing, id holds its resource id.
    int id;
    missingId: {
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_visit_title;
      TextView tvVisitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new NotificationV2ItemBinding((ConstraintLayout) rootView, tvTime, tvVisitTitle);
    }
    // For example, if tv_time is absent, id still holds R.id.tv_time when the block breaks, so the
    // message names tv_time and tv_visit_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
