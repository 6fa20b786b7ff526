/*
 * Binds and releases the one view a grid cell holder needs: the constructor finds the image view
 * in the inflated cell and stores it on the holder, and unbind later clears both the holder
 * reference and that field.
 */
package com.seltanex.soltefen.views.upload.local_gallery.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.local_gallery.widget.PhotoLocalGridImageView;

import butterknife.internal.Utils;

public class SimplePhotoLocalSingleSelectGridAdapter2$SimplePhotoLocalSingleSelectGridVH_ViewBinding implements Unbinder {
    public SimplePhotoLocalSingleSelectGridAdapter2.SimplePhotoLocalSingleSelectGridVH target;

    @UiThread
    public SimplePhotoLocalSingleSelectGridAdapter2$SimplePhotoLocalSingleSelectGridVH_ViewBinding(SimplePhotoLocalSingleSelectGridAdapter2.SimplePhotoLocalSingleSelectGridVH target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", PhotoLocalGridImageView.class);
    }

    @Override
    public void unbind() {
        SimplePhotoLocalSingleSelectGridAdapter2.SimplePhotoLocalSingleSelectGridVH target = this.target;
        // A second unbind call fails straight away instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
    }
}
