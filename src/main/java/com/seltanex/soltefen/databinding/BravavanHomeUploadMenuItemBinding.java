/*
 * Binds the bravavan_home_upload_menu_item layout and holds its PressImageView button and caption
 * TextView. inflate adds the layout into the given parent and binds that parent, so getRoot
 * returns the caller's container. bind reports the first absent view by resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class BravavanHomeUploadMenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PressImageView bravavanMenuItemBtn;

  @NonNull
  public final TextView bravavanMenuItemTv;

  private BravavanHomeUploadMenuItemBinding(@NonNull View rootView,
      @NonNull PressImageView bravavanMenuItemBtn, @NonNull TextView bravavanMenuItemTv) {
    this.rootView = rootView;
    this.bravavanMenuItemBtn = bravavanMenuItemBtn;
    this.bravavanMenuItemTv = bravavanMenuItemTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BravavanHomeUploadMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", because the inflated views are
    // attached to it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bravavan_home_upload_menu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static BravavanHomeUploadMenuItemBinding bind(@NonNull View rootView) {
    // Lookups run button first, then text, and id keeps the last one tried, so when both views are
    // absent the error names only bravavan_menu_item_btn.
    int id;
    missingId: {
      id = R.id.bravavan_menu_item_btn;
      PressImageView bravavanMenuItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (bravavanMenuItemBtn == null) {
        break missingId;
      }

      id = R.id.bravavan_menu_item_tv;
      TextView bravavanMenuItemTv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanMenuItemTv == null) {
        break missingId;
      }

      return new BravavanHomeUploadMenuItemBinding(rootView, bravavanMenuItemBtn,
          bravavanMenuItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
