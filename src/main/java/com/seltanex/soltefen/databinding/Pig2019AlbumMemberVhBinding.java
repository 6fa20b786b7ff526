/*
 * Holds typed references to the views of one album member list item inflated from
 * pig_2019_album_member_vh. inflate creates the item and passes it to bind, which can also wrap an
 * existing item view, for instance in a holder built from a recycled view. bind checks each child
 * lookup and throws on the first absent one, so a constructed binding never holds nulls. The root
 * ConstraintLayout is reachable both through getRoot and through the public
 * pig2019AlbumMemberVhRoot field, which are the same object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class Pig2019AlbumMemberVhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a view in the tree, so it is found by id and checked like any other child, and
   * bind throws if the layout drops it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView pig2019AlbumMemberAvatarAdd;

  /**
   * Typed as plain View, so any view class under this id is accepted; only its presence is
   * checked.
   */
  @NonNull
  public final View pig2019AlbumMemberAvatarBg;

  @NonNull
  public final ImageView pig2019AlbumMemberAvatarIv;

  @NonNull
  public final ImageView pig2019AlbumMemberAvatarRedPoint;

  @NonNull
  public final ImageView pig2019AlbumMemberEmptyIv;

  @NonNull
  public final View pig2019AlbumMemberVhPoint;

  /**
   * The item root itself, not a child; it is set from the cast of the root in bind, since
   * findChildViewById looks only below the root.
   */
  @NonNull
  public final ConstraintLayout pig2019AlbumMemberVhRoot;

  @NonNull
  public final TextView pig2019AlbumMemberVhTv;

  @NonNull
  public final TextView pig2019AlbumMemberVhTvAge;

  private Pig2019AlbumMemberVhBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView pig2019AlbumMemberAvatarAdd,
      @NonNull View pig2019AlbumMemberAvatarBg, @NonNull ImageView pig2019AlbumMemberAvatarIv,
      @NonNull ImageView pig2019AlbumMemberAvatarRedPoint,
      @NonNull ImageView pig2019AlbumMemberEmptyIv, @NonNull View pig2019AlbumMemberVhPoint,
      @NonNull ConstraintLayout pig2019AlbumMemberVhRoot, @NonNull TextView pig2019AlbumMemberVhTv,
      @NonNull TextView pig2019AlbumMemberVhTvAge) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.pig2019AlbumMemberAvatarAdd = pig2019AlbumMemberAvatarAdd;
    this.pig2019AlbumMemberAvatarBg = pig2019AlbumMemberAvatarBg;
    this.pig2019AlbumMemberAvatarIv = pig2019AlbumMemberAvatarIv;
    this.pig2019AlbumMemberAvatarRedPoint = pig2019AlbumMemberAvatarRedPoint;
    this.pig2019AlbumMemberEmptyIv = pig2019AlbumMemberEmptyIv;
    this.pig2019AlbumMemberVhPoint = pig2019AlbumMemberVhPoint;
    this.pig2019AlbumMemberVhRoot = pig2019AlbumMemberVhRoot;
    this.pig2019AlbumMemberVhTv = pig2019AlbumMemberVhTv;
    this.pig2019AlbumMemberVhTvAge = pig2019AlbumMemberVhTvAge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019AlbumMemberVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019AlbumMemberVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item root instead of the parent, while a non-null parent still
    // supplies layout params, so bind receives the item view; attaching happens separately below.
    View root = inflater.inflate(R.layout.pig_2019_album_member_vh, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pig2019AlbumMemberVhBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null, so later views are not
      // checked and the error names only the earliest missing one.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_avatar_add;
      ImageView pig2019AlbumMemberAvatarAdd = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberAvatarAdd == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_avatar_bg;
      View pig2019AlbumMemberAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberAvatarBg == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_avatar_iv;
      ImageView pig2019AlbumMemberAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberAvatarIv == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_avatar_red_point;
      ImageView pig2019AlbumMemberAvatarRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberAvatarRedPoint == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_empty_iv;
      ImageView pig2019AlbumMemberEmptyIv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberEmptyIv == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_vh_point;
      // Also typed as plain View, so any widget under this id satisfies the lookup.
      View pig2019AlbumMemberVhPoint = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberVhPoint == null) {
        break missingId;
      }

      // Unlike the children, the root is not found by id; a root that is a ViewGroup but not a
      // ConstraintLayout fails here with ClassCastException, after the seven earlier ids are
      // found.
      ConstraintLayout pig2019AlbumMemberVhRoot = (ConstraintLayout) rootView;

      id = R.id.pig_2019_album_member_vh_tv;
      TextView pig2019AlbumMemberVhTv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberVhTv == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_vh_tv_age;
      TextView pig2019AlbumMemberVhTvAge = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberVhTvAge == null) {
        break missingId;
      }

      // The first argument and pig2019AlbumMemberVhRoot are the same object, so getRoot and that
      // field agree.
      return new Pig2019AlbumMemberVhBinding((ConstraintLayout) rootView, guideline,
          pig2019AlbumMemberAvatarAdd, pig2019AlbumMemberAvatarBg, pig2019AlbumMemberAvatarIv,
          pig2019AlbumMemberAvatarRedPoint, pig2019AlbumMemberEmptyIv, pig2019AlbumMemberVhPoint,
          pig2019AlbumMemberVhRoot, pig2019AlbumMemberVhTv, pig2019AlbumMemberVhTvAge);
    }
    // id still holds the failing lookup; for example, if pig_2019_album_member_vh_tv_age is
    // absent, its full resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
