/*
 * Binds the last-moment notification row. inflate builds the view tree from
 * R.layout.item_soltefen_notification_last_moment and hands its root to bind. bind finds the
 * cl_header include and three child views by id, wraps the include in its own binding, and only
 * then calls the private constructor. Callers may inflate a fresh row or call bind on a view they
 * already hold. In both cases a missing id ends in a NullPointerException naming that id, and no
 * partly filled instance is ever returned.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;

/**
 * Holds the views of item_soltefen_notification_last_moment. Every field is non-null because bind
 * builds an instance only after all four lookups succeed.
 */
public final class ItemSoltefenNotificationLastMomentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  @NonNull
  public final RoundImageView ivLastMoment;

  @NonNull
  public final ImageView ivVipMemberAvatar;

  @NonNull
  public final TextView tvLastMomentTitle;

  private ItemSoltefenNotificationLastMomentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
      @NonNull RoundImageView ivLastMoment, @NonNull ImageView ivVipMemberAvatar,
      @NonNull TextView tvLastMomentTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivLastMoment = ivLastMoment;
    this.ivVipMemberAvatar = ivVipMemberAvatar;
    this.tvLastMomentTitle = tvLastMomentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationLastMomentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container until
    // some caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoltefenNotificationLastMomentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and any attaching
    // is done below by hand, so bind receives the row root rather than the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_soltefen_notification_last_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationLastMomentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so a single path reports it.
    int id;
    missingId: {
      View clHeader = ViewBindings.findChildViewById(rootView, R.id.cl_header);
      if (clHeader == null) {
        id = R.id.cl_header;
        break missingId;
      }
      // The header binding is built as soon as cl_header is found, before the image and title
      // lookups run.
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      RoundImageView ivLastMoment = ViewBindings.findChildViewById(rootView, R.id.iv_last_moment);
      if (ivLastMoment == null) {
        id = R.id.iv_last_moment;
        break missingId;
      }

      ImageView ivVipMemberAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_vip_member_avatar);
      if (ivVipMemberAvatar == null) {
        id = R.id.iv_vip_member_avatar;
        break missingId;
      }

      TextView tvLastMomentTitle = ViewBindings.findChildViewById(rootView, R.id.tv_last_moment_title);
      if (tvLastMomentTitle == null) {
        id = R.id.tv_last_moment_title;
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemSoltefenNotificationLastMomentBinding((ConstraintLayout) rootView,
          binding_clHeader, ivLastMoment, ivVipMemberAvatar, tvLastMomentTitle);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing title gives a message ending in id/tv_last_moment_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
