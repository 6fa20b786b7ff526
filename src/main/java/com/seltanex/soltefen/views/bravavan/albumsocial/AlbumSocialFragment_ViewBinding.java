/*
 * Looks up five required views in the fragment's layout and assigns them straight to the
 * fragment's fields, then sets those fields to null on unbind so the fragment stops referring to
 * the view tree. Each lookup fails with the quoted field name if an id is missing or the view is
 * not the expected type.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;

public class AlbumSocialFragment_ViewBinding implements Unbinder {
    private AlbumSocialFragment target;

    public AlbumSocialFragment_ViewBinding(AlbumSocialFragment target, View source) {
        this.target = target;

        // The view must be a ViewGroup, or the cast check fails here.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.album_social_root, "field 'mRoot'", ViewGroup.class);
        target.mFeedDivider = Utils.findRequiredView(source, R.id.social_fragment_fake_divider_4_feed, "field 'mFeedDivider'");
        target.mRV = Utils.findRequiredViewAsType(source, R.id.album_social_rv, "field 'mRV'", RecyclerView.class);
        target.mCmtBarRoot = Utils.findRequiredViewAsType(source, R.id.album_social_cmt_root, "field 'mCmtBarRoot'", ViewGroup.class);
        target.mCmtBar = Utils.findRequiredViewAsType(source, R.id.album_social_cmt_bar, "field 'mCmtBar'", BravaVanCmtBar.class);
    }

    @Override
    public void unbind() {
        // Held in a local so the fragment's fields can still be cleared after this.target is set
        // to null; a second call throws.
        AlbumSocialFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mRoot = null;
        target.mFeedDivider = null;
        target.mRV = null;
        target.mCmtBarRoot = null;
        target.mCmtBar = null;
    }
}
