/*
 * Binds one row of the photo picker inflated from R.layout.new_photo_select_item: a title TextView
 * and a LinearLayout named newPhotoSelectItemPhotoLL, plus three photo slots. Each slot is
 * described by three fields that share its number: an image, a second image whose name ends in CB,
 * and a FrameLayout whose name ends in Root. No array or list of slots is kept, so callers reach a
 * slot through its numbered fields. bind resolves all eleven children in a fixed order and throws
 * on the first one that is absent. The inflate overloads only load the layout and delegate to
 * bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class NewPhotoSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These are slot 1's fields. Slots 2 and 3 below repeat the same image, CB image and Root frame
   * pattern.
   */
  @NonNull
  public final ImageView newPhotoSelectItemPhotoIV1;

  @NonNull
  public final ImageView newPhotoSelectItemPhotoIV1CB;

  @NonNull
  public final FrameLayout newPhotoSelectItemPhotoIV1Root;

  @NonNull
  public final ImageView newPhotoSelectItemPhotoIV2;

  @NonNull
  public final ImageView newPhotoSelectItemPhotoIV2CB;

  @NonNull
  public final FrameLayout newPhotoSelectItemPhotoIV2Root;

  @NonNull
  public final ImageView newPhotoSelectItemPhotoIV3;

  @NonNull
  public final ImageView newPhotoSelectItemPhotoIV3CB;

  @NonNull
  public final FrameLayout newPhotoSelectItemPhotoIV3Root;

  /**
   * Found by id like the slots. bind does not check that the slot frames are its descendants, only
   * that each id exists somewhere under the root.
   */
  @NonNull
  public final LinearLayout newPhotoSelectItemPhotoLL;

  @NonNull
  public final TextView newPhotoSelectItemTitleTV;

  private NewPhotoSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView newPhotoSelectItemPhotoIV1, @NonNull ImageView newPhotoSelectItemPhotoIV1CB,
      @NonNull FrameLayout newPhotoSelectItemPhotoIV1Root,
      @NonNull ImageView newPhotoSelectItemPhotoIV2, @NonNull ImageView newPhotoSelectItemPhotoIV2CB,
      @NonNull FrameLayout newPhotoSelectItemPhotoIV2Root,
      @NonNull ImageView newPhotoSelectItemPhotoIV3, @NonNull ImageView newPhotoSelectItemPhotoIV3CB,
      @NonNull FrameLayout newPhotoSelectItemPhotoIV3Root,
      @NonNull LinearLayout newPhotoSelectItemPhotoLL, @NonNull TextView newPhotoSelectItemTitleTV) {
    this.rootView = rootView;
    this.newPhotoSelectItemPhotoIV1 = newPhotoSelectItemPhotoIV1;
    this.newPhotoSelectItemPhotoIV1CB = newPhotoSelectItemPhotoIV1CB;
    this.newPhotoSelectItemPhotoIV1Root = newPhotoSelectItemPhotoIV1Root;
    this.newPhotoSelectItemPhotoIV2 = newPhotoSelectItemPhotoIV2;
    this.newPhotoSelectItemPhotoIV2CB = newPhotoSelectItemPhotoIV2CB;
    this.newPhotoSelectItemPhotoIV2Root = newPhotoSelectItemPhotoIV2Root;
    this.newPhotoSelectItemPhotoIV3 = newPhotoSelectItemPhotoIV3;
    this.newPhotoSelectItemPhotoIV3CB = newPhotoSelectItemPhotoIV3CB;
    this.newPhotoSelectItemPhotoIV3Root = newPhotoSelectItemPhotoIV3Root;
    this.newPhotoSelectItemPhotoLL = newPhotoSelectItemPhotoLL;
    this.newPhotoSelectItemTitleTV = newPhotoSelectItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPhotoSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams from a container, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent false is passed to inflate so that it returns the row's own root rather than
   * the parent. A true flag then attaches through addView and requires a non-null parent.
   */
  @NonNull
  public static NewPhotoSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_photo_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go slot by slot, each as image, CB image, then Root frame, followed by the container
   * and the title. The first null leaves the block with id still set to that view's id.
   */
  @NonNull
  public static NewPhotoSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_photo_select_item_photoIV1;
      ImageView newPhotoSelectItemPhotoIV1 = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoIV1 == null) {
        break missingId;
      }

      id = R.id.new_photo_select_item_photoIV1CB;
      ImageView newPhotoSelectItemPhotoIV1CB = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoIV1CB == null) {
        break missingId;
      }

      id = R.id.new_photo_select_item_photoIV1Root;
      FrameLayout newPhotoSelectItemPhotoIV1Root = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoIV1Root == null) {
        break missingId;
      }

      id = R.id.new_photo_select_item_photoIV2;
      ImageView newPhotoSelectItemPhotoIV2 = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoIV2 == null) {
        break missingId;
      }

      id = R.id.new_photo_select_item_photoIV2CB;
      ImageView newPhotoSelectItemPhotoIV2CB = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoIV2CB == null) {
        break missingId;
      }

      id = R.id.new_photo_select_item_photoIV2Root;
      FrameLayout newPhotoSelectItemPhotoIV2Root = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoIV2Root == null) {
        break missingId;
      }

      id = R.id.new_photo_select_item_photoIV3;
      ImageView newPhotoSelectItemPhotoIV3 = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoIV3 == null) {
        break missingId;
      }

      id = R.id.new_photo_select_item_photoIV3CB;
      ImageView newPhotoSelectItemPhotoIV3CB = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoIV3CB == null) {
        break missingId;
      }

      id = R.id.new_photo_select_item_photoIV3Root;
      FrameLayout newPhotoSelectItemPhotoIV3Root = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoIV3Root == null) {
        break missingId;
      }

      id = R.id.new_photo_select_item_photoLL;
      LinearLayout newPhotoSelectItemPhotoLL = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemPhotoLL == null) {
        break missingId;
      }

      // This is the last lookup: reaching it means all ten earlier views were found.
      id = R.id.new_photo_select_item_titleTV;
      TextView newPhotoSelectItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectItemTitleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new NewPhotoSelectItemBinding((LinearLayout) rootView, newPhotoSelectItemPhotoIV1,
          newPhotoSelectItemPhotoIV1CB, newPhotoSelectItemPhotoIV1Root,
          newPhotoSelectItemPhotoIV2, newPhotoSelectItemPhotoIV2CB,
          newPhotoSelectItemPhotoIV2Root, newPhotoSelectItemPhotoIV3,
          newPhotoSelectItemPhotoIV3CB, newPhotoSelectItemPhotoIV3Root,
          newPhotoSelectItemPhotoLL, newPhotoSelectItemTitleTV);
    }
    // For example, if new_photo_select_item_photoIV2CB is absent, id was set to it just before the
    // failing search. The slot 2 frame and everything after it are not searched, and the message
    // carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
