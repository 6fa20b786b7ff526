/*
 * Binds one entry of the face detection choose list: a ConstraintLayout holding a pressable
 * checkbox image, a pressable image and a text view. inflate builds the view from
 * R.layout.face_detection_choose_item and passes it to bind, which takes the root as the item
 * itself and looks up the three children by id. A missing child ends bind with a
 * NullPointerException that names its resource.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class FaceDetectionChooseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, so this field and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout faceDetectionChooseItem;

  @NonNull
  public final PressImageView faceDetectionChooseItemCb;

  @NonNull
  public final PressImageView faceDetectionChooseItemIv;

  @NonNull
  public final TextView faceDetectionChooseItemTv;

  private FaceDetectionChooseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout faceDetectionChooseItem,
      @NonNull PressImageView faceDetectionChooseItemCb,
      @NonNull PressImageView faceDetectionChooseItemIv,
      @NonNull TextView faceDetectionChooseItemTv) {
    this.rootView = rootView;
    this.faceDetectionChooseItem = faceDetectionChooseItem;
    this.faceDetectionChooseItemCb = faceDetectionChooseItemCb;
    this.faceDetectionChooseItemIv = faceDetectionChooseItemIv;
    this.faceDetectionChooseItemTv = faceDetectionChooseItemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDetectionChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetectionChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_detection_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetectionChooseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is the item view, so it is taken by cast rather than looked up and can never be
      // the view reported missing; a root that is not a ConstraintLayout throws ClassCastException
      // here, before any lookup.
      ConstraintLayout faceDetectionChooseItem = (ConstraintLayout) rootView;

      // Children are checked in the order cb, iv, tv, and that order decides which id is reported
      // when several are absent.
      id = R.id.face_detection_choose_item_cb;
      PressImageView faceDetectionChooseItemCb = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionChooseItemCb == null) {
        break missingId;
      }

      id = R.id.face_detection_choose_item_iv;
      PressImageView faceDetectionChooseItemIv = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionChooseItemIv == null) {
        break missingId;
      }

      id = R.id.face_detection_choose_item_tv;
      TextView faceDetectionChooseItemTv = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionChooseItemTv == null) {
        break missingId;
      }

      return new FaceDetectionChooseItemBinding((ConstraintLayout) rootView,
          faceDetectionChooseItem, faceDetectionChooseItemCb, faceDetectionChooseItemIv,
          faceDetectionChooseItemTv);
    }
    // Maps the failing id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
