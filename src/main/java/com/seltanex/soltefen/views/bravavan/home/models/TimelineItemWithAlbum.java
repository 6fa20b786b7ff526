package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.models.NEvents;

/**
 * A photo or video album row of the family home list and of the family feed (where the data is
 * a FamilyFeedsBean).
 */
public class TimelineItemWithAlbum extends TimelineItemWithEventBase {

    public TimelineItemWithAlbum(NEvents data) {
        super();
        setContentType(9);
        setData(data);
    }

    /** Feed header text: whom the album was posted to. */
    public String getFeedHeaderDesc() {
        return getFeedHeaderTitle();
    }
}
