package cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * When a request was last made, per key (e.g. a baby's batch privacy change), so a screen can
 * hold back a repeat within a cool-down. Kept in memory for the running app.
 */
public final class RequestTimeCache {

    private static final ConcurrentHashMap<String, Long> TIMES = new ConcurrentHashMap<>();

    private RequestTimeCache() {
    }

    /** When the request for key was last marked, in ms since the epoch; 0 when never. */
    public static long getLastTime(String key) {
        if (key == null) {
            return 0L;
        }
        Long time = TIMES.get(key);
        return time == null ? 0L : time;
    }

    /** Marks the request for key as made now. */
    public static void markTime(String key) {
        if (key != null) {
            TIMES.put(key, System.currentTimeMillis());
        }
    }
}
