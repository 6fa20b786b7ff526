/*
 * Adapts an MMKV instance to the BaseSolteFenKV contract, sending reads to MMKV's decode methods
 * and writes to encode or removeValueForKey. When the wrapped instance is null, reads return fixed
 * empties (empty string, 0, false, empty array, empty set) in place of the caller's default, and
 * writes, removal and clearing do nothing. edit alone throws in that case.
 */
package com.soltefen.thcommon.sharepreference;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public class SolteFenMMKV extends BaseSolteFenKV {

    /**
     * Fixed at construction and may be null; each method that touches it checks for null first.
     */
    private final MMKV mmkv;

    public SolteFenMMKV(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // With no store the result is an empty string, not defaultValue.
        if (mmkv == null)
            return "";
        return mmkv.decodeString(key, defaultValue);
    }

    @Override
    public Long getLong(String key, Long defaultValue) {
        // A null default is returned as is when the key is absent; otherwise the stored value is
        // returned. getInt, getFloat and getBoolean behave the same way.
        if (mmkv == null)
            return 0L;

        // decodeLong signals absence only by returning its default, so the key is checked first to
        // return null rather than an indistinguishable 0.
        if (defaultValue == null && !mmkv.contains(key))
            return null;
        // Passing 0L keeps a null Long from being unboxed into decodeLong's primitive parameter,
        // which would throw NullPointerException. For example, a null default with 42 stored
        // returns 42, while a default of 5 with no key returns 5.
        return mmkv.decodeLong(key, defaultValue == null ? 0L : defaultValue);
    }

    @Override
    public Integer getInt(String key, Integer defaultValue) {

        if (mmkv == null)
            return 0;

        if (defaultValue == null && !mmkv.contains(key))
            return null;
        return mmkv.decodeInt(key, defaultValue == null ? 0 : defaultValue);
    }

    @Override
    public Float getFloat(String key, Float defaultValue) {
        if (mmkv == null)
            return 0F;
        if (defaultValue == null && !mmkv.contains(key))
            return null;
        return mmkv.decodeFloat(key, defaultValue == null ? 0F : defaultValue);
    }

    @Override
    public byte[] getBytes(String key, byte[] defaultValue) {
        if (mmkv == null)
            return new byte[0];
        return mmkv.decodeBytes(key, defaultValue);
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        if (mmkv == null)
            return false;
        if (defaultValue == null && !mmkv.contains(key))
            return null;
        // Same unboxing guard as getLong; with a null default, this line is reached only when the
        // key exists.
        return mmkv.decodeBool(key, defaultValue == null ? false : defaultValue);
    }

    @Override
    public boolean contains(String key) {
        if (mmkv == null)
            return false;
        return mmkv.contains(key);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        if (mmkv == null)
            return new HashSet<>();
        return mmkv.decodeStringSet(key, defValues);
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Unlike the other methods, this one throws when there is no store, as it has no editor to
        // return.
        if (mmkv == null)
            throw new NullPointerException("mmkv is null");
        return mmkv.edit();
    }

    @Override
    public void putString(String key, String value) {
        if (mmkv == null)
            return;
        // Writes go straight to encode, with no editor or apply step as in the SharedPreferences
        // variant; the overload is chosen by the value's static type.
        mmkv.encode(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        if (mmkv == null)
            return;
        mmkv.encode(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        if (mmkv == null)
            return;
        mmkv.encode(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        if (mmkv == null)
            return;
        mmkv.encode(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(key, value);
    }

    @Override
    public void putBytes(String key, byte[] value) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(key, value);
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(key, values);
    }

    @Override
    public void removeKey(String key) {
        if (mmkv == null) {
            return;
        }
        mmkv.removeValueForKey(key);
    }

    @Override
    public void containKey(String key) {
        if (mmkv == null) {
            return;
        }
        mmkv.contains(key);
    }

    @Override
    public void clearAll() {
        if (mmkv == null) {
            return;
        }
        mmkv.clearAll();
    }

    @Override
    public String getSpType() {
        // Backend tag. SolteFenSharePreference returns "sharedPreferences".
        return "mmkv";
    }
}
