/*
 * Binds the face_detection_result_item layout. Either inflate overload builds the view tree and
 * hands its root to bind, which finds three child views by id and stores them, with the root, in
 * final fields. bind throws a NullPointerException naming the first id it cannot find, so an
 * instance exists only when every field is non-null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FaceDetectionResultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView faceDetectionResultItemCB;

  @NonNull
  public final ImageView faceDetectionResultItemIV;

  /**
   * Holds the same object as rootView: bind casts the root itself into this slot rather than
   * searching for it, so this field and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout faceDetectionResultItemRoot;

  @NonNull
  public final TextView faceDetectionResultItemTv;

  private FaceDetectionResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView faceDetectionResultItemCB, @NonNull ImageView faceDetectionResultItemIV,
      @NonNull RelativeLayout faceDetectionResultItemRoot,
      @NonNull TextView faceDetectionResultItemTv) {
    this.rootView = rootView;
    this.faceDetectionResultItemCB = faceDetectionResultItemCB;
    this.faceDetectionResultItemIV = faceDetectionResultItemIV;
    this.faceDetectionResultItemRoot = faceDetectionResultItemRoot;
    this.faceDetectionResultItemTv = faceDetectionResultItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDetectionResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetectionResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the root takes its layout params from parent without
    // being added to it; attaching happens on the next line instead, and a true attachToParent
    // there needs a non-null parent.
    View root = inflater.inflate(R.layout.face_detection_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetectionResultItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.face_detection_result_item_CB;
      ImageView faceDetectionResultItemCB = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultItemCB == null) {
        break missingId;
      }

      id = R.id.face_detection_result_item_IV;
      ImageView faceDetectionResultItemIV = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultItemIV == null) {
        break missingId;
      }

      // The cast runs after the first two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here only if both ImageViews were found.
      RelativeLayout faceDetectionResultItemRoot = (RelativeLayout) rootView;

      id = R.id.face_detection_result_item_tv;
      TextView faceDetectionResultItemTv = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultItemTv == null) {
        break missingId;
      }

      return new FaceDetectionResultItemBinding((RelativeLayout) rootView,
          faceDetectionResultItemCB, faceDetectionResultItemIV, faceDetectionResultItemRoot,
          faceDetectionResultItemTv);
    }
    // id still holds the value set just before the failed lookup, so the name reported is that of
    // the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
