package com.seltanex.soltefen.views.upload.queue;

import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.soltefen.th_camera.views.THCameraView;

public class AVCameraFragment_ViewBinding extends FragmentBase_ViewBinding {
  private AVCameraFragment target;

  public AVCameraFragment_ViewBinding(AVCameraFragment target, View source) {
    super(target, source);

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

    super.unbind();
  }
}
