/*
 * Wraps the fragment_camera layout in a typed holder: a RelativeLayout root containing a
 * CameraView, a bottom RelativeLayout, three PressImageViews and a SimpleProgressView. inflate
 * creates the tree and delegates to bind. bind resolves all six children by id in a fixed order.
 * It returns a complete holder or throws, naming the first missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.diary.view.SimpleProgressView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.otaliastudios.cameraview.CameraView;

public final class FragmentCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout, so another root class throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final RelativeLayout recorderBottom;

  @NonNull
  public final PressImageView recorderBtn;

  @NonNull
  public final PressImageView recorderClose;

  @NonNull
  public final SimpleProgressView recorderProgress;

  @NonNull
  public final PressImageView recorderSwitch;

  /**
   * Called only by bind once all six views were found, so none of the fields can be null.
   */
  private FragmentCameraBinding(@NonNull RelativeLayout rootView, @NonNull CameraView cameraView,
      @NonNull RelativeLayout recorderBottom, @NonNull PressImageView recorderBtn,
      @NonNull PressImageView recorderClose, @NonNull SimpleProgressView recorderProgress,
      @NonNull PressImageView recorderSwitch) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.recorderBottom = recorderBottom;
    this.recorderBtn = recorderBtn;
    this.recorderClose = recorderClose;
    this.recorderProgress = recorderProgress;
    this.recorderSwitch = recorderSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets matching layout params. Attachment is done solely by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // A break from any lookup jumps past the return to the throw, with id still holding that
    // lookup's id.
    missingId: {
      id = R.id.cameraView;
      // The generic lookup is cast to CameraView on assignment. A view of another class under
      // cameraView throws ClassCastException rather than taking the missing-id path.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.recorder_bottom;
      RelativeLayout recorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (recorderBottom == null) {
        break missingId;
      }

      id = R.id.recorder_btn;
      PressImageView recorderBtn = ViewBindings.findChildViewById(rootView, id);
      if (recorderBtn == null) {
        break missingId;
      }

      id = R.id.recorder_close;
      PressImageView recorderClose = ViewBindings.findChildViewById(rootView, id);
      if (recorderClose == null) {
        break missingId;
      }

      id = R.id.recorder_progress;
      SimpleProgressView recorderProgress = ViewBindings.findChildViewById(rootView, id);
      if (recorderProgress == null) {
        break missingId;
      }

      id = R.id.recorder_switch;
      PressImageView recorderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recorderSwitch == null) {
        break missingId;
      }

      // The three PressImageView arguments share a type, so their order here must match the
      // constructor's button, close and switch parameters.
      return new FragmentCameraBinding((RelativeLayout) rootView, cameraView, recorderBottom,
          recorderBtn, recorderClose, recorderProgress, recorderSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
