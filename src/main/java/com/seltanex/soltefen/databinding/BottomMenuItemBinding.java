/*
 * Binds the bottom_menu_item layout, whose root is a PressLinearLayout, to an image view and a
 * text view found beneath it. bind checks both ids in order and throws, naming the first missing
 * id, if either is absent. The inflate overloads only create the tree and hand it to bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressLinearLayout;

public final class BottomMenuItemBinding implements ViewBinding {
  @NonNull
  private final PressLinearLayout rootView;

  @NonNull
  public final ImageView bottomMenuItemIV;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final PressLinearLayout bottomMenuItemRoot;

  @NonNull
  public final TextView bottomMenuItemTV;

  private BottomMenuItemBinding(@NonNull PressLinearLayout rootView,
      @NonNull ImageView bottomMenuItemIV, @NonNull PressLinearLayout bottomMenuItemRoot,
      @NonNull TextView bottomMenuItemTV) {
    this.rootView = rootView;
    this.bottomMenuItemIV = bottomMenuItemIV;
    this.bottomMenuItemRoot = bottomMenuItemRoot;
    this.bottomMenuItemTV = bottomMenuItemTV;
  }

  @Override
  @NonNull
  public PressLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root itself rather than parent, so bind receives
    // this layout's root; attachment, if asked for, happens afterward.
    View root = inflater.inflate(R.layout.bottom_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.bottom_menu_item_IV;
      ImageView bottomMenuItemIV = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuItemIV == null) {
        break missingId;
      }

      // The root is taken by casting rather than searched for, because the id search covers only
      // views beneath rootView. A root of another type throws ClassCastException here.
      PressLinearLayout bottomMenuItemRoot = (PressLinearLayout) rootView;

      id = R.id.bottom_menu_item_TV;
      TextView bottomMenuItemTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuItemTV == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null views.
      return new BottomMenuItemBinding((PressLinearLayout) rootView, bottomMenuItemIV,
          bottomMenuItemRoot, bottomMenuItemTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
