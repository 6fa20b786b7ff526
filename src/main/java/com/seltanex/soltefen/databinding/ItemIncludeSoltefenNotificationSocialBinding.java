/*
 * Exposes the four required children of layout item_include_soltefen_notification_social as final
 * fields beside the ConstraintLayout root. inflate builds the tree and forwards the root to bind.
 * bind either returns a fully populated instance or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.like.LikeButton;

/**
 * Typed handles to the comment and like controls of layout
 * item_include_soltefen_notification_social, rooted in a ConstraintLayout.
 */
public final class ItemIncludeSoltefenNotificationSocialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnComment;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final LikeButton ivLike;

  @NonNull
  public final View line;

  private ItemIncludeSoltefenNotificationSocialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnComment, @NonNull ImageView ivComment, @NonNull LikeButton ivLike,
      @NonNull View line) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.ivComment = ivComment;
    this.ivLike = ivLike;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncludeSoltefenNotificationSocialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot create layout parameters for the root, so its layout_
    // attributes take effect only once the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncludeSoltefenNotificationSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_include_soltefen_notification_social, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncludeSoltefenNotificationSocialBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_comment;
      LinearLayout btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_like;
      // The lookup result is cast to LikeButton here; a child with this id but of another class
      // throws ClassCastException, not the missing-view error.
      LikeButton ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type throws
      // ClassCastException even after all four lookups succeed.
      return new ItemIncludeSoltefenNotificationSocialBinding((ConstraintLayout) rootView, btnComment,
          ivComment, ivLike, line);
    }
    // If btn_comment and iv_comment are present but iv_like is not, id holds R.id.iv_like at the
    // break and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
