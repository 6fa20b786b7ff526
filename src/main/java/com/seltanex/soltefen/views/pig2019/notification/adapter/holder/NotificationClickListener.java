/*
 * Callback through which a notification row reports a tap on its model.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

public interface NotificationClickListener {
    void onNotificationItemClick(NotificationV2Model notification);
}
