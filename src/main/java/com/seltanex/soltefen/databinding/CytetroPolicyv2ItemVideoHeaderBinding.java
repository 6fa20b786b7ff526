/*
 * Binds ten typed child views of the video header item layout to public final fields, either by
 * inflating that layout or by wrapping a view that is already inflated. Both inflate overloads end
 * in bind, which looks up each id under the root in a fixed order. bind either returns a binding
 * with every field filled or throws a NullPointerException that names the first id it could not
 * find. The object holds only these references, set once in the constructor and never reassigned.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;

/**
 * Typed handles to the views of R.layout.cytetro_policyv2_item_video_header. Every field is
 * non-null once bind returns, because a missing view makes bind throw rather than leave a field
 * empty.
 */
public final class CytetroPolicyv2ItemVideoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final SeekBar seekUsage;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvUsage;

  @NonNull
  public final THVideo2022View videoView;

  /**
   * Private, so instances come only from bind. The constructor does no checks and relies on bind
   * to pass non-null views.
   */
  private CytetroPolicyv2ItemVideoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnFullscreen, @NonNull CardView cardView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivThumb, @NonNull ImageView ivVip,
      @NonNull SeekBar seekUsage, @NonNull TextView tvMemberName, @NonNull TextView tvUsage,
      @NonNull THVideo2022View videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFullscreen = btnFullscreen;
    this.cardView = cardView;
    this.ivAvatar = ivAvatar;
    this.ivThumb = ivThumb;
    this.ivVip = ivVip;
    this.seekUsage = seekUsage;
    this.tvMemberName = tvMemberName;
    this.tvUsage = tvUsage;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CytetroPolicyv2ItemVideoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CytetroPolicyv2ItemVideoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, and attaching is done separately below. So
    // parent only supplies layout params, and bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.cytetro_policyv2_item_video_header, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CytetroPolicyv2ItemVideoHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, with both btn_back and video_view absent, the block breaks at the very first
    // check, so the message names btn_back.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      ImageView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.seek_usage;
      SeekBar seekUsage = ViewBindings.findChildViewById(rootView, id);
      if (seekUsage == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.video_view;
      THVideo2022View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast comes after every lookup. So a root that is not a ConstraintLayout throws
      // ClassCastException only when all ten children were found, and missing children are always
      // reported first.
      return new CytetroPolicyv2ItemVideoHeaderBinding((ConstraintLayout) rootView, btnBack,
          btnFullscreen, cardView, ivAvatar, ivThumb, ivVip, seekUsage, tvMemberName, tvUsage,
          videoView);
    }
    // getResourceName turns the int id into its package:type/name form for the message. A missing
    // seek_usage, for example, gives a name ending in id/seek_usage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
