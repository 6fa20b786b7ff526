/*
 * Holds one string per message type, each defaulting to "0".
 */
package com.seltanex.soltefen.views.notification.beans

data class MessageSince(
    val system: String = "0",
    val upload: String = "0",
    val interact: String = "0",
    val yearsToday: String = "0"
)
