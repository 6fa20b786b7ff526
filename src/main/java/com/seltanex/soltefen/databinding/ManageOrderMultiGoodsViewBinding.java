/*
 * Wraps the multi-goods layout: a FrameLayout root containing a LinearLayout with id root_view and
 * three image views. inflate builds the tree and passes it to bind, which finds the four children
 * by id. getRoot returns the FrameLayout. The field names differ from the other bindings:
 * frameRoot is the root, while the public rootView is the inner LinearLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * The binding class for the "manage_order_multi_goods_view" layout file.
 */
@SuppressWarnings("all")
public final class ManageOrderMultiGoodsViewBinding implements ViewBinding {
  /**
   * The view returned by getRoot. It is private, so callers reach it only through that method.
   */
  @NonNull
  private final FrameLayout frameRoot;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  /**
   * Not the binding's root despite its name: it is the child found under id root_view, below
   * frameRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  private ManageOrderMultiGoodsViewBinding(@NonNull FrameLayout frameRoot, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull LinearLayout rootView) {
    this.frameRoot = frameRoot;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return frameRoot;
  }

  @NonNull
  public static ManageOrderMultiGoodsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageOrderMultiGoodsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_order_multi_goods_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Here the parameter rootView is the FrameLayout root, while the local rootLayout is the child
   * stored in the rootView field; keep the two apart when editing.
   */
  @NonNull
  public static ManageOrderMultiGoodsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      // Looked up last, so an absent image id is reported before an absent root_view.
      id = R.id.root_view;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new ManageOrderMultiGoodsViewBinding((FrameLayout) rootView, image1, image2, image3,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
