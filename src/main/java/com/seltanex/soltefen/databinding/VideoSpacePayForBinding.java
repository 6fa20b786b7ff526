/*
 * Binds the video_space_pay_for layout, which must be inflated into a parent. It then looks up
 * three required views, image, imgCheck and tvPlatform, among that parent's children. The
 * binding's root is the parent itself, so getRoot returns a plain View, and there is no inflate
 * variant that works without a parent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class VideoSpacePayForBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView tvPlatform;

  private VideoSpacePayForBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull ImageView imgCheck, @NonNull TextView tvPlatform) {
    this.rootView = rootView;
    this.image = image;
    this.imgCheck = imgCheck;
    this.tvPlatform = tvPlatform;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSpacePayForBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: inflating attaches the layout's views to it, and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind receives the
    // parent, not a new root.
    inflater.inflate(R.layout.video_space_pay_for, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoSpacePayForBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress. For example, if image is found but imgCheck is not, id
    // stays R.id.imgCheck and the message names it.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.tvPlatform;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      // No cast is made: rootView is stored as given, whatever its class.
      return new VideoSpacePayForBinding(rootView, image, imgCheck, tvPlatform);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
