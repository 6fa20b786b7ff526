package com.seltanex.soltefen.views.upload.queue;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.soltefen.th_camera.views.THCameraView;

/**
 * Binds AVCameraFragment's camera view. Its base (AVUploadBaseFragment, BaseFragmentV2) binds no
 * views of its own, so this binding stands alone.
 */
public class AVCameraFragment_ViewBinding implements Unbinder {
  private AVCameraFragment target;

  public AVCameraFragment_ViewBinding(AVCameraFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this view, because the field is required.
    target.mTHCameraView = Utils.findRequiredViewAsType(source, R.id.av_video_cameraView, "field 'mTHCameraView'", THCameraView.class);
  }

  @Override
  public void unbind() {
    AVCameraFragment target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTHCameraView = null;
  }
}
