/*
 * Binds the camera view of AVVideoFragment from its layout and clears it again on unbind; a second
 * unbind throws.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.soltefen.th_camera.THCamera2View;

public class AVVideoFragment_ViewBinding extends FragmentBase_ViewBinding {
    private AVVideoFragment target;

    @UiThread
    public AVVideoFragment_ViewBinding(AVVideoFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the view is missing or of another type, so the layout
        // must contain this camera view.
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
