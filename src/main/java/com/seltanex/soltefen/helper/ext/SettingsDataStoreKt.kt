/*
 * Declares the Preferences DataStore named app_settings through the preferencesDataStore delegate.
 * If the stored file is corrupt, the handler replaces its contents with empty preferences, so
 * earlier settings are lost.
 */
package com.seltanex.soltefen.helper.ext

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_settings",
    corruptionHandler = ReplaceFileCorruptionHandler { exception ->
        createEmptyPreferences(exception)
    }
)

/**
 * The exception is not examined, so every corruption case gives the same empty result.
 */
fun createEmptyPreferences(exception: CorruptionException): Preferences {
    return emptyPreferences()
}
