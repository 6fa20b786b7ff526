/*
 * Binds the likes view holder's divider line and BravaVanLikesLayout to views in its item view. No
 * listeners are attached, so unbind only has to null the target and the two fields. Because target
 * is cleared first, a second unbind throws IllegalStateException.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;

import binding.ViewFinder;

public class AlbumSocialAdapter$AlbumSocialAdapterLikeVH_ViewBinding implements Unbinder {
    public AlbumSocialAdapter.AlbumSocialAdapterLikeVH target;

    @UiThread
    public AlbumSocialAdapter$AlbumSocialAdapterLikeVH_ViewBinding(AlbumSocialAdapter.AlbumSocialAdapterLikeVH target, View source) {
        this.target = target;

        // The divider is looked up without a target type and kept as a plain View.
        target.lineView = ViewFinder.findRequiredView(source, R.id.likes_line_view, "field 'lineView'");
        target.mLikesView = ViewFinder.findRequiredViewAsType(source, R.id.likes_view, "field 'mLikesView'", BravaVanLikesLayout.class);
    }

    @Override
    public void unbind() {
        AlbumSocialAdapter.AlbumSocialAdapterLikeVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineView = null;
        target.mLikesView = null;
    }
}
