/*
 * Binds the album_social_adapter_album_image_item layout: a ConstraintLayout root with four
 * required descendants, a FrameLayout, a VideoStateRoundNoGoneImageView, a BLTextView and a
 * TextView. Both inflate overloads end in bind, which looks the four up in that order and returns
 * a binding only when each is found, so the public fields are never null on a returned instance.
 * The first absent id ends the search with a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;
import com.noober.background.view.BLTextView;

public final class AlbumSocialAdapterAlbumImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMoreView;

  @NonNull
  public final VideoStateRoundNoGoneImageView threePhotosIv;

  @NonNull
  public final BLTextView threePhotosMore;

  @NonNull
  public final TextView tvTest;

  private AlbumSocialAdapterAlbumImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMoreView, @NonNull VideoStateRoundNoGoneImageView threePhotosIv,
      @NonNull BLTextView threePhotosMore, @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.flMoreView = flMoreView;
    this.threePhotosIv = threePhotosIv;
    this.threePhotosMore = threePhotosMore;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSocialAdapterAlbumImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSocialAdapterAlbumImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams for the root; with attachToRoot false the
    // returned view is the item root that bind expects.
    View root = inflater.inflate(R.layout.album_social_adapter_album_image_item, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSocialAdapterAlbumImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; breaking out leaves id at the first failing lookup, which is
    // what gets reported.
    missingId: {
      id = R.id.fl_more_view;
      FrameLayout flMoreView = ViewBindings.findChildViewById(rootView, id);
      if (flMoreView == null) {
        break missingId;
      }

      id = R.id.three_photos_iv;
      // The match is cast to the variable's type, so a view with this id but another class throws
      // ClassCastException rather than returning null.
      VideoStateRoundNoGoneImageView threePhotosIv = ViewBindings.findChildViewById(rootView, id);
      if (threePhotosIv == null) {
        break missingId;
      }

      id = R.id.three_photos_more;
      BLTextView threePhotosMore = ViewBindings.findChildViewById(rootView, id);
      if (threePhotosMore == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      return new AlbumSocialAdapterAlbumImageItemBinding((ConstraintLayout) rootView, flMoreView,
          threePhotosIv, threePhotosMore, tvTest);
    }
    // For example, a missing tv_test leaves id at R.id.tv_test, giving a message that ends in
    // id/tv_test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
