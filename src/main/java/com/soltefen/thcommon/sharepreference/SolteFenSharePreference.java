/*
 * Adapts an Android SharedPreferences instance to the BaseSolteFenKV contract, with reads
 * forwarded to the matching getter. Each stored change gets a fresh Editor per call, makes one
 * change and calls apply. The in-memory value changes at once while the disk write happens in the
 * background, so a run of separate puts is not committed as one unit; edit gives direct access for
 * grouped changes. A null instance makes reads return fixed empties, writes do nothing and edit
 * throw.
 */
package com.soltefen.thcommon.sharepreference;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SolteFenSharePreference extends BaseSolteFenKV {


    /**
     * Fixed at construction and may be null; methods that use it check for null before touching
     * it.
     */
    private final SharedPreferences sharedPreferences;

    public SolteFenSharePreference(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Empty string rather than defaultValue when there is no store.
        if (sharedPreferences == null)
            return "";
        return sharedPreferences.getString(key, defaultValue);
    }

    @Override
    public Long getLong(String key, Long defaultValue) {

        // A null default is returned as is when the key is absent; otherwise the stored value is
        // returned. getInt, getFloat and getBoolean share this rule.
        if (sharedPreferences == null)
            return 0L;

        // getLong cannot report absence except by returning its default, so contains is asked
        // first to give back null rather than 0.
        if (defaultValue == null && !sharedPreferences.contains(key))
            return null;
        // 0L is passed only to avoid unboxing a null Long into the primitive parameter, which
        // would throw NullPointerException. For example, a default of 7 with no key returns 7, and
        // a null default with 3 stored returns 3.
        return sharedPreferences.getLong(key, defaultValue == null ? 0L : defaultValue);
    }

    @Override
    public Integer getInt(String key, Integer defaultValue) {
        if (sharedPreferences == null) {
            return 0;
        }
        if (defaultValue == null && !sharedPreferences.contains(key))
            return null;
        return sharedPreferences.getInt(key, defaultValue == null ? 0 : defaultValue);
    }

    @Override
    public Float getFloat(String key, Float defaultValue) {
        if (sharedPreferences == null) {
            return 0F;
        }

        if (defaultValue == null && !sharedPreferences.contains(key))
            return null;
        return sharedPreferences.getFloat(key, defaultValue == null ? 0F : defaultValue);
    }

    @Override
    public byte[] getBytes(String key, byte[] defaultValue) {
        return new byte[0];
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        if (sharedPreferences == null) {
            return false;
        }
        if (defaultValue == null && !sharedPreferences.contains(key))
            return null;
        // false replaces a null default only to avoid unboxing it; an absent key with a null
        // default has already returned null above.
        return sharedPreferences.getBoolean(key, defaultValue == null ? false : defaultValue);
    }

    @Override
    public boolean contains(String key) {
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.contains(key);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        if (sharedPreferences == null)
            return new HashSet<>();
        return sharedPreferences.getStringSet(key, defValues);
    }

    @Override
    public SharedPreferences.Editor edit() {
        if (sharedPreferences == null) {
            // Throws rather than returning quietly like the other methods, as there is no editor
            // to return.
            throw new NullPointerException("sharedPreferences is null");
        }
        return sharedPreferences.edit();
    }

    @Override
    public void putString(String key, String value) {
        if (sharedPreferences != null) {
            // apply updates memory at once and writes to disk in the background, so a later
            // getString sees the new value immediately.
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    @Override
    public void putInt(String key, int value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    @Override
    public void putLong(String key, long value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong(key, value).apply();
        }
    }

    @Override
    public void putFloat(String key, float value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putFloat(key, value).apply();
        }
    }

    @Override
    public void putBoolean(String key, boolean value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    @Override
    public void putBytes(String key, byte[] value) {

    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putStringSet(key, values).apply();
        }
    }

    @Override
    public void removeKey(String key) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().remove(key).apply();
        }
    }

    @Override
    public void containKey(String key) {
        if (sharedPreferences != null) {
            sharedPreferences.contains(key);
        }

    }

    @Override
    public void clearAll() {
        if (sharedPreferences == null) {
            return;
        }
        // clear on a fresh Editor removes every key in this preferences file once apply runs.
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public String getSpType() {
        // Backend tag; SolteFenMMKV returns "mmkv" from the same method.
        return "sharedPreferences";
    }
}
