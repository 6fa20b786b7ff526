/*
 * Binds the item_main_left_drawer_member layout: a ConstraintLayout root with three images and
 * three text views. The inflate methods produce the root and call bind. Bind walks the six ids in
 * a fixed order and either returns a binding holding all of them or throws naming the first one
 * absent. Because each field is final and set once, a binding always points at the same views it
 * was built from.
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

public final class ItemMainLeftDrawerMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnShowCb;

  @NonNull
  public final ImageView ivMemberAvatar;

  @NonNull
  public final ImageView ivVipMask;

  @NonNull
  public final TextView tvMemberAge;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView viewMenuBadge;

  private ItemMainLeftDrawerMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnShowCb, @NonNull ImageView ivMemberAvatar,
      @NonNull ImageView ivVipMask, @NonNull TextView tvMemberAge, @NonNull TextView tvMemberName,
      @NonNull TextView viewMenuBadge) {
    this.rootView = rootView;
    this.btnShowCb = btnShowCb;
    this.ivMemberAvatar = ivMemberAvatar;
    this.ivVipMask = ivVipMask;
    this.tvMemberAge = tvMemberAge;
    this.tvMemberName = tvMemberName;
    this.viewMenuBadge = viewMenuBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainLeftDrawerMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainLeftDrawerMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the code below, so bind gets the layout root even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.item_main_left_drawer_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainLeftDrawerMemberBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_show_cb;
      ImageView btnShowCb = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCb == null) {
        break missingId;
      }

      id = R.id.iv_member_avatar;
      ImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_mask;
      ImageView ivVipMask = ViewBindings.findChildViewById(rootView, id);
      if (ivVipMask == null) {
        break missingId;
      }

      id = R.id.tv_member_age;
      TextView tvMemberAge = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAge == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.view_menu_badge;
      // This lookup is typed as TextView, so a view of another class under this id throws
      // ClassCastException at the assignment, not the missing-view exception.
      TextView viewMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewMenuBadge == null) {
        break missingId;
      }

      // This is the only path that creates a binding, so an instance never holds a null child.
      return new ItemMainLeftDrawerMemberBinding((ConstraintLayout) rootView, btnShowCb,
          ivMemberAvatar, ivVipMask, tvMemberAge, tvMemberName, viewMenuBadge);
    }
    // For example, if the first four lookups succeed and tv_member_name is absent, the break
    // leaves id equal to tv_member_name. view_menu_badge is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
