/*
 * Binds the photo_local_grid_iv layout, a ConstraintLayout root with nine named children, to typed
 * fields. inflate loads the layout detached, optionally adds it to a parent, then calls bind. bind
 * looks up each child in field order and takes photoLocalGridIvRoot from the root itself. It
 * either returns a fully populated binding or throws, naming the first absent id. leftLine,
 * rightLine, photoLocalGridBottomBg and viewWhiteSpace are held only as plain View.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.UploadMaskAvatarListView;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public final class PhotoLocalGridIvBinding implements ViewBinding {
  /**
   * Same object as photoLocalGridIvRoot; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView layoutHasLocation;

  @NonNull
  public final View leftLine;

  @NonNull
  public final UploadMaskAvatarListView maskListView;

  @NonNull
  public final View photoLocalGridBottomBg;

  @NonNull
  public final NoGoneImageView photoLocalGridIv;

  @NonNull
  public final ImageView photoLocalGridIvCb;

  /**
   * Filled by casting the root rather than by an id lookup, because the search covers only the
   * root's descendants.
   */
  @NonNull
  public final ConstraintLayout photoLocalGridIvRoot;

  @NonNull
  public final TextView photoLocalGridTvDuration;

  @NonNull
  public final View rightLine;

  @NonNull
  public final View viewWhiteSpace;

  /**
   * Stores the references unchecked. The private access leaves bind as the only path, and bind has
   * already verified each reference.
   */
  private PhotoLocalGridIvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView layoutHasLocation, @NonNull View leftLine,
      @NonNull UploadMaskAvatarListView maskListView, @NonNull View photoLocalGridBottomBg,
      @NonNull NoGoneImageView photoLocalGridIv, @NonNull ImageView photoLocalGridIvCb,
      @NonNull ConstraintLayout photoLocalGridIvRoot, @NonNull TextView photoLocalGridTvDuration,
      @NonNull View rightLine, @NonNull View viewWhiteSpace) {
    this.rootView = rootView;
    this.layoutHasLocation = layoutHasLocation;
    this.leftLine = leftLine;
    this.maskListView = maskListView;
    this.photoLocalGridBottomBg = photoLocalGridBottomBg;
    this.photoLocalGridIv = photoLocalGridIv;
    this.photoLocalGridIvCb = photoLocalGridIvCb;
    this.photoLocalGridIvRoot = photoLocalGridIvRoot;
    this.photoLocalGridTvDuration = photoLocalGridTvDuration;
    this.rightLine = rightLine;
    this.viewWhiteSpace = viewWhiteSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root's layout_* attributes are not applied until the caller adds
   * getRoot() to a parent.
   */
  @NonNull
  public static PhotoLocalGridIvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLocalGridIvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller asked to attach, so inflate
    // returns the layout root. The addView below does the attaching, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.photo_local_grid_iv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in field order, and only the first missing one is reported. A layout missing
   * both left_line and right_line names only left_line.
   */
  @NonNull
  public static PhotoLocalGridIvBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.layoutHasLocation;
      ImageView layoutHasLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasLocation == null) {
        break missingId;
      }

      id = R.id.left_line;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.mask_list_view;
      UploadMaskAvatarListView maskListView = ViewBindings.findChildViewById(rootView, id);
      if (maskListView == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_bottom_bg;
      View photoLocalGridBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridBottomBg == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_iv;
      NoGoneImageView photoLocalGridIv = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridIv == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_iv_cb;
      ImageView photoLocalGridIvCb = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridIvCb == null) {
        break missingId;
      }

      // Taken between lookups. A root that is not a ConstraintLayout but passes the first six
      // checks fails here with a ClassCastException.
      ConstraintLayout photoLocalGridIvRoot = (ConstraintLayout) rootView;

      id = R.id.photo_local_grid_tv_duration;
      TextView photoLocalGridTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridTvDuration == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.view_white_space;
      View viewWhiteSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewWhiteSpace == null) {
        break missingId;
      }

      return new PhotoLocalGridIvBinding((ConstraintLayout) rootView, layoutHasLocation, leftLine,
          maskListView, photoLocalGridBottomBg, photoLocalGridIv, photoLocalGridIvCb,
          photoLocalGridIvRoot, photoLocalGridTvDuration, rightLine, viewWhiteSpace);
    }
    // Turns the numeric id that broke out into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
