/*
 * Shows an item's caption with a "more" toggle that expands or collapses it. The caption is
 * clipped to three lines unless expanded is set, and the toggle appears only when a measured line
 * count goes above three. Clicking the toggle flips expanded and rebinds the stored item. An item
 * without a group, or with an empty caption, hides the whole content block and resets its top
 * margin to zero.
 */
package com.seltanex.soltefen.views.album.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.BaseItemViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;

import feed.album.FeedItem;

public class FeedAlbumSocialAdapterDescVH extends BaseItemViewHolder {

    @BindView(R.id.realRoot)
    ViewGroup mRealRoot;

    @BindView(R.id.left_divider)
    ViewGroup mLeftDivider;

    @BindView(R.id.root)
    ViewGroup mRoot;

    @BindView(R.id.t_caption)
    TextView descTV;

    @BindView(R.id.btn_more)
    TextView moreBtn;

    // whether the caption is shown in full
    public boolean expanded;

    public FeedAlbumSocialAdapterDescVH(View itemView) {
        super(itemView);

        // The caption block is inset by a 20dp start margin.
        ViewUtils.wrapMargins(mRoot)
                .setStartMargin(DensityUtils.dpToPx(20))
                .apply();

        moreBtn.setPadding(
                DensityUtils.dpToPx(10),
                DensityUtils.dpToPx(10),
                DensityUtils.dpToPx(25),
                0);
    }

    /**
     * No ids are given here; the binding class attaches this method to the btn_more view.
     */
    @OnClick
    public void clickBtn() {
        // expanded carries over between bindCaption calls; only this click changes it.
        expanded = !expanded;
        // Rebinding with the stored item updates the text, the line limit and the toggle label
        // together.
        bindCaption((FeedItem) data);
    }

    @Override
    public void setData2(Object target) {
        bindCaption((FeedItem) target);
    }

    public void bindCaption(FeedItem item) {
        super.setData2(item);

        if(item == null || item.getGroup() == null) {
            setContentVisibility(View.GONE);
            return;
        }

        String cap = item.getEvent().caption;
        if(!TextUtils.isEmpty(cap)) {
            setContentVisibility(View.VISIBLE);

            // The caption is measured with a two-character suffix at 16sp, in the screen width
            // minus 64dp; on a 1080px screen at density 3 that width is 1080 - 192 = 888px.
            int lines = ViewUtils.measureLineCount(cap + "占位", DensityUtils.spToPx(16), DensityUtils.screenWidth - DensityUtils.dpToPx(64));
            // The label depends only on expanded, which picks one of two string resources.
            moreBtn.setText(expanded ? 2131952384 : 2131953833);
            // Three or fewer lines hide the toggle, and four or more show it.
            moreBtn.setVisibility(lines > 3 ? View.VISIBLE : View.GONE);

            if(!expanded) {
                descTV.setMaxLines(3);
            } else {
                // Integer.MAX_VALUE lifts the limit, so the full caption shows.
                descTV.setMaxLines(Integer.MAX_VALUE);
            }
            descTV.setText(cap);
            descTV.setTextColor(ResourceUtils.getColor(2131100860));
        } else {
            setContentVisibility(View.GONE);
        }
    }

    public final void setContentVisibility(int vis) {
        // A visible block gets a -2px top margin and a hidden one gets 0, and the margin is set
        // before the visibility changes.
        ViewUtils.wrapMargins(mRealRoot).setTopMargin(vis == View.VISIBLE ? -2 : 0).apply();
        mRealRoot.setVisibility(vis);
    }
}
