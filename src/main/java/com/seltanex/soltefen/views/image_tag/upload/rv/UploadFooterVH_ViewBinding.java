/*
 * Binds the five footer views of an UploadFooterVH by id and clears them on unbind. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.image_tag.upload.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagFlowView;
import com.raldevio.shop.R;

import butterknife.internal.Utils;

public class UploadFooterVH_ViewBinding implements Unbinder {
    public UploadFooterVH target;

    @UiThread
    public UploadFooterVH_ViewBinding(UploadFooterVH target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids fails here rather than
        // later in refreshViews.
        target.divideView = Utils.findRequiredView(source, R.id.divideView, "field 'divideView'");
        target.addTipsTv = Utils.findRequiredViewAsType(source, R.id.addTipsTv, "field 'addTipsTv'", TextView.class);
        // The view under this id must be a TagFlowView, because the typed lookup checks its class.
        target.tagListView = Utils.findRequiredViewAsType(source, R.id.tagListView, "field 'tagListView'", TagFlowView.class);
        target.mAddDesTv = Utils.findRequiredViewAsType(source, R.id.mAddDesTv, "field 'mAddDesTv'", TextView.class);
        target.showTagLayout = Utils.findRequiredViewAsType(source, R.id.showTagLayout, "field 'showTagLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        UploadFooterVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the guard above.
        this.target = null;

        target.divideView = null;
        target.addTipsTv = null;
        target.tagListView = null;
        target.mAddDesTv = null;
        target.showTagLayout = null;
    }
}
