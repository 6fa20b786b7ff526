/*
 * Finds the activity's views by resource id in the inflated source view and stores them in the
 * activity's fields. It also attaches debounced click listeners that forward taps to the
 * activity's upload and reportError methods. The constructor has to run after the layout exists,
 * because each lookup is required and fails when its id is absent. unbind reverses this work: it
 * clears those fields and both listeners, and it can succeed only once.
 */
package com.seltanex.soltefen.views.ai.add_baby;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.widgets.PressTextView;

public class FaceDetectionResultActivity_ViewBinding implements Unbinder {
  public FaceDetectionResultActivity target;

  public View uploadView;

  public View reportErrorView;

  @UiThread
  public FaceDetectionResultActivity_ViewBinding(FaceDetectionResultActivity target, View source) {
    this.target = target;

    target.mRV = Utils.findRequiredViewAsType(source, 2131363394, "field 'mRV'", RecyclerView.class);
    target.mProgressTipsTV = Utils.findRequiredViewAsType(source, 2131363391, "field 'mProgressTipsTV'", TextView.class);
    target.mResultTipsTV = Utils.findRequiredViewAsType(source, 2131363393, "field 'mResultTipsTV'", TextView.class);
    // This one view is both a field and a click target, so it is looked up once as a plain View
    // and then cast to PressTextView for the field.
    View view = Utils.findRequiredView(source, 2131363392, "field 'btnFaceDetectionResult' and method 'upload'");
    target.btnFaceDetectionResult = Utils.castView(view, 2131363392, "field 'btnFaceDetectionResult'", PressTextView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, 2131362364, "field 'bottomLayout'", LinearLayout.class);
    // This view is bound only for its click, so no field on the activity keeps it. The binding
    // holds it in reportErrorView so unbind can reach it again.
    view = Utils.findRequiredView(source, 2131363395, "method 'reportError'");
    reportErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reportError(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceDetectionResultActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing bindings
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mProgressTipsTV = null;
    target.mResultTipsTV = null;
    target.btnFaceDetectionResult = null;
    target.bottomLayout = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping the activity reachable after unbind.
    uploadView.setOnClickListener(null);
    uploadView = null;
    reportErrorView.setOnClickListener(null);
    reportErrorView = null;
  }
}
