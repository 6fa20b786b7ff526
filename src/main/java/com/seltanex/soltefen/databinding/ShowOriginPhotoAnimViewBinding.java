/*
 * Binds the views of show_origin_photo_anim_view when that layout is inflated straight into an
 * existing parent. inflate adds the layout's views to the parent and then calls bind on the parent
 * itself, so the binding's root is the caller's parent, not a new view. bind looks up eight
 * children by id in a fixed order: two image views, a progress bar, a frame layout and four plain
 * views. It throws a NullPointerException naming the first one that is missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class ShowOriginPhotoAnimViewBinding implements ViewBinding {
  /**
   * This holds whatever view was passed to bind. When the binding is built through inflate, it is
   * the caller's parent, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View showOriginPhotoAnimBg;

  @NonNull
  public final View showOriginPhotoAnimGl;

  @NonNull
  public final ImageView showOriginPhotoAnimIv1;

  @NonNull
  public final ImageView showOriginPhotoAnimIv2;

  @NonNull
  public final View showOriginPhotoAnimLine;

  @NonNull
  public final View showOriginPhotoAnimLine2;

  @NonNull
  public final AppMainProgressBar showOriginPhotoAnimPb;

  @NonNull
  public final FrameLayout showOriginPhotoAnimZone;

  private ShowOriginPhotoAnimViewBinding(@NonNull View rootView,
      @NonNull View showOriginPhotoAnimBg, @NonNull View showOriginPhotoAnimGl,
      @NonNull ImageView showOriginPhotoAnimIv1, @NonNull ImageView showOriginPhotoAnimIv2,
      @NonNull View showOriginPhotoAnimLine, @NonNull View showOriginPhotoAnimLine2,
      @NonNull AppMainProgressBar showOriginPhotoAnimPb,
      @NonNull FrameLayout showOriginPhotoAnimZone) {
    this.rootView = rootView;
    this.showOriginPhotoAnimBg = showOriginPhotoAnimBg;
    this.showOriginPhotoAnimGl = showOriginPhotoAnimGl;
    this.showOriginPhotoAnimIv1 = showOriginPhotoAnimIv1;
    this.showOriginPhotoAnimIv2 = showOriginPhotoAnimIv2;
    this.showOriginPhotoAnimLine = showOriginPhotoAnimLine;
    this.showOriginPhotoAnimLine2 = showOriginPhotoAnimLine2;
    this.showOriginPhotoAnimPb = showOriginPhotoAnimPb;
    this.showOriginPhotoAnimZone = showOriginPhotoAnimZone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowOriginPhotoAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time. This check makes a null parent fail with the message
    // "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. That is why bind is then
    // given the parent and searches beneath it, since no separate root is returned.
    inflater.inflate(R.layout.show_origin_photo_anim_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ShowOriginPhotoAnimViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return with id left at the failing lookup. For example, if the first four
    // views are found but show_origin_photo_anim_line is not, the message names that id and the
    // last three are never searched.
    missingId: {
      id = R.id.show_origin_photo_anim_bg;
      View showOriginPhotoAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (showOriginPhotoAnimBg == null) {
        break missingId;
      }

      id = R.id.show_origin_photo_anim_gl;
      View showOriginPhotoAnimGl = ViewBindings.findChildViewById(rootView, id);
      if (showOriginPhotoAnimGl == null) {
        break missingId;
      }

      id = R.id.show_origin_photo_anim_iv1;
      ImageView showOriginPhotoAnimIv1 = ViewBindings.findChildViewById(rootView, id);
      if (showOriginPhotoAnimIv1 == null) {
        break missingId;
      }

      id = R.id.show_origin_photo_anim_iv2;
      ImageView showOriginPhotoAnimIv2 = ViewBindings.findChildViewById(rootView, id);
      if (showOriginPhotoAnimIv2 == null) {
        break missingId;
      }

      id = R.id.show_origin_photo_anim_line;
      View showOriginPhotoAnimLine = ViewBindings.findChildViewById(rootView, id);
      if (showOriginPhotoAnimLine == null) {
        break missingId;
      }

      id = R.id.show_origin_photo_anim_line2;
      View showOriginPhotoAnimLine2 = ViewBindings.findChildViewById(rootView, id);
      if (showOriginPhotoAnimLine2 == null) {
        break missingId;
      }

      id = R.id.show_origin_photo_anim_pb;
      // findChildViewById is generic, so a view that has this id but is not an AppMainProgressBar
      // throws ClassCastException on this assignment, not the missing-view message.
      AppMainProgressBar showOriginPhotoAnimPb = ViewBindings.findChildViewById(rootView, id);
      if (showOriginPhotoAnimPb == null) {
        break missingId;
      }

      id = R.id.show_origin_photo_anim_zone;
      FrameLayout showOriginPhotoAnimZone = ViewBindings.findChildViewById(rootView, id);
      if (showOriginPhotoAnimZone == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View whose subtree contains all eight ids can be
      // bound, including a parent that also holds other views.
      return new ShowOriginPhotoAnimViewBinding(rootView, showOriginPhotoAnimBg,
          showOriginPhotoAnimGl, showOriginPhotoAnimIv1, showOriginPhotoAnimIv2,
          showOriginPhotoAnimLine, showOriginPhotoAnimLine2, showOriginPhotoAnimPb,
          showOriginPhotoAnimZone);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. This line
    // is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
