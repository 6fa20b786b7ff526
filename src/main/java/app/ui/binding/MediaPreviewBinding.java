/*
 * Creates the media preview layout activity_media_preview4 and gives typed access to its views.
 * Either inflate overload inflates that layout and hands the root to bind. bind looks up each
 * child by id in a fixed order, casts the root into mainLayout and constructs the binding. The
 * first id it cannot find aborts the search with a NullPointerException that names it. Every view
 * here is required, so a layout lacking any one of them, whether an action, video, warning, panel
 * or hint view, cannot be bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

import org.libpag.PAGView;

public final class MediaPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; mainLayout holds the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final PressImageView ivLike;

  @NonNull
  public final PressImageView ivMessage;

  @NonNull
  public final PressImageView ivShare;

  @NonNull
  public final PressImageView ivShowAction;

  @NonNull
  public final PressImageView previewClose;

  /**
   * A ConstraintLayout Group helper, found by id like any child; changing its visibility changes
   * the visibility of the views it references.
   */
  @NonNull
  public final Group groupPreviewInfo;

  @NonNull
  public final TextView previewPhone;

  @NonNull
  public final TextView previewType;

  @NonNull
  public final ImageView previewphoto;

  @NonNull
  public final ConstraintLayout videoInfo;

  @NonNull
  public final TextView videoTime;

  @NonNull
  public final ImageView videoVideo;

  @NonNull
  public final View viewSpace;

  @NonNull
  public final ProgressBar waitingView;

  @NonNull
  public final TextView waitingtext;

  @NonNull
  public final TextView warnText;

  @NonNull
  public final TextView warnText2;

  @NonNull
  public final ConstraintLayout warningView;

  /**
   * A PAGView from the libpag library, found and typed like the other children.
   */
  @NonNull
  public final PAGView wxAnimation;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final ConstraintLayout panelContent;

  @NonNull
  public final RecyclerView panelRecyclerView;

  @NonNull
  public final TextView panelTitle;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final ConstraintLayout hintLayout;

  @NonNull
  public final TextView hintText;

  /**
   * Not found by id: bind casts the root into this field, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView coverImage;

  /**
   * Refers to the stub itself. Once ViewStub.inflate runs, the stub leaves the hierarchy, and the
   * inflated content must be reached through the view that call returns.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * Only assigns the references; each argument must already be resolved, as bind does.
   */
  public MediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull FrameLayout frameContainer,
      @NonNull PressImageView ivLike, @NonNull PressImageView ivMessage,
      @NonNull PressImageView ivShare, @NonNull PressImageView ivShowAction,
      @NonNull PressImageView previewClose, @NonNull Group groupPreviewInfo,
      @NonNull TextView previewPhone, @NonNull TextView previewType,
      @NonNull ImageView previewphoto, @NonNull ConstraintLayout videoInfo,
      @NonNull TextView videoTime, @NonNull ImageView videoVideo, @NonNull View viewSpace,
      @NonNull ProgressBar waitingView, @NonNull TextView waitingtext, @NonNull TextView warnText,
      @NonNull TextView warnText2, @NonNull ConstraintLayout warningView,
      @NonNull PAGView wxAnimation, @NonNull ProgressBar loadProgress,
      @NonNull ConstraintLayout panelLayout, @NonNull ConstraintLayout panelContent,
      @NonNull RecyclerView panelRecyclerView, @NonNull TextView panelTitle,
      @NonNull ImageView hintIcon, @NonNull ConstraintLayout hintLayout,
      @NonNull TextView hintText, @NonNull ConstraintLayout mainLayout,
      @NonNull ImageView coverImage, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.frameContainer = frameContainer;
    this.ivLike = ivLike;
    this.ivMessage = ivMessage;
    this.ivShare = ivShare;
    this.ivShowAction = ivShowAction;
    this.previewClose = previewClose;
    this.groupPreviewInfo = groupPreviewInfo;
    this.previewPhone = previewPhone;
    this.previewType = previewType;
    this.previewphoto = previewphoto;
    this.videoInfo = videoInfo;
    this.videoTime = videoTime;
    this.videoVideo = videoVideo;
    this.viewSpace = viewSpace;
    this.waitingView = waitingView;
    this.waitingtext = waitingtext;
    this.warnText = warnText;
    this.warnText2 = warnText2;
    this.warningView = warningView;
    this.wxAnimation = wxAnimation;
    this.loadProgress = loadProgress;
    this.panelLayout = panelLayout;
    this.panelContent = panelContent;
    this.panelRecyclerView = panelRecyclerView;
    this.panelTitle = panelTitle;
    this.hintIcon = hintIcon;
    this.hintLayout = hintLayout;
    this.hintText = hintText;
    this.mainLayout = mainLayout;
    this.coverImage = coverImage;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent without adding the view to it. Attaching is then done explicitly below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_media_preview4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id, so a layout that no longer matches
    // this class fails here, at creation time.
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout and is a ConstraintLayout, or the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static MediaPreviewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block with id set to the failing id, and the
    // code after the block reports it. Lookups run in declaration order, so only the first absent
    // view is named.
    missingId: {
      id = R.id.actionLayout;
      // findChildViewById searches the root's children and their descendants, never the root
      // itself, and returns null when no view has the id.
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.ivLike;
      PressImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      PressImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivShare;
      PressImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivShowAction;
      PressImageView ivShowAction = ViewBindings.findChildViewById(rootView, id);
      if (ivShowAction == null) {
        break missingId;
      }

      id = R.id.previewClose;
      PressImageView previewClose = ViewBindings.findChildViewById(rootView, id);
      if (previewClose == null) {
        break missingId;
      }

      id = R.id.groupPreviewInfo;
      Group groupPreviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupPreviewInfo == null) {
        break missingId;
      }

      id = R.id.previewPhone;
      TextView previewPhone = ViewBindings.findChildViewById(rootView, id);
      if (previewPhone == null) {
        break missingId;
      }

      id = R.id.previewType;
      TextView previewType = ViewBindings.findChildViewById(rootView, id);
      if (previewType == null) {
        break missingId;
      }

      id = R.id.previewphoto;
      ImageView previewphoto = ViewBindings.findChildViewById(rootView, id);
      if (previewphoto == null) {
        break missingId;
      }

      id = R.id.videoInfo;
      ConstraintLayout videoInfo = ViewBindings.findChildViewById(rootView, id);
      if (videoInfo == null) {
        break missingId;
      }

      id = R.id.videoTime;
      TextView videoTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTime == null) {
        break missingId;
      }

      id = R.id.videoVideo;
      ImageView videoVideo = ViewBindings.findChildViewById(rootView, id);
      if (videoVideo == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      id = R.id.waitingView;
      ProgressBar waitingView = ViewBindings.findChildViewById(rootView, id);
      if (waitingView == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's own, so the layout must
      // use that exact id for the lookup to succeed.
      id = com.chad.library.R.id.loading_text;
      TextView waitingtext = ViewBindings.findChildViewById(rootView, id);
      if (waitingtext == null) {
        break missingId;
      }

      id = R.id.warnText;
      TextView warnText = ViewBindings.findChildViewById(rootView, id);
      if (warnText == null) {
        break missingId;
      }

      id = R.id.warnText2;
      TextView warnText2 = ViewBindings.findChildViewById(rootView, id);
      if (warnText2 == null) {
        break missingId;
      }

      id = R.id.warningView;
      ConstraintLayout warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      id = R.id.wxAnimation;
      PAGView wxAnimation = ViewBindings.findChildViewById(rootView, id);
      if (wxAnimation == null) {
        break missingId;
      }

      // From here several ids appear as integer literals. They are looked up exactly like the
      // named ones, and on failure getResourceName still converts the number into a readable name,
      // as long as it belongs to a resource.
      id = 2131365007;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = 2131365102;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = 2131365103;
      ConstraintLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = 2131365104;
      RecyclerView panelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (panelRecyclerView == null) {
        break missingId;
      }

      id = 2131365105;
      TextView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = 2131365139;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      id = 2131365140;
      ConstraintLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = 2131365141;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Cast rather than looked up because findChildViewById never matches the root; a root of
      // another type throws ClassCastException here, after the earlier lookups have succeeded.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = 2131365558;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131365582;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and mainLayout end up as the same object.
      return new MediaPreviewBinding((ConstraintLayout) rootView, actionLayout, frameContainer,
          ivLike, ivMessage, ivShare, ivShowAction, previewClose, groupPreviewInfo, previewPhone,
          previewType, previewphoto, videoInfo, videoTime, videoVideo, viewSpace, waitingView,
          waitingtext, warnText, warnText2, warningView, wxAnimation, loadProgress, panelLayout,
          panelContent, panelRecyclerView, panelTitle, hintIcon, hintLayout, hintText, mainLayout,
          coverImage, viewStub);
    }
    // Reached only through a break. getResourceName gives a name of the form package:id/entry, so
    // an absent warnText yields a message ending in id/warnText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
