package babycache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * When each baby's birthday was last saved on this device, by baby id, in milliseconds since the
 * epoch. MemberEditActivity uses it to ask about the timezone instead of reopening the birthday
 * picker in the two minutes after a save. Kept in memory only; a baby never saved reads 0.
 */
public final class BabyTimestampCache {

    private static final ConcurrentHashMap<String, Long> timestamps = new ConcurrentHashMap<>();

    private BabyTimestampCache() {
    }

    /** The time of the baby's last save, or 0 when there was none. */
    public static long getTimestamp(String babyId) {
        if (babyId == null) {
            return 0;
        }
        Long millis = timestamps.get(babyId);
        return millis != null ? millis : 0;
    }

    /** Restarts the baby's clock: its last save is now. */
    public static void clearTimestamp(String babyId) {
        if (babyId != null) {
            timestamps.put(babyId, System.currentTimeMillis());
        }
    }
}
