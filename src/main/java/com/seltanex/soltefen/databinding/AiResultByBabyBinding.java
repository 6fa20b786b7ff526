/*
 * Binds the ai_result_by_baby layout, a RelativeLayout root with a PressTextView button, a
 * RecyclerView and a tips text view, to typed fields. Either inflate a fresh layout, optionally
 * adding it to a parent, or bind a view already inflated from that layout. bind resolves all three
 * children up front and throws NullPointerException naming the first ID it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class AiResultByBabyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressTextView faceDetectionResultBtn;

  @NonNull
  public final RecyclerView faceDetectionResultRV;

  @NonNull
  public final TextView faceDetectionResultTipsTV;

  private AiResultByBabyBinding(@NonNull RelativeLayout rootView,
      @NonNull PressTextView faceDetectionResultBtn,
      @NonNull RecyclerView faceDetectionResultRV, @NonNull TextView faceDetectionResultTipsTV) {
    this.rootView = rootView;
    this.faceDetectionResultBtn = faceDetectionResultBtn;
    this.faceDetectionResultRV = faceDetectionResultRV;
    this.faceDetectionResultTipsTV = faceDetectionResultTipsTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiResultByBabyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiResultByBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the root view rather than parent comes back and can go
    // to bind. addView then attaches it when asked.
    View root = inflater.inflate(R.layout.ai_result_by_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiResultByBabyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.face_detection_resultBtn;
      // findChildViewById is generic, so a view with this ID but of another class fails here with
      // ClassCastException rather than as missing.
      PressTextView faceDetectionResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultBtn == null) {
        break missingId;
      }

      id = R.id.face_detection_result_RV;
      RecyclerView faceDetectionResultRV = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultRV == null) {
        break missingId;
      }

      id = R.id.face_detection_resultTipsTV;
      TextView faceDetectionResultTipsTV = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionResultTipsTV == null) {
        break missingId;
      }

      return new AiResultByBabyBinding((RelativeLayout) rootView, faceDetectionResultBtn,
          faceDetectionResultRV, faceDetectionResultTipsTV);
    }
    // For example, if face_detection_result_RV is absent, id still holds that ID after the break
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
