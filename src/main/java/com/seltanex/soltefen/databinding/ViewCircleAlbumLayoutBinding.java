/*
 * Binds the view_circle_album_layout layout, a LinearLayout root with four VideoStateImageView
 * children, a RelativeLayout and a TextView, to an object with one final field for each. Callers
 * either inflate through one of the two inflate overloads, which end in bind, or call bind on a
 * root they already have. bind searches the ids in a fixed order and throws a NullPointerException
 * naming the first missing one, so a returned binding never holds a null view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.VideoStateImageView;

public final class ViewCircleAlbumLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoStateImageView circleAlbumLayoutIv1;

  @NonNull
  public final VideoStateImageView circleAlbumLayoutIv2;

  @NonNull
  public final VideoStateImageView circleAlbumLayoutIv3;

  @NonNull
  public final VideoStateImageView circleAlbumLayoutIv4;

  /**
   * Looked up by its own id from the root, like every other field; bind does not check how it is
   * nested relative to the image views.
   */
  @NonNull
  public final RelativeLayout rlIv4;

  @NonNull
  public final TextView tvImageCount;

  private ViewCircleAlbumLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull VideoStateImageView circleAlbumLayoutIv1,
      @NonNull VideoStateImageView circleAlbumLayoutIv2,
      @NonNull VideoStateImageView circleAlbumLayoutIv3,
      @NonNull VideoStateImageView circleAlbumLayoutIv4, @NonNull RelativeLayout rlIv4,
      @NonNull TextView tvImageCount) {
    this.rootView = rootView;
    this.circleAlbumLayoutIv1 = circleAlbumLayoutIv1;
    this.circleAlbumLayoutIv2 = circleAlbumLayoutIv2;
    this.circleAlbumLayoutIv3 = circleAlbumLayoutIv3;
    this.circleAlbumLayoutIv4 = circleAlbumLayoutIv4;
    this.rlIv4 = rlIv4;
    this.tvImageCount = tvImageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircleAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout params declared on the layout's root are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircleAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching by addView keeps the returned
    // root the inflated view, and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_circle_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleAlbumLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the throw below with id still set to the failed lookup; for
    // example, a missing tv_image_count is detected only after the five earlier views succeed, and
    // the message names tv_image_count.
    missingId: {
      id = R.id.circle_album_layout_iv1;
      VideoStateImageView circleAlbumLayoutIv1 = ViewBindings.findChildViewById(rootView, R.id.circle_album_layout_iv1);
      if (circleAlbumLayoutIv1 == null) {
        break missingId;
      }

      id = R.id.circle_album_layout_iv2;
      VideoStateImageView circleAlbumLayoutIv2 = ViewBindings.findChildViewById(rootView, R.id.circle_album_layout_iv2);
      if (circleAlbumLayoutIv2 == null) {
        break missingId;
      }

      id = R.id.circle_album_layout_iv3;
      VideoStateImageView circleAlbumLayoutIv3 = ViewBindings.findChildViewById(rootView, R.id.circle_album_layout_iv3);
      if (circleAlbumLayoutIv3 == null) {
        break missingId;
      }

      id = R.id.circle_album_layout_iv4;
      VideoStateImageView circleAlbumLayoutIv4 = ViewBindings.findChildViewById(rootView, R.id.circle_album_layout_iv4);
      if (circleAlbumLayoutIv4 == null) {
        break missingId;
      }

      id = R.id.rl_iv4;
      RelativeLayout rlIv4 = ViewBindings.findChildViewById(rootView, R.id.rl_iv4);
      if (rlIv4 == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, R.id.tv_image_count);
      if (tvImageCount == null) {
        break missingId;
      }

      return new ViewCircleAlbumLayoutBinding((LinearLayout) rootView, circleAlbumLayoutIv1,
          circleAlbumLayoutIv2, circleAlbumLayoutIv3, circleAlbumLayoutIv4, rlIv4, tvImageCount);
    }
    // getResourceName runs only on the failure path, turning the saved id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
