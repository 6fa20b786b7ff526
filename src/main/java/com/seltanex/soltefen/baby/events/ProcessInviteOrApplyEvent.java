package com.seltanex.soltefen.baby.events;

/**
 * Description：处理邀请和申请事件
 */
public class ProcessInviteOrApplyEvent {

    /**
     * The My baby id.
     */
    public long myBabyId;

    /**
     * the relationship_id send back to the server.
     */
    public long relationship_id;

    /**
     * Accept boolean.
     */
    public boolean accept;

    public ProcessInviteOrApplyEvent(long myBabyId, boolean accept, long id) {
        this.myBabyId = myBabyId;
        this.accept = accept;
        relationship_id = id;
    }

    /**
     * This form puts id into myBabyId. relationship_id stays 0.
     */
    public ProcessInviteOrApplyEvent(long id, boolean accept) {
        myBabyId = id;
        this.accept = accept;
    }

    /**
     * This form leaves every field at its default: ids 0, accept false.
     */
    public ProcessInviteOrApplyEvent() {

    }
}
