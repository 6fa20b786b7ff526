package prefs;

/** The app's settings ({@link PreferenceStore}) under the name some callers use. */
public class AppPreferences extends PreferenceStore {

    private AppPreferences() {
    }
}
