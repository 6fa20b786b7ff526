/*
 * Wires AVVideo2Fragment's camera view from the inflated layout after the base binding runs, and
 * clears it on unbind. The constructor fails if no CameraGLView with id av_video_cameraView
 * exists. Unbind may run only once, because a second call finds target null and throws before the
 * base is touched.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.diary.video.CameraGLView;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;

public class AVVideo2Fragment_ViewBinding extends FragmentBase_ViewBinding {
    private AVVideo2Fragment target;

    @UiThread
    public AVVideo2Fragment_ViewBinding(AVVideo2Fragment target, View source) {
        super(target, source);

        this.target = target;

        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.av_video_cameraView, "field 'mCameraView'", CameraGLView.class);
    }

    @Override
    public void unbind() {
        AVVideo2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraView = null;

        super.unbind();
    }
}
