package experiment;

import prefs.PreferenceStore;

/**
 * Whether the emotion landing screen may still be offered on the timeline: only until it has been
 * shown once ("emotionShowed", which clearing the cache resets).
 */
public final class LandingConfig {

    private LandingConfig() {
    }

    public static boolean isEnabled() {
        return !PreferenceStore.getInstance().getBoolean("emotionShowed", false);
    }
}
