/*
 * Binds the share_member_after_create_v2_item layout. Its LinearLayout root contains, among other
 * views, a nested ConstraintLayout, two image views, two plain dividers and four text views. bind
 * looks up nine children one after another, and every one is required. The first absent id stops
 * the sequence and becomes the subject of a NullPointerException. The inflate overloads only
 * create the root and optionally attach it, leaving all view lookup to bind.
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

public final class ShareMemberAfterCreateV2ItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView memberAuthorizedShareMemberItemAvatar;

  @NonNull
  public final ImageView memberAuthorizedShareMemberItemCb;

  /**
   * Typed only as View, so a widget of any class under this id satisfies the binding; the same
   * holds for shareMemberAfterCreateItemDivider.
   */
  @NonNull
  public final View memberAuthorizedShareMemberItemDivider;

  @NonNull
  public final TextView memberAuthorizedShareMemberItemName;

  @NonNull
  public final TextView memberAuthorizedShareMemberItemRelation;

  /**
   * A ConstraintLayout found beneath the root and distinct from rootView, which is what getRoot
   * returns instead.
   */
  @NonNull
  public final ConstraintLayout memberAuthorizedShareMemberItemRoot;

  @NonNull
  public final View shareMemberAfterCreateItemDivider;

  @NonNull
  public final TextView shareMemberAfterCreateItemSubTitle;

  @NonNull
  public final TextView shareMemberAfterCreateItemTitle;

  private ShareMemberAfterCreateV2ItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView memberAuthorizedShareMemberItemAvatar,
      @NonNull ImageView memberAuthorizedShareMemberItemCb,
      @NonNull View memberAuthorizedShareMemberItemDivider,
      @NonNull TextView memberAuthorizedShareMemberItemName,
      @NonNull TextView memberAuthorizedShareMemberItemRelation,
      @NonNull ConstraintLayout memberAuthorizedShareMemberItemRoot,
      @NonNull View shareMemberAfterCreateItemDivider,
      @NonNull TextView shareMemberAfterCreateItemSubTitle,
      @NonNull TextView shareMemberAfterCreateItemTitle) {
    this.rootView = rootView;
    this.memberAuthorizedShareMemberItemAvatar = memberAuthorizedShareMemberItemAvatar;
    this.memberAuthorizedShareMemberItemCb = memberAuthorizedShareMemberItemCb;
    this.memberAuthorizedShareMemberItemDivider = memberAuthorizedShareMemberItemDivider;
    this.memberAuthorizedShareMemberItemName = memberAuthorizedShareMemberItemName;
    this.memberAuthorizedShareMemberItemRelation = memberAuthorizedShareMemberItemRelation;
    this.memberAuthorizedShareMemberItemRoot = memberAuthorizedShareMemberItemRoot;
    this.shareMemberAfterCreateItemDivider = shareMemberAfterCreateItemDivider;
    this.shareMemberAfterCreateItemSubTitle = shareMemberAfterCreateItemSubTitle;
    this.shareMemberAfterCreateItemTitle = shareMemberAfterCreateItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMemberAfterCreateV2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent together with attachToParent false, so the manual addView branch is
    // never taken on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMemberAfterCreateV2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params and the view is added afterwards, so the returned root
    // stays the layout's top LinearLayout, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.share_member_after_create_v2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMemberAfterCreateV2ItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Checks run in field order from the avatar to the title, and the first null breaks out with
    // id still set. If member_authorized_share_member_item_root were missing, the five lookups
    // before it succeed, the three after it are skipped, and the message names that root id.
    missingId: {
      id = R.id.member_authorized_share_member_item_avatar;
      ImageView memberAuthorizedShareMemberItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemAvatar == null) {
        break missingId;
      }

      id = R.id.member_authorized_share_member_item_cb;
      ImageView memberAuthorizedShareMemberItemCb = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemCb == null) {
        break missingId;
      }

      id = R.id.member_authorized_share_member_item_divider;
      View memberAuthorizedShareMemberItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemDivider == null) {
        break missingId;
      }

      id = R.id.member_authorized_share_member_item_name;
      TextView memberAuthorizedShareMemberItemName = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemName == null) {
        break missingId;
      }

      id = R.id.member_authorized_share_member_item_relation;
      TextView memberAuthorizedShareMemberItemRelation = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemRelation == null) {
        break missingId;
      }

      // findChildViewById searches the children of rootView, not rootView itself, so this id has
      // to belong to an inner container rather than the outer LinearLayout.
      id = R.id.member_authorized_share_member_item_root;
      ConstraintLayout memberAuthorizedShareMemberItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemRoot == null) {
        break missingId;
      }

      id = R.id.share_member_after_create_item_divider;
      View shareMemberAfterCreateItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberAfterCreateItemDivider == null) {
        break missingId;
      }

      id = R.id.share_member_after_create_item_sub_title;
      TextView shareMemberAfterCreateItemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberAfterCreateItemSubTitle == null) {
        break missingId;
      }

      id = R.id.share_member_after_create_item_title;
      TextView shareMemberAfterCreateItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberAfterCreateItemTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by field name.
      // Swapping two entries of the same type, such as the name and relation text views, would
      // compile but bind them to the wrong fields.
      return new ShareMemberAfterCreateV2ItemBinding((LinearLayout) rootView,
          memberAuthorizedShareMemberItemAvatar, memberAuthorizedShareMemberItemCb,
          memberAuthorizedShareMemberItemDivider, memberAuthorizedShareMemberItemName,
          memberAuthorizedShareMemberItemRelation, memberAuthorizedShareMemberItemRoot,
          shareMemberAfterCreateItemDivider, shareMemberAfterCreateItemSubTitle,
          shareMemberAfterCreateItemTitle);
    }
    // Reached only after a break, so id here is always one of the nine looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
