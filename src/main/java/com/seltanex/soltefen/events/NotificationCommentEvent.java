/*
 * Carries a mode string and two long ids. The no-argument constructor leaves mode null and both
 * ids 0.
 */
package com.seltanex.soltefen.events;

public class NotificationCommentEvent {
    public String mode;
    public long id;
    public long reply;

    public NotificationCommentEvent(String _mode,long _id,long _reply){
        mode = _mode;
        id = _id;
        reply = _reply;
    }

    public NotificationCommentEvent() {

    }
}
