package com.seltanex.soltefen.models.event;

/**
 * Posted (sticky) to scroll the comment list to a comment, e.g. one just sent or tapped.
 */
public class BravavanCmtAutoScrollEvent {
    public long commentId;

    public BravavanCmtAutoScrollEvent(long commentId) {
        this.commentId = commentId;
    }
}
