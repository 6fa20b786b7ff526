/*
 * Carries one NotificationV2Model for an update, while the delete event takes a list instead.
 */
package com.seltanex.soltefen.models.event

import com.seltanex.soltefen.repository.server.model.NotificationV2Model

data class NotificationUpdateEvent(
    val model: NotificationV2Model
)
