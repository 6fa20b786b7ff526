package com.seltanex.soltefen.views.diary.events;

import com.seltanex.soltefen.models.CommentModel;

/**
 * Posted when a comment of a diary was tapped to reply to it: the comment.
 */
public class ReplyCmtsEvent {
    public CommentModel cmt;

    public ReplyCmtsEvent(CommentModel cmt) {
        this.cmt = cmt;
    }
}
