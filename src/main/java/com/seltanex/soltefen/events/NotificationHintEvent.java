/*
 * Wraps one NotificationHintDTO in a public field.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.db.models.NotificationHintDTO;

public class NotificationHintEvent {

    public NotificationHintDTO hint;

    public NotificationHintEvent(NotificationHintDTO hint){
        this.hint = hint;
    }
}
