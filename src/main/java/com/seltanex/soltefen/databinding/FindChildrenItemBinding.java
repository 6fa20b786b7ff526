/*
 * Wraps the find_children_item layout in a typed holder: a ShadowView root plus one
 * ConstraintLayout, two TextViews and two ImageViews found under it. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each required child by id in a fixed order. It
 * either returns a holder with every field set or throws, naming the first id it could not find.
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
import com.loopeer.shadow.ShadowView;

public final class FindChildrenItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ShadowView, so a layout with any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ShadowView rootView;

  @NonNull
  public final ConstraintLayout addFamilyOrFriendsItem;

  @NonNull
  public final TextView addFamilyOrFriendsItemAge;

  @NonNull
  public final ImageView addFamilyOrFriendsItemAvatar;

  @NonNull
  public final ImageView addFamilyOrFriendsItemCb;

  @NonNull
  public final TextView addFamilyOrFriendsItemName;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what backs the
   * NonNull annotations on the fields.
   */
  private FindChildrenItemBinding(@NonNull ShadowView rootView,
      @NonNull ConstraintLayout addFamilyOrFriendsItem,
      @NonNull TextView addFamilyOrFriendsItemAge, @NonNull ImageView addFamilyOrFriendsItemAvatar,
      @NonNull ImageView addFamilyOrFriendsItemCb, @NonNull TextView addFamilyOrFriendsItemName) {
    this.rootView = rootView;
    this.addFamilyOrFriendsItem = addFamilyOrFriendsItem;
    this.addFamilyOrFriendsItemAge = addFamilyOrFriendsItemAge;
    this.addFamilyOrFriendsItemAvatar = addFamilyOrFriendsItemAvatar;
    this.addFamilyOrFriendsItemCb = addFamilyOrFriendsItemCb;
    this.addFamilyOrFriendsItemName = addFamilyOrFriendsItemName;
  }

  @Override
  @NonNull
  public ShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static FindChildrenItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindChildrenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to addView below. So parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.find_children_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindChildrenItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // id lives outside the labelled block so that after a break it still holds the failed lookup's
    // id. For example, a missing avatar leaves add_family_or_friends_item_avatar in id.
    missingId: {
      id = R.id.add_family_or_friends_item;
      ConstraintLayout addFamilyOrFriendsItem = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyOrFriendsItem == null) {
        break missingId;
      }

      id = R.id.add_family_or_friends_item_age;
      TextView addFamilyOrFriendsItemAge = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyOrFriendsItemAge == null) {
        break missingId;
      }

      id = R.id.add_family_or_friends_item_avatar;
      ImageView addFamilyOrFriendsItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyOrFriendsItemAvatar == null) {
        break missingId;
      }

      id = R.id.add_family_or_friends_item_cb;
      ImageView addFamilyOrFriendsItemCb = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyOrFriendsItemCb == null) {
        break missingId;
      }

      id = R.id.add_family_or_friends_item_name;
      TextView addFamilyOrFriendsItemName = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyOrFriendsItemName == null) {
        break missingId;
      }

      return new FindChildrenItemBinding((ShadowView) rootView, addFamilyOrFriendsItem,
          addFamilyOrFriendsItemAge, addFamilyOrFriendsItemAvatar, addFamilyOrFriendsItemCb,
          addFamilyOrFriendsItemName);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
