/*
 * Holds typed references to views of the activity_last_the_day_new layout. inflate builds the view
 * tree and passes its root to bind. bind looks up each required child by id in a fixed order and
 * throws on the first absent one before the private constructor runs. The layout root must be a
 * ConstraintLayout and is kept twice: privately as rootLayout for getRoot, and publicly in the
 * field named rootView, so both refer to one view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.PressTextView;

import org.libpag.PAGView;

public final class ActivityLastTheDayNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final PressImageView btnBack;

  @NonNull
  public final PressImageView btnMore;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ConstraintLayout ivReplay;

  @NonNull
  public final ImageView lastTheDayBg;

  @NonNull
  public final View loadingProgressBg;

  @NonNull
  public final ProgressBar loadingProgressPb;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView loadingTvProgress;

  @NonNull
  public final TextView loadingTvProgressPresent;

  @NonNull
  public final PressTextView ltdAlbumBtn;

  @NonNull
  public final ConstraintLayout ltdPreloadPbRoot;

  @NonNull
  public final PressLinearLayout ltdShareBtn;

  @NonNull
  public final PAGView pagView;

  /**
   * Not a looked-up child. bind fills it with the cast root, so it is identical to rootLayout.
   * Inside bind the parameter of the same name is the uncast View, and this value arrives as the
   * local rootView1.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView statusView;

  @NonNull
  public final ConstraintLayout visiableView;

  /**
   * Private, so every instance comes from bind after each view has been checked for null.
   */
  private ActivityLastTheDayNewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull PressImageView btnBack, @NonNull PressImageView btnMore, @NonNull TextView cancel,
      @NonNull ImageView ivPlay, @NonNull ConstraintLayout ivReplay,
      @NonNull ImageView lastTheDayBg, @NonNull View loadingProgressBg,
      @NonNull ProgressBar loadingProgressPb, @NonNull TextView loadingText,
      @NonNull TextView loadingTvProgress, @NonNull TextView loadingTvProgressPresent,
      @NonNull PressTextView ltdAlbumBtn, @NonNull ConstraintLayout ltdPreloadPbRoot,
      @NonNull PressLinearLayout ltdShareBtn, @NonNull PAGView pagView,
      @NonNull ConstraintLayout rootView, @NonNull ImageView statusView,
      @NonNull ConstraintLayout visiableView) {
    this.rootLayout = rootLayout;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.cancel = cancel;
    this.ivPlay = ivPlay;
    this.ivReplay = ivReplay;
    this.lastTheDayBg = lastTheDayBg;
    this.loadingProgressBg = loadingProgressBg;
    this.loadingProgressPb = loadingProgressPb;
    this.loadingText = loadingText;
    this.loadingTvProgress = loadingTvProgress;
    this.loadingTvProgressPresent = loadingTvProgressPresent;
    this.ltdAlbumBtn = ltdAlbumBtn;
    this.ltdPreloadPbRoot = ltdPreloadPbRoot;
    this.ltdShareBtn = ltdShareBtn;
    this.pagView = pagView;
    this.rootView = rootView;
    this.statusView = statusView;
    this.visiableView = visiableView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives the outermost view, which is what the caller adds to a window or container.
    return rootLayout;
  }

  @NonNull
  public static ActivityLastTheDayNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastTheDayNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams; attachment happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_last_the_day_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastTheDayNewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    // Any break leaves this block with id set to the lookup that failed. Success exits only
    // through the return at its end.
    missingId: {
      // Order decides the error text. With both cancel and iv_play absent, the message names
      // cancel because it is checked earlier.
      id = R.id.btn_back;
      PressImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_more;
      PressImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ConstraintLayout ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.last_the_day_bg;
      ImageView lastTheDayBg = ViewBindings.findChildViewById(rootView, id);
      if (lastTheDayBg == null) {
        break missingId;
      }

      id = R.id.loading_progress_bg;
      View loadingProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBg == null) {
        break missingId;
      }

      id = R.id.loading_progress_pb;
      ProgressBar loadingProgressPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressPb == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_tv_progress;
      TextView loadingTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingTvProgress == null) {
        break missingId;
      }

      id = R.id.loading_tv_progress_present;
      TextView loadingTvProgressPresent = ViewBindings.findChildViewById(rootView, id);
      if (loadingTvProgressPresent == null) {
        break missingId;
      }

      id = R.id.ltd_album_btn;
      PressTextView ltdAlbumBtn = ViewBindings.findChildViewById(rootView, id);
      if (ltdAlbumBtn == null) {
        break missingId;
      }

      id = R.id.ltd_preload_pb_root;
      ConstraintLayout ltdPreloadPbRoot = ViewBindings.findChildViewById(rootView, id);
      if (ltdPreloadPbRoot == null) {
        break missingId;
      }

      id = R.id.ltd_share_btn;
      PressLinearLayout ltdShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (ltdShareBtn == null) {
        break missingId;
      }

      id = R.id.pag_view;
      // As with every lookup here, a view with this id but another class throws ClassCastException
      // at the assignment instead of reaching the missing-view path.
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      // A cast, not a search, so it needs no null check. A root of any other type throws
      // ClassCastException here, after the lookups above have passed.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.status_view;
      ImageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.visiable_view;
      ConstraintLayout visiableView = ViewBindings.findChildViewById(rootView, id);
      if (visiableView == null) {
        break missingId;
      }

      // The first argument and rootView1 are the same object, filling both rootLayout and the
      // public rootView field.
      return new ActivityLastTheDayNewBinding((ConstraintLayout) rootView, btnBack, btnMore,
          cancel, ivPlay, ivReplay, lastTheDayBg, loadingProgressBg, loadingProgressPb, loadingText,
          loadingTvProgress, loadingTvProgressPresent, ltdAlbumBtn, ltdPreloadPbRoot, ltdShareBtn,
          pagView, rootView1, statusView, visiableView);
    }
    // id still holds the first failed lookup. getResourceName gives its package:type/name form, so
    // a missing pag_view produces a message ending in :id/pag_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
