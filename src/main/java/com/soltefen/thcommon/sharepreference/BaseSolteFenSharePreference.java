/*
 * Declares an abstract key-value preference store whose subclasses supply typed reads with caller
 * defaults, a presence check, a full clear, and writes through a platform
 * SharedPreferences.Editor.
 */
package com.soltefen.thcommon.sharepreference;

import android.content.SharedPreferences;

import java.util.Set;

public abstract class BaseSolteFenSharePreference {

    public abstract String getSpType();

    public abstract String getString(String key, String defValue);

    /**
     * Boxed types let callers pass null as the default.
     */
    public abstract Long getLong(String key, Long defValue);

    public abstract Float getFloat(String key, Float defValue);

    public abstract Integer getInt(String key, Integer defValue);

    public abstract Boolean getBoolean(String key, Boolean defValue);

    public abstract Set<String> getStringSet(String key, Set<String> defValues);

    /**
     * SharedPreferences has no byte-array type, so each subclass decides how these values are
     * stored.
     */
    public abstract byte[] getBytes(String key, byte[] defValue);

    public abstract void clearAll();

    public abstract boolean contains(String key);

    public abstract SharedPreferences.Editor edit();


}
