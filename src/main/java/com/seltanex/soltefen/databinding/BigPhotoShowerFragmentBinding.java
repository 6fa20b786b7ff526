package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class BigPhotoShowerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView albumBigPhotoVpItemGiv;

  @NonNull
  public final AppMainProgressBar bigPhotoShowerPB;

  /**
   * Set from the root view in bind rather than looked up, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout bigPhotoShowerRoot;

  @NonNull
  public final TextView bigShowerProcessingTips;

  @NonNull
  public final FrameLayout flBigPhotoShowerVideo;

  private BigPhotoShowerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView albumBigPhotoVpItemGiv, @NonNull AppMainProgressBar bigPhotoShowerPB,
      @NonNull RelativeLayout bigPhotoShowerRoot, @NonNull TextView bigShowerProcessingTips,
      @NonNull FrameLayout flBigPhotoShowerVideo) {
    this.rootView = rootView;
    this.albumBigPhotoVpItemGiv = albumBigPhotoVpItemGiv;
    this.bigPhotoShowerPB = bigPhotoShowerPB;
    this.bigPhotoShowerRoot = bigPhotoShowerRoot;
    this.bigShowerProcessingTips = bigShowerProcessingTips;
    this.flBigPhotoShowerVideo = flBigPhotoShowerVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigPhotoShowerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigPhotoShowerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching; attaching with a null parent
    // would throw at addView.
    View root = inflater.inflate(R.layout.big_photo_shower_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigPhotoShowerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if album_big_photo_vp_item_giv is present and big_photo_shower_PB is missing, id
      // becomes big_photo_shower_PB and the later views are never searched.
      PhotoView albumBigPhotoVpItemGiv = ViewBindings.findChildViewById(rootView, R.id.album_big_photo_vp_item_giv);
      if (albumBigPhotoVpItemGiv == null) {
        id = R.id.album_big_photo_vp_item_giv;
        break missingId;
      }

      AppMainProgressBar bigPhotoShowerPB = ViewBindings.findChildViewById(rootView, R.id.big_photo_shower_PB);
      if (bigPhotoShowerPB == null) {
        id = R.id.big_photo_shower_PB;
        break missingId;
      }

      // The cast happens between the progress bar and TextView lookups; a root of another type
      // throws ClassCastException here, so the last two checks never run.
      RelativeLayout bigPhotoShowerRoot = (RelativeLayout) rootView;

      TextView bigShowerProcessingTips = ViewBindings.findChildViewById(rootView, R.id.big_shower_processing_tips);
      if (bigShowerProcessingTips == null) {
        id = R.id.big_shower_processing_tips;
        break missingId;
      }

      FrameLayout flBigPhotoShowerVideo = ViewBindings.findChildViewById(rootView, R.id.fl_big_photo_shower_video);
      if (flBigPhotoShowerVideo == null) {
        id = R.id.fl_big_photo_shower_video;
        break missingId;
      }

      return new BigPhotoShowerFragmentBinding((RelativeLayout) rootView, albumBigPhotoVpItemGiv,
          bigPhotoShowerPB, bigPhotoShowerRoot, bigShowerProcessingTips, flBigPhotoShowerVideo);
    }
    // getResourceName resolves the stored id to its full resource name for the message; only ids
    // set by the checks above reach here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
