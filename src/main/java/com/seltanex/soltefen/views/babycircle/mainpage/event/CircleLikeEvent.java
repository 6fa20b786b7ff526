/*
 * Carries a like or unlike on a circle item, identified by event id, baby id and list position.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.event;

public class CircleLikeEvent {

    public int position;
    public long babyId;
    public String eventId;
    public boolean isLike;

    public CircleLikeEvent(String eventId, long babyId, int position, boolean isLike){
        this.eventId = eventId;
        this.babyId = babyId;
        this.position = position;
        this.isLike = isLike;
    }
}
