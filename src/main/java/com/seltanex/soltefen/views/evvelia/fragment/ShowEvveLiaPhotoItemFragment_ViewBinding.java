/*
 * Connects the fragment's four view fields to the views in its layout by id, and clears them again
 * on unbind. The fragment's code reads these fields directly, so the constructor has to run before
 * loadDataOnCreate or the visibility callbacks.
 */
package com.seltanex.soltefen.views.evvelia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.view.SimpleBeautyAnimImageLayout;

import binding.ViewFinder;

public class ShowEvveLiaPhotoItemFragment_ViewBinding implements Unbinder {
    public ShowEvveLiaPhotoItemFragment target;

    /**
     * Each lookup passes a description of the field, and the helper is given that text along with
     * the id.
     */
    @UiThread
    public ShowEvveLiaPhotoItemFragment_ViewBinding(ShowEvveLiaPhotoItemFragment target, View source) {
        this.target = target;
        target.mViewPhotoBackground = ViewFinder.findRequiredView(source, R.id.view_photo_background, "field 'mViewPhotoBackground'");
        target.mVideoView = ViewFinder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", THVideo2022View.class);
        target.controlLayout = ViewFinder.findRequiredViewAsType(source, R.id.control_layout, "field 'controlLayout'", LinearLayout.class);
        target.beautyAnimLayout = ViewFinder.findRequiredViewAsType(source, R.id.beauty_anim_layout, "field 'beautyAnimLayout'", SimpleBeautyAnimImageLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ShowEvveLiaPhotoItemFragment target = this.target;
        // A second unbind throws, which exposes double teardown instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fragment's null checks on mVideoView and beautyAnimLayout rely on these fields being
        // set to null.
        this.target = null;
        target.mViewPhotoBackground = null;
        target.mVideoView = null;
        target.controlLayout = null;
        target.beautyAnimLayout = null;
    }
}
