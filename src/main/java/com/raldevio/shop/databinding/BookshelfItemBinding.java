/*
 * Maps the bookshelf_item layout, a RelativeLayout with seven required children: two text views,
 * three image views, an ImagePlus and a plain divider view. Both inflate overloads funnel into
 * bind. bind looks each child up by id in a fixed order and builds the binding only when all seven
 * are present; otherwise it throws, naming the first absent one.
 */
package com.raldevio.shop.databinding;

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

import com.raldevio.shop.R;
import com.raldevio.shop.ui.widgets.ImagePlus;

public final class BookshelfItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final View divider;

  @NonNull
  public final ImagePlus imageAvatar;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final TextView name;

  private BookshelfItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull ImageView delete, @NonNull View divider, @NonNull ImagePlus imageAvatar,
      @NonNull ImageView imageBackground, @NonNull ImageView imageCover, @NonNull TextView name) {
    this.rootView = rootView;
    this.date = date;
    this.delete = delete;
    this.divider = divider;
    this.imageAvatar = imageAvatar;
    this.imageBackground = imageBackground;
    this.imageCover = imageCover;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind receives the inflated root
    // itself. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bookshelf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // The assignment inside the call records each id before its lookup, so when a break leaves
      // the block, id is the one that came back null.
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.date);
      if (date == null) {
        break missingId;
      }

      ImageView delete = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.delete);
      if (delete == null) {
        break missingId;
      }

      // divider is taken as a plain View with no cast, so any view class with that id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id = R.id.divider);
      if (divider == null) {
        break missingId;
      }

      ImagePlus imageAvatar = (ImagePlus) ViewBindings.findChildViewById(rootView, id = R.id.image_avatar);
      if (imageAvatar == null) {
        break missingId;
      }

      ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.image_background);
      if (imageBackground == null) {
        break missingId;
      }

      ImageView imageCover = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.image_cover);
      if (imageCover == null) {
        break missingId;
      }

      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.name);
      if (name == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups succeed, so a missing
      // child is reported before a wrong root type can raise ClassCastException.
      return new BookshelfItemBinding((RelativeLayout) rootView, date, delete, divider,
          imageAvatar, imageBackground, imageCover, name);
    }
    // getResourceName turns the numeric id into its resource name. For example, a layout that has
    // the first five children but lacks image_cover yields a message ending in that entry, and
    // name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
