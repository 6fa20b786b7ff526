package com.seltanex.soltefen.views.familytree.memberlist.beans;

import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithRecommendPhotos;

/**
 * Row of a member's timeline suggesting photos of one day that are on the phone but not
 * uploaded yet.
 */
public class MemberTimelineAlbumLocal extends MemberTimelineBaseModel<TimelineItemWithRecommendPhotos> {

    public MemberTimelineAlbumLocal(TimelineItemWithRecommendPhotos data) {
        setContentType(7);
        setData(data);
    }
}
