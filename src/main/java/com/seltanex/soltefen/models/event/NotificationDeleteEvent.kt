/*
 * Carries the NotificationV2Model list for a delete, and equality compares the list contents.
 */
package com.seltanex.soltefen.models.event

import com.seltanex.soltefen.repository.server.model.NotificationV2Model

data class NotificationDeleteEvent(
    val list: List<NotificationV2Model>
)
