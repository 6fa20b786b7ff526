/*
 * An event wrapping a single CommentModel, kept in a public field.
 */
package com.seltanex.soltefen.views.pig2019.notification.event;

import com.seltanex.soltefen.models.CommentModel;

public class SocialReplyEvent {
    public CommentModel commentModel;

    public SocialReplyEvent(CommentModel commentModel) {
        this.commentModel = commentModel;
    }
}
