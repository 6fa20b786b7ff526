/*
 * Binds the a_home_album_image_item layout, which is inflated straight into a caller-supplied
 * parent. The parent then serves as the binding's root. bind finds five children by id, keeps them
 * in public final fields and stops at the first one missing, throwing a NullPointerException that
 * names it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class AHomeAlbumImageItemBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; for bindings made by inflate this is the parent container,
   * not a view from the layout.
   */
  private final View rootView;

  public final TextView albumLayoutMoreTv;

  public final View albumLayoutRoundMask;

  public final ImageView imageView;

  public final TextView tvDuration;

  public final TextView tvStackCount;

  private AHomeAlbumImageItemBinding(View rootView, TextView albumLayoutMoreTv,
      View albumLayoutRoundMask, ImageView imageView, TextView tvDuration,
      TextView tvStackCount) {
    this.rootView = rootView;
    this.albumLayoutMoreTv = albumLayoutMoreTv;
    this.albumLayoutRoundMask = albumLayoutRoundMask;
    this.imageView = imageView;
    this.tvDuration = tvDuration;
    this.tvStackCount = tvStackCount;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AHomeAlbumImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Fails early with the argument's name; without a parent the views have nowhere to attach, and
    // bind would be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent; its return value is dropped because
    // bind searches from parent itself.
    inflater.inflate(R.layout.a_home_album_image_item, parent);
    return bind(parent);
  }

  public static AHomeAlbumImageItemBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id keeps the last id tried, so a break leaves it naming the failed lookup; for example, a
    // missing tvDuration reports R.id.tvDuration.
    missingId: {
      id = R.id.album_layout_more_tv;
      TextView albumLayoutMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutMoreTv == null) {
        break missingId;
      }

      id = R.id.album_layout_round_mask;
      View albumLayoutRoundMask = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutRoundMask == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvStackCount;
      TextView tvStackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStackCount == null) {
        break missingId;
      }

      // No cast is applied, so any View type works as the root.
      return new AHomeAlbumImageItemBinding(rootView, albumLayoutMoreTv, albumLayoutRoundMask,
          imageView, tvDuration, tvStackCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
