package analytics;

/**
 * Short-hand event logging for screens: an event with one value (sent as the "value" param) or a
 * value and an extra, through {@link EventTracker}, for the current member's baby.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void onEvent(String eventName, String value) {
        EventTracker.trackEventWithPair(eventName, "value", value);
    }

    public static void logEvent(String eventName, String value) {
        EventTracker.trackEventWithPair(eventName, "value", value);
    }

    public static void track(String eventName, String value) {
        EventTracker.trackEventWithPair(eventName, "value", value);
    }

    public static void logEventWithExtra(String eventName, String value, String extra) {
        EventReporter.logEvent(eventName, "value", value, "extra", extra);
    }

    public static void trackFailureEvent(String eventName, String reason) {
        EventTracker.trackFailureEvent(eventName, reason);
    }
}
