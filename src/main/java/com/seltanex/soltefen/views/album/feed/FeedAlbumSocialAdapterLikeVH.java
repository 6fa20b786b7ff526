/*
 * Binds a likes row: the event's likes go to the likes layout when the item has a group, and
 * selected picks one of two background drawables and whether the second line is visible. The item
 * view gets fixed start and end margins when the holder is created.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;

import butterknife.BindView;

import app.support.BaseItemViewHolder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;

import feed.album.FeedItem;

public class FeedAlbumSocialAdapterLikeVH extends BaseItemViewHolder {

    @BindView(R.id.b_likes)
    BravaVanLikesLayout mLikesView;

    @BindView(R.id.line2)
    View lineView;

    public FeedAlbumSocialAdapterLikeVH(View itemView) {
        super(itemView);

        // The margins go on the item view itself: 26dp at the start and 15dp at the end.
        ViewUtils.wrapMargins(itemView)
                .setStartMargin(DensityUtils.dpToPx(26))
                .setEndMargin(DensityUtils.dpToPx(15))
                .apply();
    }

    public void bindLikes(FeedItem item, boolean selected) {
        super.setData2(item);

        // Without a group the likes layout keeps its previous content, but the selected styling
        // below is still applied.
        if(item != null && item.getGroup() != null) {
            mLikesView.setLikesAsLikesModel(item.getEvent().getLikes());
        }

        // The selected state shows the line, and the unselected state hides it.
        if(selected) {
            mLikesView.setBackgroundResource(2131231101);
            lineView.setVisibility(View.VISIBLE);
        } else {
            mLikesView.setBackgroundResource(2131231100);
            lineView.setVisibility(View.GONE);
        }
    }
}
