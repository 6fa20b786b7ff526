/*
 * Reports a change to a comment count for an item by id. Type 2 marks an event, and every other
 * type counts as a moment.
 */
package com.seltanex.soltefen.events;

public class CommentCountChangeEvent {

    public int type;
    public String id;
    public int change;

    public CommentCountChangeEvent(int type, String id, int change) {
        this.type = type;
        this.id = id;
        this.change = change;
    }

    public boolean isEvent(){
        return 2 == type;
    }

    public boolean isMoment(){
        return !isEvent();
    }
}
