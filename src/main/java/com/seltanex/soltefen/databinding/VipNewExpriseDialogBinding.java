/*
 * Binds a dialog layout that holds a title, content text, an action button, a video card with its
 * thumbnail, a fullscreen icon and a video view. inflate inflates the layout and passes its root
 * to bind. bind resolves seven children by id in order and builds the binding only if all of them
 * are found; otherwise it throws, naming the first missing id. The root keeps the layout's own
 * root class, so callers get it back from getRoot without a cast.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class VipNewExpriseDialogBinding implements ViewBinding {
  /**
   * Typed as the layout's root class. bind casts the passed view to this class, so binding a view
   * of any other class throws ClassCastException.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLTextView btnDialog;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final CardView cardVideo;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final THVideo2022View videoView;

  private VipNewExpriseDialogBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView btnDialog, @NonNull ImageView btnFullscreen, @NonNull CardView cardVideo,
      @NonNull ImageView ivThumb, @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle,
      @NonNull THVideo2022View videoView) {
    this.rootView = rootView;
    this.btnDialog = btnDialog;
    this.btnFullscreen = btnFullscreen;
    this.cardVideo = cardVideo;
    this.ivThumb = ivThumb;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipNewExpriseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipNewExpriseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens separately
    // below, and asking for it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.vip_new_exprise_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipNewExpriseDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The lookups run in declaration order, so the reported id is the earliest absent one; for
      // example, btn_dialog is reported rather than video_view when both are missing.
      id = R.id.btn_dialog;
      BLTextView btnDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      ImageView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.card_video;
      CardView cardVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardVideo == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      THVideo2022View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Every local is non-null at this point, because each null result leaves the block before
      // reaching here.
      return new VipNewExpriseDialogBinding((BLConstraintLayout) rootView, btnDialog, btnFullscreen,
          cardVideo, ivThumb, tvDialogContent, tvDialogTitle, videoView);
    }
    // id still holds the value set just before the failing lookup, so the message names that view
    // and not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
