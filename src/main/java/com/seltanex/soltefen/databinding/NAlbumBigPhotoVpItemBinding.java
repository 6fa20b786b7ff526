/*
 * Binds the big-photo item layout: a RelativeLayout root with a progress bar, a video thumbnail
 * image, a beauty animation layout and a ViewStub. bind reuses the root as
 * albumBigPhotoShowerRoot, then finds the four required descendants in order. It throws for the
 * first id it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.view.BigBeautyAnimImageLayout;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class NAlbumBigPhotoVpItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final RelativeLayout albumBigPhotoShowerRoot;

  @NonNull
  public final AppMainProgressBar albumBigPhotoVpItemPb;

  @NonNull
  public final ImageView albumBigPhotoVpItemVideoThumbIv;

  @NonNull
  public final BigBeautyAnimImageLayout beautyAnimLayout;

  /**
   * Holds the ViewStub itself; a ViewStub removes itself from its parent when inflated, so
   * afterwards this field no longer points into the live tree, and a fresh bind on the same root
   * would report big_photo_video_vs as missing.
   */
  @NonNull
  public final ViewStub bigPhotoVideoVs;

  private NAlbumBigPhotoVpItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout albumBigPhotoShowerRoot,
      @NonNull AppMainProgressBar albumBigPhotoVpItemPb,
      @NonNull ImageView albumBigPhotoVpItemVideoThumbIv,
      @NonNull BigBeautyAnimImageLayout beautyAnimLayout, @NonNull ViewStub bigPhotoVideoVs) {
    this.rootView = rootView;
    this.albumBigPhotoShowerRoot = albumBigPhotoShowerRoot;
    this.albumBigPhotoVpItemPb = albumBigPhotoVpItemPb;
    this.albumBigPhotoVpItemVideoThumbIv = albumBigPhotoVpItemVideoThumbIv;
    this.beautyAnimLayout = beautyAnimLayout;
    this.bigPhotoVideoVs = bigPhotoVideoVs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NAlbumBigPhotoVpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NAlbumBigPhotoVpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.n_album_big_photo_vp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NAlbumBigPhotoVpItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      // This cast runs before any lookup and is not part of the missing-id path, so a root of
      // another type throws ClassCastException, and id is never read for it.
      RelativeLayout albumBigPhotoShowerRoot = (RelativeLayout) rootView;

      id = R.id.album_big_photo_vp_item_pb;
      AppMainProgressBar albumBigPhotoVpItemPb = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVpItemPb == null) {
        break missingId;
      }

      id = R.id.album_big_photo_vp_item_video_thumb_iv;
      ImageView albumBigPhotoVpItemVideoThumbIv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVpItemVideoThumbIv == null) {
        break missingId;
      }

      id = R.id.beauty_anim_layout;
      BigBeautyAnimImageLayout beautyAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (beautyAnimLayout == null) {
        break missingId;
      }

      id = R.id.big_photo_video_vs;
      ViewStub bigPhotoVideoVs = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotoVideoVs == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as albumBigPhotoShowerRoot; both
      // fields end up pointing at the same view.
      return new NAlbumBigPhotoVpItemBinding((RelativeLayout) rootView, albumBigPhotoShowerRoot,
          albumBigPhotoVpItemPb, albumBigPhotoVpItemVideoThumbIv, beautyAnimLayout,
          bigPhotoVideoVs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in the lookup order is named, even when several of the four
    // children are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
