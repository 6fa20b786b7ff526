/*
 * Gives typed access to the views of the ai_choose_baby_item layout: a ConstraintLayout root
 * holding an avatar image, a BLImageView, and name and relation text views. inflate builds the
 * layout and passes it to bind. bind looks up each child by ID in a fixed order and throws on the
 * first one absent, so every field of a returned instance is non-null.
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
import com.noober.background.view.BLImageView;

public final class AiChooseBabyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final BLImageView pigTimelineMemberSortCb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRelation;

  private AiChooseBabyItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull BLImageView pigTimelineMemberSortCb, @NonNull TextView tvName,
      @NonNull TextView tvRelation) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.pigTimelineMemberSortCb = pigTimelineMemberSortCb;
    this.tvName = tvName;
    this.tvRelation = tvRelation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChooseBabyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChooseBabyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. Attaching is done below by hand, and attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.ai_choose_baby_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChooseBabyItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // Checks run in the order ivAvatar, pig_timeline_member_sort_cb, tvName, tvRelation. When
      // several views are missing, only the first in this order is reported.
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.pig_timeline_member_sort_cb;
      BLImageView pigTimelineMemberSortCb = ViewBindings.findChildViewById(rootView, id);
      if (pigTimelineMemberSortCb == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new AiChooseBabyItemBinding((ConstraintLayout) rootView, ivAvatar,
          pigTimelineMemberSortCb, tvName, tvRelation);
    }
    // This point is reached only through a break, so id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
