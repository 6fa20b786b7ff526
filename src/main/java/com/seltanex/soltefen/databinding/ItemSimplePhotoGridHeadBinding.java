/*
 * Binds the item_simple_photo_grid_head layout: its LinearLayout root plus two TextViews and a
 * PressTextView found by id. inflate always inflates detached and may then add the root to parent.
 * Both paths converge on bind, which performs the lookups in field order and constructs the
 * binding only after every one succeeds. A missing child aborts with a NullPointerException
 * carrying that child's resource name.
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
import com.seltanex.soltefen.widgets.PressTextView;

public final class ItemSimplePhotoGridHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoLocalGridItemExtraTxt;

  @NonNull
  public final PressTextView photoLocalGridItemTitleBtn;

  @NonNull
  public final TextView photoLocalGridItemTitleTV;

  private ItemSimplePhotoGridHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoLocalGridItemExtraTxt,
      @NonNull PressTextView photoLocalGridItemTitleBtn,
      @NonNull TextView photoLocalGridItemTitleTV) {
    this.rootView = rootView;
    this.photoLocalGridItemExtraTxt = photoLocalGridItemExtraTxt;
    this.photoLocalGridItemTitleBtn = photoLocalGridItemTitleBtn;
    this.photoLocalGridItemTitleTV = photoLocalGridItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimplePhotoGridHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimplePhotoGridHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root itself. With true, LayoutInflater
    // would return parent instead, and the later cast would apply to the wrong view.
    View root = inflater.inflate(R.layout.item_simple_photo_grid_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimplePhotoGridHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves with its id.
    int id;
    missingId: {
      id = R.id.photo_local_grid_item_extra_txt;
      TextView photoLocalGridItemExtraTxt = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemExtraTxt == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_item_titleBtn;
      PressTextView photoLocalGridItemTitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemTitleBtn == null) {
        break missingId;
      }

      // Reaching this lookup means both earlier ones succeeded. If photo_local_grid_item_titleTV
      // is absent, id already equals its constant when the block is left.
      id = R.id.photo_local_grid_item_titleTV;
      TextView photoLocalGridItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemTitleTV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemSimplePhotoGridHeadBinding((LinearLayout) rootView, photoLocalGridItemExtraTxt,
          photoLocalGridItemTitleBtn, photoLocalGridItemTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
