/*
 * Binds the tag view holder's left divider container and TagFlowView to views in its item view
 * without attaching listeners. unbind clears target and then both fields; calling it again throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagFlowView;

import binding.ViewFinder;

public class AlbumSocialAdapter$AlbumSocialAdapterTagVH_ViewBinding implements Unbinder {
    public AlbumSocialAdapter.AlbumSocialAdapterTagVH target;

    @UiThread
    public AlbumSocialAdapter$AlbumSocialAdapterTagVH_ViewBinding(AlbumSocialAdapter.AlbumSocialAdapterTagVH target, View source) {
        this.target = target;

        // The description holder binds the same left_divider id; each lookup runs against its own
        // source view.
        target.mLeftDivider = ViewFinder.findRequiredViewAsType(source, R.id.left_divider, "field 'mLeftDivider'", ViewGroup.class);
        target.tagFlowView = ViewFinder.findRequiredViewAsType(source, R.id.tag_flow_view, "field 'tagFlowView'", TagFlowView.class);
    }

    @Override
    public void unbind() {
        AlbumSocialAdapter.AlbumSocialAdapterTagVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftDivider = null;
        target.tagFlowView = null;
    }
}
