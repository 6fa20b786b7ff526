/*
 * Binds the album layout, whose content is inflated into a caller-supplied parent rather than
 * forming its own root: three video-state image views and a caption text view end up under that
 * parent. inflate attaches the content to the parent and then binds the parent itself. getRoot
 * therefore returns the container the caller passed in, not a view created here. bind may also be
 * given any existing view that already contains the four ids.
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
import com.seltanex.soltefen.widgets.VideoStateImageViewNew;

/**
 * The binding class for the "main_album_layout_new" layout file.
 */
@SuppressWarnings("all")
public final class MainAlbumLayoutNewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind. It is typed View and never
   * cast, so any container works.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoStateImageViewNew albumLayoutIv1;

  @NonNull
  public final VideoStateImageViewNew albumLayoutIv2;

  @NonNull
  public final VideoStateImageViewNew albumLayoutIv3;

  @NonNull
  public final TextView albumLayoutTv;

  private MainAlbumLayoutNewBinding(@NonNull View rootView,
      @NonNull VideoStateImageViewNew albumLayoutIv1,
      @NonNull VideoStateImageViewNew albumLayoutIv2,
      @NonNull VideoStateImageViewNew albumLayoutIv3, @NonNull TextView albumLayoutTv) {
    this.rootView = rootView;
    this.albumLayoutIv1 = albumLayoutIv1;
    this.albumLayoutIv2 = albumLayoutIv2;
    this.albumLayoutIv3 = albumLayoutIv3;
    this.albumLayoutTv = albumLayoutTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent because the content has nowhere to go without one. A
   * null parent is rejected with NullPointerException("parent") before inflation.
   */
  @NonNull
  public static MainAlbumLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind is
    // called on parent and not on a returned child.
    inflater.inflate(R.layout.main_album_layout_new, parent);
    return bind(parent);
  }

  @NonNull
  public static MainAlbumLayoutNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Searches under the given root in the order iv1, iv2, iv3, text. If iv2 is absent, the
    // exception names album_layout_iv2 and iv3 is never checked.
    missingId: {
      id = R.id.album_layout_iv1;
      VideoStateImageViewNew albumLayoutIv1 = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutIv1 == null) {
        break missingId;
      }

      id = R.id.album_layout_iv2;
      VideoStateImageViewNew albumLayoutIv2 = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutIv2 == null) {
        break missingId;
      }

      id = R.id.album_layout_iv3;
      VideoStateImageViewNew albumLayoutIv3 = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutIv3 == null) {
        break missingId;
      }

      id = R.id.album_layout_tv;
      TextView albumLayoutTv = ViewBindings.findChildViewById(rootView, id);
      if (albumLayoutTv == null) {
        break missingId;
      }

      return new MainAlbumLayoutNewBinding(rootView, albumLayoutIv1, albumLayoutIv2, albumLayoutIv3,
          albumLayoutTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
