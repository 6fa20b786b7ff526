/*
 * Event carrying the id of a buddy baby that was deleted on the server.
 */
package com.seltanex.soltefen.views.babycircle.circlemanage.event;

public class BuddyDeleteEvent {

    public long babyId;

    public BuddyDeleteEvent(long babyId) { this.babyId = babyId; }
}
