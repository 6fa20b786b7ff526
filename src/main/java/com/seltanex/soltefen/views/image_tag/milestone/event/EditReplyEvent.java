/*
 * Holds a reply user id; the no-argument constructor leaves replyUserId null.
 */
package com.seltanex.soltefen.views.image_tag.milestone.event;

public class EditReplyEvent {

    public EditReplyEvent(){}

    public EditReplyEvent(String replyUserId){
        this.replyUserId = replyUserId;
    }
    public String replyUserId;
}
