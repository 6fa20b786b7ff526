/*
 * Binds AVVideoFragment's THCamera2View field from the layout view with id av_video_cameraView,
 * after the base binding has bound its own views. Unbind clears target first, so any later call
 * throws; it then nulls the field and lets the base class release the rest.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import com.soltefen.th_camera.THCamera2View;

public class AVVideoFragment_ViewBinding extends FragmentBase_ViewBinding {
    private AVVideoFragment target;

    @UiThread
    public AVVideoFragment_ViewBinding(AVVideoFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.av_video_cameraView, "field 'mCameraView'", THCamera2View.class);
    }

    @Override
    public void unbind() {
        AVVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraView = null;

        super.unbind();
    }
}
