/*
 * Binds the rich_video_player_view layout, which is inflated into a caller's parent. bind then
 * searches that parent for four required children: a delete button, a rounded image, a play image
 * and a duration text. getRoot returns the parent. The lookups run in a fixed order, and the first
 * ID not found becomes a NullPointerException that carries its resource name.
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
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLImageView;

public final class RichVideoPlayerViewBinding implements ViewBinding {
  /**
   * Refers to the parent given to inflate, or to the view passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BLImageView btnDeleteRes;

  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final TextView tvDuration;

  private RichVideoPlayerViewBinding(@NonNull View rootView, @NonNull BLImageView btnDeleteRes,
      @NonNull RoundImageView imageView, @NonNull ImageView imgPlay, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.btnDeleteRes = btnDeleteRes;
    this.imageView = imageView;
    this.imgPlay = imgPlay;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because the two-argument inflate attaches to parent and cannot work without
    // one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call the layout's views are children of parent, so binding searches from parent.
    inflater.inflate(R.layout.rich_video_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RichVideoPlayerViewBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the error after the block names the exact view that
    // was missing.
    int id;
    missingId: {
      id = R.id.btn_delete_res;
      BLImageView btnDeleteRes = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRes == null) {
        break missingId;
      }

      id = R.id.imageView;
      RoundImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new RichVideoPlayerViewBinding(rootView, btnDeleteRes, imageView, imgPlay, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
