/*
 * Binds the recent-visitor notification row. inflate builds the tree from
 * R.layout.item_soltefen_notification_recent_vistor and hands its root to bind. bind finds
 * cl_header, wraps it in the header binding, then finds tv_recent_message. Only when both lookups
 * succeed does it construct the holder; otherwise it throws a NullPointerException naming the
 * first id it could not find.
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

/**
 * Binds item_soltefen_notification_recent_vistor: the header include plus one message TextView, and
 * both are required.
 */
public final class ItemSoltefenNotificationRecentVistorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the header include's binding, so the header's children are read through it rather than
   * found again.
   */
  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  @NonNull
  public final TextView tvRecentMessage;

  private ItemSoltefenNotificationRecentVistorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
      @NonNull TextView tvRecentMessage) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.tvRecentMessage = tvRecentMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationRecentVistorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoltefenNotificationRecentVistorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind sees the row root. When attachToParent is true, parent must
    // be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.item_soltefen_notification_recent_vistor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationRecentVistorBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so a single path reports it.
    int id;
    missingId: {
      View clHeader = ViewBindings.findChildViewById(rootView, R.id.cl_header);
      if (clHeader == null) {
        id = R.id.cl_header;
        break missingId;
      }
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      // Checked after the header, so when both ids are absent the error names cl_header.
      TextView tvRecentMessage = ViewBindings.findChildViewById(rootView, R.id.tv_recent_message);
      if (tvRecentMessage == null) {
        id = R.id.tv_recent_message;
        break missingId;
      }

      // The cast needs the row root to be a ConstraintLayout, else ClassCastException.
      return new ItemSoltefenNotificationRecentVistorBinding((ConstraintLayout) rootView,
          binding_clHeader, tvRecentMessage);
    }
    // A missing message view yields a message ending in :id/tv_recent_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
