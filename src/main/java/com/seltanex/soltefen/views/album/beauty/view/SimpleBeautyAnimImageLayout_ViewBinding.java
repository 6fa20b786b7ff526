/*
 * Connects the layout's eight views to the matching fields of a SimpleBeautyAnimImageLayout and
 * releases them again. The constructor looks up each id in the source view through
 * ViewFinder.findRequiredViewAsType, passing a field description and the expected class. unbind
 * nulls the same fields and drops the target.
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

public class SimpleBeautyAnimImageLayout_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the binding as cleared.
     */
    public SimpleBeautyAnimImageLayout target;

    @UiThread
    public SimpleBeautyAnimImageLayout_ViewBinding(SimpleBeautyAnimImageLayout target, View source) {
        this.target = target;

        target.flRoot = ViewFinder.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
        target.ivOriginal = ViewFinder.findRequiredViewAsType(source, R.id.ivOriginal, "field 'ivOriginal'", PhotoView.class);
        target.flOriginal = ViewFinder.findRequiredViewAsType(source, R.id.flOriginal, "field 'flOriginal'", FrameLayout.class);
        target.ivBeauty = ViewFinder.findRequiredViewAsType(source, R.id.ivBeauty, "field 'ivBeauty'", PhotoView.class);
        target.flSketchBeautyImage = ViewFinder.findRequiredViewAsType(source, R.id.flSketchBeautyImage, "field 'flSketchBeautyImage'", FrameLayout.class);
        target.flBeauty = ViewFinder.findRequiredViewAsType(source, R.id.flBeauty, "field 'flBeauty'", FrameLayout.class);
        target.changeView = ViewFinder.findRequiredViewAsType(source, R.id.changeView, "field 'changeView'", BLView.class);
        target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AppMainProgressBar.class);
    }

    @Override
    public void unbind() {
        SimpleBeautyAnimImageLayout target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
        // With ivOriginal null, reallyLoadPhoto and canLoadSketchImageView return early.
        target.ivOriginal = null;
        target.flOriginal = null;
        target.ivBeauty = null;
        target.flSketchBeautyImage = null;
        target.flBeauty = null;
        target.changeView = null;
        target.progressBar = null;
    }
}
