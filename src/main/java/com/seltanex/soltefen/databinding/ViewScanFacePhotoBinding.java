/*
 * Wraps the view_scan_face_photo layout, whose LinearLayout root holds a face ImageView. The
 * inflate overloads create the view and call bind, which also accepts a view inflated elsewhere.
 * Only iv_face is looked up; llRoot is the root view itself.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ViewScanFacePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final LinearLayout llRoot;

  private ViewScanFacePhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFace,
      @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.ivFace = ivFace;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScanFacePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScanFacePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root. A true attachToParent then
    // calls addView, so parent must not be null.
    View root = inflater.inflate(R.layout.view_scan_face_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScanFacePhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_face;
      // If iv_face is missing, or rootView is not a ViewGroup, this returns null and the exception
      // below names iv_face.
      ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      // llRoot cannot be found with findChildViewById, which never checks rootView itself, so it
      // is obtained by casting. It is the same object that getRoot returns.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new ViewScanFacePhotoBinding((LinearLayout) rootView, ivFace, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
