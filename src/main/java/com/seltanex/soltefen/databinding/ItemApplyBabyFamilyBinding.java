/*
 * Binds item_apply_baby_family, a layout with a LinearLayout root and six required children: two
 * ImageViews, one TextView and three views typed only as View. inflate creates the tree without
 * attaching it through the inflater and hands the root to bind. bind resolves the children in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first
 * absent ID.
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

public final class ItemApplyBabyFamilyBinding implements ViewBinding {
  /**
   * Exposed through getRoot as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, like pig2019AlbumMemberVhPoint and viewSpace, so any widget class at these IDs
   * passes bind.
   */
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

  /**
   * Private, and reached only from bind after all six lookups succeed.
   */
  private ItemApplyBabyFamilyBinding(@NonNull LinearLayout rootView,
      @NonNull View pig2019AlbumMemberAvatarBg, @NonNull ImageView pig2019AlbumMemberAvatarIv,
      @NonNull ImageView pig2019AlbumMemberSelectedLine,
      @NonNull View pig2019AlbumMemberVhPoint, @NonNull TextView pig2019AlbumMemberVhTv,
      @NonNull View viewSpace) {
    this.rootView = rootView;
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
  public static ItemApplyBabyFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the item root has no parent-derived layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplyBabyFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated LinearLayout root is what bind receives.
    View root = inflater.inflate(R.layout.item_apply_baby_family, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplyBabyFamilyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it pointing at the child
    // that was not found.
    missingId: {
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
      // Declared as ImageView. A view of a different class at this ID throws ClassCastException on
      // assignment instead of taking the missing-ID path.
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

      // viewSpace is the last lookup, so it is reported missing only when all five earlier
      // children exist.
      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or it throws ClassCastException.
      return new ItemApplyBabyFamilyBinding((LinearLayout) rootView, pig2019AlbumMemberAvatarBg,
          pig2019AlbumMemberAvatarIv, pig2019AlbumMemberSelectedLine, pig2019AlbumMemberVhPoint,
          pig2019AlbumMemberVhTv, viewSpace);
    }
    // With pig_2019_album_member_vh_point absent, the fourth lookup breaks and id still equals
    // R.id.pig_2019_album_member_vh_point, so getResourceName yields that entry's name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
