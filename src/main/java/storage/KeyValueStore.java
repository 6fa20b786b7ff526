package storage;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * One preference file: the {@link SharedPreferences} reads, plus writes that apply at once
 * ({@code putX}/{@code setX}, {@link #remove}) and a few shorthands the app uses. {@link #edit()}
 * still hands out a plain editor for batched changes (the caller applies it).
 */
public class KeyValueStore implements SharedPreferences {

    private final SharedPreferences prefs;

    public KeyValueStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /** Same as {@link #getInt}. */
    public int getInteger(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /** The boolean under {@code key}, false when it is not set. */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /** Same as {@link #contains}. */
    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    @Override
    public Editor edit() {
        return prefs.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Removes every value of this file. */
    public void clear() {
        prefs.edit().clear().apply();
    }

    /**
     * A once-only mark: {@code flag(key, true)} sets it; {@code flag(key, false)} only reads it.
     * Returns whether the mark is set.
     */
    public boolean flag(String key, boolean set) {
        if (set) {
            putBoolean(key, true);
            return true;
        }
        return prefs.getBoolean(key, false);
    }

    /** Blocks until the values written so far are on disk. */
    public void flush() {
        prefs.edit().commit();
    }
}
