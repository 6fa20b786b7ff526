/*
 * Holds a baby id and a member id together as one mutable value object.
 */
package com.seltanex.soltefen.views.auth.loading.events;

public class DirectEnterToTimeline {
    public long babyId;
    public String memberId;

    public DirectEnterToTimeline(long babyId, String memberId) {
        this.babyId = babyId;
        this.memberId = memberId;
    }
}
