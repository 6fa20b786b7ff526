/*
 * Binds the comment view holder's root, name, content and time text views, and its bottom line, to
 * views in its item view. Taps on the root go to clickCmt and long presses to longClickCmt;
 * neither handler receives the clicked view. unbind nulls target first, then the five bound
 * fields, then detaches both listeners from the root kept in viewCmtRoot, so calling it twice
 * throws IllegalStateException.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class AlbumSocialAdapter$AlbumSocialAdapterCmtVH_ViewBinding implements Unbinder {
    public AlbumSocialAdapter.AlbumSocialAdapterCmtVH target;

    /**
     * The comment root is held here as well as in target.rootView, because the target's field is
     * nulled before the listeners are removed.
     */
    public View viewCmtRoot;

    @UiThread
    public AlbumSocialAdapter$AlbumSocialAdapterCmtVH_ViewBinding(final AlbumSocialAdapter.AlbumSocialAdapterCmtVH target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.cmt_root, "field 'rootView', method 'clickCmt', and method 'longClickCmt'");
        target.rootView = ViewFinder.castView(view, R.id.cmt_root, "field 'rootView'", ViewGroup.class);
        viewCmtRoot = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCmt();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // longClickCmt's result tells Android whether the long press was consumed.
                return target.longClickCmt();
            }
        });
        target.mNameTV = ViewFinder.findRequiredViewAsType(source, R.id.cmt_name, "field 'mNameTV'", TextView.class);
        target.mContentTV = ViewFinder.findRequiredViewAsType(source, R.id.cmt_content, "field 'mContentTV'", TextView.class);
        target.mTimeTV = ViewFinder.findRequiredViewAsType(source, R.id.cmt_time, "field 'mTimeTV'", TextView.class);
        // Unlike the text fields, looked up without a target type and stored as a plain View.
        target.bottomLine = ViewFinder.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLine'");
    }

    @Override
    public void unbind() {
        AlbumSocialAdapter.AlbumSocialAdapterCmtVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.mNameTV = null;
        target.mContentTV = null;
        target.mTimeTV = null;
        target.bottomLine = null;

        viewCmtRoot.setOnClickListener(null);
        viewCmtRoot.setOnLongClickListener(null);
        viewCmtRoot = null;
    }
}
