/*
 * Binds the simple_photo_local_grid_item layout: a LinearLayout root with seven required children.
 * These are a plain View, three PhotoLocalGridImageViews, two TextViews and a nested LinearLayout.
 * inflate creates the tree unattached, adds it to the parent only on request, and then calls bind.
 * bind resolves the children by id in declaration order and builds the binding only when all seven
 * are present. The first id that is not found ends the lookup and is reported by resource name in
 * a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;

public final class SimplePhotoLocalGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View photoLocalGridItemBottomWhite;

  /**
   * The three image views are looked up separately; any one of them missing fails the whole bind.
   */
  @NonNull
  public final PhotoLocalGridImageView photoLocalGridItemIv1;

  @NonNull
  public final PhotoLocalGridImageView photoLocalGridItemIv2;

  @NonNull
  public final PhotoLocalGridImageView photoLocalGridItemIv3;

  @NonNull
  public final TextView photoLocalGridItemTitleBtn;

  /**
   * A child LinearLayout found by id, distinct from the root.
   */
  @NonNull
  public final LinearLayout photoLocalGridItemTitleRoot;

  @NonNull
  public final TextView photoLocalGridItemTitleTV;

  private SimplePhotoLocalGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull View photoLocalGridItemBottomWhite,
      @NonNull PhotoLocalGridImageView photoLocalGridItemIv1,
      @NonNull PhotoLocalGridImageView photoLocalGridItemIv2,
      @NonNull PhotoLocalGridImageView photoLocalGridItemIv3,
      @NonNull TextView photoLocalGridItemTitleBtn, @NonNull LinearLayout photoLocalGridItemTitleRoot,
      @NonNull TextView photoLocalGridItemTitleTV) {
    this.rootView = rootView;
    this.photoLocalGridItemBottomWhite = photoLocalGridItemBottomWhite;
    this.photoLocalGridItemIv1 = photoLocalGridItemIv1;
    this.photoLocalGridItemIv2 = photoLocalGridItemIv2;
    this.photoLocalGridItemIv3 = photoLocalGridItemIv3;
    this.photoLocalGridItemTitleBtn = photoLocalGridItemTitleBtn;
    this.photoLocalGridItemTitleRoot = photoLocalGridItemTitleRoot;
    this.photoLocalGridItemTitleTV = photoLocalGridItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePhotoLocalGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePhotoLocalGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.simple_photo_local_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePhotoLocalGridItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the absent view. For example,
    // a missing iv2 leaves id as R.id.photo_local_grid_item_iv2.
    missingId: {
      id = R.id.photo_local_grid_item_bottom_white;
      View photoLocalGridItemBottomWhite = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemBottomWhite == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_item_iv1;
      PhotoLocalGridImageView photoLocalGridItemIv1 = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemIv1 == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_item_iv2;
      PhotoLocalGridImageView photoLocalGridItemIv2 = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemIv2 == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_item_iv3;
      PhotoLocalGridImageView photoLocalGridItemIv3 = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemIv3 == null) {
        break missingId;
      }

      // The ids from here on use mixed case (titleBtn, titleRoot, titleTV), and they must match
      // the layout's ids exactly.
      id = R.id.photo_local_grid_item_titleBtn;
      TextView photoLocalGridItemTitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemTitleBtn == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_item_titleRoot;
      LinearLayout photoLocalGridItemTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemTitleRoot == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_item_titleTV;
      TextView photoLocalGridItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemTitleTV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SimplePhotoLocalGridItemBinding((LinearLayout) rootView,
          photoLocalGridItemBottomWhite, photoLocalGridItemIv1, photoLocalGridItemIv2,
          photoLocalGridItemIv3, photoLocalGridItemTitleBtn, photoLocalGridItemTitleRoot,
          photoLocalGridItemTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
