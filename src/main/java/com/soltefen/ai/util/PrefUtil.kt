/*
 * Keeps one scan-finished flag in a private SharedPreferences file. init must run before
 * aiScanFinish is read or written, or the lateinit prefs throws.
 */
package com.soltefen.ai.util

import android.content.Context
import android.content.SharedPreferences

object PrefUtil {
    private const val KEY_SCAN_FINISH = "AI_SCAN_FINISH"
    private lateinit var prefs : SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(
            "THAILib",
            Context.MODE_PRIVATE
        )
    }

    var aiScanFinish: Boolean
        get() = prefs.getBoolean(KEY_SCAN_FINISH, false)
        set(finish) {
            // apply writes asynchronously. The getter returns false until a value has been stored.
            prefs.edit().putBoolean(
                KEY_SCAN_FINISH, finish
            ).apply()
        }
}
