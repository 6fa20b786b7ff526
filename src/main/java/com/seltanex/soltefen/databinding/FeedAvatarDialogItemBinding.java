/*
 * Gives typed access to one feed_avatar_dialog_item row: an image plus name and birthday texts
 * inside a RelativeLayout root. inflate builds the row and hands it to bind. bind finds the three
 * children by id and either returns a complete binding or throws a NullPointerException naming the
 * first child it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FeedAvatarDialogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView feedAvatarDialogBirthdayTv;

  @NonNull
  public final ImageView feedAvatarDialogIv;

  @NonNull
  public final TextView feedAvatarDialogNameTv;

  /**
   * Same object as rootView; bind fills it from the root, not by id.
   */
  @NonNull
  public final RelativeLayout feedAvatarDialogRoot;

  private FeedAvatarDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView feedAvatarDialogBirthdayTv, @NonNull ImageView feedAvatarDialogIv,
      @NonNull TextView feedAvatarDialogNameTv, @NonNull RelativeLayout feedAvatarDialogRoot) {
    this.rootView = rootView;
    this.feedAvatarDialogBirthdayTv = feedAvatarDialogBirthdayTv;
    this.feedAvatarDialogIv = feedAvatarDialogIv;
    this.feedAvatarDialogNameTv = feedAvatarDialogNameTv;
    this.feedAvatarDialogRoot = feedAvatarDialogRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedAvatarDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedAvatarDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the root without attaching it. The addView below attaches only
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_avatar_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedAvatarDialogItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.feed_avatar_dialog_birthday_tv;
      TextView feedAvatarDialogBirthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (feedAvatarDialogBirthdayTv == null) {
        break missingId;
      }

      id = R.id.feed_avatar_dialog_iv;
      ImageView feedAvatarDialogIv = ViewBindings.findChildViewById(rootView, id);
      if (feedAvatarDialogIv == null) {
        break missingId;
      }

      id = R.id.feed_avatar_dialog_name_tv;
      TextView feedAvatarDialogNameTv = ViewBindings.findChildViewById(rootView, id);
      if (feedAvatarDialogNameTv == null) {
        break missingId;
      }

      // findChildViewById searches beneath the root, so the root is taken by cast. A root that is
      // not a RelativeLayout throws ClassCastException here, not the missing-view error.
      RelativeLayout feedAvatarDialogRoot = (RelativeLayout) rootView;

      return new FeedAvatarDialogItemBinding((RelativeLayout) rootView, feedAvatarDialogBirthdayTv,
          feedAvatarDialogIv, feedAvatarDialogNameTv, feedAvatarDialogRoot);
    }
    // id is the last value assigned, which is the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
