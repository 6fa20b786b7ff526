package com.seltanex.soltefen.models;

public class GroupMemberFromServer extends User {
    /** The member's chat (Easemob) user name in the group. */
    public String easemob_username;

    /**
     * Marks this server record active and returns itself as the User.
     */
    public User getUser(){
        this.active = true;
        return this;
    }
}
