/*
 * Stores three per-baby print book flags as booleans in a private SharedPreferences file. Each
 * flag and baby pair gets its own key from buildKey. Getters fall back to a default when nothing
 * has been stored yet.
 */
package com.seltanex.soltefen.views.printbooks.data.config

import android.content.Context
import android.content.SharedPreferences

object PrintBooksSettings {
    private const val PREFS_NAME = "printbooks_settings"
    private const val KEY_BIRTHDAY_AT_END = "birthday_at_end"
    private const val KEY_HIDDEN_COMMENTS = "hidden_comments"
    private const val KEY_HIDDEN_LIKES = "hidden_likes"

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun isBirthdayAtEnd(context: Context, babyId: Long): Boolean {
        // Defaults to true when nothing is stored, while the comment and like flags default to
        // false.
        return getPrefs(context).getBoolean(buildKey(KEY_BIRTHDAY_AT_END, babyId), true)
    }

    fun setBirthdayAtEnd(context: Context, babyId: Long, value: Boolean) {
        // apply writes to disk asynchronously, but later getters on the same preferences see the
        // new value at once.
        getPrefs(context).edit()
            .putBoolean(buildKey(KEY_BIRTHDAY_AT_END, babyId), value)
            .apply()
    }

    fun isCommentsHidden(context: Context, babyId: Long): Boolean {
        return getPrefs(context).getBoolean(buildKey(KEY_HIDDEN_COMMENTS, babyId), false)
    }

    fun setCommentsHidden(context: Context, babyId: Long, value: Boolean) {
        getPrefs(context).edit()
            .putBoolean(buildKey(KEY_HIDDEN_COMMENTS, babyId), value)
            .apply()
    }

    fun isLikesHidden(context: Context, babyId: Long): Boolean {
        return getPrefs(context).getBoolean(buildKey(KEY_HIDDEN_LIKES, babyId), false)
    }

    fun setLikesHidden(context: Context, babyId: Long, value: Boolean) {
        getPrefs(context).edit()
            .putBoolean(buildKey(KEY_HIDDEN_LIKES, babyId), value)
            .apply()
    }

    private fun buildKey(base: String, babyId: Long): String {
        // Example: baby 42 gives the key birthday_at_end:42, so each baby's flags are stored
        // apart.
        return "$base:$babyId"
    }
}
