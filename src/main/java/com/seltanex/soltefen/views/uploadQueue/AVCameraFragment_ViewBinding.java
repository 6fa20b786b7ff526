/*
 * Binds the camera fragment's camera view from the inflated layout into its field and clears it on
 * unbind, which throws when called a second time.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import com.soltefen.th_camera.views.THCameraView;

public class AVCameraFragment_ViewBinding extends FragmentBase_ViewBinding {
  private AVCameraFragment target;

  @UiThread
  public AVCameraFragment_ViewBinding(AVCameraFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if the layout lacks this view or it is not a THCameraView.
    target.mTHCameraView = Utils.findRequiredViewAsType(source, R.id.av_video_cameraView, "field 'mTHCameraView'", THCameraView.class);
  }

  @Override
  public void unbind() {
    AVCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTHCameraView = null;

    super.unbind();
  }
}
