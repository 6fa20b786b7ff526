package com.seltanex.soltefen.models;

public class GroupMemberFromServer extends User {
    /**
     * Marks this server record active and returns itself as the User.
     */
    public User getUser(){
        this.active = true;
        return this;
    }
}
