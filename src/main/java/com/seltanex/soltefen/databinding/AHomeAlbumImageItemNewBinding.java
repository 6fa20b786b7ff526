/*
 * Binds the a_home_album_image_item_new layout by inflating it into a required parent. bind then
 * looks up five children from that parent and returns a binding whose root is the parent. A null
 * lookup breaks out of the labeled block and ends in a NullPointerException naming the missing
 * resource. The flow is the same as AHomeAlbumImageItemBinding, but with a click view in place of
 * the stack count.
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

public final class AHomeAlbumImageItemNewBinding implements ViewBinding {
  /**
   * For instances built by inflate this is the parent passed in, so getRoot returns the container,
   * not a view inflated from the layout.
   */
  private final View rootView;

  public final View albumLayoutClick;

  public final TextView albumLayoutMoreTv;

  public final View albumLayoutRoundMask;

  public final ImageView imageView;

  public final TextView tvDuration;

  private AHomeAlbumImageItemNewBinding(View rootView, View albumLayoutClick,
      TextView albumLayoutMoreTv, View albumLayoutRoundMask, ImageView imageView,
      TextView tvDuration) {
    this.rootView = rootView;
    this.albumLayoutClick = albumLayoutClick;
    this.albumLayoutMoreTv = albumLayoutMoreTv;
    this.albumLayoutRoundMask = albumLayoutRoundMask;
    this.imageView = imageView;
    this.tvDuration = tvDuration;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AHomeAlbumImageItemNewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Rejects null before inflating, so nothing is inflated when the call cannot succeed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views go directly under parent; the returned view is ignored since bind takes
    // parent as the search root.
    inflater.inflate(R.layout.a_home_album_image_item_new, parent);
    return bind(parent);
  }

  public static AHomeAlbumImageItemNewBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order; when several views are absent, only the first, starting with
    // album_layout_click, is reported.
    missingId: {
      id = R.id.album_layout_click;
      View albumLayoutClick = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutClick == null) {
        break missingId;
      }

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

      // Reached only after all five lookups succeed; rootView is stored uncast.
      return new AHomeAlbumImageItemNewBinding(rootView, albumLayoutClick, albumLayoutMoreTv,
          albumLayoutRoundMask, imageView, tvDuration);
    }
    // The stored id is converted to its full package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
