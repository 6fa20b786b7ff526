package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import storage.KeyValueStore;

/**
 * The app's settings: one preference file ("SolteFen") that holds the user's, the app's and the
 * device's values, read and written by key. {@link #init} opens it when the application starts;
 * until then {@link #isReady()} is false and reads and writes throw IllegalStateException.
 * <p>
 * Callers reach the same file through several names: the methods here, and the
 * {@link KeyValueStore} that {@link #getStore()}, {@link #getPrefs()}, {@link #getCommonPrefs()}
 * and the other getters return (its writes apply at once). {@link #getStore(String)} opens
 * another, named file.
 */
public class PreferenceStore {

    static final String FILE_NAME = "SolteFen";

    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private volatile Context context;
    private volatile KeyValueStore store;

    protected PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public static PreferenceStore getDefault() {
        return INSTANCE;
    }

    public static PreferenceStore shared() {
        return INSTANCE;
    }

    /** Opens the preference file; later calls keep the first one. */
    public synchronized void init(Context context) {
        if (store != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        store = new KeyValueStore(this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
    }

    public boolean isReady() {
        return store != null;
    }

    private KeyValueStore store() {
        KeyValueStore s = store;
        if (s == null) {
            throw new IllegalStateException("PreferenceStore.init(Context) has not been called");
        }
        return s;
    }

    // The main file under the names callers use.

    public KeyValueStore getStore() {
        return store();
    }

    /** Another preference file, by name (e.g. a cache of handled invitations). */
    public KeyValueStore getStore(String name) {
        store();
        return new KeyValueStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public KeyValueStore getPrefs() {
        return store();
    }

    public KeyValueStore getPreferences() {
        return store();
    }

    public KeyValueStore getReader() {
        return store();
    }

    public KeyValueStore getCommonPrefs() {
        return store();
    }

    public KeyValueStore getAccountPrefs() {
        return store();
    }

    public KeyValueStore getUserStore() {
        return store();
    }

    public KeyValueStore getDefaultStore() {
        return store();
    }

    public KeyValueStore getSharedStore() {
        return store();
    }

    public SharedPreferences getSharedPrefs() {
        return store();
    }

    /** The writer of the main file; each put applies at once. */
    public KeyValueStore edit() {
        return store();
    }

    public KeyValueStore getEditor() {
        return store();
    }

    public KeyValueStore editString() {
        return store();
    }

    public KeyValueStore editBoolean() {
        return store();
    }

    // Reads.

    public String getString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    public String getStringWithDefault(String key, String defValue) {
        return store().getString(key, defValue);
    }

    public String getNullableString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    public String readString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return store().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return store().getLong(key, defValue);
    }

    public long readLong(String key, long defValue) {
        return store().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }

    public boolean getConfigBoolean(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }

    public boolean getFlag(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }

    // Writes (applied at once).

    public void putString(String key, String value) {
        store().putString(key, value);
    }

    public void saveString(String key, String value) {
        store().putString(key, value);
    }

    public void putAccountString(String key, String value) {
        store().putString(key, value);
    }

    public void putInt(String key, int value) {
        store().putInt(key, value);
    }

    public void putLong(String key, long value) {
        store().putLong(key, value);
    }

    public void writeLong(String key, long value) {
        store().putLong(key, value);
    }

    public void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    public void saveBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    public void setBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    /** Sets the boolean flag {@code key} to true. */
    public void setFlag(String key) {
        store().putBoolean(key, true);
    }

    public void remove(String key) {
        store().remove(key);
    }

    /** Forgets {@code key}, so its default applies again (e.g. a tip is shown again). */
    public void reset(String key) {
        store().remove(key);
    }

    /** Blocks until the values written so far are on disk. */
    public void flush() {
        store().flush();
    }

    // Clearing. The user's, the app's and the device's values share the one file, so each of
    // these empties it.

    public void clearUserPrefs() {
        store().clear();
    }

    public void clearAppPrefs() {
        store().clear();
    }

    public void clearDevicePrefs() {
        store().clear();
    }
}
