package app.support;

import android.text.TextUtils;

import config.BuildFlags;
import prefs.PreferenceStore;

/**
 * Server addresses the app talks to, and the debug overrides chosen in the hidden server
 * settings dialog: a forced API server, a forced shop server and a token to log in with. The
 * overrides are saved by that dialog ("DEBUG_FORCED_WEB", "DEBUG_FORCED_SHOP", "DEBUG_TOKEN") and
 * read back here at start-up in debug builds only; in a release build they start empty.
 */
public final class AppConfig {

    /** Default API servers of the two regions (mainland China and the rest of the world). */
    public static final String apiHostCn = "https://api.region-cn.example";
    public static final String apiHostUs = "https://api.region-global.example";

    /** Beta API servers of the two regions, for testing from the settings dialog. */
    public static final String betaHostCn = "https://api-beta.region-cn.example";
    public static final String betaHostUs = "https://api-beta.region-global.example";

    /** Beta shop server, for testing from the settings dialog. */
    public static final String shopBetaHost = "https://shop-beta.region-global.example";

    /**
     * API server picked by region switching; takes precedence over the server list until the
     * list is replaced. Null when none was picked.
     */
    public static String baseUrl;

    /** API server forced in the debug settings; null or empty for none. */
    public static String forcedWebUrl = readDebugValue("DEBUG_FORCED_WEB");

    /** Shop server forced in the debug settings; null or empty for none. */
    public static String forcedShopUrl = readDebugValue("DEBUG_FORCED_SHOP");

    /** Token entered in the debug settings, used instead of the session's; null or empty for none. */
    public static String debugToken = readDebugValue("DEBUG_TOKEN");

    /** Offline debug mode in which some requests are answered locally; never on by default. */
    public static boolean debugMode = false;

    private AppConfig() {
    }

    private static String readDebugValue(String key) {
        if (!BuildFlags.DEBUG) {
            return null;
        }
        try {
            String value = PreferenceStore.getInstance().getString(key, null);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (RuntimeException e) {
            // Settings not ready yet: no override.
            return null;
        }
    }
}
