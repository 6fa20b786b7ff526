/*
 * Connects BigBeautyAnimImageLayout's bound view fields to views in an inflated hierarchy and
 * later clears them. The constructor looks up each id under source through ViewFinder, passing the
 * expected type and a field description, and assigns the results straight to the target's
 * package-visible fields. unbind sets the same eight fields to null and also drops its own target
 * reference, so it can run only once per binding.
 */
package com.seltanex.soltefen.views.album.beauty.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.noober.background.view.BLView;

import binding.ViewFinder;

public class BigBeautyAnimImageLayout_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    public BigBeautyAnimImageLayout target;

    @UiThread
    public BigBeautyAnimImageLayout_ViewBinding(BigBeautyAnimImageLayout target, View source) {
        this.target = target;

        // Each lookup searches source, which may differ from the target itself.
        target.flRoot = ViewFinder.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
        target.ivOriginal = ViewFinder.findRequiredViewAsType(source, R.id.iv_original, "field 'ivOriginal'", PhotoView.class);
        target.flOriginal = ViewFinder.findRequiredViewAsType(source, R.id.fl_original, "field 'flOriginal'", FrameLayout.class);
        target.ivBeauty = ViewFinder.findRequiredViewAsType(source, R.id.iv_beauty, "field 'ivBeauty'", PhotoView.class);
        target.flSketchBeautyImage = ViewFinder.findRequiredViewAsType(source, R.id.fl_sketch_beauty_image, "field 'flSketchBeautyImage'", FrameLayout.class);
        target.flBeauty = ViewFinder.findRequiredViewAsType(source, R.id.fl_beauty, "field 'flBeauty'", FrameLayout.class);
        target.changeView = ViewFinder.findRequiredViewAsType(source, R.id.change_view, "field 'changeView'", BLView.class);
        target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AppMainProgressBar.class);
    }

    @Override
    public void unbind() {
        BigBeautyAnimImageLayout target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
        target.ivOriginal = null;
        target.flOriginal = null;
        target.ivBeauty = null;
        target.flSketchBeautyImage = null;
        target.flBeauty = null;
        target.changeView = null;
        target.progressBar = null;
    }
}
