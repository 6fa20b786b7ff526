package preference;

/**
 * The app's settings ({@link prefs.PreferenceStore}) under the fully qualified name the Firebase
 * message service uses.
 */
public class PreferenceStore extends prefs.PreferenceStore {

    private PreferenceStore() {
    }
}
