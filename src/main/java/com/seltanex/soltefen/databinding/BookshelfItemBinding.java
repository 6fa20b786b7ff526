/*
 * Binds one bookshelf_item row: a RelativeLayout root with date and name texts, a delete icon, a
 * divider, an avatar, and background and cover images. inflate builds the row, usually with the
 * list container as parent so the row gets matching layout params, and passes the root to bind.
 * bind resolves all seven children by id in a fixed order and throws on the first one missing, so
 * a returned binding has every view non-null.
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
import com.seltanex.soltefen.widgets.ImagePlus;

/**
 * Unlike some other bindings, no public field refers to the root here. getRoot is the only way to
 * reach the row's RelativeLayout.
 */
public final class BookshelfItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView delete;

  /**
   * Typed as plain View, so any view class carrying the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  /**
   * ImagePlus is a project widget. A view with the image_avatar id of any other class fails at
   * assignment in bind with ClassCastException.
   */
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

  /**
   * For list rows, pass the container as parent with attachToParent false. The row then gets
   * correct layout params while the container stays in charge of adding it.
   */
  @NonNull
  public static BookshelfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row root. With true, inflate would return parent
    // instead.
    View root = inflater.inflate(R.layout.bookshelf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Each lookup resets id before searching, so after a break id names the failing view. For
    // example, a row lacking image_cover reports image_cover, and name is never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImagePlus imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast only here, after all seven children are found. A root that is not a
      // RelativeLayout therefore fails last.
      return new BookshelfItemBinding((RelativeLayout) rootView, date, delete, divider, imageAvatar,
          imageBackground, imageCover, name);
    }
    // getResourceName turns the numeric id back into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
