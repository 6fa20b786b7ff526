/*
 * Carries the notification that a list row was tapped on, over EventBus, to the subscriber that
 * opens it.
 */
package com.seltanex.soltefen.views.babycircle.notifymessage;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

public class CircleNotifyDirectEvent {

    public NotificationV2Model entity;

    public CircleNotifyDirectEvent(NotificationV2Model entity) {
        this.entity = entity;
    }
}
