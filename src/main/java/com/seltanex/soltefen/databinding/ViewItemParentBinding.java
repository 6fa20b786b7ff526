/*
 * Wraps the view_item_parent layout, whose RelativeLayout root holds a label TextView and an
 * avatar ImageView. The inflate overloads create the view and delegate to bind, which also accepts
 * a view inflated elsewhere. bind requires both children to be present and throws otherwise, so a
 * returned binding always has both fields set.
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

public final class ViewItemParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ImageView userAvatar;

  private ViewItemParentBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvLabel,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item's root; parent only provides layout
    // params unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.view_item_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemParentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The label's ID is tvLabel while the avatar's is user_avatar, so each lookup must use the
      // exact name declared in the layout.
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      // findChildViewById only searches inside rootView's children. A non-ViewGroup rootView
      // yields null for both lookups, and the first one, tvLabel, is then reported.
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Binding a view whose root is not a RelativeLayout throws ClassCastException at this cast.
      return new ViewItemParentBinding((RelativeLayout) rootView, tvLabel, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
