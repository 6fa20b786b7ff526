package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

import org.libpag.PAGView;

/**
 * Binds R.layout.activity_last_the_day_new as the template video player reads it (the "last the
 * day" video and the timeline video): the PAG view, the buttons over it, the loading / saving
 * panel and the failure panel. Every field is required.
 */
public final class VideoTemplatePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** @id/btn_back. */
  @NonNull
  public final PressImageView btnBack;

  /** @id/btn_more: the "more" button that opens the save / upload / share sheet. */
  @NonNull
  public final PressImageView shareButton;

  /** @id/pag_view. */
  @NonNull
  public final PAGView pagView;

  /** @id/ltd_preload_pb_root: the loading / saving panel. */
  @NonNull
  public final ConstraintLayout ltdPreloadPbRoot;

  /** @id/loading_text. */
  @NonNull
  public final TextView loadingText;

  /** @id/operations_group: the buttons shown over the video. */
  @NonNull
  public final Group btnsGroup;

  /** @id/loading_play_progress: playback progress, 0 to 100. */
  @NonNull
  public final ProgressBar playProgressPb;

  /** @id/play: the play / pause / replay button. */
  @NonNull
  public final PressImageView moreButton;

  /** @id/loading_cancel: cancels a running export. */
  @NonNull
  public final TextView titleText;

  /** @id/root_view: full-screen tap area over the video that shows or hides the buttons. */
  @NonNull
  public final View overlayLayout;

  /** @id/recommend_layout. */
  @NonNull
  public final ConstraintLayout recommendLayout;

  /** @id/album: upload (album) button. */
  @NonNull
  public final PressImageView likeButton;

  /** @id/share: share button, or invite when the family has no other member. */
  @NonNull
  public final PressImageView backButton;

  /** @id/loading_progress: export / load progress, 0 to 1000. */
  @NonNull
  public final ProgressBar loadingBar;

  /** @id/progress_view: the progress in percent as text. */
  @NonNull
  public final TextView errorText;

  /** @id/message_text: the failure message with its retry hint. */
  @NonNull
  public final TextView hintText;

  /** @id/message_layout: the failure panel. */
  @NonNull
  public final ConstraintLayout reloadLayout;

  /** @id/view_status_bar_height: status bar height spacer. */
  @NonNull
  public final View closeIcon;

  /** @id/iv_thumb: thumbnail of the first moment. */
  @NonNull
  public final ImageView thumbImage;

  private VideoTemplatePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView btnBack,
      @NonNull PressImageView shareButton,
      @NonNull PAGView pagView,
      @NonNull ConstraintLayout ltdPreloadPbRoot,
      @NonNull TextView loadingText,
      @NonNull Group btnsGroup,
      @NonNull ProgressBar playProgressPb,
      @NonNull PressImageView moreButton,
      @NonNull TextView titleText,
      @NonNull View overlayLayout,
      @NonNull ConstraintLayout recommendLayout,
      @NonNull PressImageView likeButton,
      @NonNull PressImageView backButton,
      @NonNull ProgressBar loadingBar,
      @NonNull TextView errorText,
      @NonNull TextView hintText,
      @NonNull ConstraintLayout reloadLayout,
      @NonNull View closeIcon,
      @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.shareButton = shareButton;
    this.pagView = pagView;
    this.ltdPreloadPbRoot = ltdPreloadPbRoot;
    this.loadingText = loadingText;
    this.btnsGroup = btnsGroup;
    this.playProgressPb = playProgressPb;
    this.moreButton = moreButton;
    this.titleText = titleText;
    this.overlayLayout = overlayLayout;
    this.recommendLayout = recommendLayout;
    this.likeButton = likeButton;
    this.backButton = backButton;
    this.loadingBar = loadingBar;
    this.errorText = errorText;
    this.hintText = hintText;
    this.reloadLayout = reloadLayout;
    this.closeIcon = closeIcon;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTemplatePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTemplatePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_last_the_day_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTemplatePlayerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_back;
      PressImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_more;
      PressImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.ltd_preload_pb_root;
      ConstraintLayout ltdPreloadPbRoot = ViewBindings.findChildViewById(rootView, id);
      if (ltdPreloadPbRoot == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.operations_group;
      Group btnsGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnsGroup == null) {
        break missingId;
      }

      id = R.id.loading_play_progress;
      ProgressBar playProgressPb = ViewBindings.findChildViewById(rootView, id);
      if (playProgressPb == null) {
        break missingId;
      }

      id = R.id.play;
      PressImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.loading_cancel;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.root_view;
      View overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.recommend_layout;
      ConstraintLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.album;
      PressImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.share;
      PressImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.message_layout;
      ConstraintLayout reloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (reloadLayout == null) {
        break missingId;
      }

      id = R.id.view_status_bar_height;
      View closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new VideoTemplatePlayerBinding((ConstraintLayout) rootView, btnBack, shareButton, pagView, ltdPreloadPbRoot, loadingText, btnsGroup, playProgressPb, moreButton, titleText, overlayLayout, recommendLayout, likeButton, backButton, loadingBar, errorText, hintText, reloadLayout, closeIcon, thumbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
