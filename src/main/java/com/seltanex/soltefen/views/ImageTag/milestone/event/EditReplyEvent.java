/*
 * Names the user being replied to; the no-argument form leaves replyUserId null.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.event;

public class EditReplyEvent {
    public String replyUserId;

    public EditReplyEvent() {
    }

    public EditReplyEvent(String replyUserId) {
        this.replyUserId = replyUserId;
    }
}
