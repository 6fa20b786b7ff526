/*
 * Binds the card preview screen, whose bottom bar is an included layout with its own binding
 * class. bind finds that included root by id and passes it to ShopSaveAndBuyLayoutBinding.bind for
 * its children. It then finds the RecyclerView and stores both with the RelativeLayout root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PhotoCardPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding rather than the bar's view; code reaches the bar's views through this
   * object.
   */
  @NonNull
  public final ShopSaveAndBuyLayoutBinding bottomBar;

  @NonNull
  public final RecyclerView recyclerView;

  private PhotoCardPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ShopSaveAndBuyLayoutBinding bottomBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the layout root, not the parent; manual attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.photo_card_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCardPreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      // Looked up as a plain View because only the id is required at this level; the nested bind
      // decides which children the bar must contain.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // This runs before recycler_view is looked up, so if the nested bind throws, the recycler
      // check never happens.
      ShopSaveAndBuyLayoutBinding bindingBottomBar = ShopSaveAndBuyLayoutBinding.bind(bottomBar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes last, after both children are resolved.
      return new PhotoCardPreviewBinding((RelativeLayout) rootView, bindingBottomBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
