/*
 * Binds the description view holder's containers, its two AI caption areas, the description text
 * and the more button to views in its item view, and attaches four click listeners. Both AI
 * caption views forward to the same clickDescCaptionAIWrite handler, each passing the tapped view.
 * Taps on the text go to clickDesc and taps on the more button go to clickBtn. Each clickable view
 * is kept in its own field so unbind can detach its listener after nulling the seven bound fields.
 * unbind clears target first, so calling it twice throws IllegalStateException.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class AlbumSocialAdapter$AlbumSocialAdapterDescVH_ViewBinding implements Unbinder {
    public AlbumSocialAdapter.AlbumSocialAdapterDescVH target;

    /**
     * The four view fields exist only so unbind can remove their click listeners; each is null
     * after unbind.
     */
    public View viewCaptionAiRoot;

    public View viewCaptionAiAppendRoot;

    public View viewDescText;

    public View viewDescMore;

    @UiThread
    public AlbumSocialAdapter$AlbumSocialAdapterDescVH_ViewBinding(final AlbumSocialAdapter.AlbumSocialAdapterDescVH target, View source) {
        this.target = target;

        target.mRealRoot = ViewFinder.findRequiredViewAsType(source, R.id.real_root, "field 'mRealRoot'", ViewGroup.class);
        target.mLeftDivider = ViewFinder.findRequiredViewAsType(source, R.id.left_divider, "field 'mLeftDivider'", ViewGroup.class);
        target.mDescRoot = ViewFinder.findRequiredViewAsType(source, R.id.desc_root, "field 'mDescRoot'", ViewGroup.class);
        // view is reused for every clickable lookup, so each result is copied into its own field
        // right after the cast and before view is reassigned.
        View view;
        view = ViewFinder.findRequiredView(source, R.id.desc_caption_ai_root, "field 'mDescCaptionAiRoot' and method 'clickDescCaptionAIWrite'");
        target.mDescCaptionAiRoot = ViewFinder.castView(view, R.id.desc_caption_ai_root, "field 'mDescCaptionAiRoot'", ConstraintLayout.class);
        viewCaptionAiRoot = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDescCaptionAIWrite(p0);
            }
        });
        // A second entry point into the same caption handler as the view above, told apart only by
        // the view passed in.
        view = ViewFinder.findRequiredView(source, R.id.desc_caption_ai_append_root, "field 'mDescCaptionAiAppendRoot' and method 'clickDescCaptionAIWrite'");
        target.mDescCaptionAiAppendRoot = ViewFinder.castView(view, R.id.desc_caption_ai_append_root, "field 'mDescCaptionAiAppendRoot'", ConstraintLayout.class);
        viewCaptionAiAppendRoot = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDescCaptionAIWrite(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.desc_text, "field 'descTV' and method 'clickDesc'");
        target.descTV = ViewFinder.castView(view, R.id.desc_text, "field 'descTV'", TextView.class);
        viewDescText = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDesc(p0);
            }
        });
        // clickBtn takes no argument, unlike the other handlers here.
        view = ViewFinder.findRequiredView(source, R.id.desc_more, "field 'moreBtn' and method 'clickBtn'");
        target.moreBtn = ViewFinder.castView(view, R.id.desc_more, "field 'moreBtn'", TextView.class);
        viewDescMore = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn();
            }
        });
    }

    @Override
    public void unbind() {
        AlbumSocialAdapter.AlbumSocialAdapterDescVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRealRoot = null;
        target.mLeftDivider = null;
        target.mDescRoot = null;
        target.mDescCaptionAiRoot = null;
        target.mDescCaptionAiAppendRoot = null;
        target.descTV = null;
        target.moreBtn = null;

        // Listeners are detached from the stored views, not from the target's fields, which were
        // nulled just above.
        viewCaptionAiRoot.setOnClickListener(null);
        viewCaptionAiRoot = null;
        viewCaptionAiAppendRoot.setOnClickListener(null);
        viewCaptionAiAppendRoot = null;
        viewDescText.setOnClickListener(null);
        viewDescText = null;
        viewDescMore.setOnClickListener(null);
        viewDescMore = null;
    }
}
