package com.seltanex.soltefen.helper.ext

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * A second preferences store, apart from [dataStore], for the message center: when messages were
 * last read and the order of the message types. A corrupt file is replaced with empty
 * preferences, as in [dataStore]. The getter's JVM name is moved aside so that [getDataStore2]
 * keeps the name getDataStore2 (Java: NotificationDataStoreExtKt.getDataStore2(context)).
 */
@get:JvmName("getDataStore2Delegate")
val Context.dataStore2: DataStore<Preferences> by preferencesDataStore(
    name = "app_settings2",
    corruptionHandler = ReplaceFileCorruptionHandler { exception ->
        createEmptyPreferences(exception)
    }
)

fun Context.getDataStore2(): DataStore<Preferences> = dataStore2
