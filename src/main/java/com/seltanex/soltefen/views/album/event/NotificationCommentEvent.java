/*
 * Plain holder of a mode string and two long values, id and reply. The no-argument constructor
 * leaves them null and zero.
 */
package com.seltanex.soltefen.views.album.event;

public class NotificationCommentEvent {
    public String mode;
    public long id;
    public long reply;

    public NotificationCommentEvent(String mode, long id, long reply) {
        this.mode = mode;
        this.id = id;
        this.reply = reply;
    }

    public NotificationCommentEvent() {
    }
}
