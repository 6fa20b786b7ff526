package config;

import com.seltanex.soltefen.BuildConfig;

/**
 * Build-time switches. The debug ones follow {@link BuildConfig#DEBUG} (off in this release
 * build); the test and override switches are off, so accounts, limits and trials follow the
 * server and the user's own data; the AI features are part of this build.
 */
public final class BuildFlags {

    private BuildFlags() {
    }

    // Debug build: extra logging, debug settings rows, debug servers and tokens.
    public static final boolean DEBUG = BuildConfig.DEBUG;
    public static final boolean IS_DEBUG = BuildConfig.DEBUG;
    public static final boolean debug = BuildConfig.DEBUG;
    public static final boolean debugBuild = BuildConfig.DEBUG;
    public static final boolean debugEnabled = BuildConfig.DEBUG;
    public static final boolean isDebug = BuildConfig.DEBUG;
    public static final boolean isDebugBuild = BuildConfig.DEBUG;

    /** Beta channel build. */
    public static final boolean BETA = false;

    /** Test accounts and test-mode requests ("test" sent to the shop server). */
    public static final boolean testMode = false;
    public static final boolean isTestMode = false;

    /** Developer override that lifts per-user limits and checks (e.g. the selection cap). */
    public static Boolean enabled = Boolean.FALSE;

    /** The on-device AI features (AI engine, AI tips and caches). */
    public static final boolean aiEnabled = true;

    /** Treats every user as a family-tree user, whatever the account's brand. */
    public static final boolean familyTreeEnabled = false;

    /** Grants the free trial to every account; off, so only the server's probation counts. */
    public static final boolean freeTrialEnabled = false;

    /** Caps verification-code input at 6 characters. */
    public static final boolean limitVerifyCodeLength = false;
}
