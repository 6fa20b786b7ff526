package com.seltanex.soltefen.views.bravavan.event;

import android.text.TextUtils;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;

/**
 * Asks the family home to open its comment bar for a row: the row's position and item, the
 * comment replied to (null for a new comment), and whether the emoji panel opens at once.
 */
public class BravavanHomeShowCmtBarEvent {
    public int index;
    public TimelineItemWithEventBase timelineEvent;
    public CommentModel cmt;
    public boolean showEmoji;

    public BravavanHomeShowCmtBarEvent(int index, TimelineItemWithEventBase timelineEvent, CommentModel cmt, boolean showEmoji) {
        this.index = index;
        this.timelineEvent = timelineEvent;
        this.cmt = cmt;
        this.showEmoji = showEmoji;
    }

    /**
     * The id comments and likes are kept under: the upload id when the album has one, otherwise
     * the album's id.
     */
    public String getSmartCmtAndLikeId() {
        NEvents events = timelineEvent != null ? timelineEvent.getData() : null;
        if (events == null) {
            return null;
        }
        return TextUtils.isEmpty(events.user_upload_id) ? events.id : events.user_upload_id;
    }
}
