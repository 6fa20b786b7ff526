/*
 * Binds the result activity's grid, tips text and upload button on top of the toolbar bindings
 * from the base activity binding. The one-argument constructor binds against the window's decor
 * view. The two-argument constructor lets the superclass bind first, then fills mRV and
 * mResultTipsTV and sends debounced button taps to upload. unbind clears these fields and the
 * listener before calling super.unbind, and throws if called twice.
 */
package com.seltanex.soltefen.baby.facedetection;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FaceDetectionResultActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FaceDetectionResultActivity target;

  /**
   * The activity has no field for the upload button, so this reference exists only to let unbind
   * remove its listener.
   */
  private View mUploadBtnView;

  @UiThread
  public FaceDetectionResultActivity_ViewBinding(FaceDetectionResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceDetectionResultActivity_ViewBinding(final FaceDetectionResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRV = Utils.findRequiredViewAsType(source, R.id.face_detection_result_RV, "field 'mRV'", RecyclerView.class);
    target.mResultTipsTV = Utils.findRequiredViewAsType(source, R.id.face_detection_resultTipsTV, "field 'mResultTipsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.face_detection_resultBtn, "method 'upload'");
    mUploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  @Override
  public void unbind() {
    FaceDetectionResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mResultTipsTV = null;

    mUploadBtnView.setOnClickListener(null);
    mUploadBtnView = null;

    // Runs last so the superclass clears its own bindings only after this class has finished with
    // its own.
    super.unbind();
  }
}
