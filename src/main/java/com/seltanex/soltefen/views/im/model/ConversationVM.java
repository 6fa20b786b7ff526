package com.seltanex.soltefen.views.im.model;

/**
 * The state of one chat conversation kept in the conversation cache: unread count, the unread
 * count already seen in the chat list (count2), the last message preview and its time, and the
 * time the conversation sorts by.
 */
public class ConversationVM {
    /** Unread messages. */
    public int count;
    /** Unread messages the user has already been shown; count follows into it when read. */
    public int count2;
    /** Preview of the last message. */
    public String content;
    /** Time of the last message, in milliseconds. */
    public long time;
    /** Time the conversation sorts by, in milliseconds. */
    public long sortTime;

    /** Unread messages that arrived since the user last saw the conversation. */
    public int getNotifyCount() {
        return Math.max(0, count - count2);
    }

    /**
     * Moves the sort time forward to t; returns whether it changed.
     */
    public boolean refreshSortTime(long t) {
        if (t > sortTime) {
            sortTime = t;
            return true;
        }
        return false;
    }
}
