/*
 * Binds layout_sticker_view by inflating its content straight into a caller-supplied parent and
 * then binding that parent, so getRoot returns the container that was passed in. bind requires
 * four views under it: close and scale ImageViews, an image and an AppMainProgressBar, and throws
 * naming the first missing id. Every inflate call therefore needs a parent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class LayoutStickerViewBinding implements ViewBinding {
  /**
   * A plain View because it is whatever container was given to inflate or bind; it is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bbStickerCloseBtn;

  @NonNull
  public final ImageView bbStickerScaleBtn;

  @NonNull
  public final ImageView bbStickerViewIv;

  @NonNull
  public final AppMainProgressBar bbStickerViewPb;

  private LayoutStickerViewBinding(@NonNull View rootView, @NonNull ImageView bbStickerCloseBtn,
      @NonNull ImageView bbStickerScaleBtn, @NonNull ImageView bbStickerViewIv,
      @NonNull AppMainProgressBar bbStickerViewPb) {
    this.rootView = rootView;
    this.bbStickerCloseBtn = bbStickerCloseBtn;
    this.bbStickerScaleBtn = bbStickerScaleBtn;
    this.bbStickerViewIv = bbStickerViewIv;
    this.bbStickerViewPb = bbStickerViewPb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails fast with a named exception before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the four children
    // become descendants of parent.
    inflater.inflate(R.layout.layout_sticker_view, parent);
    // Binding parent rather than a separate root is what lets the lookups find the children just
    // added; if parent already holds another view with one of these ids, the lookup can return
    // that view instead.
    return bind(parent);
  }

  @NonNull
  public static LayoutStickerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of lookups decides which id is reported when several are missing: close button
      // first, progress bar last.
      id = R.id.bb_sticker_close_btn;
      ImageView bbStickerCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (bbStickerCloseBtn == null) {
        break missingId;
      }

      id = R.id.bb_sticker_scale_btn;
      ImageView bbStickerScaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (bbStickerScaleBtn == null) {
        break missingId;
      }

      id = R.id.bb_sticker_view_iv;
      ImageView bbStickerViewIv = ViewBindings.findChildViewById(rootView, id);
      if (bbStickerViewIv == null) {
        break missingId;
      }

      id = R.id.bb_sticker_view_pb;
      AppMainProgressBar bbStickerViewPb = ViewBindings.findChildViewById(rootView, id);
      if (bbStickerViewPb == null) {
        break missingId;
      }

      // rootView is stored uncast, so any container holding the four children is accepted.
      return new LayoutStickerViewBinding(rootView, bbStickerCloseBtn, bbStickerScaleBtn,
          bbStickerViewIv, bbStickerViewPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
