/*
 * Holds the four message lists and a loading flag, and maps each MessageTypeNew tab to one list.
 */
package app.notification

import com.seltanex.soltefen.views.notification.beans.MessageTypeNew

data class NotificationMessages(
    val systemMessages: List<Any>,
    val uploadMessages: List<Any>,
    val interactMessages: List<Any>,
    val yearsTodayMessages: List<Any>,
    val isLoading: Boolean,
) {
    fun getMessages(type: MessageTypeNew): List<Any> {
        // With no else branch, this when compiles only while every type is handled.
        return when (type) {
            // All returns only systemMessages, not the lists combined.
            MessageTypeNew.All -> systemMessages
            MessageTypeNew.Upload -> uploadMessages
            MessageTypeNew.Like -> interactMessages
            MessageTypeNew.YearsYear -> yearsTodayMessages
        }
    }
}
