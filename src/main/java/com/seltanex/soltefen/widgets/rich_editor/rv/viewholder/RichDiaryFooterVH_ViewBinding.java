/*
 * Connects RichDiaryFooterVH's view fields to an inflated row and wires its comments button,
 * following the Butter Knife Unbinder pattern. The constructor looks up each view in source by id,
 * assigns it to the holder, and routes comments button clicks to clickCmtsBtn. unbind clears those
 * fields and the listener, and may run only once.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

import binding.ClickListener;
import binding.ViewFinder;

public class RichDiaryFooterVH_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    public RichDiaryFooterVH target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    public View view7f0a01b7;

    /**
     * Every field set here is read by the holder, some of them already in its constructor, so
     * binding has to happen before those reads.
     */
    @UiThread
    public RichDiaryFooterVH_ViewBinding(final RichDiaryFooterVH target, View source) {
        this.target = target;

        View view;
        target.tv = ViewFinder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tv2 = ViewFinder.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.mLikeIV = ViewFinder.findRequiredViewAsType(source, R.id.likeIV, "field 'mLikeIV'", NewLikeButton.class);
        view = ViewFinder.findRequiredView(source, R.id.lineView, "field 'lineView'");
        target.lineView = view;
        target.mCmtTV = ViewFinder.findRequiredViewAsType(source, R.id.cmtTV, "field 'mCmtTV'", TextView.class);
        target.mLikesView = ViewFinder.findRequiredViewAsType(source, R.id.likesView, "field 'mLikesView'", BravaVanLikesLayout.class);
        target.mAuthor = ViewFinder.findRequiredViewAsType(source, R.id.authorTV, "field 'mAuthor'", TextView.class);
        target.cmtsRV = ViewFinder.findRequiredViewAsType(source, R.id.cmtsRV, "field 'cmtsRV'", RecyclerView.class);
        target.emptyLayout = ViewFinder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
        // Only the comments button gets a click listener here, and its clicks call clickCmtsBtn.
        view = ViewFinder.findRequiredView(source, R.id.cmtsBtn, "method 'clickCmtsBtn'");
        view7f0a01b7 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCmtsBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target marks the binding as released; the check above turns a second call into
        // an IllegalStateException.
        RichDiaryFooterVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.tv2 = null;
        target.mLikeIV = null;
        target.lineView = null;
        target.mCmtTV = null;
        target.mLikesView = null;
        target.mAuthor = null;
        target.cmtsRV = null;
        target.emptyLayout = null;

        // Detaches the listener so the button no longer calls into the released holder.
        view7f0a01b7.setOnClickListener(null);
        view7f0a01b7 = null;
    }
}
