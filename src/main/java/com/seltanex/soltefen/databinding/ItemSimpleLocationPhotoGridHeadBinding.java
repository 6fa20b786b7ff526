/*
 * Binds the views of the item_simple_location_photo_grid_head layout: a LinearLayout root holding
 * a FrameLayout, a PressTextView and two TextViews, each exposed as a final field. Both inflate
 * overloads end in bind. bind finds each child by id under the root and builds the binding only
 * when all four are present. Otherwise it throws a NullPointerException naming the first absent
 * id. Instances come only from bind, since the constructor is private.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ItemSimpleLocationPhotoGridHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnItemSelectAll;

  @NonNull
  public final PressTextView photoLocalGridItemTitleBtn;

  @NonNull
  public final TextView tvDateAndAddress;

  @NonNull
  public final TextView tvExactAddress;

  private ItemSimpleLocationPhotoGridHeadBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnItemSelectAll, @NonNull PressTextView photoLocalGridItemTitleBtn,
      @NonNull TextView tvDateAndAddress, @NonNull TextView tvExactAddress) {
    this.rootView = rootView;
    this.btnItemSelectAll = btnItemSelectAll;
    this.photoLocalGridItemTitleBtn = photoLocalGridItemTitleBtn;
    this.tvDateAndAddress = tvDateAndAddress;
    this.tvExactAddress = tvExactAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleLocationPhotoGridHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleLocationPhotoGridHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, so bind can cast it. When parent is given, it still supplies layout params.
    View root = inflater.inflate(R.layout.item_simple_location_photo_grid_head, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleLocationPhotoGridHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves with its id.
    int id;
    missingId: {
      id = R.id.btn_item_select_all;
      FrameLayout btnItemSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnItemSelectAll == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_item_titleBtn;
      PressTextView photoLocalGridItemTitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridItemTitleBtn == null) {
        break missingId;
      }

      id = R.id.tv_date_and_address;
      TextView tvDateAndAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDateAndAddress == null) {
        break missingId;
      }

      id = R.id.tv_exact_address;
      TextView tvExactAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvExactAddress == null) {
        break missingId;
      }

      return new ItemSimpleLocationPhotoGridHeadBinding((LinearLayout) rootView, btnItemSelectAll,
          photoLocalGridItemTitleBtn, tvDateAndAddress, tvExactAddress);
    }
    // id still holds the constant of the lookup that failed. For example, if tv_date_and_address
    // is absent the block is left there and tv_exact_address is never looked up. The message then
    // carries that id's name in the package:id/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
