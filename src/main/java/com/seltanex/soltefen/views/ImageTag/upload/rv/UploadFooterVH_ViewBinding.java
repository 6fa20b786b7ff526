/*
 * Looks up each view of an UploadFooterVH by its id inside the row's view and stores it in the
 * matching holder field. unbind clears those fields again.
 */
package com.seltanex.soltefen.views.ImageTag.upload.rv;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;

public class UploadFooterVH_ViewBinding implements Unbinder {
    private UploadFooterVH target;

    public UploadFooterVH_ViewBinding(UploadFooterVH target, View source) {
        this.target = target;

        // A missing id makes ButterKnife's Utils throw, with the field name in the message, so a
        // layout without one of these views fails at bind time.
        target.divideView = Utils.findRequiredView(source, R.id.divide_view, "field 'divideView'");
        target.addTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_add_tips, "field 'addTipsTv'", TextView.class);
        target.tagListView = Utils.findRequiredViewAsType(source, R.id.upload_tag_list_horizontal, "field 'tagListView'", TagFlowView.class);
        target.mAddDesTv = Utils.findRequiredViewAsType(source, R.id.tv_add_des, "field 'mAddDesTv'", TextView.class);
        target.showTagLayout = Utils.findRequiredViewAsType(source, R.id.show_tag_layout, "field 'showTagLayout'", ViewGroup.class);
        target.stubEnd = Utils.findRequiredViewAsType(source, R.id.stub_end_guide, "field 'stubEnd'", ViewStub.class);
    }

    @Override
    public void unbind() {
        UploadFooterVH target = this.target;
        // Only the first call works, since target is nulled right after; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divideView = null;
        target.addTipsTv = null;
        target.tagListView = null;
        target.mAddDesTv = null;
        target.showTagLayout = null;
        target.stubEnd = null;
    }
}
