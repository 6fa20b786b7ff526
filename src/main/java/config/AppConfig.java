package config;

/**
 * App-wide configuration switches read by the web screens; {@link #DEBUG} follows the build's
 * debug flag ({@link BuildFlags#DEBUG}).
 */
public final class AppConfig {

    public static final boolean DEBUG = BuildFlags.DEBUG;

    private AppConfig() {
    }
}
