package com.seltanex.soltefen.views.familytree.memberlist.beans;

import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;

/**
 * The hint bar row at the top of a member's timeline.
 */
public class MemberTimelineHint extends MemberTimelineBaseModel<NotificationHintDTO> {

    public MemberTimelineHint(NotificationHintDTO data) {
        setContentType(TYPE_MEMORY);
        setData(data);
    }
}
