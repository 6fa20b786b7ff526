/*
 * Binds the input view holder's comment bar field to the BravaVanCmtBar with id cmt_bar in its
 * item view, with no listeners attached. unbind nulls target and then the field; a second call
 * throws IllegalStateException because target is already null.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;

import binding.ViewFinder;

public class AlbumSocialAdapter$AlbumSocialAdapterInputVH_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the binding as cleared.
     */
    public AlbumSocialAdapter.AlbumSocialAdapterInputVH target;

    @UiThread
    public AlbumSocialAdapter$AlbumSocialAdapterInputVH_ViewBinding(AlbumSocialAdapter.AlbumSocialAdapterInputVH target, View source) {
        this.target = target;

        target.mCmtBar = ViewFinder.findRequiredViewAsType(source, R.id.cmt_bar, "field 'mCmtBar'", BravaVanCmtBar.class);
    }

    @Override
    public void unbind() {
        AlbumSocialAdapter.AlbumSocialAdapterInputVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCmtBar = null;
    }
}
