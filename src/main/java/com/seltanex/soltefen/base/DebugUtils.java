package com.seltanex.soltefen.base;

/**
 * Debug switches of the app, changed from the hidden server settings dialog: a server address
 * forced for the API, the token server to use, a token to log in with, and the admin mode. All
 * are off (null/false) unless set at run time.
 */
public class DebugUtils {

    /** API servers the settings dialog can switch between (mainland = region one). */
    public static final String NORMAL_MAINLAND_URL = "https://api.region-one.example";
    public static final String NORMAL_OVERSEA_URL = "https://api.region-two.example";
    public static final String BETA_MAINLAND_URL = "https://api-beta.region-one.example";
    public static final String BETA_OVERSEA_URL = "https://api-beta.region-two.example";

    /** An API server chosen in the settings dialog; null or empty for the normal choice. */
    public static String DEBUG_FORCED_WEB = null;

    /** The token server in use when it differs from the server list; null or empty for none. */
    public static String DEBUG_WEB_TOKEN_SERVER = null;

    /** A token entered in the settings dialog; null or empty for none. */
    public static String DEBUG_TOKEN = null;

    /** Admin mode for testing; never on by default. */
    public static boolean SUPER_ADMIN_MODE = false;

    private DebugUtils() {
    }
}
