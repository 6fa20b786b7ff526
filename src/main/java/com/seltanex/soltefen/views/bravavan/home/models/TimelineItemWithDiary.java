package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.models.NEvents;

/**
 * A diary row of the family home list and of the family feed (where the data is a
 * FamilyFeedsBean).
 */
public class TimelineItemWithDiary extends TimelineItemWithEventBase {

    public TimelineItemWithDiary(NEvents data) {
        super();
        setContentType(6);
        setData(data);
    }

    /** Feed header text: whom the diary was posted to. */
    public String getFeedHeaderDesc() {
        return getFeedHeaderTitle();
    }
}
