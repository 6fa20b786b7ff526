/*
 * Binds layout item_invite_baby_family to a holder whose final fields reach its required children
 * directly. The inflate overloads create the view tree, leaving the attaching to this class, and
 * then pass the root to bind. bind searches below the root for each id in a fixed order and casts
 * each hit to its field's type. It casts the root to LinearLayout and builds the instance only
 * after all seven lookups succeed. The first failed lookup ends the search with a
 * NullPointerException naming that id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLImageView;

/**
 * Instances exist only through bind, since the constructor is private, so every field is
 * guaranteed non-null.
 */
public final class ItemInviteBabyFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView ivCheck;

  @NonNull
  public final View pig2019AlbumMemberAvatarBg;

  @NonNull
  public final ImageView pig2019AlbumMemberAvatarIv;

  @NonNull
  public final ImageView pig2019AlbumMemberSelectedLine;

  @NonNull
  public final View pig2019AlbumMemberVhPoint;

  @NonNull
  public final TextView pig2019AlbumMemberVhTv;

  @NonNull
  public final View viewSpace;

  private ItemInviteBabyFamilyBinding(@NonNull LinearLayout rootView, @NonNull BLImageView ivCheck,
      @NonNull View pig2019AlbumMemberAvatarBg, @NonNull ImageView pig2019AlbumMemberAvatarIv,
      @NonNull ImageView pig2019AlbumMemberSelectedLine,
      @NonNull View pig2019AlbumMemberVhPoint, @NonNull TextView pig2019AlbumMemberVhTv,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.pig2019AlbumMemberAvatarBg = pig2019AlbumMemberAvatarBg;
    this.pig2019AlbumMemberAvatarIv = pig2019AlbumMemberAvatarIv;
    this.pig2019AlbumMemberSelectedLine = pig2019AlbumMemberSelectedLine;
    this.pig2019AlbumMemberVhPoint = pig2019AlbumMemberVhPoint;
    this.pig2019AlbumMemberVhTv = pig2019AlbumMemberVhTv;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteBabyFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root has no layout parameters
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteBabyFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching, so root is the layout's own top view even
    // when a parent is passed, which is what bind requires.
    View root = inflater.inflate(R.layout.item_invite_baby_family, parent, false);
    // A null parent with attachToParent set to true fails here, so callers who ask to attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteBabyFamilyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // This check runs first, so if iv_check is missing the error reports it, whichever later
      // children are also absent.
      id = R.id.iv_check;
      BLImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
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

      id = R.id.pig_2019_album_member_selected_line;
      ImageView pig2019AlbumMemberSelectedLine = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberSelectedLine == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_vh_point;
      View pig2019AlbumMemberVhPoint = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberVhPoint == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_vh_tv;
      TextView pig2019AlbumMemberVhTv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberVhTv == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a LinearLayout.
      return new ItemInviteBabyFamilyBinding((LinearLayout) rootView, ivCheck,
          pig2019AlbumMemberAvatarBg, pig2019AlbumMemberAvatarIv, pig2019AlbumMemberSelectedLine,
          pig2019AlbumMemberVhPoint, pig2019AlbumMemberVhTv, viewSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
