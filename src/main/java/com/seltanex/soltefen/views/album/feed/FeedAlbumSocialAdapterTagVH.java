/*
 * Shows the tag row of a feed album item. bindFeed records the feed id on the tag view and asks
 * the feed for its tags asynchronously, and the answer reaches showTags only if it still belongs
 * to the feed the recycled view now shows. showTags then fills a fresh LocationTagAdapter,
 * carrying over a location tag already shown for the same feed so a refresh cannot drop it.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;

import app.support.BaseItemViewHolder;
import app.support.EventLogger;

import app.tag.view.LocationTagAdapter;

import feed.album.FeedItem;

import java.util.ArrayList;
import java.util.List;

public class FeedAlbumSocialAdapterTagVH extends BaseItemViewHolder {

    @BindView(R.id.as_social_left_divider)
    ViewGroup mLeftDivider;
    @BindView(R.id.as_social_tag_flow)
    TagFlowLayout tagFlowView;

    /**
     * Baby id of the first layout entry; each new LocationTagAdapter is built with it.
     */
    public long babyId;

    // id of the feed whose tags the current adapter holds
    private Object mAdapterFeedId;

    public FeedAlbumSocialAdapterTagVH(View itemView) {
        super(itemView);
        // Applies a 26dp margin, converted to pixels, around the whole item.
        ViewUtils.wrapMargins(itemView).margin(DensityUtils.dpToPx(26)).apply();
        mLeftDivider.setVisibility(View.GONE);
    }

    @Override
    public void setData2(Object item) {
        bindFeed((FeedItem) item);
    }

    public void bindFeed(FeedItem feedItem) {
        super.setData2(feedItem);
        final FamilyFeedsServerBean.FamilyFeedsBean familyFeeds = feedItem.getEvent();

        // the view remembers which feed it shows, so late tag results for another feed are dropped
        tagFlowView.setTag(2131363877, familyFeeds.id);
        // Without layout entries there is no baby id to read, so the row is hidden and no tags are
        // requested.
        if(null == familyFeeds.layout_detail || familyFeeds.layout_detail.isEmpty()) {
            tagFlowView.setVisibility(View.GONE);
            return;
        }

        babyId = familyFeeds.layout_detail.get(0).baby_id;
        familyFeeds.getTags(new EventLogger() {
            @Override
            public void logEvent(Object object, Object[] objects) {
                onTagsLoaded((ArrayList<TagEntity>) object, objects);
            }

            @Override
            public void logDefault(Object[] objects) {

            }

            public void onTagsLoaded(ArrayList<TagEntity> tags, Object[] objects) {
                if(familyFeeds.id.equals(tagFlowView.getTag(2131363877))) {
                    showTags(tags, true);
                }
            }
        });
    }

    public void showTags(List<TagEntity> tags, boolean merkLocationTag) {
        LocationTagAdapter mAdapter = null;
        if(tagFlowView.getAdapter() instanceof LocationTagAdapter) {
            mAdapter = (LocationTagAdapter)tagFlowView.getAdapter();
        }

        Object shownFeedId = tagFlowView.getTag(2131363877);
        // The carry-over applies only when the current adapter was built for the feed now shown.
        // Example: the adapter for feed A starts with location_1 and new tags for A are [t2],
        // giving [location_1, t2]; for feed B the list stays [t2].
        if(mAdapter != null && mAdapter.getCount() > 0 && shownFeedId != null
                && shownFeedId.equals(mAdapterFeedId)) {
            TagEntity item = (TagEntity) mAdapter.getItem(0);
            // The prepend changes the caller's list itself; an existing entry with the same tag_id
            // prevents a duplicate.
            if(item.tag_id.startsWith("location") && !containsTagId(tags, item.tag_id))
                tags.add(0, item);
        }
        mAdapterFeedId = shownFeedId;
        mAdapter = new LocationTagAdapter(tags, babyId);
        tagFlowView.setVisibility(View.VISIBLE);
        tagFlowView.setAdapter(mAdapter);
    }

    /**
     * Null entries are skipped; tagId is never null here because its one caller has already called
     * startsWith on it.
     */
    private static boolean containsTagId(List<TagEntity> tags, String tagId) {
        for(TagEntity t : tags) {
            if(t != null && tagId.equals(t.tag_id))
                return true;
        }
        return false;
    }
}
