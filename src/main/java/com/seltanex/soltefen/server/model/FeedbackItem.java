/*
 * One feedback message or reply, ordered by its creation time.
 */
package com.seltanex.soltefen.server.model;

import java.util.Date;
import java.util.List;

public class FeedbackItem implements Comparable<FeedbackItem> {
    public String content;
    public boolean reply;
    public List<String> attachments;
    public Date created_at;

    /**
     * Sorts from oldest to newest by comparing millisecond timestamps. If either created_at is
     * null, this throws NullPointerException.
     */
    @Override
    public int compareTo(FeedbackItem another) {
        if(this.created_at.getTime() > another.created_at.getTime()) {
            return 1;
        } else if (this.created_at.getTime() == another.created_at.getTime()) {
            return 0;
        } else {
            return -1;
        }
    }
}
