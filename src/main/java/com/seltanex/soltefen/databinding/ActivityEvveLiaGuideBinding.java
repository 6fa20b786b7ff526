/*
 * Binds the guide layout, activity_daily_shoot_guide, to typed references for its root
 * ConstraintLayout and seven children: back and go buttons, a nested guide container, a guide
 * image, two tip texts and a video view. inflate produces the tree and passes it to bind. bind
 * searches for each child in a fixed order and builds the holder only if none is missing;
 * otherwise it throws a NullPointerException naming the first absent id.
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

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityEvveLiaGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressImageView btnBack;

  @NonNull
  public final PressTextView btnGo;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView tvSubTip;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final THVideo2022View videoView;

  /**
   * Private, so every instance comes from bind with all seven views already verified as present.
   */
  private ActivityEvveLiaGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView btnBack, @NonNull PressTextView btnGo,
      @NonNull ConstraintLayout clGuide, @NonNull ImageView ivGuide, @NonNull TextView tvSubTip,
      @NonNull TextView tvTipTitle, @NonNull THVideo2022View videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGo = btnGo;
    this.clGuide = clGuide;
    this.ivGuide = ivGuide;
    this.tvSubTip = tvSubTip;
    this.tvTipTitle = tvTipTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvveLiaGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvveLiaGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned. If attachToParent is true,
    // it is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_daily_shoot_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvveLiaGuideBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report the exact view that broke
    // out. For example, a missing video_view is reported only after the six earlier lookups have
    // succeeded.
    missingId: {
      id = R.id.btn_back;
      PressImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_go;
      PressTextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.cl_guide;
      ConstraintLayout clGuide = ViewBindings.findChildViewById(rootView, id);
      if (clGuide == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.tv_sub_tip;
      TextView tvSubTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      THVideo2022View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is some other type
      // throws a ClassCastException.
      return new ActivityEvveLiaGuideBinding((ConstraintLayout) rootView, btnBack, btnGo,
          clGuide, ivGuide, tvSubTip, tvTipTitle, videoView);
    }
    // Reached only when a lookup returned null. The name comes from the id saved just before that
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
