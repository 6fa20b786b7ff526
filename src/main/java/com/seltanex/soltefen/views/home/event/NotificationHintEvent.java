/*
 * Carries one NotificationHintDTO in a public field, exactly as passed to the constructor.
 */
package com.seltanex.soltefen.views.home.event;

import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;

public class NotificationHintEvent {
    public NotificationHintDTO hint;

    public NotificationHintEvent(NotificationHintDTO hint){
        this.hint = hint;
    }
}
