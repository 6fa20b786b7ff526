/*
 * Binds the item_member_detail_header layout: a LinearLayout root holding nine required views,
 * among them avatar and VIP images, name and phone texts, and two LinearLayout rows. The inflate
 * methods create the tree and defer to bind. Bind resolves the nine ids in a fixed order and calls
 * the private constructor only after all of them succeed. Every public field is therefore a
 * non-null reference to a view inside rootView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemMemberDetailHeaderBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayout, so callers can use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChangeAvatar;

  @NonNull
  public final ConstraintLayout clMember;

  @NonNull
  public final TextView familyTitleTv;

  @NonNull
  public final ImageView ivMemberVip;

  @NonNull
  public final LinearLayout llRecentVisit;

  @NonNull
  public final LinearLayout llStorage;

  @NonNull
  public final ImageView memberDetailAvatarIv;

  @NonNull
  public final TextView memberDetailNameTv;

  @NonNull
  public final TextView memberDetailPhoneTv;

  private ItemMemberDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChangeAvatar, @NonNull ConstraintLayout clMember,
      @NonNull TextView familyTitleTv, @NonNull ImageView ivMemberVip,
      @NonNull LinearLayout llRecentVisit, @NonNull LinearLayout llStorage,
      @NonNull ImageView memberDetailAvatarIv, @NonNull TextView memberDetailNameTv,
      @NonNull TextView memberDetailPhoneTv) {
    this.rootView = rootView;
    this.btnChangeAvatar = btnChangeAvatar;
    this.clMember = clMember;
    this.familyTitleTv = familyTitleTv;
    this.ivMemberVip = ivMemberVip;
    this.llRecentVisit = llRecentVisit;
    this.llStorage = llStorage;
    this.memberDetailAvatarIv = memberDetailAvatarIv;
    this.memberDetailNameTv = memberDetailNameTv;
    this.memberDetailPhoneTv = memberDetailPhoneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with no attaching, so the root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, because with attachment it would return the parent
    // instead of the layout root that bind requires.
    View root = inflater.inflate(R.layout.item_member_detail_header, parent, false);
    if (attachToParent) {
      // Callers that pass true must also pass a non-null parent, since addView is called on it
      // unconditionally.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberDetailHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. Only the first
      // absent id in this sequence is named, and the checks after it are skipped.
      id = R.id.btnChangeAvatar;
      TextView btnChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAvatar == null) {
        break missingId;
      }

      id = R.id.cl_member;
      ConstraintLayout clMember = ViewBindings.findChildViewById(rootView, id);
      if (clMember == null) {
        break missingId;
      }

      id = R.id.family_title_tv;
      TextView familyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (familyTitleTv == null) {
        break missingId;
      }

      id = R.id.iv_member_vip;
      ImageView ivMemberVip = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberVip == null) {
        break missingId;
      }

      id = R.id.ll_recent_visit;
      // Each lookup is checked against its declared class. A view with this id that is not a
      // LinearLayout throws ClassCastException instead of taking the missing-view path.
      LinearLayout llRecentVisit = ViewBindings.findChildViewById(rootView, id);
      if (llRecentVisit == null) {
        break missingId;
      }

      id = R.id.ll_storage;
      LinearLayout llStorage = ViewBindings.findChildViewById(rootView, id);
      if (llStorage == null) {
        break missingId;
      }

      id = R.id.member_detail_avatar_iv;
      ImageView memberDetailAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailAvatarIv == null) {
        break missingId;
      }

      id = R.id.member_detail_name_tv;
      TextView memberDetailNameTv = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailNameTv == null) {
        break missingId;
      }

      id = R.id.member_detail_phone_tv;
      TextView memberDetailPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailPhoneTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children resolve. A wrong root class
      // therefore surfaces only for an otherwise complete layout.
      return new ItemMemberDetailHeaderBinding((LinearLayout) rootView, btnChangeAvatar, clMember,
          familyTitleTv, ivMemberVip, llRecentVisit, llStorage, memberDetailAvatarIv,
          memberDetailNameTv, memberDetailPhoneTv);
    }
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.seltanex.soltefen:id/ll_storage".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException. Callers cannot tell a missing view from
    // other null errors by exception type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
