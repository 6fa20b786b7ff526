package notify;

import com.seltanex.soltefen.client.PushUtils;

/**
 * Entry points of push messaging used by app start-up and login, forwarding to {@link PushUtils}
 * (Firebase Cloud Messaging where available, the fallback push channel otherwise).
 */
public final class PushManager {

    private PushManager() {
    }

    /** Sets up Firebase messaging when the device and channel allow it (after privacy consent). */
    public static void initFirebasePush() {
        PushUtils.preInit();
    }

    /** Starts the push service and registers its token with the server once it arrives. */
    public static void initFallbackPush() {
        PushUtils.initPushService();
    }

    /** After login: subscribes to the user's push topics. */
    public static void startPush() {
        PushUtils.subscribe();
    }

    /** The device's push token (may be null before the service delivered one). */
    public static String getToken() {
        return PushUtils.getToke();
    }

    /** Same as {@link #getToken()}. */
    public static String getPushToken() {
        return getToken();
    }
}
