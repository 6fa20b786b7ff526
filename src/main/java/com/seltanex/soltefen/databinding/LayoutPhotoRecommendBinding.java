/*
 * Binds the layout_photo_recommend layout, a RoundImageView cover and a count text, whose children
 * are inflated directly into the caller's container. The binding's root is that container, and
 * bind looks up ivCover and then tvCount among its children, throwing a NullPointerException that
 * names the first id not found.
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
import com.seltanex.soltefen.widgets.RoundImageView;

public final class LayoutPhotoRecommendBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final TextView tvCount;

  private LayoutPhotoRecommendBinding(@NonNull View rootView, @NonNull RoundImageView ivCover,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without this check a null parent would reach inflate, which would return a detached view
    // while bind was called on null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_photo_recommend, parent);
    // bind gets parent, not the inflated view, so the search covers every child of parent,
    // including views that were there before.
    return bind(parent);
  }

  @NonNull
  public static LayoutPhotoRecommendBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was
    // missing.
    missingId: {
      id = R.id.ivCover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new LayoutPhotoRecommendBinding(rootView, ivCover, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
