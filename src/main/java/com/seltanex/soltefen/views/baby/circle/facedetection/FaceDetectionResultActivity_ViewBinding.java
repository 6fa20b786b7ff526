/*
 * Wires FaceDetectionResultActivity's views and click handlers to its layout, and undoes that
 * wiring on unbind. The constructor finds each required view in the given source and stores it
 * into the activity's fields. It hooks the result button to upload and the error view to
 * reportError through debouncing listeners that drop rapid repeat clicks. The two clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after it clears
 * the activity's fields; unbind may run only once per binding.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public class FaceDetectionResultActivity_ViewBinding implements Unbinder {
  private FaceDetectionResultActivity target;

  private View view7f0a0595;

  private View view7f0a0592;

  public FaceDetectionResultActivity_ViewBinding(FaceDetectionResultActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FaceDetectionResultActivity_ViewBinding(final FaceDetectionResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, and the quoted text names the
    // field in that error.
    target.mRV = Utils.findRequiredViewAsType(source, R.id.face_detection_result_RV, "field 'mRV'", RecyclerView.class);
    target.mProgressTipsTV = Utils.findRequiredViewAsType(source, R.id.face_detection_progressTipsTV, "field 'mProgressTipsTV'", TextView.class);
    target.mResultTipsTV = Utils.findRequiredViewAsType(source, R.id.face_detection_resultTipsTV, "field 'mResultTipsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.face_detection_resultBtn, "field 'btnFaceDetectionResult' and method 'upload'");
    target.btnFaceDetectionResult = Utils.castView(view, R.id.face_detection_resultBtn, "field 'btnFaceDetectionResult'", PressTextView.class);
    view7f0a0592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.face_detection_result_error, "method 'reportError'");
    view7f0a0595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportError(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceDetectionResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mProgressTipsTV = null;
    target.mResultTipsTV = null;
    target.btnFaceDetectionResult = null;
    target.bottomLayout = null;

    view7f0a0592.setOnClickListener(null);
    view7f0a0592 = null;
    view7f0a0595.setOnClickListener(null);
    view7f0a0595 = null;
  }
}
