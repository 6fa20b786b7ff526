/*
 * Binds the activity_th_video_play layout, a FrameLayout root with two press image views, a
 * progress bar and a video view, to final fields. Either inflate overload creates the tree and
 * passes its root to bind. bind checks the four children in order and builds the binding, or
 * throws naming the first absent id.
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

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.PressImageView;

public final class ActivityThVideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressImageView btnBack;

  @NonNull
  public final PressImageView btnDownload;

  @NonNull
  public final AppMainProgressBar thVideoPb;

  @NonNull
  public final THVideo2022View videoView;

  private ActivityThVideoPlayBinding(@NonNull FrameLayout rootView,
      @NonNull PressImageView btnBack, @NonNull PressImageView btnDownload,
      @NonNull AppMainProgressBar thVideoPb, @NonNull THVideo2022View videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDownload = btnDownload;
    this.thVideoPb = thVideoPb;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root. Attaching, when
    // asked, happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_th_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThVideoPlayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With btn_download and video_view both absent, the second lookup breaks out first, so the
    // message names btn_download.
    missingId: {
      id = R.id.btn_back;
      PressImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_download;
      PressImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.th_video_pb;
      // The local variable's type sets the cast applied to the found view. A view carrying
      // th_video_pb but of another type throws ClassCastException here rather than being reported
      // as missing.
      AppMainProgressBar thVideoPb = ViewBindings.findChildViewById(rootView, id);
      if (thVideoPb == null) {
        break missingId;
      }

      id = R.id.video_view;
      THVideo2022View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The FrameLayout cast is applied only after all four lookups succeed.
      return new ActivityThVideoPlayBinding((FrameLayout) rootView, btnBack, btnDownload, thVideoPb,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
