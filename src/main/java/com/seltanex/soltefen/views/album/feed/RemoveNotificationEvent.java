/*
 * Wraps a list of notification models in a public field, storing the reference as passed.
 */
package com.seltanex.soltefen.views.album.feed;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

public class RemoveNotificationEvent {
    public List<NotificationV2Model> list;
    public RemoveNotificationEvent(List<NotificationV2Model> list) {
        this.list=list;
    }
}
