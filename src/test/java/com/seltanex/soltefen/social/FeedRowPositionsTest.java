package com.seltanex.soltefen.social;

import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAlbum;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import feed.album.FeedGroup;
import feed.album.FeedItem;
import feed.album.FeedSocialAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The family feed's rows keep the positions that a social row's comment tap and a comment's reply
 * read (FeedAlbumSocialAdapterSocialVH, FeedAlbumSocialAdapterCmtVH), when an unlike takes away a
 * likes row above them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRowPositionsTest {

    @Test
    public void anUnlikeAboveKeepsTheLaterRowsPositions() {
        FamilyFeedsServerBean.FamilyFeedsBean liked = new FamilyFeedsServerBean.FamilyFeedsBean();
        liked.likes_count = 1;
        FamilyFeedsServerBean.FamilyFeedsBean commented = new FamilyFeedsServerBean.FamilyFeedsBean();
        commented.comments_count = 1;
        FeedSocialAdapter adapter = new FeedSocialAdapter();
        adapter.setFeedGroup(new FeedGroup(null, null, null, null, null, 2,
                Arrays.asList(new TimelineItemWithAlbum(liked), new TimelineItemWithAlbum(commented))));

        liked.likes_count = 0;
        adapter.updateLikes(adapter.items.get(adapter.findSocialItemPosition(0)));

        int social = adapter.findSocialItemPosition(1);
        FeedItem comment = adapter.items.get(social + 1);
        assertEquals(social, adapter.items.get(social).getListPosition());
        assertEquals(social + 1, comment.getListPosition());
        assertEquals(social, comment.getSocialPosition());
    }

    /** A feed row's header names the first three it was posted to and counts the rest. */
    @Test
    public void aFeedPostedToFourNamesThreeAndCountsTheFourth() {
        FamilyFeedsServerBean.FamilyFeedsBean feed = new FamilyFeedsServerBean.FamilyFeedsBean();
        feed.user_list = new FamilyFeedsServerBean.FamilyFeedsBaby[4];
        String[] names = {"Ann", "Bob", "Cid", "Dan"};
        for (int i = 0; i < 4; i++) {
            feed.user_list[i] = new FamilyFeedsServerBean.FamilyFeedsBaby();
            feed.user_list[i].display_name = names[i];
        }
        String header = new TimelineItemWithAlbum(feed).getFeedHeaderDesc();
        assertTrue(header, header.contains("Cid") && !header.contains("Dan"));
        assertTrue(header, header.endsWith(": 1"));
    }
}
