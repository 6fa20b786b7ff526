/*
 * Binds the item_delete_account_children layout, whose root is a CardView, to four typed children:
 * two text views, an image view and a check box. The inflate overloads create the view tree and
 * pass it to bind, which looks up each child by id, casts the root to CardView and builds the
 * object through the private constructor. No public field refers to the root itself; callers reach
 * it only through getRoot().
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemDeleteAccountChildrenBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * 年龄
   */
  @NonNull
  public final TextView ageTextView;

  /**
   * 头像
   */
  @NonNull
  public final ImageView avatarImageView;

  /**
   * Found by the check_box id; bind requires it, so a layout without that view cannot be bound.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * 姓名
   */
  @NonNull
  public final TextView nameTextView;

  private ItemDeleteAccountChildrenBinding(@NonNull CardView rootView,
      @NonNull TextView ageTextView, @NonNull ImageView avatarImageView,
      @NonNull CheckBox checkBox, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.avatarImageView = avatarImageView;
    this.checkBox = checkBox;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static ItemDeleteAccountChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeleteAccountChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params for the root; the
    // explicit addView then attaches, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_delete_account_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeleteAccountChildrenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.age_text_view;
      TextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The CardView cast comes last, so a root of another type throws ClassCastException only
      // after all four children were found.
      return new ItemDeleteAccountChildrenBinding((CardView) rootView, ageTextView, avatarImageView,
          checkBox, nameTextView);
    }
    // Example: with age_text_view present but avatar_image_view absent, the block breaks at the
    // second check and the message names the avatar_image_view resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
