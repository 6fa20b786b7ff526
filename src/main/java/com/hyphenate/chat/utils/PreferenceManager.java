package com.hyphenate.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat module's own preferences file ("saveInfo"), opened once when the chat SDK starts.
 */
public final class PreferenceManager {

    private static final String PREFERENCE_NAME = "saveInfo";

    private static PreferenceManager instance;

    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** Opens the preferences; later calls keep the first instance. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
    }

    /** The instance made by {@link #init}; null before it. */
    public static synchronized PreferenceManager getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
