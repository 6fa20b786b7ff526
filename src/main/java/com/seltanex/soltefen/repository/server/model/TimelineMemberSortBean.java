package com.seltanex.soltefen.repository.server.model;

import java.util.List;

/**
 * The body that saves the order of the members on the user's timeline: their ids, in order
 * (the user's timeline_family_ids).
 */
public class TimelineMemberSortBean {
    public List<String> timeline_family_ids;

    public TimelineMemberSortBean(List<String> ids) {
        this.timeline_family_ids = ids;
    }
}
