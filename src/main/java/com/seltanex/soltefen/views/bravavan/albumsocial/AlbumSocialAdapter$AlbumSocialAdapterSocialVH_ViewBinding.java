/*
 * Binds the social bar's like button, like container, comment icon, comment text and share
 * container to views in its item view. The comment root has no field on the holder: it is looked
 * up only to route its clicks to clickCmtBtn, and it is kept in viewCmtRoot so unbind can detach
 * that listener. unbind clears target first, then the five fields, then the listener, so a second
 * call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

import binding.ClickListener;
import binding.ViewFinder;

public class AlbumSocialAdapter$AlbumSocialAdapterSocialVH_ViewBinding implements Unbinder {
    public AlbumSocialAdapter.AlbumSocialAdapterSocialVH target;

    public View viewCmtRoot;

    @UiThread
    public AlbumSocialAdapter$AlbumSocialAdapterSocialVH_ViewBinding(final AlbumSocialAdapter.AlbumSocialAdapterSocialVH target, View source) {
        this.target = target;

        // The like button, like container and share container get no listener in this binding.
        target.mLikeIV = ViewFinder.findRequiredViewAsType(source, R.id.bravavan_mills_like, "field 'mLikeIV'", NewLikeButton.class);
        target.llSocialLike = ViewFinder.findRequiredViewAsType(source, R.id.ll_social_like, "field 'llSocialLike'", LinearLayout.class);
        target.mCmtIV = ViewFinder.findRequiredViewAsType(source, R.id.bravavan_mills_cmt, "field 'mCmtIV'", ImageView.class);
        target.mCmtTV = ViewFinder.findRequiredViewAsType(source, R.id.bravavan_mills_cmt_tv, "field 'mCmtTV'", TextView.class);
        target.layoutShareBtn = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_btn, "field 'layoutShareBtn'", ViewGroup.class);
        View view;
        // Only a click handler is bound to this view, so it is never cast or stored on the target.
        view = ViewFinder.findRequiredView(source, R.id.bravavan_mills_cmt_root, "method 'clickCmtBtn'");
        viewCmtRoot = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCmtBtn();
            }
        });
    }

    @Override
    public void unbind() {
        AlbumSocialAdapter.AlbumSocialAdapterSocialVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLikeIV = null;
        target.llSocialLike = null;
        target.mCmtIV = null;
        target.mCmtTV = null;
        target.layoutShareBtn = null;

        viewCmtRoot.setOnClickListener(null);
        viewCmtRoot = null;
    }
}
