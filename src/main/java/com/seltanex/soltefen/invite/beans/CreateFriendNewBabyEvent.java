/*
 * Holds a single baby id, passed around as an event object.
 */
package com.seltanex.soltefen.invite.beans;

public class CreateFriendNewBabyEvent {

    public long babyId;
    public CreateFriendNewBabyEvent(long id) {
        this.babyId = id;
    }
}
