/*
 * Wraps the view_item_tag layout, whose RelativeLayout root holds a BLTextView label, a type
 * TextView and an avatar ImageView. Both inflate overloads inflate the layout and delegate to
 * bind, which can also take a view inflated elsewhere. bind looks up the three children in order
 * and throws on the first one missing, so a returned binding has no null fields.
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
import com.noober.background.view.BLTextView;

public final class ViewItemTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BLTextView tvLabel;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ImageView userAvatar;

  private ViewItemTagBinding(@NonNull RelativeLayout rootView, @NonNull BLTextView tvLabel,
      @NonNull TextView tvType, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvType = tvType;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the call returns the item's root view; attaching is done
    // separately and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLabel;
      // The tvLabel view must be a BLTextView here. If the layout declares a plain TextView with
      // this ID, the assignment throws ClassCastException, since the lookup's type comes from this
      // variable.
      BLTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // If the bound view's root is not a RelativeLayout, this cast throws ClassCastException.
      return new ViewItemTagBinding((RelativeLayout) rootView, tvLabel, tvType, userAvatar);
    }
    // Reached only by a break, so id names the missing child. For example, with tvLabel and
    // tv_type found but user_avatar absent, it names user_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
