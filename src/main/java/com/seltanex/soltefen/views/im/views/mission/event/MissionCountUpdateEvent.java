/*
 * Pairs a member id with an integer count, both set once by the constructor.
 */
package com.seltanex.soltefen.views.im.views.mission.event;

public class MissionCountUpdateEvent {

    public String memberId;

    public MissionCountUpdateEvent(String memberId, int count){
        this.memberId = memberId;
        this.count = count;
    }

    public int count;
}
