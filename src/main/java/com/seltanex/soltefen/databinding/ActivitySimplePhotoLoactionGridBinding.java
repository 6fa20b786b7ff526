/*
 * Holds typed references to the views of the activity_simple_photo_loaction_grid layout, whose
 * root must be a ConstraintLayout. The inflate overloads build the tree and delegate to bind. bind
 * resolves seven children by id in a fixed order and constructs the binding only when all of them
 * exist. The fields are final and set once, so they keep pointing at the views found at bind time
 * even if the tree changes later.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivitySimplePhotoLoactionGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSelectOrigin;

  @NonNull
  public final PressTextView btnUpload;

  @NonNull
  public final FrameLayout flMedia;

  @NonNull
  public final ImageView imgSelectOrigin;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * A ViewStub removes itself from its parent when inflated, so this field keeps the stub object,
   * not the inflated content. bind can only find it while the stub has not yet been inflated.
   */
  @NonNull
  public final ViewStub stubPermission;

  @NonNull
  public final TextView tvSelectOrigin;

  private ActivitySimplePhotoLoactionGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnSelectOrigin, @NonNull PressTextView btnUpload,
      @NonNull FrameLayout flMedia, @NonNull ImageView imgSelectOrigin,
      @NonNull LinearLayout llBottom, @NonNull ViewStub stubPermission,
      @NonNull TextView tvSelectOrigin) {
    this.rootView = rootView;
    this.btnSelectOrigin = btnSelectOrigin;
    this.btnUpload = btnUpload;
    this.flMedia = flMedia;
    this.imgSelectOrigin = imgSelectOrigin;
    this.llBottom = llBottom;
    this.stubPermission = stubPermission;
    this.tvSelectOrigin = tvSelectOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimplePhotoLoactionGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimplePhotoLoactionGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, which bind requires; parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_simple_photo_loaction_grid, parent, false);
    // Requires a non-null parent; a null one makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimplePhotoLoactionGridBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order, so when several views are missing the first in this order is
    // reported. For example, with both fl_media and ll_bottom absent, id stops at R.id.fl_media.
    missingId: {
      id = R.id.btnSelectOrigin;
      LinearLayout btnSelectOrigin = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectOrigin == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      PressTextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.fl_media;
      FrameLayout flMedia = ViewBindings.findChildViewById(rootView, id);
      if (flMedia == null) {
        break missingId;
      }

      id = R.id.imgSelectOrigin;
      ImageView imgSelectOrigin = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectOrigin == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.stub_permission;
      ViewStub stubPermission = ViewBindings.findChildViewById(rootView, id);
      if (stubPermission == null) {
        break missingId;
      }

      id = R.id.tvSelectOrigin;
      TextView tvSelectOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOrigin == null) {
        break missingId;
      }

      // This cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException, but only after all seven lookups have passed.
      return new ActivitySimplePhotoLoactionGridBinding((ConstraintLayout) rootView,
          btnSelectOrigin, btnUpload, flMedia, imgSelectOrigin, llBottom, stubPermission,
          tvSelectOrigin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
