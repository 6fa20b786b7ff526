/*
 * Maps each MessageTypeNew to its label string, description string and icon, and hands out the two
 * DataStore string keys named message_types and last_message_since. Each key is built lazily on
 * first use, and every later call returns that same instance.
 */
package com.seltanex.soltefen.views.notification

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.notification.beans.MessageTypeNew

/**
 * Kotlin's default lazy is synchronized, so concurrent first calls still build the key only once.
 */
private val messageTypesKeyProvider = lazy { createMessageTypesKey() }
private val lastMessageSinceKeyProvider = lazy { createLastMessageSinceKey() }

private fun createMessageTypesKey(): Preferences.Key<String> {
    return stringPreferencesKey("message_types")
}

private fun createLastMessageSinceKey(): Preferences.Key<String> {
    return stringPreferencesKey("last_message_since")
}

fun MessageTypeNew.getMessageTypeLabel(): Int {
    // The when has no else branch, so adding a constant to MessageTypeNew stops compilation until
    // all three mappings cover it.
    return when (this) {
        MessageTypeNew.All -> R.string.pref_message_system
        MessageTypeNew.Upload -> R.string.pref_message_upload
        MessageTypeNew.Like -> R.string.pref_message_interact
        MessageTypeNew.YearsYear -> R.string.pref_message_years_today
    }
}

fun MessageTypeNew.getMessageTypeDescription(): Int {
    return when (this) {
        MessageTypeNew.All -> R.string.pref_message_system_desc
        MessageTypeNew.Upload -> R.string.pref_message_upload_desc
        MessageTypeNew.Like -> R.string.pref_message_interact_desc
        MessageTypeNew.YearsYear -> R.string.pref_message_years_today_desc
    }
}

fun MessageTypeNew.getMessageTypeIcon(): Int {
    return when (this) {
        MessageTypeNew.All -> R.drawable.pref_message_system
        MessageTypeNew.Upload -> R.drawable.pref_message_upload
        MessageTypeNew.Like -> R.drawable.pref_message_interact
        MessageTypeNew.YearsYear -> R.drawable.pref_message_years_today
    }
}

fun getMessageTypesKey(): Preferences.Key<String> {
    return messageTypesKeyProvider.value
}

fun getLastMessageSinceKey(): Preferences.Key<String> {
    return lastMessageSinceKeyProvider.value
}
