/*
 * Wraps a CardView-rooted item view and resolves its three text views and one image view into
 * final fields, so callers fill an item without searching by ID again. bind checks the four
 * children in alphabetical ID order and either returns a complete binding or throws, and both
 * inflate overloads go through it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class GoodsListItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private GoodsListItemViewBinding(@NonNull CardView rootView, @NonNull TextView description,
      @NonNull TextView details, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.description = description;
    this.details = details;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned view is not attached and the root element's XML layout
    // attributes are ignored by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsListItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and reaches the code after it; for
    // example, if details is absent, id still equals R.id.details and that name goes into the
    // message.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Cast last: a root that is not a CardView throws ClassCastException only after all four
      // children were found.
      return new GoodsListItemViewBinding((CardView) rootView, description, details, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
