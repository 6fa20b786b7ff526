/*
 * Holds typed references to views of the activity_last_the_day layout, so callers reach them
 * without repeated id searches. inflate builds the view tree from XML and hands its root to bind.
 * bind looks up each required child by id in a fixed order, throws on the first one that is
 * absent, and only then passes every view to the private constructor. The root must be a
 * ConstraintLayout and is exposed twice, through getRoot and as the public field ltdRoot. The
 * save-video area is held as an unexpanded ViewStub.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolio.imageeditor.IEPreviewView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.ltd.HorizontalThumbRecyclerView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLView;

public final class ActivityLastTheDayBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout. bind casts the view it receives to ConstraintLayout, so
   * a layout with any other root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final PressImageView btnBack;

  @NonNull
  public final PressImageView btnMore;

  @NonNull
  public final FrameLayout btnPause;

  @NonNull
  public final ImageView btnPreviewPlay;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final ImageView ivFakeView;

  @NonNull
  public final LinearLayout llFakeText;

  @NonNull
  public final View loadingProgressBg;

  @NonNull
  public final ProgressBar loadingProgressPb;

  @NonNull
  public final TextView loadingTvProgress;

  @NonNull
  public final TextView loadingTvProgressPresent;

  @NonNull
  public final PressTextView ltdAlbumBtn;

  @NonNull
  public final ImageView ltdPreloadBg;

  @NonNull
  public final ConstraintLayout ltdPreloadPbRoot;

  @NonNull
  public final TextView ltdPreloadPbTv;

  @NonNull
  public final ConstraintLayout ltdPreloadRoot;

  /**
   * This is the same object as the private root returned by getRoot, because bind assigns the cast
   * root here instead of looking a child up by id.
   */
  @NonNull
  public final ConstraintLayout ltdRoot;

  @NonNull
  public final PressLinearLayout ltdShareBtn;

  @NonNull
  public final TextView ltdSubTitleTv;

  @NonNull
  public final TextView ltdTitleTv;

  @NonNull
  public final IEPreviewView previewView;

  @NonNull
  public final HorizontalThumbRecyclerView thumbRv;

  @NonNull
  public final BLView thumbViewLine;

  /**
   * Holds the stub itself. ViewStub.inflate() removes the stub from the hierarchy and returns the
   * inflated view, so the expanded content must be taken from that return value and not from this
   * field.
   */
  @NonNull
  public final ViewStub viewSaveVideo;

  /**
   * Private, so instances come only from bind, which has already checked each of these views for
   * null before calling it.
   */
  private ActivityLastTheDayBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
      @NonNull PressImageView btnBack, @NonNull PressImageView btnMore, @NonNull FrameLayout btnPause,
      @NonNull ImageView btnPreviewPlay, @NonNull ConstraintLayout clText,
      @NonNull ImageView ivFakeView, @NonNull LinearLayout llFakeText,
      @NonNull View loadingProgressBg, @NonNull ProgressBar loadingProgressPb,
      @NonNull TextView loadingTvProgress, @NonNull TextView loadingTvProgressPresent,
      @NonNull PressTextView ltdAlbumBtn, @NonNull ImageView ltdPreloadBg,
      @NonNull ConstraintLayout ltdPreloadPbRoot, @NonNull TextView ltdPreloadPbTv,
      @NonNull ConstraintLayout ltdPreloadRoot, @NonNull ConstraintLayout ltdRoot,
      @NonNull PressLinearLayout ltdShareBtn, @NonNull TextView ltdSubTitleTv,
      @NonNull TextView ltdTitleTv, @NonNull IEPreviewView previewView,
      @NonNull HorizontalThumbRecyclerView thumbRv, @NonNull BLView thumbViewLine,
      @NonNull ViewStub viewSaveVideo) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.btnPause = btnPause;
    this.btnPreviewPlay = btnPreviewPlay;
    this.clText = clText;
    this.ivFakeView = ivFakeView;
    this.llFakeText = llFakeText;
    this.loadingProgressBg = loadingProgressBg;
    this.loadingProgressPb = loadingProgressPb;
    this.loadingTvProgress = loadingTvProgress;
    this.loadingTvProgressPresent = loadingTvProgressPresent;
    this.ltdAlbumBtn = ltdAlbumBtn;
    this.ltdPreloadBg = ltdPreloadBg;
    this.ltdPreloadPbRoot = ltdPreloadPbRoot;
    this.ltdPreloadPbTv = ltdPreloadPbTv;
    this.ltdPreloadRoot = ltdPreloadRoot;
    this.ltdRoot = ltdRoot;
    this.ltdShareBtn = ltdShareBtn;
    this.ltdSubTitleTv = ltdSubTitleTv;
    this.ltdTitleTv = ltdTitleTv;
    this.previewView = previewView;
    this.thumbRv = thumbRv;
    this.thumbViewLine = thumbViewLine;
    this.viewSaveVideo = viewSaveVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top of the bound tree, the same instance stored in ltdRoot.
    return rootView;
  }

  @NonNull
  public static ActivityLastTheDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams
    // until something adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastTheDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies matching LayoutParams for
    // the root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_last_the_day, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    // Lookups in bind search beneath the new root itself, so attaching it first does not change
    // which views are found.
    return bind(root);
  }

  @NonNull
  public static ActivityLastTheDayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    // The labelled block has a single way out by return. Any break lands after it with id still
    // holding the lookup that failed.
    missingId: {
      // Lookups run in this fixed order. If both bottom_space and btn_back are absent, the error
      // names bottom_space because it is checked first.
      id = R.id.bottom_space;
      // The result is assigned to the declared type without a check. A view that carries this id
      // but has a different class therefore fails with ClassCastException rather than the
      // missing-view error.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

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

      id = R.id.btn_pause;
      FrameLayout btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_preview_play;
      ImageView btnPreviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewPlay == null) {
        break missingId;
      }

      id = R.id.cl_text;
      ConstraintLayout clText = ViewBindings.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      id = R.id.iv_fake_view;
      ImageView ivFakeView = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeView == null) {
        break missingId;
      }

      id = R.id.ll_fake_text;
      LinearLayout llFakeText = ViewBindings.findChildViewById(rootView, id);
      if (llFakeText == null) {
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

      id = R.id.ltd_preload_bg;
      ImageView ltdPreloadBg = ViewBindings.findChildViewById(rootView, id);
      if (ltdPreloadBg == null) {
        break missingId;
      }

      id = R.id.ltd_preload_pb_root;
      ConstraintLayout ltdPreloadPbRoot = ViewBindings.findChildViewById(rootView, id);
      if (ltdPreloadPbRoot == null) {
        break missingId;
      }

      id = R.id.ltd_preload_pb_tv;
      TextView ltdPreloadPbTv = ViewBindings.findChildViewById(rootView, id);
      if (ltdPreloadPbTv == null) {
        break missingId;
      }

      id = R.id.ltd_preload_root;
      ConstraintLayout ltdPreloadRoot = ViewBindings.findChildViewById(rootView, id);
      if (ltdPreloadRoot == null) {
        break missingId;
      }

      // Not a lookup, so there is no null check and id is not updated. A root that is not a
      // ConstraintLayout throws here, but only after the earlier lookups have succeeded.
      ConstraintLayout ltdRoot = (ConstraintLayout) rootView;

      id = R.id.ltd_share_btn;
      PressLinearLayout ltdShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (ltdShareBtn == null) {
        break missingId;
      }

      id = R.id.ltd_sub_title_tv;
      TextView ltdSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ltdSubTitleTv == null) {
        break missingId;
      }

      id = R.id.ltd_title_tv;
      TextView ltdTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ltdTitleTv == null) {
        break missingId;
      }

      id = R.id.preview_view;
      IEPreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.thumb_rv;
      HorizontalThumbRecyclerView thumbRv = ViewBindings.findChildViewById(rootView, id);
      if (thumbRv == null) {
        break missingId;
      }

      id = R.id.thumb_view_line;
      BLView thumbViewLine = ViewBindings.findChildViewById(rootView, id);
      if (thumbViewLine == null) {
        break missingId;
      }

      id = R.id.view_save_video;
      ViewStub viewSaveVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveVideo == null) {
        break missingId;
      }

      // Reached only when all lookups returned a view. The root is passed twice, once as rootView
      // and once as ltdRoot.
      return new ActivityLastTheDayBinding((ConstraintLayout) rootView, bottomSpace, btnBack,
          btnMore, btnPause, btnPreviewPlay, clText, ivFakeView, llFakeText, loadingProgressBg,
          loadingProgressPb, loadingTvProgress, loadingTvProgressPresent, ltdAlbumBtn, ltdPreloadBg,
          ltdPreloadPbRoot, ltdPreloadPbTv, ltdPreloadRoot, ltdRoot, ltdShareBtn, ltdSubTitleTv,
          ltdTitleTv, previewView, thumbRv, thumbViewLine, viewSaveVideo);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // btn_more yields a name ending in :id/btn_more, which keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
