/*
 * Declares the typed key-value storage contract that SolteFenMMKV and SolteFenSharePreference
 * implement over MMKV and Android SharedPreferences, and getSpType names the backend in use. Each
 * read takes a caller default, and each write stores one value under a string key. edit hands out
 * a SharedPreferences.Editor so several changes can be grouped before one commit.
 */
package com.soltefen.thcommon.sharepreference;

import android.content.SharedPreferences;

import java.util.Set;

public abstract class BaseSolteFenKV {
    public abstract void containKey(String key);

    public abstract void clearAll();

    public abstract String getSpType();

    public abstract String getString(String key, String defaultValue);

    /**
     * Boxed return types let an implementation return null for an absent key when the default
     * passed in is null.
     */
    public abstract Long getLong(String key, Long defaultValue);

    public abstract Integer getInt(String key, Integer defaultValue);

    public abstract Float getFloat(String key, Float defaultValue);

    public abstract byte[] getBytes(String key, byte[] defaultValue);

    public abstract Boolean getBoolean(String key, Boolean defaultValue);

    public abstract boolean contains(String key);
    public abstract Set<String> getStringSet(String key, Set<String> defValues);

    public abstract SharedPreferences.Editor edit();

    public abstract void putString(String key, String value);

    public abstract void putInt(String key, int value);

    public abstract void putLong(String key, long value);

    public abstract void putFloat(String key, float value);

    public abstract void putBoolean(String key, boolean value);

    public abstract void putBytes(String key, byte[] value);
    public abstract void putStringSet(String key, Set<String> values);
    public abstract void removeKey(String key);
}
