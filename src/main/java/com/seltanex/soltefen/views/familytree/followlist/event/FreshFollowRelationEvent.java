package com.seltanex.soltefen.views.familytree.followlist.event;

/**
 * Posted after the relation chain to a followed member changed: the member's id and the new
 * chain text.
 */
public class FreshFollowRelationEvent {
    public String momentId;
    public String relationChain;

    public FreshFollowRelationEvent(String momentId, String relationChain) {
        this.momentId = momentId;
        this.relationChain = relationChain;
    }
}
