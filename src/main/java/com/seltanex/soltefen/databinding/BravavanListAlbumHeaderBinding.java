/*
 * Maps the bravavan_list_album_header layout onto typed view fields under a LinearLayout root,
 * mixing platform widgets with CameraCornersMaskView and BLTextView. Both inflate overloads
 * inflate the layout, optionally add it to a parent and then call bind. bind walks the IDs in a
 * fixed order and stops at the first absent one. Each call to bind repeats every lookup and
 * returns a new binding, and nothing is cached between calls.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.noober.background.view.BLTextView;

/**
 * Binding for bravavan_list_album_header. All thirteen child views are required, so a layout
 * variant missing any of them cannot be bound.
 */
public final class BravavanListAlbumHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bravavanDiaryFeedDateBar;

  @NonNull
  public final TextView bravavanDiaryFeedHeaderTime1TV;

  @NonNull
  public final TextView bravavanDiaryFeedHeaderTime2TV;

  @NonNull
  public final ConstraintLayout bravavanDiaryFeedHeaderTop;

  @NonNull
  public final TextView bravavanDiaryFeedTv1;

  @NonNull
  public final TextView bravavanDiaryFeedTv2;

  @NonNull
  public final ConstraintLayout clMap;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final ImageView ivRing;

  /**
   * This field is typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View mapClickView;

  @NonNull
  public final CameraCornersMaskView maskView;

  @NonNull
  public final BLTextView tvFeedLocationCount;

  private BravavanListAlbumHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bravavanDiaryFeedDateBar,
      @NonNull TextView bravavanDiaryFeedHeaderTime1TV,
      @NonNull TextView bravavanDiaryFeedHeaderTime2TV,
      @NonNull ConstraintLayout bravavanDiaryFeedHeaderTop, @NonNull TextView bravavanDiaryFeedTv1,
      @NonNull TextView bravavanDiaryFeedTv2, @NonNull ConstraintLayout clMap,
      @NonNull FrameLayout flMap, @NonNull ImageView ivRing, @NonNull View line1,
      @NonNull View mapClickView, @NonNull CameraCornersMaskView maskView,
      @NonNull BLTextView tvFeedLocationCount) {
    // The fields are final and assigned once here, so a binding keeps pointing at these view
    // instances for as long as it lives.
    this.rootView = rootView;
    this.bravavanDiaryFeedDateBar = bravavanDiaryFeedDateBar;
    this.bravavanDiaryFeedHeaderTime1TV = bravavanDiaryFeedHeaderTime1TV;
    this.bravavanDiaryFeedHeaderTime2TV = bravavanDiaryFeedHeaderTime2TV;
    this.bravavanDiaryFeedHeaderTop = bravavanDiaryFeedHeaderTop;
    this.bravavanDiaryFeedTv1 = bravavanDiaryFeedTv1;
    this.bravavanDiaryFeedTv2 = bravavanDiaryFeedTv2;
    this.clMap = clMap;
    this.flMap = flMap;
    this.ivRing = ivRing;
    this.line1 = line1;
    this.mapClickView = mapClickView;
    this.maskView = maskView;
    this.tvFeedLocationCount = tvFeedLocationCount;
  }

  /**
   * The return type is narrowed from ViewBinding's View to LinearLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BravavanListAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the returned root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BravavanListAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view. It also makes inflate return the layout's own root, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.bravavan_list_album_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BravavanListAlbumHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single error path: each failed lookup breaks to the code below
    // with id set to the view it was looking for.
    missingId: {
      id = R.id.bravavan_diary_feed_date_bar;
      // findChildViewById is generic, so the declared type here decides the cast. If the layout
      // puts a different widget under this ID, the assignment throws ClassCastException instead of
      // the missing-view error.
      ConstraintLayout bravavanDiaryFeedDateBar = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryFeedDateBar == null) {
        break missingId;
      }

      id = R.id.bravavan_diary_feed_header_time1TV;
      TextView bravavanDiaryFeedHeaderTime1TV = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryFeedHeaderTime1TV == null) {
        break missingId;
      }

      id = R.id.bravavan_diary_feed_header_time2TV;
      TextView bravavanDiaryFeedHeaderTime2TV = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryFeedHeaderTime2TV == null) {
        break missingId;
      }

      id = R.id.bravavan_diary_feed_header_top;
      ConstraintLayout bravavanDiaryFeedHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryFeedHeaderTop == null) {
        break missingId;
      }

      id = R.id.bravavan_diary_feed_tv1;
      TextView bravavanDiaryFeedTv1 = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryFeedTv1 == null) {
        break missingId;
      }

      id = R.id.bravavan_diary_feed_tv2;
      TextView bravavanDiaryFeedTv2 = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryFeedTv2 == null) {
        break missingId;
      }

      id = R.id.cl_map;
      ConstraintLayout clMap = ViewBindings.findChildViewById(rootView, id);
      if (clMap == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.iv_ring;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // mapClickView is resolved like the other views even though it is only a View, so if it is
      // absent the whole binding still fails.
      id = R.id.map_click_view;
      View mapClickView = ViewBindings.findChildViewById(rootView, id);
      if (mapClickView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      CameraCornersMaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.tv_feed_location_count;
      BLTextView tvFeedLocationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedLocationCount == null) {
        break missingId;
      }

      // The root cast comes after all the lookups, so a layout with a missing child reports the
      // missing ID even when its root is also not a LinearLayout.
      return new BravavanListAlbumHeaderBinding((LinearLayout) rootView,
          bravavanDiaryFeedDateBar, bravavanDiaryFeedHeaderTime1TV,
          bravavanDiaryFeedHeaderTime2TV, bravavanDiaryFeedHeaderTop, bravavanDiaryFeedTv1,
          bravavanDiaryFeedTv2, clMap, flMap, ivRing, line1, mapClickView, maskView,
          tvFeedLocationCount);
    }
    // Because of the lookup order above, a layout missing both iv_ring and tv_feed_location_count
    // is reported as iv_ring.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
