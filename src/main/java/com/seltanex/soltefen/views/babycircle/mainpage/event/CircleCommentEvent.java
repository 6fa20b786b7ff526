/*
 * Carries a comment action on a circle item, identified by event id, baby id and list position;
 * the second constructor also fills the comment id, commentable id and reply text, which otherwise
 * stay 0 or null.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.event;

public class CircleCommentEvent {

    public int position;
    public long babyId;
    public String eventId;
    public long commentId;//comment ID
    public String commentableId;
    public String curReply;

    public CircleCommentEvent(String eventId, long babyId, int position){
        this.eventId = eventId;
        this.babyId = babyId;
        this.position = position;
    }

    public CircleCommentEvent(String eventId, long babyId, int position, long commentId, String commentableId, String curReply){
        this.eventId = eventId;
        this.babyId = babyId;
        this.position = position;
        this.commentId = commentId;
        this.commentableId = commentableId;
       this.curReply = curReply;
    }
}
