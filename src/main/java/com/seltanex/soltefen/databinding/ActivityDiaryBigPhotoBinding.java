/*
 * Binds the big-photo screen, whose root ConstraintLayout is exposed twice: privately through
 * getRoot and publicly as clRootView. bind casts the root first, then looks up the photo
 * container, the photo view and the progress bar below it. Every lookup must succeed before a
 * binding is built; otherwise it throws with the missing id's name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class ActivityDiaryBigPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so changes through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final AppMainProgressBar progressBar;

  private ActivityDiaryBigPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull FrameLayout flPhoto,
      @NonNull PhotoView photoView, @NonNull AppMainProgressBar progressBar) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.flPhoto = flPhoto;
    this.photoView = photoView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiaryBigPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryBigPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent without attaching; when attachToParent is true the view is
    // added here, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_diary_big_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiaryBigPhotoBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when a child is also missing.
    ConstraintLayout clRootView = (ConstraintLayout) rootView;

    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Lookups stop at the first null: if photo_view and progress_bar are both absent, the message
    // names photo_view.
    missingId: {
      id = R.id.fl_photo;
      FrameLayout flPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      AppMainProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityDiaryBigPhotoBinding((ConstraintLayout) rootView, clRootView, flPhoto,
          photoView, progressBar);
    }
    // The message uses the resource name of the failed id, of the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
