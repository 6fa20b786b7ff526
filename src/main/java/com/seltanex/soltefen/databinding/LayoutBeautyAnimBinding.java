/*
 * Binds the layout_beauty_anim layout, a FrameLayout root holding a progress bar, a BLView, three
 * FrameLayouts and two PhotoViews. The root is exposed twice, privately through getRoot and
 * publicly as flRoot. inflate creates the tree and ends in bind, which finds the seven children by
 * id in field order. bind throws a NullPointerException with the first missing resource name, and
 * otherwise returns an instance whose fields are all non-null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.noober.background.view.BLView;

public final class LayoutBeautyAnimBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppMainProgressBar albumBigPhotoVpItemPb;

  @NonNull
  public final BLView changeView;

  @NonNull
  public final FrameLayout flBeauty;

  @NonNull
  public final FrameLayout flOriginal;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final FrameLayout flSketchBeautyImage;

  @NonNull
  public final PhotoView ivBeauty;

  @NonNull
  public final PhotoView ivOriginal;

  /**
   * This constructor is called only from bind once every lookup has succeeded; rootView and flRoot
   * receive the same FrameLayout.
   */
  private LayoutBeautyAnimBinding(@NonNull FrameLayout rootView,
      @NonNull AppMainProgressBar albumBigPhotoVpItemPb, @NonNull BLView changeView,
      @NonNull FrameLayout flBeauty, @NonNull FrameLayout flOriginal, @NonNull FrameLayout flRoot,
      @NonNull FrameLayout flSketchBeautyImage, @NonNull PhotoView ivBeauty,
      @NonNull PhotoView ivOriginal) {
    this.rootView = rootView;
    this.albumBigPhotoVpItemPb = albumBigPhotoVpItemPb;
    this.changeView = changeView;
    this.flBeauty = flBeauty;
    this.flOriginal = flOriginal;
    this.flRoot = flRoot;
    this.flSketchBeautyImage = flSketchBeautyImage;
    this.ivBeauty = ivBeauty;
    this.ivOriginal = ivOriginal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeautyAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. A supplied parent still
    // provides layout params, and addView is called by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_beauty_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeautyAnimBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id still holding its id. For example, if fl_original is
    // missing, the progress bar, change_view and fl_beauty are found, id becomes R.id.fl_original,
    // and the message names it.
    missingId: {
      id = R.id.album_big_photo_vp_item_pb;
      AppMainProgressBar albumBigPhotoVpItemPb = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVpItemPb == null) {
        break missingId;
      }

      id = R.id.change_view;
      BLView changeView = ViewBindings.findChildViewById(rootView, id);
      if (changeView == null) {
        break missingId;
      }

      id = R.id.fl_beauty;
      FrameLayout flBeauty = ViewBindings.findChildViewById(rootView, id);
      if (flBeauty == null) {
        break missingId;
      }

      id = R.id.fl_original;
      FrameLayout flOriginal = ViewBindings.findChildViewById(rootView, id);
      if (flOriginal == null) {
        break missingId;
      }

      // flRoot is the root itself, cast rather than searched, because findChildViewById looks only
      // below rootView. id keeps R.id.fl_original here until the next lookup overwrites it, and no
      // break happens in between.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.fl_sketch_beauty_image;
      FrameLayout flSketchBeautyImage = ViewBindings.findChildViewById(rootView, id);
      if (flSketchBeautyImage == null) {
        break missingId;
      }

      id = R.id.iv_beauty;
      PhotoView ivBeauty = ViewBindings.findChildViewById(rootView, id);
      if (ivBeauty == null) {
        break missingId;
      }

      id = R.id.iv_original;
      PhotoView ivOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginal == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a FrameLayout; the cast at flRoot
      // has already enforced this by the time execution gets here.
      return new LayoutBeautyAnimBinding((FrameLayout) rootView, albumBigPhotoVpItemPb, changeView,
          flBeauty, flOriginal, flRoot, flSketchBeautyImage, ivBeauty, ivOriginal);
    }
    // getResourceName gives the package:type/entry form of the failed id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
