/*
 * Binds the face detection result screen: a RelativeLayout root with a bottom LinearLayout, two
 * tips text views, a result button, an error view and a RecyclerView for the results. inflate
 * builds the tree from R.layout.face_detection_result_activity and passes the root to bind. bind
 * looks up all six children by id and returns a binding only when each one is found, otherwise it
 * throws with the first missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class FaceDetectionResultActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView faceDetectionProgressTipsTV;

  @NonNull
  public final PressTextView faceDetectionResultBtn;

  @NonNull
  public final PressTextView faceDetectionResultError;

  /**
   * Only the view is bound here; adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView faceDetectionResultRV;

  @NonNull
  public final TextView faceDetectionResultTipsTV;

  /**
   * Assigns the checked views; bind is the only caller.
   */
  private FaceDetectionResultActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView faceDetectionProgressTipsTV,
      @NonNull PressTextView faceDetectionResultBtn,
      @NonNull PressTextView faceDetectionResultError, @NonNull RecyclerView faceDetectionResultRV,
      @NonNull TextView faceDetectionResultTipsTV) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.faceDetectionProgressTipsTV = faceDetectionProgressTipsTV;
    this.faceDetectionResultBtn = faceDetectionResultBtn;
    this.faceDetectionResultError = faceDetectionResultError;
    this.faceDetectionResultRV = faceDetectionResultRV;
    this.faceDetectionResultTipsTV = faceDetectionResultTipsTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDetectionResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetectionResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.face_detection_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetectionResultActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id naming that view; for example, if bottom_layout is
    // absent, nothing after it is looked up and its id is reported.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.face_detection_progressTipsTV;
      TextView faceDetectionProgressTipsTV = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionProgressTipsTV == null) {
        break missingId;
      }

      id = R.id.face_detection_resultBtn;
      PressTextView faceDetectionResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultBtn == null) {
        break missingId;
      }

      id = R.id.face_detection_result_error;
      PressTextView faceDetectionResultError = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultError == null) {
        break missingId;
      }

      id = R.id.face_detection_result_RV;
      // A null result means the id is absent; a view of another class under this id throws
      // ClassCastException at the assignment.
      RecyclerView faceDetectionResultRV = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultRV == null) {
        break missingId;
      }

      id = R.id.face_detection_resultTipsTV;
      TextView faceDetectionResultTipsTV = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultTipsTV == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new FaceDetectionResultActivityBinding((RelativeLayout) rootView, bottomLayout,
          faceDetectionProgressTipsTV, faceDetectionResultBtn, faceDetectionResultError,
          faceDetectionResultRV, faceDetectionResultTipsTV);
    }
    // getResourceName gives the package:type/name string that the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
