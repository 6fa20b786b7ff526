/*
 * Binds the comments screen's views to the activity: `bind` looks up each view by its id in the
 * `source` through the finder, casts it into the matching field on the target, and attaches click
 * listeners that forward to the activity's handler methods. `unbind` later clears the view fields.
 * The send button is the only view that is both stored in a field and given a click handler.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;

import io.github.luckyandyzhang.mentionedittext.MentionEditText;

public class SlidingCommentsActivity$$ViewBinder<T extends SlidingCommentsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup uses the same id twice, once to find the view and once to cast it. The
        // quoted text names the field or method the view serves.
        view = finder.findRequiredView(source, R.id.sliding_comments_emptyLL, "field 'mEmptyLL'");
        target.mEmptyLL = finder.castView(view, R.id.sliding_comments_emptyLL, "field 'mEmptyLL'");
        view = finder.findRequiredView(source, R.id.sliding_comments_emptyIV, "field 'mEmptyIV'");
        target.mEmptyIV = finder.castView(view, R.id.sliding_comments_emptyIV, "field 'mEmptyIV'");
        view = finder.findRequiredView(source, R.id.sliding_comments_emptyTV, "field 'mEmptyTV'");
        target.mEmptyTV = finder.castView(view, R.id.sliding_comments_emptyTV, "field 'mEmptyTV'");
        view = finder.findRequiredView(source, R.id.sliding_comments_emptyBtnLL, "field 'mEmptyBtnLL'");
        target.mEmptyBtnLL = finder.castView(view, R.id.sliding_comments_emptyBtnLL, "field 'mEmptyBtnLL'");
        view = finder.findRequiredView(source, R.id.sliding_comments_RV, "field 'mRV'");
        target.mRV = finder.castView(view, R.id.sliding_comments_RV, "field 'mRV'");
        view = finder.findRequiredView(source, R.id.comment_edit_et, "field 'mET'");
        target.mET = finder.castView(view, R.id.comment_edit_et, "field 'mET'");
        // The same view object is reused. It is cast into `mSendBtn` and also receives the
        // listener that calls `sendCmt`.
        view = finder.findRequiredView(source, R.id.comment_edit_btn, "field 'mSendBtn' and method 'sendCmt'");
        target.mSendBtn = finder.castView(view, R.id.comment_edit_btn, "field 'mSendBtn'");
        // `DebouncingOnClickListener` routes clicks through `doClick`, so a quick repeated tap
        // does not start a second `sendCmt` while the first click is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.sendCmt();
            }
        });
        // The close button and both invite buttons get listeners but no field, so nothing about
        // them needs clearing in `unbind`.
        view = finder.findRequiredView(source, R.id.sliding_comments_closeBtn, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.clickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.sliding_comments_emptyInviteFamilyBtn, "method 'inviteFamily'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.inviteFamily();
            }
        });
        view = finder.findRequiredView(source, R.id.sliding_comments_emptyInviteFansBtn, "method 'inviteFans'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.inviteFans();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven bound fields are nulled here. The click listeners set in `bind` stay
        // attached to their views.
        target.mEmptyLL = null;
        target.mEmptyIV = null;
        target.mEmptyTV = null;
        target.mEmptyBtnLL = null;
        target.mRV = null;
        target.mET = null;
        target.mSendBtn = null;
    }
}
