/*
 * Holds typed references to the views of one layout under a ConstraintLayout root, built either by
 * inflating that layout or by binding to a view already inflated. Both inflate overloads end in
 * bind. bind looks up each required child by id in a fixed order and passes them all to the
 * constructor, so a caller gets either a fully populated binding or an exception. The root is
 * stored twice, as rootView and as root, and getRoot returns rootView. Every field is final, so no
 * reference changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.album.beauty.view.BeautyEditView;
import com.seltanex.soltefen.views.album.beauty.view.beauty.TemplateRectView;
import com.seltanex.soltefen.views.camera.CameraStickerView;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;
import com.soltefen.ucrop.view.UCropView;

/**
 * Every field is final and set only by the constructor, and bind never passes null for any of
 * them.
 */
public final class BeautyEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills it by casting the bound view itself rather than
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout bottomActionLayout;

  @NonNull
  public final ConstraintLayout cameraBottomContainer;

  @NonNull
  public final PressTextView confirmTV;

  @NonNull
  public final AppMainProgressBar eggLoadingProgressBar;

  @NonNull
  public final PressTextView giveupTV;

  @NonNull
  public final View loadingMask;

  @NonNull
  public final CameraStickerView preCameraContainer;

  @NonNull
  public final BeautyEditView pulpFictionSurface;

  @NonNull
  public final Button recordButton;

  @NonNull
  public final UCropView rotateCropView;

  @NonNull
  public final RecyclerView stickerGridView;

  @NonNull
  public final TemplateRectView templateView;

  /**
   * Stores the references as given, with no lookups or checks; only bind guarantees that every
   * argument is non-null and matches the layout.
   */
  public BeautyEditBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull LinearLayout bottomActionLayout, @NonNull ConstraintLayout cameraBottomContainer,
      @NonNull PressTextView confirmTV, @NonNull AppMainProgressBar eggLoadingProgressBar,
      @NonNull PressTextView giveupTV, @NonNull View loadingMask,
      @NonNull CameraStickerView preCameraContainer, @NonNull BeautyEditView pulpFictionSurface,
      @NonNull Button recordButton, @NonNull UCropView rotateCropView,
      @NonNull RecyclerView stickerGridView, @NonNull TemplateRectView templateView) {
    this.rootView = rootView;
    this.root = root;
    this.bottomActionLayout = bottomActionLayout;
    this.cameraBottomContainer = cameraBottomContainer;
    this.confirmTV = confirmTV;
    this.eggLoadingProgressBar = eggLoadingProgressBar;
    this.giveupTV = giveupTV;
    this.loadingMask = loadingMask;
    this.preCameraContainer = preCameraContainer;
    this.pulpFictionSurface = pulpFictionSurface;
    this.recordButton = recordButton;
    this.rotateCropView = rotateCropView;
    this.stickerGridView = stickerGridView;
    this.templateView = templateView;
  }

  /**
   * Returns the view that was passed to bind, which is the view inflate created, so adding it to a
   * hierarchy shows the whole layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns the root detached, and the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching, so the parent only supplies layout params and the
    // inflater returns the layout root itself rather than the parent; the root is attached by hand
    // on the next lines.
    View root = inflater.inflate(2131558462, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout throws ClassCastException before any child is looked up,
   * because the cast for root comes first.
   */
  @NonNull
  public static BeautyEditBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      // The root view is also exposed as the root layout.
      ConstraintLayout root = (ConstraintLayout) rootView;


      // Lookups run in this order and stop at the first missing view, so only that view is named
      // in the exception and the views after it are never checked.
      id = R.id.bottom_action_layout;
      LinearLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      // The id record_bottom_layout fills the field cameraBottomContainer, so search the layout by
      // this id, not by the field name.
      id = R.id.record_bottom_layout;
      ConstraintLayout cameraBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottomContainer == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      PressTextView confirmTV = ViewBindings.findChildViewById(rootView, id);
      if (confirmTV == null) {
        break missingId;
      }

      // Likewise pb_progress fills eggLoadingProgressBar, and further down mask fills loadingMask.
      id = R.id.pb_progress;
      AppMainProgressBar eggLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (eggLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.giveup_tv;
      PressTextView giveupTV = ViewBindings.findChildViewById(rootView, id);
      if (giveupTV == null) {
        break missingId;
      }

      id = R.id.mask;
      View loadingMask = ViewBindings.findChildViewById(rootView, id);
      if (loadingMask == null) {
        break missingId;
      }

      id = R.id.pre_camera_container;
      CameraStickerView preCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (preCameraContainer == null) {
        break missingId;
      }

      id = R.id.pulp_fiction_surface;
      BeautyEditView pulpFictionSurface = ViewBindings.findChildViewById(rootView, id);
      if (pulpFictionSurface == null) {
        break missingId;
      }

      id = R.id.record_btn;
      Button recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.rotate_crop_view;
      UCropView rotateCropView = ViewBindings.findChildViewById(rootView, id);
      if (rotateCropView == null) {
        break missingId;
      }

      id = R.id.sticker_grid_view;
      RecyclerView stickerGridView = ViewBindings.findChildViewById(rootView, id);
      if (stickerGridView == null) {
        break missingId;
      }

      id = R.id.template_view;
      TemplateRectView templateView = ViewBindings.findChildViewById(rootView, id);
      if (templateView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; this cast repeats the one used for
      // root, so both fields hold one instance.
      return new BeautyEditBinding((ConstraintLayout) rootView, root, bottomActionLayout,
          cameraBottomContainer, confirmTV, eggLoadingProgressBar, giveupTV, loadingMask,
          preCameraContainer, pulpFictionSurface, recordButton, rotateCropView, stickerGridView,
          templateView);
    }
    // Reached by any break, with id still holding the failed lookup. For example, if record_btn is
    // absent after all earlier views were found, getResourceName gives its full resource name and
    // the message ends with it. An id the resources do not know makes getResourceName throw
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
