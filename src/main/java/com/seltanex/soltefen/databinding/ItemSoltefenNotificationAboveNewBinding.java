/*
 * Binds the item_soltefen_notification_above_new layout, whose ConstraintLayout root holds a
 * header region and a LinearLayout. bind looks up cl_header first and, once it is found, passes
 * that view to ItemIncludeSoltefenNotificationHeaderBinding.bind before looking up ll_album_item.
 * Both inflate overloads inflate detached, optionally attach, and delegate to bind. A missing view
 * ends in a NullPointerException naming its id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Binding for item_soltefen_notification_above_new. clHeader wraps an included layout in its own
 * binding.
 */
public final class ItemSoltefenNotificationAboveNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  @NonNull
  public final LinearLayout llAlbumItem;

  private ItemSoltefenNotificationAboveNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
      @NonNull LinearLayout llAlbumItem) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.llAlbumItem = llAlbumItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationAboveNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoltefenNotificationAboveNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_soltefen_notification_above_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationAboveNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves with its id.
    int id;
    missingId: {
      id = R.id.cl_header;
      View clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }
      // The nested binding is built before ll_album_item is checked. If ll_album_item then turns
      // out to be missing, this nested binding is discarded when the exception is thrown.
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      id = R.id.ll_album_item;
      LinearLayout llAlbumItem = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumItem == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or ClassCastException is thrown.
      return new ItemSoltefenNotificationAboveNewBinding((ConstraintLayout) rootView,
          binding_clHeader, llAlbumItem);
    }
    // id is whichever of cl_header or ll_album_item was assigned last, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
